package org.loon.framework.android.game.b;

/** Stand-in for the LGame engine: second name of the global engine state (see f_2). */
public class f extends f_2 {
}
