package com.ixleria.pc.bluetooth;

/**
 * One file to push over Bluetooth OPP: where it is, what it is, where it goes and how far it got.
 */
public class BluetoothOppShareInfo {

	public static final int STATUS_PENDING			= 190;
	public static final int STATUS_RUNNING			= 192;
	public static final int STATUS_SUCCESS			= 200;
	public static final int STATUS_CANCELED			= 490;
	public static final int STATUS_FILE_ERROR		= 492;
	public static final int STATUS_OBEX_DATA_ERROR	= 496;
	public static final int STATUS_CONNECTION_ERROR	= 497;

	public int mId;
	public String mUri;
	public String mHint;
	public String mFilename;
	public String mMimetype;
	public int mDirection;
	public String mDestination;
	public int mVisibility;
	public int mConfirm;
	public volatile int mStatus;
	public int mTotalBytes;
	public volatile int mCurrentBytes;
	public int mTimestamp;
	public boolean mMediaScanned;

	public BluetoothOppShareInfo(int id, String uri, String hint, String filename, String mimetype,
			int direction, String destination, int visibility, int confirm, int status,
			int totalBytes, int currentBytes, int timestamp, boolean mediaScanned) {
		mId = id;
		mUri = uri;
		mHint = hint;
		mFilename = filename;
		mMimetype = mimetype;
		mDirection = direction;
		mDestination = destination;
		mVisibility = visibility;
		mConfirm = confirm;
		mStatus = status;
		mTotalBytes = totalBytes;
		mCurrentBytes = currentBytes;
		mTimestamp = timestamp;
		mMediaScanned = mediaScanned;
	}
}
