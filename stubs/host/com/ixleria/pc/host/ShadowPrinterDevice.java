package com.ixleria.pc.host;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.UUID;

/**
 * Robolectric shadow of BluetoothDevice (test host): the RFCOMM sockets the app opens to a
 * device, and its pairing requests, go to the StandInPrinter at that address, which sits on the
 * sockets' shadow streams. Use with
 * {@code @Config(shadows = ShadowPrinterDevice.class)}.
 */
@Implements(BluetoothDevice.class)
public class ShadowPrinterDevice extends ShadowBluetoothDevice {

	@RealObject
	private BluetoothDevice m_Device;

	@Implementation
	protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
		return StandInPrinter.Open(m_Device, uuid);
	}

	@Implementation
	protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
		return StandInPrinter.Open(m_Device, uuid);
	}

	/** The pairing request goes to the stand-in printer at the address, which bonds as the device does. */
	@Implementation
	protected boolean createBond() {
		return StandInPrinter.Pair(m_Device);
	}

	/** The hidden channel-number form; the printer's serial port is its only channel. */
	@Implementation
	protected BluetoothSocket createRfcommSocket(int channel) throws IOException {
		// The channel argument is ignored and every channel reaches the serial port, whereas the
		// real hidden method connects to the channel it is given.
		return StandInPrinter.Open(m_Device, StandInPrinter.SERIAL_PORT);
	}
}
