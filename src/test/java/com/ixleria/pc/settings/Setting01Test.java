/*
 * Tests the Setting screen reached from the main menu: its help overlay, Bluetooth switching, NFC
 * settings, and the help and paper links. Each test goes through openSetting, taps canvas objects
 * in Setting01View by field name, and reads the intents that Robolectric's shadow activity
 * recorded.
 */
package com.ixleria.pc.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.RbPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class Setting01Test {

	private Setting01Activity m_Act;
	private View m_View;

	/** From the main menu into Setting; its help overlay was the first thing it opened. */
	private Intent openSetting() {
		Main3Activity main = AppDriver.start();
		AppDriver.tap(main.m_View, "m_btn_Setting");
		m_Act = AppDriver.next(main);
		m_View = m_Act.findViewById(R.id.Setting01View);
		return shadowOf(m_Act).getNextStartedActivity();
	}

	@Test
	public void theHelpOverlayShowsUntilNeverSeen() {
		Intent help = openSetting();
		assertEquals(Setting01HelpActivity.class.getName(), help.getComponent().getClassName());
		// The overlay is opened from its recorded intent, so the test can tap it.
		Setting01HelpActivity overlay = (Setting01HelpActivity) AppDriver.open(help);
		overlay.findViewById(R.id.never_seen_Image).performClick();
		assertTrue(overlay.isFinishing());
		// "never seen" stores 1 under PREF_HELP_SETTING01 (default 0). A later visit through back
		// and the main menu must then start nothing.
		assertEquals(1, new RbPreference(overlay).getValue(RbPreference.PREF_HELP_SETTING01, 0));

		AppDriver.tap(m_View, "m_btn_back");
		Main3Activity main = AppDriver.next(m_Act);
		AppDriver.tap(main.m_View, "m_btn_Setting");
		Setting01Activity again = AppDriver.next(main);
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void bluetoothIsSwitchedOffAndAskedOn() {
		openSetting();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		assertTrue(adapter.isEnabled()); // Setting switches it on
		AppDriver.tap(m_View, "m_img_setting_bluetooth_default_001");
		// The Bluetooth "on" image switches the adapter off and activates the "off" image. Tapping
		// that image asks to enable Bluetooth with ACTION_BLOOTH_REQUEST_CODE.
		assertFalse(adapter.isEnabled());
		assertTrue(((CanvasObj) AppDriver.field(m_View, "m_img_setting_bluetooth_001")).IsActive());

		AppDriver.tap(m_View, "m_img_setting_bluetooth_001");
		ShadowActivity.IntentForResult ask = shadowOf(m_Act).getNextStartedActivityForResult();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
		assertEquals(Setting01Activity.ACTION_BLOOTH_REQUEST_CODE, ask.requestCode);
	}

	@Test
	public void aPhoneWithoutBluetoothOpensTheSettings() {
		// With Bluetooth unsupported, opening Setting must still leave the activity running.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		openSetting();
		assertFalse(m_Act.isFinishing());
	}

	@Test
	public void theNfcSettingsOpen() {
		// NFC hardware and the NFC system feature are both set. The tap must then request the NFC
		// settings with ACTION_NFC_REQUEST_CODE.
		ShadowNfcAdapter.setNfcHardwareExists(true); // a phone with NFC
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		openSetting();
		AppDriver.tap(m_View, "m_img_setting_nfc_001");
		ShadowActivity.IntentForResult sent = shadowOf(m_Act).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_NFC_SETTINGS, sent.intent.getAction());
		assertEquals(Setting01Activity.ACTION_NFC_REQUEST_CODE, sent.requestCode);
	}

	@Test
	public void theHelpAndBuyPaperLinksOpenTheBrowser() {
		openSetting();
		AppDriver.tap(m_View, "m_btn_help");
		Intent help = shadowOf(m_Act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		// Only the end of each URL is checked.
		assertTrue(help.getDataString().endsWith("/support"));

		AppDriver.tap(m_View, "m_btn_buy_paper");
		Intent buy = shadowOf(m_Act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertTrue(buy.getDataString().endsWith("/buypaper"));
	}
}
