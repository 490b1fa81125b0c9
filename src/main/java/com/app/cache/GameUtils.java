/*
 * Static helpers for the game: clock and date formatting, number parsing that never throws, string
 * replacement and splitting, random numbers, arithmetic on objects of type l, a point-in-shape
 * test, and creating and releasing objects of type o. Parsers and formatters swallow exceptions
 * and fall back to 0 or an empty string, so callers always get a value. When
 * GameConfig.DEBUG_ENABLED is set, loadTexture takes its objects from
 * PackedResources.getInstance(); otherwise it builds each o from an asset path. That means the
 * PackedResources singleton must be initialized before the debug branch runs.
 */
package com.app.cache;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.loon.framework.android.game.b.f_2;
import org.loon.framework.android.game.b.a.l;
import org.loon.framework.android.game.b.b.d.o;

public class GameUtils {

	private static final String assetPrefix = "assets/";
	/**
	 * Shared generator behind randomBelow and every helper built on it; randomToken makes its own
	 * instance instead.
	 */
	private static final Random random = new Random();

	public static int booleanToInt(boolean value) {
		return value ? 1 : 0;
	}

	/**
	 * Formats the current time as yyyyMMddHH and parses those ten digits; if the text cannot be
	 * parsed as an int, parseIntSafe yields 0.
	 */
	public static int currentHourStamp() {
		return parseIntSafe(formatNow("yyyyMMddHH"));
	}

	public static int currentHour() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Uses the 24-hour clock, so 13:59 gives true and 14:00 gives false.
	 */
	public static boolean isBeforeAfternoon() {
		return currentHour() < 14;
	}

	/**
	 * Divides epoch milliseconds by 3600000 and truncates, so 7200000 ms gives 2; the unit matches
	 * fetchNetworkHours so the two can be compared.
	 */
	public static int hoursSinceEpoch() {
		return (int) (System.currentTimeMillis() / (60 * 60 * 1000));

	}

	/**
	 * Takes the Date header time from an HTTP connection and converts it to whole hours since the
	 * epoch, as hoursSinceEpoch does. Any exception leaves 0, and URLConnection.getDate also
	 * reports 0 when the header is absent.
	 */
	public static int fetchNetworkHours() {
		int hours = 0;
		try {
			URL url = new URL("http://www.bjtime.cn");
			URLConnection uc = url.openConnection();
			uc.connect();
			long time = uc.getDate();
			Log.d("LOG_TAG", "time=" + time);
			hours = (int) (time / (60 * 60 * 1000));
		} catch (Exception e) {
		}

		return hours;
	}

	/**
	 * A pattern that SimpleDateFormat rejects produces an empty string rather than an exception.
	 */
	public static String formatNow(String dateFormat) {
		String value = "";
		try {
			value = new SimpleDateFormat(dateFormat).format(new Date());
		} catch (Exception e) {
		}
		return value;
	}

	public static String formatTimestamp(int second) {
		String str = "";
		try {
			// Multiplying by 1000L widens to long before the product, so large second counts do
			// not overflow int; the output is month, day, hour and minute in the default time
			// zone.
			Date d = new Date(second * 1000L);
			str = new SimpleDateFormat("MMddHHmm").format(d);
		} catch (Exception e) {
			Logger.logDebug("转换日期错误:" + second);
		}
		return str;
	}

	/**
	 * Each dispose method only forwards to the matching recycle method.
	 */
	public static void disposeTexture(o tex) {
		recycleTexture(tex);
	}

	public static void disposeTextures(o[] textures) {
		recycleTextures(textures);
	}

	public static void disposeTextureGrid(o[][] grid) {
		recycleTextureGrid(grid);
	}

	public static void recycleTexture(o tex) {
		if (tex != null) {
			tex.c();
		}
	}

	public static void recycleTextures(o[] textures) {

		// A null array is tolerated by the loop condition, and null slots are skipped.
		for (int i = 0; textures != null && i < textures.length; i++) {

			if (textures[i] != null) {
				textures[i].c();
			}
		}
	}

