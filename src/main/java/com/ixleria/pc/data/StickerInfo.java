/*
 * Describes one sticker and loads its animation frames from drawables by name. LoadData fills
 * m_BitmapList and takes the size from the first frame. Clear recycles the frames but keeps the
 * same list object.
 */
package com.ixleria.pc.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixleria.pc.util.Util;

import java.util.ArrayList;

/**
 * One sticker or frame of tb_sticker. m_strIconFileName and m_strFileName name drawables; a
 * sticker of n frames has the drawables m_strFileName (frame 1) and m_strFileName_2 .. _n.
 */
public class StickerInfo {
	public int m_iID = 0;
	public int m_iCategory = 0;
	public String m_strIconFileName = null;
	public String m_strFileName = null;
	public int m_iTotalFrame = 1;
	public float m_fDelayTime = 100;
	public float m_fWidth = 0;
	public float m_fHeight = 0;
	public ArrayList<Bitmap> m_BitmapList = new ArrayList<Bitmap>();

	/**
	 * Loads the frames once; the list object stays the same, as image objects share it.
	 */
	public boolean LoadData(Context context) {
		// Counts as loaded when the first frame is live; the other frames aren't checked.
		if (m_BitmapList.size() > 0 && m_BitmapList.get(0) != null && m_BitmapList.get(0).isRecycled() == false) {
			return true;
		}
		Clear();
		for (int i = 0; i < m_iTotalFrame; i++) {
			// A file "st" with 3 frames loads st, st_2 and st_3.
			String strName = (i == 0) ? m_strFileName : m_strFileName + "_" + (i + 1);
			int resId = context.getResources().getIdentifier(strName, "drawable", context.getPackageName());
			Bitmap bitmap = (resId == 0) ? null : Util.readBitmap(context, resId, 1);
			// One missing frame fails the whole sticker and leaves the list empty.
			if (bitmap == null) {
				Clear();
				return false;
			}
			m_BitmapList.add(bitmap);
		}
		// Reached only when m_iTotalFrame is 0 or less.
		if (m_BitmapList.size() == 0) {
			return false;
		}
		m_fWidth = m_BitmapList.get(0).getWidth();
		m_fHeight = m_BitmapList.get(0).getHeight();
		return true;
	}

	public void Clear() {
		for (Bitmap bitmap : m_BitmapList) {
			if (bitmap != null && bitmap.isRecycled() == false) {
				bitmap.recycle();
			}
		}
		m_BitmapList.clear();
	}
}
