/*
 * Plain mutable record of one particle: its position and its life value.
 */
package com.app.ui.cache.render;

public class Particle {
    public int x;
    public int y;
    public int life;

    public Particle(int x, int y, int life) {
        this.x = x;
        this.y = y;
        this.life = life;
    }
}