	/**
	 * Each name is the base name plus the index, zero-padded to the digit count of spriteCount.
	 * With spriteCount 12 the suffixes run 00 to 11, giving names such as "hero00" through
	 * "hero11".
	 */
	public static o[] loadTextureSeries(String resourcesFilename,
			int spriteCount) {

		o[] sprites = new o[spriteCount];

		for (int i = 0; i < spriteCount; i++) {
			sprites[i] = loadTexture(resourcesFilename
					+ padLeftZeros(i + "", String.valueOf(spriteCount)
							.length()));
		}

		return sprites;
	}

	public static o loadTexture(String res) {
		o texture;

		// Null or empty names yield null.
		if (isEmpty(res)) {

			Logger.logDebug("getLTexture res " + res);
			texture = null;
		} else {
			if (GameConfig.DEBUG_ENABLED) {
				texture = PackedResources.getInstance().loadTexture(res);
			} else {

				// Outside debug mode the name gains the assets/ prefix and, if it has no dot, a
				// .png suffix, so "ui/btn" becomes "assets/ui/btn.png". A name already ending in
				// .png is logged but used as given.
				if (!res.startsWith(assetPrefix)) {
					res = assetPrefix + res;
				}

				if (res.endsWith(".png")) {

					Logger.logDebug("error name:" + res);

				} else if (res.indexOf(".") == -1) {
					res += ".png";
				}
				texture = new o(res);
			}

		}
		return texture;
	}

	public static o loadPngTexture(String res) {
		if (res == null) {

			Logger.logDebug("getLTexture res null");
		}

		// The .png suffix is appended unconditionally, so "map" becomes "assets/map.png" and
		// "map.png" becomes "assets/map.png.png".
		if (!res.startsWith(assetPrefix)) {

			res = assetPrefix + res;
		}

		return new o(res + ".png");
	}

	public static void recycleTextureGrid(o[][] grid) {
		// A null grid is tolerated, but rows and elements must be non-null because c() is called
		// on every element.
		for (int i = 0; grid != null && i < grid.length; i++) {
			for (int j = 0; j < grid[i].length; j++) {

				grid[i][j].c();

			}
		}
	}

	/**
	 * Prepends zeros until the string reaches maxLength; longer input is returned unchanged. For
	 * example, ("7", 3) gives "007".
	 */
	public static String padLeftZeros(String input, int maxLength) {
		int length = input.length();
		for (int i = 0; i < maxLength - length; i++) {
			input = "0" + input;
		}
		return input;
	}

	/**
	 * Removes every brace, so "{1,2}" becomes "1,2" before the array parsers split it.
	 */
	public static String stripBraces(String input) {
		String res = replaceAllOccurrences(input, "{", "");
		res = replaceAllOccurrences(res, "}", "");
		return res;
	}

	public static float[] parseFloatArray(String arg, int size) {
		float[] res = new float[size];

		final String tmp = stripBraces(arg);
		// With a limit of size, extra commas stay inside the last piece, which then fails to parse
		// and becomes 0. Missing slots also stay 0, so "{1.5,x}" with size 3 gives [1.5, 0, 0].
		final String[] parts = tmp.split(",", size);

		for (int i = 0; parts != null && i < parts.length; i++) {
			res[i] = parseFloatSafe(parts[i]);
		}
		return res;
	}

	public static int[] parseIntArray(final String arg, final int size) {
		final int[] iarr = new int[size];

		final String tmp = stripBraces(arg);
		// Integer.parseInt rejects surrounding spaces, so "{1, 2}" gives 1 and 0.
		final String[] parts = tmp.split(",", size);

		for (int i = 0; parts != null && i < parts.length; i++) {
			iarr[i] = parseIntSafe(parts[i]);
		}
		return iarr;
	}

