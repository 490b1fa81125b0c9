package com.mirorix.game.config;

import com.app.cache.GameUtils;
import com.app.cache.Logger;
import com.mirorix.effect.data.LMapData;
import com.mirorix.effect.data.LMapDef;
import com.mirorix.game.service.GameContext;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LevelConfig {
	public static final int TYPE_TWO = 2;
	public static final int TYPE_ONE = 1;
	public static final int TYPE_ZERO = 0;
	private static final String SOUND_PATH_PREFIX = "assets/sound/";
	private static final String ENTRY_SEPARATOR = "@";
	private static final String ROW_SEPARATOR = ";";
	private static final String KEY_SEPARATOR = ":";
	private static final String VALUE_SEPARATOR = ",";
	private static final String MAX_KEY = "max:";
	/**
	 * Last map returned by loadMap, whether it came from the cache or was freshly parsed.
	 */
	private static LMapData currentMap;
	private static final int[] COLUMN_WIDTHS = { 1, 2, 1 };
	/**
	 * Holds both LMapDef and LMapData under path_level keys; the _0 key holds the definition, so
	 * loadMap expects levels of 1 or more.
	 */
	private static HashMap<String, Object> mapCache = new HashMap<String, Object>(8);
	
	/**
	 * For "max:12" this gives "12"; without a colon it gives an empty string.
	 */
	public static String valueAfterColon(String line) {
		int idx = line.indexOf(KEY_SEPARATOR);
		String value = "";
		if (idx > -1) {
			idx++;
			value = line.substring(idx);
		}
		return value;
	}
	
	public static String[] splitValues(String text) {
		return text.split(VALUE_SEPARATOR);
	}
	
	// rows are separated by ';', cells by ','; each cell packs fields whose widths are given by COLUMN_WIDTHS
	private static void parseMapData(LMapData data) {
		if (!GameUtils.isEmpty(data.getData())) {
			String[] rows = data.getData().split(ROW_SEPARATOR);
			if (rows != null && rows.length >= 1) {
				String[] cells = splitValues(rows[0]);
				if (cells != null && cells.length >= 1) {
					// The column count comes from the first row. Later rows are split with that
					// limit, so extra commas stay in the last cell, and every row needs at least
					// as many cells as the first.
					int colCount = cells.length;
					int rowCount = rows.length;
					short[][][] values = new short[rowCount][colCount][COLUMN_WIDTHS.length];
					for (int r = 0; r < rowCount; r++) {
						cells = rows[r].split(VALUE_SEPARATOR, colCount);
						for (int c = 0; c < colCount; c++) {
							int start = 0;
							for (int k = 0; k < COLUMN_WIDTHS.length; k++) {
								int width = COLUMN_WIDTHS[k];
								// With widths 1, 2 and 1, the cell "3124" gives 3, 12 and 4.
								values[r][c][k] = readShortField(cells[c], start, width);
								start += width;
							}
						}
					}
					data.init(values, (short)colCount, (short)rowCount);
				}
			}
		}
	}
	
	private static short readShortField(String text, int offset, int width) {
		// A field that runs past the cell's end reads as 0, so "31" gives 3, 0 and 0; non-numeric
		// text also gives 0.
		return text.length() < width + offset ? 0 : parseShort(text.substring(offset, offset + width));
	}
	
	public static LMapData getCurrentMap() {
		return currentMap;
	}
	
	public static LMapData loadMap(int level) {
		String key = getMapPath() + "_" + level;
		LMapData data;
		if (mapCache.containsKey(key)) {
			data = (LMapData)mapCache.get(key);
			currentMap = data;
		} else {
			// readLineAt returns null when the file has fewer lines than the level number.
			String line = readLineAt(getMapPath(), level);
			data = new LMapData();
			applyProperties(data, line);
			parseMapData(data);
			currentMap = data;
			mapCache.put(key, data);
		}
		return data;
	}
	
	// entries are "key:value" separated by '@'; each value is passed to the matching setter of the target
	public static void applyProperties(Object target, String line) {
		if (GameUtils.isEmpty(line)) {
			Logger.logDebug("get line data error");
		} else {
			String[] pairs = line.split(ENTRY_SEPARATOR);
			HashMap<String, Method> methodMap = new HashMap<String, Method>();
			// Methods are keyed by name alone, so among overloads only the last one returned by
			// getMethods is kept.
			Method[] methods = target.getClass().getMethods();
			int i = 0;
			while (methods != null && i < methods.length) {
				methodMap.put(methods[i].getName(), methods[i]);
				i++;
			}
			i = 0;
			while (pairs != null && i < pairs.length) {
				// Splitting on every colon means a value containing ':' keeps only the part before
				// the second colon.
				String[] kv = pairs[i].split(KEY_SEPARATOR);
				if (kv != null && kv.length > 1) {
					// The key is lowercased and then capitalised, so "PAYCOST" and "paycost" both
					// map to setPaycost.
					String setter = toSetterName(kv[0]);
					String value = kv[1];
					if (!GameUtils.isEmpty(value) && methodMap.containsKey(setter)) {
						Method method = methodMap.get(setter);
						Class[] params = method.getParameterTypes();
						if (params != null && params.length <= 1) {
							// A null conversion is still passed to invoke; any failure there is
							// logged and the next entry is tried.
							Object converted = convertValue(value, params[0]);
							try {
								method.invoke(target, converted);
							} catch (Exception e) {
								Logger.logDebug("set value error " + setter + ",value=" + value);
							}
						}
					}
				}
				i++;
			}
			methodMap.clear();
		}
	}
	
	/**
	 * String values pass through unchanged, and type names containing int, boolean or short are
	 * parsed. Only "1" means true, and a bad short gives 0. Any other type yields null.
	 */
	public static Object convertValue(String value, Class type) {
		Object result = value;
		String typeName = type.getName();
		if (!typeName.equalsIgnoreCase("java.lang.String")) {
			if (typeName.indexOf("int") > -1) {
				result = GameUtils.parseIntSafe(value);
			} else if (typeName.indexOf("boolean") > -1) {
				result = value.equalsIgnoreCase("1");
			} else if (typeName.indexOf("short") > -1) {
				result = parseShort(value);
			} else {
				value = null;
				result = null;
			}
		}
		return result;
	}
	
	private static short parseShort(String value) {
		short result = 0;
		try {
			result = Short.parseShort(value);
		} catch (Exception e) {}
		return result;
	}
	
	public static LMapDef loadMapDef() {
		String key = getMapPath() + "_0";
		LMapDef def;
		if (mapCache.containsKey(key)) {
			def = (LMapDef)mapCache.get(key);
		} else {
			String line = readLineAt(getMapPath(), 0);
			def = new LMapDef();
			applyProperties(def, line);
			mapCache.put(key, def);
		}
		return def;
	}
	
	public static int getMaxValue() {
		return loadMapDef().getMax();
	}
	
	public static String getMapPath() {
		// Depends on GameContext's current player, so lookups follow whatever mode is set at call
		// time; mode 2 gives assets/sound/lv02.ogg.
		return SOUND_PATH_PREFIX + "lv0" + GameContext.getPlayer().mode + ".ogg";
	}
	
	public static String toSetterName(String name) {
		return "set" + capitalizeField(name);
	}
	
	public static String capitalizeField(String name) {
		return capitalizeFirst(name);
	}
	
	/**
	 * Needs a non-empty string, since substring(0, 1) is taken.
	 */
	public static String capitalizeFirst(String text) {
		String lower = text.toLowerCase();
		return new StringBuilder(String.valueOf(lower.substring(0, 1).toUpperCase())).append(lower.substring(1)).toString();
	}
	
	public static String[] readLinesGbk(String path) {
		return readLines(path, "gbk");
	}
	
	/**
	 * On a read failure the stack trace is printed and the lines read so far are returned,
	 * possibly none.
	 */
	public static String[] readLines(String path, String charset) {
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader reader = null;
		List<String> list = new ArrayList<String>();
		try {
			is = org.loon.framework.android.game.b.d.k.g(path);
			isr = new InputStreamReader(is, charset);
			reader = new BufferedReader(isr);
			String line;
			while ((line = reader.readLine()) != null) {
				list.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try { reader.close(); } catch (Exception e) {}
			}
			if (isr != null) {
				try { isr.close(); } catch (Exception e) {}
			}
			if (is != null) {
				try { is.close(); } catch (Exception e) {}
			}
		}
		String[] result = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			result[i] = list.get(i);
		}
		return result;
	}
	
	/**
	 * lineNumber is zero-based; if the file ends first, line becomes null and null is returned.
	 */
	public static String readLineAt(String path, int lineNumber) {
		InputStream is = null;
		InputStreamReader isr = null;
		LineNumberReader reader = null;
		String line = "";
		try {
			is = org.loon.framework.android.game.b.d.k.g(path);
			isr = new InputStreamReader(is, "gbk");
			reader = new LineNumberReader(isr);
			for (int i = 0; (line = reader.readLine()) != null; i++) {
				if (i == lineNumber) {
					break;
				}
			}
		} catch (Exception e) {
			// the line read before the failure is returned
		} finally {
			if (reader != null) {
				try { reader.close(); } catch (Exception e) {}
			}
			if (isr != null) {
				try { isr.close(); } catch (Exception e) {}
			}
			if (is != null) {
				try { is.close(); } catch (Exception e) {}
			}
		}
		return line;
	}
}
