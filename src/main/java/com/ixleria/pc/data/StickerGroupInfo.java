/*
 * Lists one group's stickers; StickerInfoMgr.ResetGroup creates and fills every instance.
 */
package com.ixleria.pc.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers of one category, in the order of StickerInfoMgr.m_List.
 */
public class StickerGroupInfo {
	public List<StickerInfo> m_list = new ArrayList<StickerInfo>();
}
