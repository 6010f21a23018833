/*
 * Keeps the editor's shared state in static fields and stores the secret-view entries in one
 * binary file. Load and Save both set m_strFilePath to a "vie" folder under the app's files folder
 * before touching the file. Add, Find, IsDelete and SelectedDelete change m_VieList in memory
 * only, and nothing reaches disk until Save.
 */
package com.ixleria.pc.data;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The session's working data and the saved secret-view entries (m_VieList), kept in
 * m_strFilePath as a count followed by the records that mantainfo.Save writes.
 */
public class MantaData {
	private static final String DATA_FILENAME = "mantadata.dat";

	public static UUID m_UUID = null;
	public static Bitmap m_MainBackImage = null;
	public static String m_strMainBackFilename = null;
	// Back image of the secret view on screen; none yet is no file (the player's failed read shows nothing).
	public static String m_strVieBackName = "";
	// Photo adjustments; 50 is neutral.
	public static float[] m_fAdjustValue = { 50, 50, 50, 50, 50, 50 };
	public static int m_iEffectIndex = 0;
	// Id of the secret-view entry being edited, -1 for none.
	public static int m_iSelectVie = -1;
	public static String m_strReadQRcode = null;
	// Upgrade data type sent with a firmware upgrade: 1, as the TMD upgrade sends (0 is an image).
	public static byte m_nDataTypeFWorTMD = 1;

	public static List<mantainfo> m_VieList = new ArrayList<mantainfo>();
	// Folder of the entries' files, ending in a separator.
	public static String m_strFilePath = null;

	private static void SetFilePath(Context context) {
		File folder = new File(context.getFilesDir(), "vie");
		// mkdirs does nothing when the folder exists; its result is not checked.
		folder.mkdirs();
		m_strFilePath = folder.getAbsolutePath() + File.separator;
	}

	public static boolean Load(Context context) {
		SetFilePath(context);
		// Cleared first, so a missing file leaves the list empty; after a read error, the entries
		// read before the failure stay in the list.
		m_VieList.clear();
		File file = new File(m_strFilePath + DATA_FILENAME);
		if (file.exists() == false) {
			return false;
		}
		DataInputStream dataStream = null;
		try {
			dataStream = new DataInputStream(new FileInputStream(file));
			// The stored count drives the loop, so a count larger than the records present ends in
			// an exception and false.
			int iCount = dataStream.readInt();
			for (int i = 0; i < iCount; i++) {
				mantainfo info = new mantainfo();
				info.Load(dataStream);
				m_VieList.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try { if (dataStream != null) dataStream.close(); } catch (Exception e) { }
		}
		return true;
	}

	public static boolean Save(Context context) {
		SetFilePath(context);
		DataOutputStream dataStream = null;
		try {
			// FileOutputStream truncates the old file, so the file is rewritten whole.
			dataStream = new DataOutputStream(new FileOutputStream(m_strFilePath + DATA_FILENAME));
			dataStream.writeInt(m_VieList.size());
			for (mantainfo info : m_VieList) {
				// A record that fails to save stops the write and returns false; the finally still
				// closes the stream.
				if (info.Save(dataStream) == false) {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try { if (dataStream != null) dataStream.close(); } catch (Exception e) { }
		}
		return true;
	}

	/**
	 * Stores a copy of info. An entry with the same id is replaced; otherwise info gets a new id
	 * (one above the highest), so a later Add of the same info replaces it.
	 */
	public static void Add(mantainfo info) {
		mantainfo old = Find(info.m_iID);
		if (old == null) {
			// Starts at 0, so the first entry gets id 1; with ids 1 and 3 present, the new entry
			// gets 4.
			int iID = 0;
			for (mantainfo vie : m_VieList) {
				iID = Math.max(iID, vie.m_iID);
			}
			info.m_iID = iID + 1;
		}
		// The list holds its own copy, so later changes to info reach it only through another Add.
		// Id, filename and phone name are set explicitly after CopyData.
		mantainfo copy = new mantainfo();
		copy.CopyData(info);
		copy.m_iID = info.m_iID;
		copy.m_strFilename = info.m_strFilename;
		copy.m_strPhoneName = info.m_strPhoneName;
		if (old != null) {
			// Replaced in place, so the entry keeps its position.
			m_VieList.set(m_VieList.indexOf(old), copy);
		} else {
			m_VieList.add(copy);
		}
	}

	/**
	 * Returns the stored copy, not the object passed to Add; ids from Add are at least 1, so -1
	 * matches none of them.
	 */
	public static mantainfo Find(int iID) {
		for (mantainfo info : m_VieList) {
			if (info.m_iID == iID) {
				return info;
			}
		}
		return null;
	}

	// True when an entry is marked for deletion.
	public static boolean IsDelete() {
		for (mantainfo info : m_VieList) {
			if (info.m_bDelete) {
				return true;
			}
		}
		return false;
	}

	// Removes the marked entries and their files.
	public static void SelectedDelete() {
		// Walks backwards so that removing index i doesn't shift entries not yet visited.
		for (int i = m_VieList.size() - 1; i >= 0; i--) {
			mantainfo info = m_VieList.get(i);
			if (info.m_bDelete) {
				info.Remove();
				m_VieList.remove(i);
			}
		}
	}
}
