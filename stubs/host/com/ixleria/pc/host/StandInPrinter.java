/*
 * Only the serial packets that Handle knows get answers, and on the object push port only connect,
 * put, abort and disconnect are served. Any other OBEX request, such as get or setpath, which OBEX
 * also defines, gets Not Implemented.
 */
package com.ixleria.pc.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Bluetooth pocket photo printer (a device, test host). It sits on the shadow
 * streams of the sockets the app opens to its address (see ShadowPrinterDevice): on the serial
 * port it reads the app's packets (8-byte head: start mark, length, family, sub-command; payload
 * from byte 8) and answers them as the printer does; on the object push port it takes the image
 * with OBEX PUT. It keeps what it received (every packet, the last print settings, the image,
 * the upgrade file) so a test can read them back.
 */
public class StandInPrinter {

	public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
	public static final UUID OBJECT_PUSH = UUID.fromString("00001105-0000-1000-8000-00805f9b34fb");
	private static final byte[] MARK = { 0x1B, 0x2A, 0x43, 0x41 };
	private static final Map<String, StandInPrinter> s_Printers = new ConcurrentHashMap<>();

	public final String m_strAddress;

	// What the printer is and reports
	public volatile boolean m_bPowerOn = true;
	public volatile int m_iStatus = 0;			// 0 idle, else an error code (3 paper empty ...)
	public volatile int m_iTotalPrints = 0;
	public volatile byte m_nPrintMode = 1;
	public volatile byte m_nBattery = 80;
	public volatile byte m_nAutoExposure = 0;
	public volatile byte m_nAutoPower = 4;
	public final byte[] m_nFW = { 1, 0, 5 };
	public final byte[] m_nTMD = { 1, 0, 2 };
	public volatile long m_lSendMs = 400;		// from the image's arrival to the end-of-send ack

	// What it received
	public final List<byte[]> m_Packets = new ArrayList<>();
	public volatile byte[] m_nReady;			// the last print-ready packet
	public volatile byte[] m_nImage;			// the last image pushed
	public volatile int m_iCancels = 0;
	public volatile int m_iUpgradeType = 0;
	public volatile int m_iUpgradeSize = 0;
	public final ByteArrayOutputStream m_Upgrade = new ByteArrayOutputStream();
	public volatile int m_iUpgradeChunks = 0;

	private volatile boolean m_bJob = false;	// a print is ready and waits for its image
	private volatile OutputStream m_Control;	// what the app reads on the serial link
	private volatile boolean m_bStopped = false;

	private StandInPrinter(String strAddress) {
		m_strAddress = strAddress;
	}

	/** Switches the phone's Bluetooth on and bonds a printer at this address. */
	public static StandInPrinter Bond(String strName, String strAddress) {
		StandInPrinter printer = Near(strAddress);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(strAddress);
		shadowOf(device).setName(strName);
		Bonded(device);
		return printer;
	}

	/** A printer at this address within reach of the phone, not bonded with it. */
	public static StandInPrinter Near(String strAddress) {
		StandInPrinter printer = new StandInPrinter(strAddress);
		s_Printers.put(strAddress, printer);
		return printer;
	}

	/** The phone's pairing request: a printer within reach and switched on bonds, as the device does. */
	static boolean Pair(BluetoothDevice device) {
		StandInPrinter printer = s_Printers.get(device.getAddress());
		if (printer == null || !printer.m_bPowerOn)
			return false;
		Bonded(device);
		return true;
	}

