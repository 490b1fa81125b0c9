/*
 * Tracks one round's score, hits, streak, progress toward a goal and per-type counts. init must
 * run before addCount or getCount with a type below 8, since it creates the counts array; it also
 * zeroes the other tallies and sets slot to -1.
 */
package com.mirorix.cache;

public class ScoreCounter {
	public int		score	= 0;
	public int		peak	= 0;
	public int		hits	= 0;
	public int		progress		= 0;
	public int		goal	= 0;
	public int		gained	= 0;
	public int		type;
	public int		slot	= -1;
	public int		streak	= 0;
	public int		stage	= 0;
	public int[]	counts;
    public boolean enabled    = false;

	public ScoreCounter() {
	}
	
	
	public void setEnabled(boolean enabled){
		this.enabled=enabled;
	}
	public boolean isEnabled(){
		return enabled;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void incHits() {
		hits++;
	}

	public int getHits() {
		return hits;
	}

	public void resetHits() {
		hits = 0;
	}

	public void init(int goal, int level) {
		score = 0;
		hits = 0;
		progress = 0;
		gained = 0;
		streak = 0;
		slot = -1;
		// Levels 1 and 2 both give stage 1, level 3 gives 2, and level 0 or below is kept as is.
		stage = level > 1 ? level - 1 : level;
		this.goal = goal;
		counts = new int[8];
		peak = 0;
	}

	public void updatePeak(int gainedPeak) {
		if (peak < gainedPeak)
			peak = gainedPeak;
	}

	public int getPeak() {
		return peak;
	}

	public void addCount(int type) {
		// Types 8 and up are ignored here and read as 0 by getCount, while a negative type throws.
		if (type < 8)
			counts[type]++;
	}

	public int getCount(int type) {
		return (type >= 8 ? 0 : counts[type]);
	}

	public void addScore(int gScore) {
		score += gScore;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void advance() {
		progress++;
	}

	public boolean isDone() {
		// A goal of 0 is done at once, and remaining goes negative once progress passes the goal.
		return (goal <= progress);
	}

	public int remaining() {
		return (goal - progress);
	}

	public void addGained(int gained) {
		this.gained += gained;
	}
}
