/*
 * Converts between byte arrays, integers, strings and hexadecimal text, and wraps Java object
 * serialization and MD5 hashing in hex strings. Lookup tables built once in the static block drive
 * the table-based encoders and decoders, while other methods compute digits arithmetically or
 * through Integer.toHexString. The decoders treat bad input differently: hexToBytes returns null,
 * parseHex pads odd lengths with a leading zero, and hexToBytesUpper maps only upper-case digits.
 * serializeToHex and deserializeFromHex form a round trip through upper-case hex.
 */
package com.app.cache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexCodec {

	private static final int HEX_RADIX = 16;
	private static final int DECODE_TABLE_SIZE = 255;
	/**
	 * Maps a character code to its digit value, or -1 for any non-hex code; indices run 0 to 254,
	 * so callers must check that a code is below DECODE_TABLE_SIZE before indexing.
	 */
	private static final byte[] DECODE_TABLE = new byte[DECODE_TABLE_SIZE];
	private static final char[] ENCODE_TABLE_UPPER = new char[HEX_RADIX];
	public static final char[] ENCODE_TABLE_LOWER = "0123456789abcdef"
			.toCharArray();
	static {
		// Fill every slot with -1 first so that only the digit and letter entries set below count
		// as valid.
		for (int i = 0; i < DECODE_TABLE_SIZE; i++)
			DECODE_TABLE[i] = (byte) -1;
		for (int i = '9'; i >= '0'; i--)
			DECODE_TABLE[i] = (byte) (i - '0');
		for (int i = 'F'; i >= 'A'; i--)
			DECODE_TABLE[i] = (byte) (i - 'A' + 10);
		for (int i = 'f'; i >= 'a'; i--)
			DECODE_TABLE[i] = (byte) (i - 'a' + 10);
		for (int i = 0; i < 10; i++)
			ENCODE_TABLE_UPPER[i] = (char) ('0' + i);
		for (int i = 10; i <= 15; i++)
			ENCODE_TABLE_UPPER[i] = (char) ('A' + i - 10);
	}

	public boolean isEmpty(String str) {
		// Null counts as empty, as does a zero-length string.
		return str == null || str.equalsIgnoreCase("");
	}

	/**
	 * Big-endian, most significant byte first; e.g. 0x01020304 gives {1, 2, 3, 4}.
	 */
	public static byte[] intToBytes(int i) {
		byte[] b = new byte[4];
		b[0] = (byte) (0xff & (i >> 24));
		b[1] = (byte) (0xff & (i >> 16));
		b[2] = (byte) (0xff & (i >> 8));
		b[3] = (byte) (0xff & i);
		return b;
	}

	public static byte[] shortToBytes(short i) {
		byte[] b = new byte[2];
		b[0] = (byte) (0xff & (i >> 8));
		b[1] = (byte) (0xff & i);
		return b;
	}

	/**
	 * Each char becomes two bytes, high byte first, by way of the four-digit hex text from
	 * toUnicodeEscapes; e.g. "A" gives "0041" and then {0x00, 0x41}. Any exception leaves the
	 * result null.
	 */
	public static byte[] unicodeToBytes(String str) {
		byte[] bytes = null;
		try {
			bytes = hexToBytes(toUnicodeEscapes(str));
		} catch (Exception e) {
		}
		return bytes;
	}

	public static String decodeHexQuads(String hexString) {
		return fromHexQuads(hexString);
	}

	/**
	 * Left-pads with zeros to 2*n digits, n being a byte count; e.g. s=255, n=2 gives "ff" then
	 * "00ff". Longer strings are not cut, so a negative s yields all eight digits.
	 */
	public static String toHexPadded(int s, int n) {

		String hexString = Integer.toHexString(s);
		int padSize = 2 * n;
		while (hexString.length() < padSize)
			hexString = "0" + hexString;

		return hexString;
	}

	/**
	 * Folds at most the first four decoded bytes big-endian; e.g. "01020304ff" gives 0x01020304.
	 * The input must decode through hexToBytes.
	 */
	public static int hexToInt(String s) {
		byte[] bytes = hexToBytes(s);
		int value = 0;
		for (int i = 0; i < 4 && i < bytes.length; i++) {
			value = (value << 8) + (bytes[i] & 0xff);
		}
		return value;
	}

	public static String toUpperHex(byte[] bytes) {
		if (bytes != null) {
			int length = bytes.length;
			char[] encoded = new char[2 * length];
			for (int i = 0; i < length; i++) {
				int val = bytes[i];
				// Shifts a signed byte into 0..255 so both nibble lookups index the table; e.g. -1
				// becomes 255, giving "FF".
				if (val < 0)
					val += 256;
				encoded[2 * i] = ENCODE_TABLE_UPPER[val >> 4];
				encoded[2 * i + 1] = ENCODE_TABLE_UPPER[val & 0xf];
			}
			return new String(encoded);
		} else {
			return null;
		}
	}

	/**
	 * Returns null for null or odd-length input, and as soon as either digit of a pair is not hex;
	 * e.g. "1f" gives high 1, low 15 and byte 0x1F.
	 */
	public static byte[] hexToBytes(String hexString) {
		byte[] bytes = null;
		if (hexString != null) {
			int length = hexString.length();

			if (length % 2 == 0) {
				char[] encoded = hexString.toCharArray();
				bytes = new byte[length / 2];
				for (int i = 0; i < bytes.length; i++) {
					// A character at or beyond the table size counts as invalid instead of
					// indexing past the table's end.
					byte high = encoded[2 * i] < DECODE_TABLE_SIZE ? DECODE_TABLE[encoded[2 * i]] : -1;
					if (high == -1) {
						return null;
					}
					byte low = encoded[2 * i + 1] < DECODE_TABLE_SIZE ? DECODE_TABLE[encoded[2 * i + 1]] : -1;
					if (low == -1) {
						return null;
					}
					bytes[i] = (byte) ((high << 4) | low);
				}
			}
		}
		return bytes;
	}

	public static void print(String s) {
		System.out.println(s);
	}

	/**
	 * Every four hex digits become one char with that code; digits short of a full group of four
	 * at the end are dropped, null gives an empty string, and the result is upper-cased. E.g.
	 * "00410042" gives "AB".
	 */
	public static String fromHexQuads(String s) {
		if (s != null) {
			s = s.toLowerCase();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i <= s.length() - 4; i += 4) {
				// grab four, convert to char, concatenate

				String q = s.substring(i, i + 4);
				int accum = 0;
				for (int j = 0; j < q.length(); j++) {
					int val = q.charAt(j);
					switch (val) {
					case 97:
						val = 10;
						break;
					case 98:
						val = 11;
						break;
					case 99:
						val = 12;
						break;
					case 100:
						val = 13;
						break;
					case 101:
						val = 14;
						break;
					case 102:
						val = 15;
						break;
					default:
						// Digits '0' to '9' map to 0 to 9 by subtracting the code of '0'.
						val = val - 48;
					}
					// Weights each digit by its power of 16; the compound assignment truncates the
					// double result back to int.
					accum += val * Math.pow(16, (q.length() - j - 1));
				}
				sb.append((char) accum);

			}
			return sb.toString().toUpperCase();
		} else {
			return "";
		}
	}

	public static String toUnicodeEscapes(String s) {
		s = s != null ? s : "";

		StringBuffer b = new StringBuffer();
		b.setLength(0);

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);

			b.append("\\u");
			String c1 = Integer.toHexString(c >>> 8);
			if (c1.length() == 1)
				b.append("0");

			b.append(c1);
			String c2 = Integer.toHexString(c & 0x000000ff);
			if (c2.length() == 1)
				b.append("0");
			b.append(c2);
		}
		return replaceAllOccurrences(b.toString(), "\\u", "").toUpperCase();
	}

	/**
	 * Returns s unchanged when any argument is null, oldSeq is empty, or both sequences are equal,
	 * so the loop below cannot run forever.
	 */
	public static String replaceAllOccurrences(String s, String oldSeq,
			String newSeq) {

		if ((s == null) || (oldSeq == null) || (newSeq == null)
				|| oldSeq.length() == 0 || oldSeq.equals(newSeq))
			return s;

		int start = 0;
		while (true) {
			start = s.indexOf(oldSeq, start);
			if (start == -1)
				return s;
			s = s.substring(0, start) + newSeq
					+ s.substring(start + oldSeq.length());
			// Resumes after the inserted text so that a newSeq containing oldSeq is not matched
			// again.
			start += newSeq.length();
		}
	}

	/**
	 * Prints a sample conversion each way to standard output.
	 */
	public static void runDemo(String args[]) {

		String test = "10000000000000123456";

		print(toUnicodeEscapes(test));
		print(fromHexQuads("0120202020202020"));

	}

	/**
	 * parses the hex data (upper-case digits) and returns the byte array
	 */
	public static byte[] hexToBytesUpper(String hexDataString) {
		// An odd trailing character is ignored because the length is halved.
		byte[] bytes = new byte[hexDataString.length() / 2];
		char[] fullBytesPair = hexDataString.toCharArray();
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) (hexCharValue(fullBytesPair[i * 2]) << 4 | hexCharValue(fullBytesPair[i * 2 + 1]));
		}
		return bytes;
	}

	private static byte hexCharValue(char character) {
		// The position in the upper-case digit string gives the value, so lower-case or non-hex
		// characters give -1.
		return (byte) "0123456789ABCDEF".indexOf(character);
	}

	/**
	 * an utility method to convert an array of bytes data into a hex string
	 */
	public static final String bytesToHexUpper(byte[] data) {
		if (data != null) {
			StringBuffer buffer = new StringBuffer(data.length);
			for (int i = 0; i < data.length; i++) {
				String v = Integer.toHexString(data[i] & 0xFF);
				// append(0) adds the character '0', padding values below 16 to two digits; e.g.
				// 0x0A gives "0A".
				if (v.length() < 2)
					buffer.append(0);
				buffer.append(v.toUpperCase());
			}
			return buffer.toString();
		} else
			return "";
	}

	public static final Object deserialize(byte[] data) throws IOException,
			ClassNotFoundException {
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		ObjectInputStream ois = new ObjectInputStream(bis);
		// Reads exactly one object, as written by serialize.
		Object object = ois.readObject();
		ois.close();
		return object;
	}

	public static final byte[] serialize(Serializable object)
			throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(object);
		// Flushes and closes before toByteArray so that all buffered serialization data ends up in
		// the returned array.
		oos.flush();
		oos.close();
		return bos.toByteArray();
	}

	/**
	 * an utility method that serialize object and return the string hex
	 */
	public static final String serializeToHex(Serializable object)
			throws IOException {
		return bytesToHexUpper(serialize(object));
	}

	/**
	 * takes the hex string contents and returns the deserialized object
	 */
	public static final Object deserializeFromHex(String hexData)
			throws IOException, ClassNotFoundException {
		// Decodes with hexToBytesUpper, matching the upper-case output of serializeToHex.
		return deserialize(hexToBytesUpper(hexData));
	}

	// appends each nibble as a decimal number and drops a leading "0"
	static public String bytesToHexTrimmed(byte[] bytes) {
		StringBuffer stringBuffer = new StringBuffer(2 * bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			stringBuffer.append((byte) ((bytes[i] & 0xf0) >>> 4));
			stringBuffer.append((byte) (bytes[i] & 0x000f));
		}
		// Only one leading '0' is dropped; e.g. {0x0A} appends "0" then "10", so "010" becomes
		// "10".
		return stringBuffer.toString().startsWith("0") ? stringBuffer.toString().substring(1)
				: stringBuffer.toString();
	}

	/**
	 * Odd-length input gets a leading '0'; e.g. "abc" becomes "0abc" and yields {0x0A, 0xBC}.
	 * Empty input gives an empty array.
	 */
	public static byte[] parseHex(String parseString) {
		int l = parseString.length();
		if (l % 2 != 0) {
			parseString = 0 + parseString;
			l = parseString.length();
		}
		byte[] rData = new byte[l >= 2 ? l / 2 : l];
		int i;

		// Character values come from the platform default charset encoding of the string.
		byte[] test = parseString.getBytes();
		for (i = 0; i < parseString.length() / 2; i++) {
			// Lower-case letters count from 'a'; any other non-digit is handled as an upper-case
			// letter counting from 'A'.
			byte val = test[i * 2] >= '0' && test[i * 2] <= '9' ? (byte) (test[i
					* 2] - '0')
					: test[i * 2] >= 'a' && test[i * 2] <= 'z' ? (byte) (test[i
							* 2] - 'a' + 10) : (byte) (test[i * 2] - 'A' + 10);
			val <<= 4;
			val += test[i * 2 + 1] >= '0' && test[i * 2 + 1] <= '9' ? (byte) (test[i
					* 2 + 1] - '0')
					: test[i * 2 + 1] >= 'a' && test[i * 2 + 1] <= 'z' ? (byte) (test[i
							* 2 + 1] - 'a' + 10)
							: (byte) (test[i * 2 + 1] - 'A' + 10);
			rData[i] = val;
		}

		return rData;
	}

	public static String toLowerHex(byte[] bytes) {
		StringBuffer stringBuffer = new StringBuffer(2 * bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			int high = (bytes[i] & 0xf0) >>> 4;
			int low = bytes[i] & 0x000f;
			stringBuffer.append(ENCODE_TABLE_LOWER[high]).append(
					ENCODE_TABLE_LOWER[low]);
		}
		return stringBuffer.toString();
	}

	/**
	 * XOR the bytes; returns null when either array is shorter than minLength
	 */
	public static byte[] xorBytes(byte[] b1, byte[] b2, int minLength) {
		// Only the first minLength bytes of each array are combined, and any extra bytes are
		// ignored.
		byte[] result = new byte[minLength];
		if (b1.length < minLength || b2.length < minLength) {
			result = null;// insufficient length
		} else {
			for (int i = 0; i < minLength; i++) {
				result[i] = (byte) (b1[i] ^ b2[i]);
			}
		}
		return result;
	}

	public static String md5Hex(String msg) {
		return bytesToHexUpper(md5Bytes(msg));
	}

	public static byte[] md5Bytes(String msg) {
		// getBytes uses the platform default charset, so the digest of non-ASCII text depends on
		// it.
		byte[] bytesOfMessage = msg.getBytes();
		return md5(bytesOfMessage);
	}

	/**
	 * If the MD5 algorithm is unavailable, the stack trace is printed and an empty array is
	 * returned.
	 */
	public static byte[] md5(byte[] bytesOfMessage) {
		MessageDigest md;
		byte[] digest = new byte[0];
		try {
			md = MessageDigest.getInstance("MD5");
			digest = md.digest(bytesOfMessage);
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		}
		return digest;
	}

}
