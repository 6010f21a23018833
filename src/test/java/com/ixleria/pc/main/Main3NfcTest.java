package com.ixleria.pc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import com.ixleria.pc.AppDriver;
import com.ixleria.pc.nfc.NfcAutoPairngBT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
public class Main3NfcTest {

	@Test
	public void aPrinterTagTurnsBluetoothOnAndKeepsTheAddress() {
		// the phone has NFC; Bluetooth is off
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bt).setEnabled(false);
		Main3Activity main = AppDriver.start();
		NfcAdapter nfc = NfcAdapter.getDefaultAdapter(main);
		assertSame(main, shadowOf(nfc).getEnabledActivity());

		// the printer's tag: a Bluetooth OOB record (length, then the address low byte first)
		byte[] oob = { 8, 0, (byte) 0xCC, (byte) 0xBB, (byte) 0xAA, 0x22, 0x11, 0x00 };
		NdefMessage msg = new NdefMessage(NdefRecord.createMime("application/vnd.bluetooth.ep.oob", oob));
		Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setClass(main, Main3Activity.class)
				.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] { msg });
		main.onNewIntent(tag); // the host brings the tag's intent to the running screen
		AppDriver.idle();
		assertTrue(bt.isEnabled());

		Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
		assertFalse("00:11:22:AA:BB:CC".equals(NfcAutoPairngBT.m_strMacAddress));
		shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
		assertEquals("00:11:22:AA:BB:CC", NfcAutoPairngBT.m_strMacAddress);
	}
}
