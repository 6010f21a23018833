/*
 * Prepares each subclass test with a fresh ContentServer, a StandInPrinter bonded and saved under
 * device_address in the MantaConfig preferences, and the listed help pages marked seen so their
 * overlays don't cover taps. unbondPrinter clears the PrintConnectMgr singleton, resets the
 * printer statics and stops the server. The helpers walk from the start screen into the settings
 * screens and advance the main looper's clock, which the app's tap windows read.
 */
package com.ixleria.pc.network;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.host.ContentServer;
import com.ixleria.pc.host.ShadowPrinterDevice;
import com.ixleria.pc.host.StandInPrinter;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.settings.Setting01Activity;
import com.ixleria.pc.settings.Setting02Activity;
import com.ixleria.pc.ui.RbPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The stand-in printer bonded and saved as the app's printer, the content server up, help overlays seen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPrinterDevice.class)
public abstract class PrinterTestBase {

	static final String ADDRESS = "00:1A:7D:DA:71:13";
	ContentServer server;
	StandInPrinter printer;

	@Before
	public void bondPrinter() {
		server = ContentServer.start();
		printer = StandInPrinter.Bond("ZIP", ADDRESS);
		Context ctx = RuntimeEnvironment.getApplication();
		// commit writes the address synchronously, before the app starts.
		ctx.getSharedPreferences("MantaConfig", Context.MODE_PRIVATE).edit().putString("device_address", ADDRESS).commit();
		RbPreference pref = new RbPreference(ctx);
		for (String key : new String[] { "PREF_HELP_EDIT", "PREF_HELP_EDIT_PRINT", "PREF_HELP_QUICK", "PREF_HELP_SETTING01", "PREF_HELP_SETTING02" })
			pref.put(key, 1);
	}

	@After
	public void unbondPrinter() {
		// The connection manager is a singleton; without Clear its state would carry into the next
		// test.
		PrintConnectMgr.getInstance().Clear();
		StandInPrinter.Reset();
		server.stop();
	}

	/** Lets the app's clock run on (its print timers and tap windows read the uptime clock). */
	static void later(long ms) {
		// idleFor advances the looper's simulated clock by ms and runs every task due within it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** From the start into the settings (scene 4). */
	static Setting01Activity settings() {
		Main3Activity main = AppDriver.start();
		AppDriver.tap(main.m_View, "m_btn_Setting");
		Setting01Activity settings = AppDriver.nextOf(main, Setting01Activity.class, 5000, () -> {});
		later(1500);		// the printer info takes a tap 1 s after the last
		return settings;
	}

	/** From the start through the settings' printer info into the printer's settings (scene 12). */
	static Setting02Activity printerSettings() {
		Setting01Activity settings = settings();
		AppDriver.tap(settings.m_View, "m_btn_Seemore");
		// Waits up to 15 s for the printer's settings screen to open.
		return AppDriver.nextOf(settings, Setting02Activity.class, 15000, () -> {});
	}

	/** The text of the last small message dialog shown. */
	static String lastMessage() {
		Dialog dlg = ShadowDialog.getLatestDialog();
		// Null when no dialog was shown or the latest has no small-text view, e.g. an alert.
		TextView text = dlg == null ? null : (TextView) dlg.findViewById(R.id.dlg_custom_small_text);
		return text == null ? null : text.getText().toString();
	}
}
