/*
 * Tests how the main menu handles an NFC tag that names a printer, with NFC hardware and the NFC
 * feature switched on and the printer device shadowed by ShadowPrinterDevice. Before each test,
 * printer A is bonded and saved as device_address, the quick-print help is marked as seen, and
 * printer B is placed within reach. After each test, the connection manager is cleared and
 * StandInPrinter is reset so that bonds do not carry over. One test delivers the tag to a running
 * menu and expects B to be bonded and used for the next quick print. The other launches the menu
 * from the tag and expects it to be built at most twice.
 */
package com.ixleria.pc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;

import com.ixleria.pc.AppDriver;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.host.ShadowPrinterDevice;
import com.ixleria.pc.host.StandInPrinter;
import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.photoedit.MainQuickPrintActivity;
import com.ixleria.pc.ui.RbPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** Printer A is the app's printer; printer B, within reach and not bonded, has a tag with its address. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPrinterDevice.class)
public class Main3NfcTest {

	private static final String ADDRESS_B = "00:11:22:AA:BB:CC";
	private StandInPrinter a, b;

	@Before
	public void printers() {
		ShadowNfcAdapter.setNfcHardwareExists(true);
		Context ctx = RuntimeEnvironment.getApplication();
		shadowOf(ctx.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		a = StandInPrinter.Bond("A", "00:1A:7D:DA:71:13");
		ctx.getSharedPreferences("MantaConfig", Context.MODE_PRIVATE).edit().putString("device_address", a.m_strAddress).commit();
		// Marking the quick-print help as seen means opening that scene starts no help activity in
		// front of it.
		new RbPreference(ctx).put("PREF_HELP_QUICK", 1);
		b = StandInPrinter.Near(ADDRESS_B);
	}

	@After
	public void unbond() {
		PrintConnectMgr.getInstance().Clear();
		StandInPrinter.Reset();
	}

	/** B's tag: a Bluetooth OOB record (length, then the address low byte first), sent to the main menu. */
	private static Intent tag() {
		// After the length 8 come the six bytes of ADDRESS_B in reverse order, 0xCC first and 0x00
		// last.
		byte[] oob = { 8, 0, (byte) 0xCC, (byte) 0xBB, (byte) 0xAA, 0x22, 0x11, 0x00 };
		NdefMessage msg = new NdefMessage(NdefRecord.createMime("application/vnd.bluetooth.ep.oob", oob));
		return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setClass(RuntimeEnvironment.getApplication(), Main3Activity.class)
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { msg });
	}

	@Test
	public void aTagWhileTheMenuRunsPairsThatPrinterForTheNextPrint() {
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		// Bluetooth starts off, so the tag path has to enable it. The ACTION_REQUEST_ENABLE
		// request is answered with RESULT_OK below.
		shadowOf(bt).setEnabled(false);
		Main3Activity main = AppDriver.start();
		// The running menu must be the activity registered with the NFC adapter, so that the tag
		// intent can reach it through onNewIntent.
		assertSame(main, shadowOf(NfcAdapter.getDefaultAdapter(main)).getEnabledActivity());

		main.onNewIntent(tag()); // the host brings the tag's intent to the running screen
		AppDriver.idle();
		assertTrue(bt.isEnabled());
		Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
		shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
		// Once the enable request is answered, B must already be bonded.
		assertEquals(BluetoothDevice.BOND_BONDED, bt.getRemoteDevice(ADDRESS_B).getBondState());

		// the next quick print goes to B
		MainQuickPrintActivity quick = AppDriver.openWithPhoto(main, "m_btn_QuickPrint", AppDriver.photo());
		View view = AppDriver.field(quick, "m_View");
		// Advancing the main looper 2.5 s covers the 2 s the print screens wait between print
		// taps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		AppDriver.tap(view, "m_btn_Print");
		// Each poll advances the main looper 50 ms and redraws the view before checking for an
		// image at B, for up to 15 s. A must stay without one.
		AppDriver.waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); AppDriver.draw(view); return b.m_nImage != null; }, 15000);
		assertNull(a.m_nImage);
	}

	@Test
	public void aLaunchByATagWithBluetoothOnOpensTheMenuOnce() {
		MantaData.m_UUID = null;
		// brought up without idling, so that a rebuild left pending shows
		ActivityController<Main3Activity> launch = Robolectric.buildActivity(Main3Activity.class, tag()).create().start().resume();
		Set<Main3Activity> created = new HashSet<>();
		created.add(launch.get());
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Runs posted tasks one at a time, at most 50, and collects each activity instance the
		// controller holds; a recreate would add a second instance. An idle looper, at most two
		// instances and a shown m_View together mean the menu settled after no more than one
		// rebuild.
		for (int i = 0; i < 50 && !looper.isIdle(); i++) {
			looper.runOneTask();
			created.add(launch.get());
		}
		assertTrue(looper.isIdle());
		assertTrue(created.size() <= 2);
		assertNotNull(launch.get().m_View);
		assertTrue(launch.get().m_View.isShown());
	}
}
