/*
 * Reads named resources from a packed asset file and turns them into o objects through h, using
 * one shared instance set by initialize or initializeWithMode. When inMemory is false, the header
 * index of names, offsets, lengths and data offset is read once at construction, and each lookup
 * reads its slice of that single file. When inMemory is true, each key maps to its own file named
 * by an MD5 of the key, with the paths cached in a HashMap. Each lookup first compares the MD5 of
 * the running package name with expectedPackage, and decompress then transforms the bytes
 * according to compressType.
 */
package com.app.cache;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.loon.framework.android.game.b.f_2;
import org.loon.framework.android.game.b.b.h;
import org.loon.framework.android.game.b.b.d.o;

public class PackedResources {

	/**
	 * 0 leaves bytes unchanged, 2 uses gunzip, 4 uses scramble, and any other value uses unzip;
	 * the same number also picks the pack extension.
	 */
	private int compressType = 0;

	private PackHeader header;

	private String resourceFile = "";

	private boolean inMemory = false;

	/**
	 * Created by loadHeader only in in-memory mode. It memoizes key paths from buildKeyPath and
	 * the package-name MD5 from hashPackageName.
	 */
	private HashMap<String, String> cache = null;

	/**
	 * Compared case-insensitively with the MD5 of the running package name; on a mismatch,
	 * readResourceBytes returns null.
	 */
	private String expectedPackage = "";

	private String packageName = "";

	private static PackedResources instance;

	/**
	 * Returned by loadTexture when no bytes are found; only the four-argument constructor sets it.
	 */
	private o fallbackTexture;

	public PackedResources(String resFile, int compressType0, String expectedPackageName) {
		this.compressType = compressType0;
		this.resourceFile = resFile;
		this.expectedPackage = expectedPackageName;
		loadHeader();

	}

	public PackedResources(String assetFileName, int compressType0, boolean inMemory,
			String expectedPackageName) {

		this.compressType = compressType0;
		this.resourceFile = assetFileName;
		this.inMemory = inMemory;
		this.expectedPackage = expectedPackageName;
		// inMemory must be assigned before loadHeader, because loadHeader branches on it.
		loadHeader();
		h textureLoader = h.a(10, 10);
		fallbackTexture = textureLoader.l();
	}

	public static void initialize(String resFile, int compressType0, String expectedPackageName) {
		instance = new PackedResources(resFile, compressType0, expectedPackageName);
	}

	public static void initializeWithMode(String assetFileName, int compressType0, boolean inMemory
			, String expectedPackageName) {
		instance = new PackedResources(assetFileName, compressType0, inMemory, expectedPackageName);
	}

	/**
	 * Null until initialize or initializeWithMode has run.
	 */
	public static PackedResources getInstance() {
		return instance;
	}

	public void loadHeader() {
		if (!inMemory) {
			header = readHeader(resourceFile);

		} else {
			cache = new HashMap<>();
		}
		packageName = f_2.F().getPackageName();
	}

	public byte[] readResourceBytes(String name) {
		byte[] bytes = null;
		try {
			
			String pkg = hashPackageName(packageName);
			 
			if (pkg.equalsIgnoreCase(expectedPackage)) {

				// Slashes become underscores, so "ui/btn" is looked up as "ui_btn"; a failed
				// package check, a missing entry or an exception all yield null.
				name = replaceAllOccurrences(name, "/", "_");

				if (!inMemory) {
					bytes = readEntryData(header, resourceFile, name);
				} else {
					bytes = readEntry(resourceFile, name);
				}

				if (bytes == null) {
					Logger.logDebug("res not exists:" + name);
				}
			}
		} catch (Exception e) {

			Logger.logDebug("res not found:" + name);
		}
		return bytes;
	}

	public o loadTexture(String name) {

		o texture = null;

		try {

			byte[] imgBytes = this.readResourceBytes(name);

			// Missing bytes give fallbackTexture, while an exception gives null; c() is called on
			// the loader after l() has produced the result.
			if (imgBytes == null) {
				texture = this.fallbackTexture;
			} else {

				h textureLoader = h.a(imgBytes, false);
				if (textureLoader != null) {
					texture = textureLoader.l();

					textureLoader.c();
				}
			}
		} catch (Exception e) {

			Logger.logDebug("res not found:" + name);
		}
		return texture;
	}

	/**
	 * Returns the text from the last dot, or .png when there is none: "a.b.jpg" gives ".jpg".
	 */
	protected String getExtension(String name) {
		String str = ".png";

		int indx = name.lastIndexOf(".");

		if (indx > -1) {
			str = name.substring(indx);
		}
		return str;
	}

	private String buildKeyPath(String dir, String key) {
		String keyPath = "";

		if (cache.containsKey(key)) {

			keyPath = cache.get(key);
		} else {

			// A key without a dot gets .png, dots then become underscores, and the MD5 of the
			// result plus the pack extension is appended to dir; for example, "hero" is hashed as
			// "hero_png".
			String fileKey = key;
			if (fileKey.indexOf(".") == -1) {
				fileKey = fileKey + ".png";
			}

			fileKey = replaceAllOccurrences(fileKey, ".", "_");

			fileKey = HexCodec.md5Hex(fileKey);
			fileKey += getPackExtension();
			keyPath = dir + fileKey;
			cache.put(key, keyPath);
		}
		return keyPath;
	}

	private String hashPackageName(String key) {
		String ret = "";
		if (cache.containsKey(key)) {
			ret = cache.get(key);
		} else {
			ret = HexCodec.md5Hex(key);
			cache.put(key, ret);

		}
		return ret;
	}

