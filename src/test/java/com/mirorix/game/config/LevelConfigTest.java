package com.mirorix.game.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.mirorix.cache.Player;
import com.mirorix.crazybomb.Device;
import com.mirorix.effect.data.LMapData;
import com.mirorix.effect.data.LMapDef;
import com.mirorix.game.service.GameContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each stage button's level file, loaded through LevelConfig in the running game: every key:value
 * of line 0 is found on the LMapDef and every key:value of a level line on its LMapData, under the
 * getter the game calls (get<Key> or is<Key>); the grid comes back cell by cell.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class LevelConfigTest {

	@Test
	public void everyStageFileLoadsWithTheValuesWrittenThere() throws Exception {
		// The game is started and idled 500 ms before the player is taken from GameContext.
		Device device = new Device(System.out);
		device.start();
		device.idle(500);
		Player player = GameContext.getPlayer();
		for (int stage = 0; stage < 6; stage++) {
			// The stage is chosen only through player.mode, because loadMapDef takes no stage
			// argument.
			player.mode = (short) stage;
			List<String> lines = readAsset("sound/lv0" + stage + ".ogg");
			LMapDef def = LevelConfig.loadMapDef();
			assertValues(def, lines.get(0));
			assertEquals(lines.size() - 1, def.getMax());
			for (int level = 1; level <= def.getMax(); level++) {
				assertValues(LevelConfig.loadMap(level), lines.get(level));
			}
		}
	}

	@Test
	public void readLinesDecodesWithTheCharsetGiven() throws Exception {
		File file = File.createTempFile("lines", ".txt");
		file.deleteOnExit();
		// A non-ASCII first line checks that multi-byte UTF-8 is decoded; the single '\n' must
		// yield exactly two entries.
		Files.write(file.toPath(), "第一关\nmax:4".getBytes("UTF-8"));
		assertArrayEquals(new String[] { "第一关", "max:4" }, LevelConfig.readLines(file.getPath(), "UTF-8"));
	}

	private static List<String> readAsset(String name) throws Exception {
		List<String> lines = new ArrayList<String>();
		// readLine drops the line terminators, so each entry is just the pair text.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open(name), "gbk"))) {
			for (String line; (line = in.readLine()) != null; ) {
				lines.add(line);
			}
		}
		return lines;
	}

	private static void assertValues(Object bean, String line) throws Exception {
		for (String pair : line.split("@")) {
			// The key ends at the first ':' and the value keeps the rest, so "max:4" gives max and
			// 4, and a value may itself hold ':'. A pair with no ':' makes indexOf return -1, and
			// substring throws.
			String key = pair.substring(0, pair.indexOf(':'));
			String value = pair.substring(pair.indexOf(':') + 1);
			String where = bean.getClass().getSimpleName() + " " + key;
			if (key.equals("data")) {
				assertEquals(where, value, gridText((LMapData) bean));
			} else if (key.equals("tips")) {
				assertEquals(where, value, String.join(",", ((LMapData) bean).getTips()));
			} else if (key.equals("locklevel")) {
				// locklevel is compared with the public field as an int, not through a getter.
				assertEquals(where, Integer.parseInt(value), ((LMapDef) bean).locklevel);
			} else {
				Object got = getter(bean, key).invoke(bean);
				// A boolean is written as 1 or 0, so true must match "1". Any other value is
				// compared as its String.valueOf text; for example, an int 400 must equal "400".
				assertEquals(where, value, got instanceof Boolean ? ((Boolean) got ? "1" : "0") : String.valueOf(got));
			}
		}
	}

	private static Method getter(Object bean, String key) throws Exception {
		// For key "time" this tries getTime(), then isTime(). getMethod sees only public methods,
		// and if neither exists the second NoSuchMethodException fails the test.
		String name = Character.toUpperCase(key.charAt(0)) + key.substring(1);
		try {
			return bean.getClass().getMethod("get" + name);
		} catch (NoSuchMethodException e) {
			return bean.getClass().getMethod("is" + name);
		}
	}

	// the grid written back in the file's form: rows by ';', cells by ',', each cell kind, tile (2 digits), slot
	private static String gridText(LMapData map) {
		short[][][] maps = map.getMaps();
		StringBuilder text = new StringBuilder();
		for (int row = 0; row < map.getMy(); row++) {
			for (int col = 0; col < map.getMx(); col++) {
				short[] cell = maps[row][col];
				// The first cell has no separator, each row's first cell gets ';' and the others
				// get ','. A cell {1, 5, 0} becomes "1050", because the middle value is padded to
				// two digits.
				text.append(col == 0 ? (row == 0 ? "" : ";") : ",").append(cell[0]).append(String.format("%02d", cell[1])).append(cell[2]);
			}
		}
		return text.toString();
	}
}
