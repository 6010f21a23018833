/*
 * A static helper that returns the usable space, in bytes, of the external storage root directory.
 */
package com.ixleria.pc.util;

import android.os.Environment;

/**
 * Free space on external storage.
 */
public class MemoryStatus {
	// The bytes the app can still write to external storage.
	public static long getAvailableExternalMemorySize() {
		return Environment.getExternalStorageDirectory().getUsableSpace();
	}
}
