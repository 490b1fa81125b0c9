package org.loon.framework.android.game.b.d;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.loon.framework.android.game.b.f_2;

/**
 * Stand-in for the LGame engine: resource loader. g("assets/x/y") reads x/y from the assets of the
 * current activity (f_2.F(), else f_2.v) and returns it whole as a ByteArrayInputStream, so
 * available() is the full length. A path that names a file on disk is read from there.
 * Synchronized: the game opens assets from its own threads.
 */
public class k {
	public static synchronized InputStream g(String path) throws IOException {
		if (path != null && new File(path).isFile()) {
			return new ByteArrayInputStream(java.nio.file.Files.readAllBytes(new File(path).toPath()));
		}
		Context context = f_2.F();
		if (context == null) {
			context = f_2.v;
		}
		if (context == null || path == null) {
			throw new FileNotFoundException(path);
		}
		String name = path;
		while (name.startsWith("/")) {
			name = name.substring(1);
		}
		if (name.startsWith("assets/")) {
			name = name.substring("assets/".length());
		}
		try (InputStream in = context.getAssets().open(name)) {
			return new ByteArrayInputStream(in.readAllBytes());
		}
	}
}
