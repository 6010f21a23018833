/*
 * Starts the app through AppDriver and checks the sticker catalogue that StickerInfoMgr holds once
 * start-up is done. It checks the group count, the first entries of the first and last groups, and
 * that no group is empty. It then checks that a sticker looked up by id loads its data and is
 * found again by its thumbnail name.
 */
package com.ixleria.pc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixleria.pc.AppDriver;
import com.ixleria.pc.main.Main3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerInfoMgrTest {

	@Test
	public void startFillsTheStickerGroupsFromTheAsset() {
		Main3Activity act = AppDriver.start();

		assertEquals(7, StickerInfoMgr.m_GroupList.size());
		StickerInfo first = StickerInfoMgr.m_GroupList.get(0).m_list.get(0);
		assertEquals(1101, first.m_iID);
		assertEquals("i_1101", first.m_strFileName);
		// group 7 holds the frames, "no frame" first
		StickerInfo frame = StickerInfoMgr.m_GroupList.get(6).m_list.get(1);
		assertEquals(1702, frame.m_iID);
		assertEquals("frame_birthday_001", frame.m_strFileName);
		for (StickerGroupInfo group : StickerInfoMgr.m_GroupList)
			assertTrue(group.m_list.size() > 0);

		StickerInfo sticker = StickerInfoMgr.Find(1305);
		// LoadData takes the started activity as its context, and the width is checked only after
		// it returns true.
		assertTrue(sticker.LoadData(act));
		assertTrue(sticker.m_fWidth > 0);
		assertEquals(sticker, StickerInfoMgr.FindThumbnail("i_1305"));
	}
}
