package com.app.cache;

import java.util.HashMap;

/**
 * The index of a packed resource file, as PackedResources.readHeader reads it: the entries by name,
 * the header value and the offset where the entries' data starts.
 */
public class PackHeader {

	private HashMap<String, PackEntry> entries = new HashMap<>();

	private int headerValue;

	private int dataOffset;

	public void addEntry(PackEntry entry) {
		// A later entry with the same name replaces the earlier one.
		entries.put(entry.name, entry);
	}

	public PackEntry getEntry(String name) {
		// Null when no entry has this name.
		return entries.get(name);
	}

	public void setHeaderValue(int value) {
		headerValue = value;
	}

	public void setDataOffset(int offset) {
		dataOffset = offset;
	}

	public int getDataOffset() {
		return dataOffset;
	}
}
