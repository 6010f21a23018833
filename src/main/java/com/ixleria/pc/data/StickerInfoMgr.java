/*
 * Keeps the parsed sticker list, groups it by category, and frees and reloads bitmaps between
 * screens. ClearBitmap recycles every loaded sticker and remembers it, and Reflash loads just
 * those again.
 */
package com.ixleria.pc.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * All stickers and frames (m_List) and their groups: group index g-1 holds group_id g (category
 * 10+g), seven groups at most, the frames in group 7.
 */
public class StickerInfoMgr {
	public static final int MAX_GROUP = 7;

	public static List<StickerInfo> m_List = new ArrayList<StickerInfo>();
	public static List<StickerGroupInfo> m_GroupList = new ArrayList<StickerGroupInfo>();
	// Stickers whose bitmaps ClearBitmap freed, for Reflash to load again.
	private static List<StickerInfo> m_ReflashList = new ArrayList<StickerInfo>();

	public static void ResetGroup() {
		m_GroupList.clear();
		int iGroupCount = 0;
		for (StickerInfo info : m_List) {
			// Categories 11, 13 and 20 give 1, 3 and 7, so seven groups; categories of 10 and
			// below count as none.
			iGroupCount = Math.max(iGroupCount, Math.min(info.m_iCategory - 10, MAX_GROUP));
		}
		for (int g = 1; g <= iGroupCount; g++) {
			StickerGroupInfo group = new StickerGroupInfo();
			for (StickerInfo info : m_List) {
				// An exact match, so a category above 17 raises the group count but joins no
				// group, and a gap such as 12 leaves an empty group.
				if (info.m_iCategory - 10 == g) {
					group.m_list.add(info);
				}
			}
			m_GroupList.add(group);
		}
	}

	public static StickerInfo Find(int iID) {
		for (StickerInfo info : m_List) {
			if (info.m_iID == iID) {
				return info;
			}
		}
		return null;
	}

	public static StickerInfo FindThumbnail(String strThumbnail) {
		for (StickerInfo info : m_List) {
			if (info.m_strIconFileName != null && info.m_strIconFileName.equals(strThumbnail)) {
				return info;
			}
		}
		return null;
	}

	// Loads again the bitmaps that ClearBitmap freed, into the same lists.
	public static void Reflash(Context context) {
		for (StickerInfo info : m_ReflashList) {
			info.LoadData(context);
		}
		// Cleared even when a load fails, so a failed sticker isn't retried here.
		m_ReflashList.clear();
	}

	public static void ClearBitmap() {
		for (StickerInfo info : m_List) {
			if (info.m_BitmapList.size() > 0) {
				// Checked so that repeated ClearBitmap calls don't list a sticker twice.
				if (m_ReflashList.contains(info) == false) {
					m_ReflashList.add(info);
				}
				info.Clear();
			}
		}
	}
}
