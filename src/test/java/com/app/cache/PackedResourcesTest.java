package com.app.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.mirorix.crazybomb.Device;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.b.b.d.o;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Packed images stay locked: the running package never matches the expected hash, so the game gets
 * the blank fallback for every image. The readers behind that check are called directly, on files
 * written to a temp dir (the engine's loader reads a path that names a file on disk).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class PackedResourcesTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void runningGameGetsTheFallbackForEveryImage() {
		Device device = new Device(System.out);
		device.start();
		device.idle(1000);
		PackedResources res = PackedResources.getInstance();
		o fallback = res.loadTexture("ui/menu/bg");
		// Every locked name gets this same 10 by 10 object back, which is why assertSame holds
		// below.
		assertEquals(10, fallback.k());
		assertEquals(10, fallback.l());
		for (String name : new String[] {"ui/map/btn", "ui/menu/first", "ui/menu/mitem2"}) {
			// No bytes come back for a locked entry, whatever the name.
			assertNull(res.readResourceBytes(name));
			assertSame(fallback, res.loadTexture(name));
		}
	}

	@Test
	public void readersBehindTheCheckGiveEachEntryBack() throws Exception {
		new Device(System.out).start();

		// packed archive: count, (name, offset, length) records, header value, data offset, data
		byte[] btn = "button image".getBytes();
		byte[] bg = {1, 2, 3, 4, 5};
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(2);
		out.writeUTF("ui_btn");
		out.writeInt(0);
		out.writeInt(btn.length);
		out.writeUTF("ui_menu_bg");
		// Entry offsets count from the start of the data, so the second entry starts where the
		// first ends, at btn.length = 12.
		out.writeInt(btn.length);
		out.writeInt(bg.length);
		out.writeInt(1);
		// out.size() is the position before this int, and 4 more skips the int itself, so the data
		// starts right after it.
		out.writeInt(out.size() + 4);
		out.write(btn);
		out.write(bg);
		File pack = temp.newFile("res.pk");
		Files.write(pack.toPath(), bytes.toByteArray());

		PackedResources packed = new PackedResources(pack.getPath(), 0, "");
		PackHeader header = packed.readHeader(pack.getPath());
		// Each entry is read by its name and comes back with exactly the bytes written for it.
		assertArrayEquals(btn, packed.readEntryData(header, pack.getPath(), "ui_btn"));
		assertArrayEquals(bg, packed.readEntryData(header, pack.getPath(), "ui_menu_bg"));
		// A name with no record gives null rather than an empty array.
		assertNull(packed.readEntryData(header, pack.getPath(), "ui_none"));
		assertEquals(".png", packed.getExtension("ui_btn"));

		// cut short inside the last entry: nothing comes back for it rather than zero-filled bytes
		Files.write(pack.toPath(), Arrays.copyOf(bytes.toByteArray(), bytes.size() - 2));
		assertNull(packed.readEntryData(header, pack.getPath(), "ui_menu_bg"));

		// per-key files: "ui_btn" is stored masked as the hash of "ui_btn_png" plus ".pcz"
		byte[] image = new byte[300];
		for (int i = 0; i < image.length; i++) {
			image[i] = (byte) (i * 7);
		}
		String dir = temp.getRoot().getPath() + "/";
		// scramble gets a copy, so image stays the plain form to compare with, whatever scramble
		// does to its argument.
		Files.write(new File(dir + HexCodec.md5Hex("ui_btn_png") + ".pcz").toPath(), ByteUtil.scramble(image.clone()));
		PackedResources keyed = new PackedResources(dir, 4, true, "");
		assertArrayEquals(image, keyed.readEntry(dir, "ui_btn"));
		// A key with no file on disk gives null.
		assertNull(keyed.readEntry(dir, "ui_none"));
	}
}
