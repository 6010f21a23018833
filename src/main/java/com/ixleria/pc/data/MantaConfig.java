/*
 * Holds app-wide settings in static fields. Load and Save move the device address and photo date
 * to and from private shared preferences, while every other field lives only in memory.
 * GetSelectPhotoPathfileName builds the main photo's path under the app's files folder.
 */
package com.ixleria.pc.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * Saved settings (printer address, the main photo's date) and the app's file paths.
 */
public class MantaConfig {
	private static final String PREF_NAME = "MantaConfig";

	// The printer's Bluetooth address; " " means none.
	public static String SELECT_DEVICE_ADDRESS = " ";
	/**
	 * Stays null until a date is saved; Load also returns null when none is stored.
	 */
	public static String SELECT_PHOTO_DATE = null;
	// Folder of the main photo, with a trailing separator; GetSelectPhotoPathfileName fills it.
	public static String SELECT_PHOTO_PATH = "";
	public static String SELECT_PHOTO_FILENAME = "selectphoto.jpg";
	/**
	 * Computed once, when the class loads.
	 */
	public static String TEMP_CAPTURE_IMAGE_PATH = Environment.getExternalStorageDirectory() + File.separator;
	public static String PRINT_IMAGE_FILE_PATH = null;
	public static String CAPTURE_IMAGE_FILE_PATH = null;
	public static String MANTA_VER = "";
	public static int m_DefRotation = 0;

	public static void Load(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Load always overwrites both fields, so with no stored preference they reset to " " and
		// null.
		SELECT_DEVICE_ADDRESS = pref.getString("device_address", " ");
		SELECT_PHOTO_DATE = pref.getString("photo_date", null);
	}

	public static void Save(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		// A null address is stored as " ", the same value Load reads as none.
		editor.putString("device_address", SELECT_DEVICE_ADDRESS == null ? " " : SELECT_DEVICE_ADDRESS);
		editor.putString("photo_date", SELECT_PHOTO_DATE);
		// commit writes synchronously, so the values are on disk when Save returns.
		editor.commit();
	}

	public static String GetSelectPhotoPathfileName(Context context) {
		SELECT_PHOTO_PATH = context.getFilesDir().getAbsolutePath() + File.separator;
		return SELECT_PHOTO_PATH + SELECT_PHOTO_FILENAME;
	}
}
