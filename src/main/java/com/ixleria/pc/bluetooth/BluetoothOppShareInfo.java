/*
 * Holds the fields a push reads (content URI, MIME type and device address) and the status codes a
 * push returns.
 */
package com.ixleria.pc.bluetooth;

/**
 * One file to push over Bluetooth OPP: where it is, what it is and where it goes.
 */
public class BluetoothOppShareInfo {

	public static final int STATUS_SUCCESS			= 200;
	public static final int STATUS_CANCELED			= 490;
	public static final int STATUS_FILE_ERROR		= 492;
	public static final int STATUS_OBEX_DATA_ERROR	= 496;
	public static final int STATUS_CONNECTION_ERROR	= 497;

	public String mUri;
	public String mMimetype;
	public String mDestination;

	/**
	 * Keeps only uri, mimetype and destination; every other argument is accepted and dropped.
	 */
	public BluetoothOppShareInfo(int id, String uri, String hint, String filename, String mimetype,
			int direction, String destination, int visibility, int confirm, int status,
			int totalBytes, int currentBytes, int timestamp, boolean mediaScanned) {
		mUri = uri;
		mMimetype = mimetype;
		mDestination = destination;
	}
}
