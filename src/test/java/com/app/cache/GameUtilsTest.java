/*
 * Robolectric tests of GameUtils helpers: parsing braced number lists, insetting a rectangle by
 * separate x and y amounts, inserting a row into a sorted table, string replacement that must
 * terminate, and logging of private fields.
 */
package com.app.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.b.a.l;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {

	static class Box {
		private int hidden = 7;
	}

	@Test
	public void bracedListsFillEachPosition() {
		assertArrayEquals(new int[] {1, 2, 3}, GameUtils.parseIntArray("{1,2,3}", 3));
		assertArrayEquals(new float[] {1.5f, 2f}, GameUtils.parseFloatArray("{1.5,2}", 2), 0f);
	}

	@Test
	public void asymmetricInsetTakesEachAmountOffItsOwnAxis() {
		// Expected values trace as 10+5=15, 20+2=22, 100-2*5=90 and 50-2*2=46.
		l r = GameUtils.insetRectAsym(new l(10, 20, 100, 50), 5, 2);
		assertEquals(15, r.f_3, 0f);
		assertEquals(22, r.g_3, 0f);
		assertEquals(90, r.w(), 0f);
		assertEquals(46, r.v(), 0f);
	}

	@Test
	public void newLowestScoreKeepsItsRowWhenThereIsRoom() {
		// Inserting 3 into descending rows {5},{4} with room for 4 puts it third, and the unused
		// fourth row is padded with {0}.
		int[][] rows = GameUtils.insertSortedRow(new int[][] {{5}, {4}}, new int[] {3}, 0, true, 4);
		assertArrayEquals(new int[][] {{5}, {4}, {3}, {0}}, rows);
	}

	/** Robolectric does not end a test that runs past its timeout, so the call runs aside. */
	private static String within5s(Callable<String> call) throws Exception {
		return Executors.newSingleThreadExecutor().submit(call).get(5, TimeUnit.SECONDS);
	}

	@Test
	public void replacementHoldingTheTargetEnds() throws Exception {
		// Replacing "a" by "aa" must not rescan inserted text, and an empty target leaves the
		// string unchanged; within5s fails either case if it loops.
		assertEquals("aab", within5s(() -> GameUtils.replaceAllOccurrences("ab", "a", "aa")));
		assertEquals("ab", within5s(() -> GameUtils.replaceAllOccurrences("ab", "", "x")));
	}

	@Test
	public void dumpLogsPrivateFields() {
		GameUtils.dumpFields(new Box());
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LOG_TAG")) {
			// Passes if any LOG_TAG line ends with the field's name and value, whatever other
			// lines were logged.
			logged |= item.msg.endsWith("name=hidden,value=7");
		}
		assertTrue(logged);
	}
}
