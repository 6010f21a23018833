package com.ixleria.pc.nfc;

import android.bluetooth.BluetoothAdapter;

/**
 * Keeps the printer address read from an NFC tag for pairing, and switches Bluetooth on for it.
 */
public class NfcAutoPairngBT {

	/** The address of the printer last tapped; null until a tag is read. */
	public static String m_strMacAddress = null;

	public static void setMac(String address) {
		m_strMacAddress = address;
	}

	public static boolean mBluetoothAdapterOn() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		return adapter != null && adapter.isEnabled();
	}

	public static void mBluetoothAapterOnNow() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null && !adapter.isEnabled())
			adapter.enable();
	}
}
