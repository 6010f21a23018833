/*
 * Static helpers around the default Bluetooth adapter: checking or switching on Bluetooth, and
 * bonding with the printer whose address NFCManager read. Each does nothing, or returns false,
 * when the phone has no adapter.
 */
package com.ixleria.pc.nfc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.network.PrintConnectMgr;

/**
 * Pairs the phone with the printer whose address an NFC tag gives, and switches Bluetooth on for it.
 */
public class NfcAutoPairngBT {

	/**
	 * Pairs the phone with the printer at this address, bonding it when it isn't yet, and makes it
	 * the app's printer, so the next print goes to it. Null (a tag without an address) does nothing.
	 */
	public static void setMac(String address) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (address == null || adapter == null)
			return;
		// getRemoteDevice throws IllegalArgumentException for a malformed address; NFCManager
		// returns only the colon form.
		BluetoothDevice device = adapter.getRemoteDevice(address);
		if (device.getBondState() != BluetoothDevice.BOND_BONDED)
			PrintConnectMgr.getInstance().pairDevice(device);
		MantaConfig.SELECT_DEVICE_ADDRESS = address;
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
