/*
 * Sends one file to a remote device over OBEX Object Push on its own thread and logs the resulting
 * status code. Push reads the whole file into memory first, then connects an RFCOMM socket and
 * runs the exchange through Request, which writes one packet and blocks until the full reply
 * arrives. stop may be called from any thread. It sets the volatile flag that Push checks before
 * connecting and before each body packet, and it closes the socket so a blocked connect or read
 * fails. Push then reports that failure as canceled, not as a connection error.
 */
package com.ixleria.pc.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.net.Uri;
import android.os.PowerManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Pushes the batch's file to its device with OBEX Object Push over an RFCOMM socket:
 * CONNECT, PUT (name, type, length, then the body in packets), DISCONNECT.
 */
public class BluetoothOppTransfer {

	private static final String TAG = "BtOppTransfer";
	private static final UUID OBEX_OBJECT_PUSH = UUID.fromString("00001105-0000-1000-8000-00805f9b34fb");

	private static final int OBEX_CONNECT		= 0x80;
	private static final int OBEX_DISCONNECT	= 0x81;
	private static final int OBEX_PUT			= 0x02;
	private static final int OBEX_PUT_FINAL		= 0x82;
	private static final int OBEX_ABORT			= 0xFF;
	private static final int OBEX_CONTINUE		= 0x90;
	private static final int OBEX_SUCCESS		= 0xA0;

	private static final int HI_NAME			= 0x01;
	private static final int HI_TYPE			= 0x42;
	private static final int HI_LENGTH			= 0xC3;
	private static final int HI_BODY			= 0x48;
	private static final int HI_END_OF_BODY		= 0x49;

	private static final int MAX_PACKET			= 0x2000;

	private final BluetoothOppBatch m_Batch;
	private BluetoothSocket m_Socket;
	private volatile boolean m_bStop = false;

	public BluetoothOppTransfer(Context context, PowerManager powerManager, BluetoothOppBatch batch) {
		m_Batch = batch;
	}

	/**
	 * Returns at once; the status only reaches the log.
	 */
	public void start() {
		new Thread(new Runnable() {
			public void run() {
				Log.i(TAG, "batch " + m_Batch.mId + " status " + Push(m_Batch.mShare));
			}
		}, TAG).start();
	}

	/** Cancels the push: the thread aborts at the next packet and the link is closed. */
	public void stop() {
		m_bStop = true;
		CloseSocket();
	}

	/**
	 * Returns FILE_ERROR if the content can't be read and CONNECTION_ERROR if the link fails. It
	 * returns OBEX_DATA_ERROR on an unexpected response code, CANCELED after stop, and SUCCESS
	 * once the final PUT is acknowledged. Once the exchange starts, the finally closes the socket
	 * on every outcome.
	 */
	private int Push(BluetoothOppShareInfo share) {
		byte[] nFile;
		Uri uri = Uri.parse(share.mUri);
		try {
			InputStream in = m_Batch.mContext.getContentResolver().openInputStream(uri);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			// The whole file is buffered before connecting, so its length is known for the Length
			// header, and a read error never opens a link.
			while ((n = in.read(buf)) > 0) {
				bout.write(buf, 0, n);
			}
			in.close();
			nFile = bout.toByteArray();
		} catch (Exception e) {
			Log.e(TAG, "can't read " + share.mUri, e);
			return BluetoothOppShareInfo.STATUS_FILE_ERROR;
		}

		InputStream in;
		OutputStream out;
		try {
			BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(share.mDestination);
			m_Socket = device.createRfcommSocketToServiceRecord(OBEX_OBJECT_PUSH);
			// stop may already have run before m_Socket existed, when CloseSocket had nothing to
			// close; this check catches that case.
			if (m_bStop) {
				return BluetoothOppShareInfo.STATUS_CANCELED;
			}
			m_Socket.connect();
			in = m_Socket.getInputStream();
			out = m_Socket.getOutputStream();
		} catch (Exception e) {
			Log.e(TAG, "can't connect to " + share.mDestination, e);
			CloseSocket();
			// A connect that fails because stop closed the socket is reported as canceled.
			return m_bStop ? BluetoothOppShareInfo.STATUS_CANCELED : BluetoothOppShareInfo.STATUS_CONNECTION_ERROR;
		}

		try {
			// CONNECT: version 1.0, no flags, our largest packet
			byte[] nReply = Request(in, out, OBEX_CONNECT, new byte[] { 0x10, 0x00, (byte) (MAX_PACKET >> 8), (byte) MAX_PACKET });
			// A CONNECT response carries opcode, 2-byte length, version, flags and the peer's
			// maximum packet size in bytes 5 and 6, so it needs at least seven bytes.
			if ((nReply[0] & 0xFF) != OBEX_SUCCESS || nReply.length < 7) {
				return BluetoothOppShareInfo.STATUS_OBEX_DATA_ERROR;
			}
			// The smaller of our limit and the peer's: a peer offering 0x1000 gives 4096.
			int iMaxPacket = Math.min(MAX_PACKET, ((nReply[5] & 0xFF) << 8) | (nReply[6] & 0xFF));

			// PUT: the object's name, type and length first
			ByteArrayOutputStream head = new ByteArrayOutputStream();
			String strName = uri.getLastPathSegment();
			// Name values are null-terminated UTF-16 big-endian text: "a.jpg" becomes 12 bytes and
			// a 15-byte header.
			byte[] nName = (strName + "\0").getBytes(StandardCharsets.UTF_16BE);
			WriteHeader(head, HI_NAME, nName);
			if (share.mMimetype != null) {
				WriteHeader(head, HI_TYPE, (share.mMimetype + "\0").getBytes(StandardCharsets.US_ASCII));
			}
			// Length is a 4-byte header with no length field of its own, just the identifier byte
			// followed by the size.
			head.write(HI_LENGTH);
			head.write(Int32(nFile.length));
			nReply = Request(in, out, OBEX_PUT, head.toByteArray());
			// The peer answers CONTINUE to every PUT except the final one.
			if ((nReply[0] & 0xFF) != OBEX_CONTINUE) {
				return BluetoothOppShareInfo.STATUS_OBEX_DATA_ERROR;
			}

			// then the body, as much as fits in a packet each time
			int iChunk = iMaxPacket - 6;
			int iPos = 0;
			// A do-while, so an empty file still sends one empty End-of-Body with PUT_FINAL.
			do {
				if (m_bStop) {
					// ABORT tells the peer to drop the partial object; its reply is read but not
					// checked.
					Request(in, out, OBEX_ABORT, new byte[0]);
					return BluetoothOppShareInfo.STATUS_CANCELED;
				}
				int iLen = Math.min(iChunk, nFile.length - iPos);
				boolean bLast = iPos + iLen >= nFile.length;
				byte[] nBody = new byte[iLen];
				System.arraycopy(nFile, iPos, nBody, 0, iLen);
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				WriteHeader(body, bLast ? HI_END_OF_BODY : HI_BODY, nBody);
				nReply = Request(in, out, bLast ? OBEX_PUT_FINAL : OBEX_PUT, body.toByteArray());
				if ((nReply[0] & 0xFF) != (bLast ? OBEX_SUCCESS : OBEX_CONTINUE)) {
					return BluetoothOppShareInfo.STATUS_OBEX_DATA_ERROR;
				}
				iPos += iLen;
			} while (iPos < nFile.length);

			// The DISCONNECT reply is not checked, because the file already counts as sent.
			Request(in, out, OBEX_DISCONNECT, new byte[0]);
			return BluetoothOppShareInfo.STATUS_SUCCESS;
		} catch (IOException e) {
			Log.e(TAG, "push failed", e);
			// An IOException after stop comes from the socket that stop closed, so it counts as a
			// cancel.
			return m_bStop ? BluetoothOppShareInfo.STATUS_CANCELED : BluetoothOppShareInfo.STATUS_CONNECTION_ERROR;
		} finally {
			CloseSocket();
		}
	}

