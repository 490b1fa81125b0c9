package com.mirorix.effect.data;

/**
 * Line 0 of a stage's level file: level count, first paid level, its cost and the levels open
 * from the start. LevelConfig.applyProperties fills it through the setters.
 */
public class LMapDef {
	private int max;
	private int paylevel;
	private int paycost;
	/**
	 * Public, and read directly since it has no getter.
	 */
	public int locklevel;

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getPaylevel() {
		return paylevel;
	}

	public void setPaylevel(int paylevel) {
		this.paylevel = paylevel;
	}

	public int getPaycost() {
		return paycost;
	}

	public void setPaycost(int paycost) {
		this.paycost = paycost;
	}

	public void setLocklevel(int locklevel) {
		this.locklevel = locklevel;
	}
}
