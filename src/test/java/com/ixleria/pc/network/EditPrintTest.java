package com.ixleria.pc.network;

import static com.ixleria.pc.AppDriver.draw;
import static com.ixleria.pc.AppDriver.field;
import static com.ixleria.pc.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ixleria.pc.AppDriver;
import com.ixleria.pc.host.ContentServer;
import com.ixleria.pc.host.ShadowPrinterDevice;
import com.ixleria.pc.host.StandInPrinter;
import com.ixleria.pc.photoedit.MainEditActivity;
import com.ixleria.pc.photoedit.MainEditPrintActivity;
import com.ixleria.pc.ui.RbPreference;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Edit print (scene 16) from the app's start, printed on the stand-in printer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPrinterDevice.class)
public class EditPrintTest {

	static final String ADDRESS = "00:1A:7D:DA:71:13";
	private ContentServer server;
	private StandInPrinter printer;

	@Before
	public void setUp() {
		server = ContentServer.start();
		printer = StandInPrinter.Bond("ZIP", ADDRESS);
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("MantaConfig", Context.MODE_PRIVATE).edit().putString("device_address", ADDRESS).commit();
		RbPreference pref = new RbPreference(ctx);
		for (String key : new String[] { "PREF_HELP_EDIT", "PREF_HELP_EDIT_PRINT", "PREF_HELP_QUICK" })
			pref.put(key, 1);
	}

	@After
	public void tearDown() {
		PrintConnectMgr.getInstance().Clear();
		StandInPrinter.Reset();
		server.stop();
	}

	/** Lets the app's clock run on (its print timers read the uptime clock). */
	static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void printThreeCopies() {
		MainEditActivity edit = AppDriver.openWithPhoto("m_btn_Camera", AppDriver.photo());
		View editView = field(edit, "m_View");
		tap(editView, "m_btn_Print");
		MainEditPrintActivity print = AppDriver.nextOf(edit, MainEditPrintActivity.class, 15000, () -> {});
		View view = field(print, "m_View");

		tap(view, "m_btn_Print_plus");
		tap(view, "m_btn_Print_plus");
		later(2500);		// the screen takes a print tap 2 s after the last
		tap(view, "m_btn_Print");
		AppDriver.nextOf(print, MainEditActivity.class, 30000, () -> { later(50); draw(view); });

		byte[] ready = printer.m_nReady;
		assertNotNull(ready);
		assertEquals(3, ready[9]);		// copies
		assertEquals(0, ready[10]);		// no division
		Bitmap img = BitmapFactory.decodeByteArray(printer.m_nImage, 0, printer.m_nImage.length);
		assertNotNull(img);
		int c = img.getPixel(img.getWidth() / 2, img.getHeight() / 2);
		assertEquals(0xE7, Color.red(c), 12);		// the orange photo
		assertEquals(0x78, Color.green(c), 12);
	}
}
