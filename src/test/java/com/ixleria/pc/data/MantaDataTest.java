/*
 * Tests how MantaData keeps secret-view entries and how mantainfo encodes them as a form, under
 * Robolectric with the app started through AppDriver. The first test runs Add, Save, clear, Load
 * and Find, then marks an entry for deletion. It then checks that SelectedDelete, followed by Save
 * and Load, removes both the entry and its image files. The second test splits GetData on "&" and
 * "=" to show that each value stays URL-encoded.
 */
package com.ixleria.pc.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixleria.pc.AppDriver;
import com.ixleria.pc.main.Main3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MantaDataTest {

	@Test
	public void savedSecretViewComesBackAndSelectedDeleteRemovesItWithItsFiles() throws Exception {
		Main3Activity act = AppDriver.start();
		// The image paths below are built by plain concatenation, so the directory must end with a
		// separator.
		assertTrue(MantaData.m_strFilePath.endsWith(File.separator));
		File back = new File(MantaData.m_strFilePath + "v1.png");
		File thumb = new File(MantaData.m_strFilePath + "v11.jpg");
		// createNewFile returns false for a file that already exists, so this also asserts that
		// neither file was there before.
		assertTrue(back.createNewFile() && thumb.createNewFile());

		mantainfo info = new mantainfo();
		info.m_strBackImageFilename = "v1.png";
		info.m_strThumbnailImageFilename = "v11.jpg";
		info.m_strUrl = "http://127.0.0.1/";
		MantaData.Add(info);
		MantaData.Add(info); // the same id replaces it
		assertEquals(1, MantaData.m_VieList.size());
		mantainfo shortUrl = new mantainfo();
		shortUrl.m_strUrl = "a";
		MantaData.Add(shortUrl);
		MantaData.Save(act);

		// The in-memory list is emptied first, so the Find calls below can only succeed from what
		// Load read back.
		MantaData.m_VieList.clear();
		MantaData.Load(act);
		mantainfo loaded = MantaData.Find(info.m_iID);
		assertEquals("v1.png", loaded.m_strBackImageFilename);
		assertEquals("http://127.0.0.1/", loaded.m_strUrl);
		assertEquals("a", MantaData.Find(shortUrl.m_iID).m_strUrl);

		assertFalse(MantaData.IsDelete());
		// Setting the flag on the object that Find returned is enough for IsDelete to see it.
		loaded.m_bDelete = true;
		assertTrue(MantaData.IsDelete());
		MantaData.SelectedDelete();
		MantaData.Save(act);
		// SelectedDelete removes the marked entry's back image and thumbnail from disk, not just
		// the entry.
		assertFalse(back.exists() || thumb.exists());
		MantaData.Load(act);
		assertNull(MantaData.Find(info.m_iID));
	}

	@Test
	public void theQueryFormKeepsAmpersandsAndEqualsInsideTheirValues() throws Exception {
		mantainfo info = new mantainfo();
		info.AddText(AppDriver.start(), "fish & chips = 5", 1);
		info.m_strPasswd = "p&w=1";
		info.m_strUrl = "shop.example.test/?a=1&b=2";
		Map<String, String> fields = new HashMap<>();
		for (String item : info.GetData().split("&")) {
			// The -1 limit keeps a trailing empty value, so "x=" still gives two parts, while an
			// unencoded "=" inside a value gives three and fails the assert.
			String[] pair = item.split("=", -1);
			assertEquals(item, 2, pair.length);
			fields.put(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
		}
		assertEquals("fish & chips = 5", fields.get("ttext0"));
		assertEquals("p&w=1", fields.get("ps"));
		assertEquals("shop.example.test/?a=1&b=2", fields.get("url"));
	}
}
