/*
 * Holds one level's settings and its parsed tile grid; the raw string goes in through setData and
 * the grid arrives separately through init, so getMaps returns null and getMx and getMy return
 * zero until init runs.
 */
package com.mirorix.effect.data;

/**
 * One level line of a stage's level file. LevelConfig.applyProperties fills it through the
 * setters, then parses data and hands the grid to init. The grid is indexed [row][col][field],
 * mx is the column count and my the row count.
 */
public class LMapData {
	private int mode;
	private int type;
	private int time;
	private int checkmode;
	private int target;
	private boolean hasmove;
	private short maxmove;
	private int limit;
	private int color;
	private int range;
	/**
	 * These three flags are public as well as reachable through getters and setters, so other code
	 * may write them directly.
	 */
	public boolean hasbomb;
	public boolean haspower;
	public boolean hasboss;
	private int bombrate;
	private short bosslimit;
	private int createmode;
	private String[] tips;
	private String data;
	private short[][][] maps;
	private short mx;
	private short my;

	/**
	 * Keeps the caller's array itself, not a copy, so later changes to that array show through
	 * getMaps.
	 */
	public void init(short[][][] maps, short cols, short rows) {
		this.maps = maps;
		this.mx = cols;
		this.my = rows;
	}

	public short[][][] getMaps() {
		return maps;
	}

	public short getMx() {
		return mx;
	}

	public short getMy() {
		return my;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getCheckmode() {
		return checkmode;
	}

	public void setCheckmode(int checkmode) {
		this.checkmode = checkmode;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public boolean isHasmove() {
		return hasmove;
	}

	public void setHasmove(boolean hasmove) {
		this.hasmove = hasmove;
	}

	public short getMaxmove() {
		return maxmove;
	}

	public void setMaxmove(short maxmove) {
		this.maxmove = maxmove;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public boolean isHasbomb() {
		return hasbomb;
	}

	public void setHasbomb(boolean hasbomb) {
		this.hasbomb = hasbomb;
	}

	public boolean isHaspower() {
		return haspower;
	}

	public void setHaspower(boolean haspower) {
		this.haspower = haspower;
	}

	public boolean isHasboss() {
		return hasboss;
	}

	public void setHasboss(boolean hasboss) {
		this.hasboss = hasboss;
	}

	public int getBombrate() {
		return bombrate;
	}

	public void setBombrate(int bombrate) {
		this.bombrate = bombrate;
	}

	public short getBosslimit() {
		return bosslimit;
	}

	public void setBosslimit(short bosslimit) {
		this.bosslimit = bosslimit;
	}

	public int getCreatemode() {
		return createmode;
	}

	public void setCreatemode(int createmode) {
		this.createmode = createmode;
	}

	/**
	 * False before setTips is called; an empty tips string still counts as a tip, because
	 * "".split(",") yields one empty entry.
	 */
	public boolean hasTip() {
		return tips != null && tips.length > 0;
	}

	public String[] getTips() {
		return tips;
	}

	/**
	 * Tip numbers separated by ','.
	 */
	public void setTips(String tips) {
		// Throws NullPointerException on null; "3,,5" gives three entries with an empty middle
		// one, while trailing empties are dropped, so "3,5," gives just two.
		this.tips = tips.split(",");
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
