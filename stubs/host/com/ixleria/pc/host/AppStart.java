package com.ixleria.pc.host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ixleria.pc.main.Main3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (test host, not a test): `mvn test -Dtest=AppStart` brings up the stand-in
 * content server and a bonded stand-in printer, starts the app at its launcher under Robolectric
 * and writes the main menu to target/main-menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPrinterDevice.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ContentServer server = ContentServer.start();
		StandInPrinter.Bond("Printer", "00:11:22:33:44:55");
		try {
			Main3Activity act = Robolectric.buildActivity(Main3Activity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			View screen = act.getWindow().getDecorView();
			Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bmp));
			File png = new File("target/main-menu.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("main menu written to " + png.getAbsolutePath());
		} finally {
			StandInPrinter.Reset();
			server.stop();
		}
	}
}
