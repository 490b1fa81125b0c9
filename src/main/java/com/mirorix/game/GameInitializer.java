package com.mirorix.game;

/**
 * The game's setup for the AndEngine screens, handed to GameManager by TestMain. Nothing in the
 * tree says what it sets up, so it holds nothing.
 */
public class GameInitializer {
}