	private static void Bonded(BluetoothDevice device) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		Set<BluetoothDevice> bonded = new HashSet<>();
		if (adapter.getBondedDevices() != null) bonded.addAll(adapter.getBondedDevices());
		bonded.add(device);
		shadowOf(adapter).setBondedDevices(bonded);
	}

	/** Ends every printer's links and forgets them. */
	public static void Reset() {
		for (StandInPrinter p : s_Printers.values()) p.m_bStopped = true;
		s_Printers.clear();
	}

	/** A socket to the device's port: served by the printer there, or one that can't connect. */
	static BluetoothSocket Open(BluetoothDevice device, UUID uuid) throws IOException {
		BluetoothSocket socket = ReflectionHelpers.callStaticMethod(ShadowBluetoothSocket.class, "create",
				ClassParameter.from(BluetoothDevice.class, device));
		ShadowBluetoothSocket link = shadowOf(socket);
		StandInPrinter printer = s_Printers.get(device.getAddress());
		if (printer == null || !printer.m_bPowerOn || !(SERIAL_PORT.equals(uuid) || OBJECT_PUSH.equals(uuid))) {
			link.setConnectException(new IOException("no answer from " + device.getAddress()));
			socket.close();
			return socket;
		}
		Thread t = new Thread(() -> printer.Serve(socket, link, OBJECT_PUSH.equals(uuid)), "printer " + uuid);
		t.setDaemon(true);
		t.start();
		return socket;
	}

	/** Every packet received of this family and sub-command. */
	public List<byte[]> Received(int iFamily, int iSub) {
		List<byte[]> list = new ArrayList<>();
		synchronized (m_Packets) {
			for (byte[] p : m_Packets) if (p[6] == iFamily && p[7] == iSub) list.add(p);
		}
		return list;
	}

	private void Serve(BluetoothSocket socket, ShadowBluetoothSocket link, boolean bPush) {
		long lEnd = System.currentTimeMillis() + 30000;
		// A socket the app connects more than 30 seconds after opening it gets no printer behind
		// it, where a real device would still answer.
		while (!socket.isConnected()) {
			if (m_bStopped || System.currentTimeMillis() > lEnd) return;
			Sleep(5);
		}
		InputStream in = link.getOutputStreamSink();
		OutputStream out = link.getInputStreamFeeder();
		try {
			if (bPush) ServePush(socket, in, out);
			else ServeSerial(socket, in, out);
		} catch (IOException e) {
			// the link went down
		}
	}

	// ---- serial port: the app's packets ----

	private void ServeSerial(BluetoothSocket socket, InputStream in, OutputStream out) throws IOException {
		m_Control = out;
		byte[] nPending = new byte[0];
		byte[] buf = new byte[4096];
		while (socket.isConnected() && !m_bStopped) {
			int n = in.available();
			if (n <= 0) { Sleep(5); continue; }
			n = in.read(buf, 0, Math.min(n, buf.length));
			Drained(in);
			nPending = Concat(nPending, Arrays.copyOf(buf, n));
			while (true) {
				int iStart = Find(nPending);
				if (iStart < 0) {	// keep a possible start of a mark, drop the rest (probes)
					nPending = Arrays.copyOfRange(nPending, Math.max(0, nPending.length - 3), nPending.length);
					break;
				}
				nPending = Arrays.copyOfRange(nPending, iStart, nPending.length);
				if (nPending.length < 8) break;
				int iLen = ((nPending[4] & 0xFF) << 8) | (nPending[5] & 0xFF);
				if (iLen < 8) { nPending = Arrays.copyOfRange(nPending, 1, nPending.length); continue; }
				if (nPending.length < iLen) break;
				byte[] p = Arrays.copyOf(nPending, iLen);
				nPending = Arrays.copyOfRange(nPending, iLen, nPending.length);
				synchronized (m_Packets) { m_Packets.add(p); }
				Handle(p);
			}
		}
	}

	private void Handle(byte[] p) {
		int iFamily = p[6], iSub = p[7];
		if (iFamily == 0x01 && iSub == 0x00) {				// info request
			SendInfo();
		} else if (iFamily == 0x01 && iSub == 0x01) {		// change auto power / exposure
			if (p[8] != -1) m_nAutoPower = p[8];
			if (p[9] != -1) m_nAutoExposure = p[9];
			SendInfo();
		} else if (iFamily == 0x00 && iSub == 0x00) {		// print ready with the job's settings
			m_nReady = p;
			if (p[14] != 0) m_nPrintMode = p[14];
			if (p[15] != -1) m_nAutoPower = p[15];
			if (p[16] != -1) m_nAutoExposure = p[16];
			m_bJob = m_iStatus == 0;
			Send(0x04, 0x00, (byte) m_iStatus);
		} else if (iFamily == 0x00 && iSub == 0x01) {		// cancel the print
			m_bJob = false;
			m_iCancels++;
			Send(0x04, 0x00, (byte) 13);
		} else if (iFamily == 0x03 && iSub == 0x00) {		// upgrade: size and type
			m_iUpgradeSize = ((p[8] & 0xFF) << 24) | ((p[9] & 0xFF) << 16) | ((p[10] & 0xFF) << 8) | (p[11] & 0xFF);
			m_iUpgradeType = p[12];
			m_Upgrade.reset();
			m_iUpgradeChunks = 0;
			Send(0x02, 0x00, p[12], (byte) 0);
		} else if (iFamily == 0x03 && iSub == 0x01) {		// upgrade data
			if (m_iUpgradeType == 0) return;
			m_Upgrade.write(p, 8, p.length - 8);
			m_iUpgradeChunks++;
			if (m_Upgrade.size() >= m_iUpgradeSize) {
				m_iUpgradeType = 0;
				Send(0x03, 0x02, (byte) 1);
			}
		} else if (iFamily == 0x03 && iSub == 0x03) {		// upgrade cancelled
			m_iUpgradeType = 0;
		}
	}

	private void SendInfo() {
		byte[] b = new byte[19];
		b[0] = (byte) m_iStatus;
		b[1] = (byte) (m_iTotalPrints >> 8);
		b[2] = (byte) m_iTotalPrints;
		b[3] = m_nPrintMode;
		b[4] = m_nBattery;
		b[5] = m_nAutoExposure;
		b[6] = m_nAutoPower;
		String[] mac = m_strAddress.split(":");
		for (int i = 0; i < 6; i++) b[7 + i] = (byte) Integer.parseInt(mac[i], 16);
		System.arraycopy(m_nFW, 0, b, 13, 3);
		System.arraycopy(m_nTMD, 0, b, 16, 3);
		Send(0x01, 0x02, b);
	}

	private synchronized void Send(int iFamily, int iSub, byte... nPayload) {
		byte[] p = new byte[8 + nPayload.length];
		System.arraycopy(MARK, 0, p, 0, 4);
		p[4] = (byte) (p.length >> 8);
		p[5] = (byte) p.length;
		p[6] = (byte) iFamily;
		p[7] = (byte) iSub;
		System.arraycopy(nPayload, 0, p, 8, nPayload.length);
		try {
			m_Control.write(p);
			m_Control.flush();
		} catch (IOException e) {
			// the app no longer reads the link
		}
	}

	/** The image of a ready job has arrived: acknowledge its sending, then its end, and print it. */
	private void ImageArrived(byte[] nImage) {
		m_nImage = nImage;
		if (!m_bJob || m_Control == null) return;
		Thread t = new Thread(() -> {
			Send(0x02, 0x00, (byte) 0, (byte) 0);
			Sleep(m_lSendMs);
			if (!m_bJob) return;		// cancelled meanwhile
			m_bJob = false;
			m_iTotalPrints++;
			Send(0x02, 0x01, (byte) 0, (byte) 0);
		}, "printer job");
		t.setDaemon(true);
		t.start();
	}

	// ---- object push port: OBEX server ----

	private void ServePush(BluetoothSocket socket, InputStream in, OutputStream out) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		while (!m_bStopped) {
			byte[] nHead = Read(socket, in, 3);
			int iOp = nHead[0] & 0xFF;
			int iLen = ((nHead[1] & 0xFF) << 8) | (nHead[2] & 0xFF);
			byte[] nRest = Read(socket, in, iLen - 3);
			// The reply ignores what the client's connect request asks for and always offers the
			// same fixed 4096-byte maximum packet, with no connection id header.
			if (iOp == 0x80) {				// connect: version 1.0, no flags, 4 KiB packets
				out.write(new byte[] { (byte) 0xA0, 0, 7, 0x10, 0, 0x10, 0x00 });
			} else if (iOp == 0x02 || iOp == 0x82) {	// put
				int i = 0;
				while (i < nRest.length) {
					int iHi = nRest[i] & 0xFF;
					if ((iHi & 0xC0) == 0xC0) { i += 5; continue; }		// 4-byte value (length)
					if ((iHi & 0xC0) == 0x80) { i += 2; continue; }		// 1-byte value
					int iHLen = ((nRest[i + 1] & 0xFF) << 8) | (nRest[i + 2] & 0xFF);
					// Only Body and End-of-Body bytes are kept, and Name, Type and Length headers
					// are stepped over unchecked, so any object pushed is taken as the image.
					if (iHi == 0x48 || iHi == 0x49) body.write(nRest, i + 3, iHLen - 3);
					i += iHLen;
				}
				if (iOp == 0x02) {
					out.write(new byte[] { (byte) 0x90, 0, 3 });
				} else {
					out.write(new byte[] { (byte) 0xA0, 0, 3 });
					ImageArrived(body.toByteArray());
					body.reset();
				}
			} else if (iOp == 0xFF) {		// abort
				body.reset();
				out.write(new byte[] { (byte) 0xA0, 0, 3 });
			} else if (iOp == 0x81) {		// disconnect
				out.write(new byte[] { (byte) 0xA0, 0, 3 });
				out.flush();
				return;
			} else {
				out.write(new byte[] { (byte) 0xD1, 0, 3 });	// not implemented
			}
			out.flush();
		}
	}

	private byte[] Read(BluetoothSocket socket, InputStream in, int iLen) throws IOException {
		byte[] b = new byte[iLen];
		int iPos = 0;
		while (iPos < iLen) {
			if (!socket.isConnected() || m_bStopped) throw new IOException("link closed");
			if (in.available() <= 0) { Sleep(2); continue; }
			iPos += in.read(b, iPos, Math.min(in.available(), iLen - iPos));
			Drained(in);
		}
		return b;
	}

	/**
	 * Wakes the app's writer, which waits up to a second on the full 1 KiB pipe and is otherwise
	 * woken only by a read from an empty pipe, which this polling reader never makes.
	 */
	private static void Drained(InputStream in) {
		synchronized (in) { in.notifyAll(); }
	}

	private static int Find(byte[] b) {
		for (int i = 0; i + 4 <= b.length; i++) {
			if (b[i] == MARK[0] && b[i + 1] == MARK[1] && b[i + 2] == MARK[2] && b[i + 3] == MARK[3]) return i;
		}
		return -1;
	}

	private static byte[] Concat(byte[] a, byte[] b) {
		byte[] c = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	private static void Sleep(long ms) {
		try { Thread.sleep(ms); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
	}
}
