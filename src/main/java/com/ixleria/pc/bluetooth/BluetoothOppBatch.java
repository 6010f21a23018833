/*
 * Pairs the Context used to open the file's stream with the one share to push, plus an mId that
 * the push logs.
 */
package com.ixleria.pc.bluetooth;

import android.content.Context;

/**
 * A batch of shares that go to one device in one OPP session; here the batch holds one share.
 */
public class BluetoothOppBatch {

	public int mId;
	public final BluetoothOppShareInfo mShare;
	final Context mContext;

	public BluetoothOppBatch(Context context, BluetoothOppShareInfo info) {
		mContext = context;
		mShare = info;
	}
}