	protected String getPackExtension() {
		String ext = "";
		// Values up to 2, including negatives, give .pk; 4 gives .pcz; 3 and anything above 4 give
		// .ccz.
		if (compressType <= 2) {
			ext = ".pk";
		} else if (compressType == 4) {
			ext = ".pcz";
		} else {
			ext = ".ccz";
		}
		return ext;
	}

	protected byte[] readEntry(String dir, String key) {
		byte[] data = null;

		String keyPath = buildKeyPath(dir, key);

		try {

			data = readFileBytes(keyPath);

			// An empty or unreadable file yields null, and the key and computed path are logged.
			if (data != null && data.length != 0) {

				data = decompress(data);
			} else {
				Logger.logDebug("key not found:" + key + ",file:" + keyPath);
				data = null;
			}
		} catch (Exception e) {
			Logger.logDebug("key not found:" + key + ",file:" + keyPath);
		}

		return data;
	}

	/**
	 * Same algorithm as GameUtils.replaceAllOccurrences, including resuming the search after each
	 * inserted replacement.
	 */
	public static String replaceAllOccurrences(String source, String target,
			String replacement) {
		if (source == null || target == null || replacement == null) {
			return source;
		} else if (target.length() == 0 || target.equals(replacement)) {
			return source;
		}

		String res = source;
		int from = 0;

		do {
			int index = -1;
			index = res.indexOf(target, from);
			if (index == -1) {
				break;
			}

			int len = target.length();

			String sp = res.substring(0, index);
			String ep = res.substring(index + len);

			sp += replacement;

			res = sp + ep;
			from = sp.length();

		} while (true);

		return res;
	}

	public static void printMessage(String value) {
		System.out.println(value);
	}

	protected o loadEntryTexture(String dir, String key) {

		// Reads a fresh header from dir on every call instead of using the stored header.
		PackHeader packHeader = readHeader(dir);
		byte[] imgBytes = readEntryData(packHeader, dir, key);
		h textureLoader = h
				.a(imgBytes);
		return textureLoader.l();
	}

	protected byte[] readEntryData(PackHeader header, String resourceFile, String name) {
		InputStream input = null;
		DataInputStream dataInp = null;
		byte[] data = null;

		// A name missing from the header returns null immediately. Otherwise the stream skips
		// getDataOffset() plus the entry offset, so entry offsets are relative to the data
		// section, and readFully takes exactly the entry length; a short stream throws and yields
		// null.
		PackEntry entry = header.getEntry(name);

		if (entry != null) {
			try {
				input = org.loon.framework.android.game.b.d.k.g(resourceFile);

				dataInp = new DataInputStream(input);

				int offset = entry.offset;
				int length = entry.length;

				dataInp.skipBytes(header.getDataOffset() + offset);

				data = new byte[length];

				dataInp.readFully(data, 0, length);

				data = decompress(data);
			} catch (Exception e) {
				e.printStackTrace();
				data = null;
			} finally {
				try {
					input.close();
				} catch (Exception dummye) {
				}
				try {
					dataInp.close();
				} catch (Exception dummye) {
				}
			}
		}

		return data;
	}

	protected byte[] decompress(byte[] data) {

		// With compressType 0 the bytes are returned untouched.
		if (compressType != 0) {

			if (compressType == 2) {
				data = ByteUtil.gunzip(data);
			} else if (compressType == 4) {
				data = ByteUtil.scramble(data);
			} else {

				data = ByteUtil.unzip(data);
			}
		}
		return data;
	}

	/**
	 * Reads an int entry count, then for each entry a readUTF name, an int offset and an int
	 * length, then two ints for the header value and the data offset. A read error stops parsing,
	 * and the entries added so far are kept.
	 */
	public PackHeader readHeader(String assetFileName) {

		printMessage("getHeader file " + assetFileName);

		PackHeader packHeader = new PackHeader();

		InputStream input = null;
		DataInputStream dataInp = null;
		try {
			input = org.loon.framework.android.game.b.d.k.g(assetFileName);

			dataInp = new DataInputStream(input);
			int headerSize = dataInp.readInt();
			PackEntry[] entries = new PackEntry[headerSize];
			printMessage("size=" + headerSize);
			for (int i = 0; i < headerSize; i++) {

				String name = dataInp.readUTF();

				int offset = dataInp.readInt();

				int length = dataInp.readInt();

				PackEntry entry = new PackEntry(name, offset, length);

				packHeader.addEntry(entry);
			}

			int headerValues[] = new int[2];
			for (int i = 0; i < headerValues.length; i++) {
				headerValues[i] = dataInp.readInt();
			}
			packHeader.setHeaderValue(headerValues[0]);
			packHeader.setDataOffset(headerValues[1]);

		} catch (Exception localException) {
		} finally {
			try {
				dataInp.close();
			} catch (Exception dummye) {
			}
			try {
				input.close();
			} catch (Exception dummye) {
			}
		}
		return packHeader;
	}

	protected static byte[] readFileBytes(String assetFileName) {

		byte[] data = null;
		InputStream input = null;

		try {
			try {
				input = org.loon.framework.android.game.b.d.k.g(assetFileName);

				// The buffer is sized from available(), so the bytes are complete only when the
				// whole file is reported as available; errors are logged and yield null.
				int size = input.available();

				data = new byte[size];
				new DataInputStream(input).readFully(data);
			} catch (Exception localException) {

				Logger.logDebug("file not found:" + assetFileName);
			}

		} finally {
			try {
				input.close();
			} catch (Exception dummye) {
			}
		}

		return data;
	}
}
