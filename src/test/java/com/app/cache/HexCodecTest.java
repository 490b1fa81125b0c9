/*
 * Checks HexCodec's static helpers: decoding hex to an int, to text and to bytes, trimmed hex of
 * an empty array, and replacements that must end.
 */
package com.app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HexCodecTest {

	@Test
	public void decodersTakeHighBytesAndTheLastGroupAndRejectWideChars() {
		// hexToInt keeps the high byte, so "0180" gives 0x0180, which is 384, not 0x80.
		assertEquals(0x0180, HexCodec.hexToInt("0180"));
		assertEquals("AB", HexCodec.fromHexQuads("00410042"));
		// A character above 0xFF in either digit position makes hexToBytes return null.
		assertNull(HexCodec.hexToBytes("\u01000"));
		assertNull(HexCodec.hexToBytes("0\u0100"));
	}

	@Test
	public void trimmedHexOfNoBytesIsEmpty() {
		assertEquals("", HexCodec.bytesToHexTrimmed(new byte[0]));
	}

	@Test(timeout = 5000)
	public void replacementHoldingTheSequenceEnds() {
		assertEquals("aab", HexCodec.replaceAllOccurrences("ab", "a", "aa"));
		assertEquals("ab", HexCodec.replaceAllOccurrences("ab", "", "x"));
	}
}