	/** Sends one OBEX packet (opcode, length, data) and returns the whole response packet. */
	private static byte[] Request(InputStream in, OutputStream out, int iOpcode, byte[] nData) throws IOException {
		// The 16-bit length counts the 3-byte header itself, so nData must be at most 65532 bytes;
		// 10 data bytes give length 13, sent as 0x00 0x0D.
		int iLen = 3 + nData.length;
		byte[] nPacket = new byte[iLen];
		nPacket[0] = (byte) iOpcode;
		nPacket[1] = (byte) (iLen >> 8);
		nPacket[2] = (byte) iLen;
		System.arraycopy(nData, 0, nPacket, 3, nData.length);
		out.write(nPacket);
		out.flush();

		byte[] nHead = ReadFully(in, 3);
		int iReplyLen = ((nHead[1] & 0xFF) << 8) | (nHead[2] & 0xFF);
		// Every response holds at least opcode and length; a smaller value would make the
		// remaining size negative.
		if (iReplyLen < 3) {
			throw new IOException("bad OBEX response length " + iReplyLen);
		}
		byte[] nReply = new byte[iReplyLen];
		System.arraycopy(nHead, 0, nReply, 0, 3);
		System.arraycopy(ReadFully(in, iReplyLen - 3), 0, nReply, 3, iReplyLen - 3);
		return nReply;
	}

	/**
	 * Loops because a socket read may return fewer bytes than asked; end of stream means the peer
	 * closed the link.
	 */
	private static byte[] ReadFully(InputStream in, int iLen) throws IOException {
		byte[] nData = new byte[iLen];
		int iPos = 0;
		while (iPos < iLen) {
			int n = in.read(nData, iPos, iLen - iPos);
			if (n < 0) {
				throw new IOException("link closed");
			}
			iPos += n;
		}
		return nData;
	}

	/** A header with a 2-byte length: identifier, length of the whole header, value. */
	private static void WriteHeader(ByteArrayOutputStream out, int iId, byte[] nValue) {
		// As in Request, the length includes the 3 header bytes.
		int iLen = 3 + nValue.length;
		out.write(iId);
		// ByteArrayOutputStream.write keeps only the low 8 bits, so iLen >> 8 and iLen give the
		// high and low byte.
		out.write(iLen >> 8);
		out.write(iLen);
		out.write(nValue, 0, nValue.length);
	}

	/**
	 * Most significant byte first: 10000 gives 00 00 27 10.
	 */
	private static byte[] Int32(int iValue) {
		return new byte[] { (byte) (iValue >> 24), (byte) (iValue >> 16), (byte) (iValue >> 8), (byte) iValue };
	}

	/**
	 * Runs from Push's finally and from stop on another thread; a close error is ignored because
	 * the link is being dropped either way.
	 */
	private void CloseSocket() {
		try {
			if (m_Socket != null) {
				m_Socket.close();
			}
		} catch (IOException e) {
		}
	}
}
