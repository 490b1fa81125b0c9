package com.mirorix.crazybomb;

import android.app.AlertDialog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the game from SplashActivity under Robolectric and takes its input from
 * the script file named by -Dscript (standard input when it is absent or "-"). One command a line:
 * tap X Y | drag X1 Y1 X2 Y2 | back | home | ok | cancel | wait MS | shot FILE.png | net on|off |
 * time HOURS (a time server on 127.0.0.1, HOURS from now) | launch (start again from the launcher).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameHost {

	public static void main(String[] args) {
		// Going through JUnit lets the Robolectric runner and the config above set up the Android
		// environment, which a plain main would not have.
		System.exit(JUnitCore.runClasses(GameHost.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		String script = System.getProperty("script", "-");
		// Without -Dscript, or with "-", commands come from standard input.
		BufferedReader in = new BufferedReader(script.equals("-") ? new InputStreamReader(System.in) : new FileReader(script));
		Device device = new Device(System.out);
		device.start();
		// One second lets the launcher start the next activity before the first command.
		device.idle(1000);
		android.app.Activity finished = null;
		for (String line; (line = in.readLine()) != null; ) {
			// A blank line splits to a single empty word, which falls through to default and
			// prints nothing.
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
			case "tap": device.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "drag": device.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
			case "back": device.key(android.view.KeyEvent.KEYCODE_BACK); break;
			case "home": device.key(android.view.KeyEvent.KEYCODE_HOME); break;
			case "ok": device.press(AlertDialog.BUTTON_POSITIVE); break;
			case "cancel": device.press(AlertDialog.BUTTON_NEGATIVE); break;
			case "wait": device.idle(Long.parseLong(w[1])); break;
			case "shot": device.screenshot(w[1]); System.out.println("screen: " + w[1]); break;
			case "net": device.setNetwork(w[1].equals("on")); break;
			case "time": device.serveTime(Long.parseLong(w[1])); break;
			case "launch": device.start(); device.idle(1000); break;
			// Blank lines and lines starting with "#" are skipped without a message.
			default: if (!w[0].isEmpty() && !w[0].startsWith("#")) System.out.println("unknown: " + line);
			}
			// Each activity is reported once, on the first command after which it is finishing.
			if (device.current().isFinishing() && finished != device.current()) {
				finished = device.current();
				System.out.println("finished: " + finished.getClass().getSimpleName());
			}
		}
		// The last command's effects get 200 ms to show before the run ends.
		device.idle(200);
	}
}
