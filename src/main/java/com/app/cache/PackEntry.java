package com.app.cache;

/**
 * One entry of a packed resource file: its name, and where its bytes lie after the header's data
 * offset.
 */
public class PackEntry {

	public String name;

	/**
	 * Counted from the header's data offset, not from the start of the file.
	 */
	public int offset;

	public int length;

	public PackEntry(String name, int offset, int length) {
		this.name = name;
		this.offset = offset;
		this.length = length;
	}
}