	/**
	 * Null, empty and non-numeric text all give 0, so a real 0 cannot be told apart from a failed
	 * parse.
	 */
	public static int parseIntSafe(String arg) {
		int result = 0;
		try {
			if (!isEmpty(arg)) {
				result = Integer.parseInt(arg);
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean isEmpty(String str) {
		// Only the zero-length string matches; a string of spaces counts as non-empty.
		if (str == null || str.equalsIgnoreCase("")) {
			return true;
		} else {
			return false;
		}

	}

	public static float parseFloatSafe(String arg) {
		float result = 0;
		try {
			if (!isEmpty(arg)) {
				result = Float.parseFloat(arg);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Each pass goes on after the inserted replacement, so text produced by one replacement is
	 * not matched again. Replacing "aa" with "a" turns "aaaa" into "aa". An empty target changes
	 * nothing.
	 */
	public static String replaceAllOccurrences(String source, String target,
			String replacement) {
		if (source == null || target == null || replacement == null) {
			return source;
		} else if (isEmpty(target) || target.equals(replacement)) {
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
			// Resuming after the inserted replacement keeps a replacement that contains the target
			// from being matched again, which would otherwise loop forever.
			from = sp.length();

		} while (true);

		return res;
	}

	public static void sleep(int t) {
		try {
			// An interrupt ends the sleep early and is otherwise ignored.
			Thread.sleep(t);
		} catch (Exception e) {
		}
	}

	public static l insetRect(l r, float inc) {

		// The first two arguments are r.f_3 and r.g_3 plus inc, and the last two are r.w() and
		// r.v() minus 2*inc. With inc 5 and values 0,0,100,40 the result gets 5,5,90,30; a
		// negative inc enlarges them.
		return new l(r.f_3 + inc ,

		r.g_3 + inc, r.w() - 2 * inc, r.v() - 2 * inc);
	}

	public static l insetRectAsym(l r, float xInc, float yInc) {

		// Same as insetRect, but xInc applies to the first and third values and yInc to the second
		// and fourth.
		return new l(r.f_3 + xInc, r.g_3
				+ yInc, r.w() - 2 * xInc, r.v() - 2
				* yInc);

	}

	public static l offsetInsetRect(l r,

	float xInc, float yInc) {

		// Here yInc is added to the first value and xInc to the second, the third loses xInc+yInc
		// and the fourth loses 2*xInc. With xInc 2, yInc 4 and values 0,0,100,40 the result gets
		// 4,2,94,36.
		return new l(r.f_3 + yInc, r.g_3
				+ xInc, r.w() - xInc - yInc, r.v() - 2
				* xInc);

	}

	public static String selectString(boolean cond, String tval, String fval) {
		return cond ? tval : fval;
	}

	public static int max(int a, int b) {
		return (a > b) ? a : b;
	}

	public static void dumpFields(Object o) {
		Logger.logDebug("--------debugObject start-------");
		if (o != null) {
			// Only fields declared by the object's own class are listed, not inherited ones;
			// setAccessible exposes private fields, and any field that still cannot be read is
			// skipped.
			Field[] fields = o.getClass().getDeclaredFields();

			for (int iCtr = 0; iCtr < fields.length; iCtr++) {
				try {
					fields[iCtr].setAccessible(true);
					Logger.logDebug("name=" + fields[iCtr].getName()
							+ ",value=" + fields[iCtr].get(o));
				} catch (Exception e) {
				}
			}
			Logger.logDebug("--------debugObject end-------");
		} else {
			Logger.logDebug("debug obj is null!");
		}
	}

	public static l centerRect(int width, int height) {
		// Integer division rounds the leftover space down: a width setting of 480 with width 101
		// gives x = 189.
		return new l((GameConfig.DEFAULT_WIDTH - width) / 2,
				(GameConfig.DEFAULT_HEIGHT - height) / 2, width, height);
	}

	public static int[][] newIntMatrix(final int width, final int height) {
		// Equivalent to new int[width][height]: width rows of height zeros.
		return (int[][]) Array.newInstance(int.class, new int[] { width, height });
	}

	public static float halfDifference(float a, float b) {
		return (a - b) / 2;
	}

	public static boolean containsInt(final int[] iParams, final int iVal) {
		boolean okay = false;

		// A null array gives false.
		for (int i = 0; iParams != null && i < iParams.length; i++) {

			if (iVal == iParams[i]) {
				okay = true;
				break;
			}
		}

		return okay;
	}

	public static boolean isGreater(int a, int b) {
		return a > b;
	}

	public static int[] splitToInts(String s, String sep) {
		String[] strs = splitString(s, sep);
		if (strs != null) {
			int[] inums = new int[strs.length];
			for (int i = 0; i < inums.length; i++) {
				// Non-numeric pieces become 0 through parseIntSafe.
				inums[i] = parseIntSafe(strs[i]);
			}
			return inums;
		} else {
			return null;
		}

	}

	public static String[] splitString(String s, String sep) {
		// sep is a regular expression, so "." or "|" must be escaped. String.split drops trailing
		// empty pieces, and only the last remaining piece is trimmed.
		String[] result = s.split(sep);
		if (result == null || result.length > 0) {
			result[result.length - 1] = result[result.length - 1].trim();
		}
		return result;
	}

	public static String randomToken(int len) {
		Random rnd = new Random();
		byte[] bs = new byte[len];
		// Each byte is the last element of HexCodec.intToBytes applied to a random value below
		// 65536; the len bytes are then turned into text by HexCodec.toUpperHex.
		for (int i = 0; i < len; i++) {
			byte[] intBytes = HexCodec.intToBytes(rnd.nextInt(65536));
			byte lastByte = intBytes[intBytes.length - 1];
			bs[i] = lastByte;
		}
		return HexCodec.toUpperHex(bs);
	}

	// 根据数值的大小插入
	// 填入数据是从小到大排列 isAsc = false
	public static int[][] insertSortedRow(int[][] scoresInfo, int[] newScoreInfo, int index,
			boolean isAsc, int max) {
		int[][] result = null;

		// A null or empty table returns only the new row, and max is not applied in that case.
		if (scoresInfo == null || scoresInfo.length == 0) {
			result = new int[][] { newScoreInfo };
		} else {
			int len = scoresInfo.length;
			int fieldsCt = scoresInfo[0].length;
			int[][] newScores = (int[][]) Array.newInstance(int.class, new int[] { len + 1,
					fieldsCt });
			for (int i1 = 0; i1 < len; i1++) {
				newScores[i1] = scoresInfo[i1];
			}
			newScores[len] = newScoreInfo;
			// Exchange sort that compares each position with every later one on column index.
			// isAsc true puts larger values first and false puts smaller ones first, and equal
			// values are never swapped. Rows are shared with the input, not copied. Values 5 and 9
			// plus a new 7 with isAsc false become 5, 7, 9.
			for (int i3 = 0; i3 < newScores.length; i3++) {
				for (int i = i3 + 1; i < newScores.length; i++) {
					int v2 = newScores[i][index];
					int v1 = newScores[i3][index];
					if (v1 < v2 && isAsc) {
						int[] t = newScores[i3];
						newScores[i3] = newScores[i];
						newScores[i] = t;
					} else if (v1 > v2 && !isAsc) {
						int[] t = newScores[i3];
						newScores[i3] = newScores[i];
						newScores[i] = t;
					}
				}
			}
			// With max > 0 the result has exactly max rows; when fewer rows exist, the extra slots
			// keep zero-filled rows of fieldsCt columns.
			if (max > 0) {
				result = (int[][]) Array.newInstance(int.class, new int[] { max, fieldsCt });
				for (int r1 = 0; r1 < max && r1 < newScores.length; r1++) {
					result[r1] = newScores[r1];
				}
			} else {
				result = newScores;
			}
		}

		return result;
	}

	public static int randomBelow(int range) {
		// A non-positive range gives 0 instead of letting nextInt throw; otherwise the result runs
		// from 0 to range-1.
		return range <= 0 ? 0 : random.nextInt(range);

	}

	public static int randomInRange(int right, int left) {
		// The result lies from left up to right-1, or is exactly left when right <= left;
		// randomBetween does the same with its own parameter names.
		int dist = right - left;
		return randomBelow(dist) + left;
	}

	public static int randomBetween(int maxVal, int minVal) {

		return randomBelow(maxVal - minVal) + minVal;
	}

	public static boolean randomChance(float threshold) {
		// The draw steps by 0.01 from 0 to 0.99, so threshold 0.3 succeeds on 30 of the 100 values
		// and 1.0 succeeds on all of them.
		return threshold > randomBelow(100) / 100.0f;
	}

	public static boolean chancePercent(int percent) {
		// Percent 25 succeeds on draws 0 through 24, which is 25 of the 100 values.
		return percent > randomBelow(100);
	}

	// 点是否在形状里
	// angle 图片角度
	public static boolean isPointInShape(int x, int y, l shapeRect, int angle) {
		boolean result = false;
		shapeRect.l(angle);
		// At 0, 90 and 270 the test is half-open: points equal to p() or q() count as outside.
		if (angle == 0 || angle == 90 || angle == 270) {
			if (x >= shapeRect.m() && x < shapeRect.p()
					&& y >= shapeRect.n() && y < shapeRect.q()) {
				result = true;
			} else {
				result = false;
			}
		} else {
			// Other angles copy the B() points from a(i), truncated to int, and test the point
			// against each edge from point i to the next.
			int nCount = shapeRect.B();
			int x0 = 0;
			int y0 = 0;
			int x1 = 0;
			int y1 = 0;
			int[] xPoints = new int[nCount];
			int[] yPoints = new int[nCount];
			for (int i = 0; i < nCount; i++) {
				float[] point = shapeRect.a(i);
				x0 = (int) point[0];
				y0 = (int) point[1];
				xPoints[i] = x0;
				yPoints[i] = y0;
			}
			// the point is inside unless it lies on the outer side of some non-degenerate edge
			result = true;
			for (int i = 0; i < nCount; i++) {
				int nextIndex = i + 1 & nCount - 1;
				x0 = xPoints[i];
				y0 = yPoints[i];
				x1 = xPoints[nextIndex];
				y1 = yPoints[nextIndex];

				// (y1-y0, x0-x1) is perpendicular to the edge. A non-negative dot product with the
				// vector from the edge end to the point means outside, so points lying on an edge
				// are outside too.
				int normalY = x0 - x1;
				int normalX = y1 - y0;
				if (normalX != 0 || normalY != 0) {
					if (normalX * (x - x1) + normalY * (y - y1) >= 0) {
						result = false;
						break;
					}
				}
			}
		}
		return result;
	}

	public static int[] hashKeysToInts(Hashtable hashTable) {
		Set keySet = hashTable.keySet();
		Iterator iterator = keySet.iterator();
		int[] valueTable = new int[keySet.size()];
		int i = 0;
		while (iterator.hasNext()) {
			// Keys come in the Hashtable's unspecified iteration order, and non-numeric keys
			// become 0.
			valueTable[i] = parseIntSafe(iterator.next().toString());
			i++;
		}
		return valueTable;
	}

	public static String[] hashKeysToStrings(Hashtable hashTable) {
		Set keySet = hashTable.keySet();
		Iterator iterator = keySet.iterator();
		String[] valueTable = new String[keySet.size()];
		int i = 0;
		while (iterator.hasNext()) {

			// Each string is the key's toString(), in iteration order.
			String str = iterator.next().toString();
			valueTable[i] = str;
			i++;
		}
		return valueTable;
	}

	public static String[] mapKeysToStrings(HashMap hashTable) {
		Set keySet = hashTable.keySet();
		Iterator iterator = keySet.iterator();
		String[] valueTable = new String[keySet.size()];
		int i = 0;
		while (iterator.hasNext()) {

			// Same as hashKeysToStrings, for a HashMap.
			String str = iterator.next().toString();
			valueTable[i] = str;
			i++;
		}
		return valueTable;
	}

	public static void openUrl(String url) {
		// Starts an ACTION_VIEW activity for the parsed URI through the object returned by
		// f_2.F().
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		f_2.F().startActivity(intent);
	}
}
