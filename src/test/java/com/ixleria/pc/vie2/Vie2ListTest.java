package com.ixleria.pc.vie2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.host.HostContacts;
import com.ixleria.pc.main.Main3Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class Vie2ListTest {

	private Vie2Activity m_Act;

	@Before
	public void freshProcess() {
		Vie2View.m_iEditMode = Vie2View.MODE_NONE; // a static: a new process starts with it
		Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY); // the editor looks its contact up
	}
	private Vie2View m_View;

	/** A picture saved earlier on the phone: its back image and thumbnail files and its entry. */
	private static mantainfo saved(String name, int color) throws Exception {
		File back = new File(MantaData.m_strFilePath + name + ".png");
		Files.copy(AppDriver.photo(name + ".jpg", 400, 600, color).toPath(), back.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(AppDriver.photo(name + "1.jpg", 80, 120, color).toPath(), new File(MantaData.m_strFilePath + name + "1.jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
		mantainfo info = new mantainfo();
		info.m_iID = -1;
		info.m_strBackImageFilename = name + ".png";
		info.m_strThumbnailImageFilename = name + "1.jpg";
		MantaData.Add(info);
		return info;
	}

	/** From the start, with iSaved pictures saved: main menu, Secret view, album. */
	private void openList(int iSaved) throws Exception {
		Main3Activity main = AppDriver.start();
		for (int i = 0; i < iSaved; i++)
			saved("saved" + i, i == 0 ? Color.RED : Color.BLUE);
		MantaData.Save(main);
		AppDriver.tap(main.m_View, "m_btn_Vie");
		ShadowDialog.getLatestDialog().findViewById(R.id.imageBtn_album).performClick();
		AppDriver.idle();
		m_Act = AppDriver.next(main);
		m_View = m_Act.findViewById(R.id.Vie2View);
	}

	private void tapItem(int i) {
		AppDriver.tap(m_View, m_View.m_ThumnailBtn.get(i));
	}

	@Test
	public void savedPicturesShowAsThumbnailsAndOneOpensForEditing() throws Exception {
		openList(2);
		assertEquals(2, m_View.m_ThumnailBtn.size());
		assertNotNull(m_View.m_ThumnailImage.get(0).GetBitmap(0));
		assertNotNull(m_View.m_ThumnailImage.get(1).GetBitmap(0));

		tapItem(1);
		mantainfo second = MantaData.m_VieList.get(1);
		assertEquals(second.m_iID, MantaData.m_iSelectVie);
		assertEquals(MantaData.m_strFilePath + second.m_strBackImageFilename, MantaData.m_strVieBackName);
		Activity editor = AppDriver.next(m_Act);
		assertTrue(editor instanceof Vie2EditActivity);
	}

	@Test
	public void aNewPictureComesFromTheAlbumOrTheCamera() throws Exception {
		openList(0);
		AppDriver.tap(m_View, "m_btn_Create_Album");
		File photo = AppDriver.photo();
		AppDriver.pickPhoto(m_Act, photo);
		assertEquals(photo.getAbsolutePath(), MantaData.m_strVieBackName);
		assertEquals(Vie2EditActivity.class.getName(), AppDriver.started(m_Act));

		// The camera: the battery's sticky state lets it open, then the host writes the shot.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
		AppDriver.tap(m_View, "m_btn_Create_Camera");
		Intent capture = shadowOf(m_Act).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Files.copy(AppDriver.photo("shot.jpg", 600, 800, Color.GREEN).toPath(), new File(MantaConfig.CAPTURE_IMAGE_FILE_PATH).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(m_Act).receiveResult(capture, Activity.RESULT_OK, null);
		AppDriver.idle();
		assertEquals(MantaConfig.CAPTURE_IMAGE_FILE_PATH, MantaData.m_strVieBackName);
		assertEquals(Vie2EditActivity.class.getName(), AppDriver.started(m_Act));
	}

	@Test
	public void markedPicturesAreDeleted() throws Exception {
		openList(3);
		File back = new File(MantaData.m_strFilePath + "saved0.png");
		AppDriver.tap(m_View, "m_btn_Delete");
		tapItem(0);
		tapItem(2);
		tapItem(2); // unmarked again
		assertTrue(m_View.m_ThumnailCheck2.get(0).IsActive());
		assertFalse(m_View.m_ThumnailCheck2.get(2).IsActive());

		AppDriver.tap(m_View, "m_btn_Delete");
		ShadowDialog.getLatestDialog().findViewById(R.id.imageBtn_ok).performClick();
		AppDriver.idle();
		assertEquals(2, MantaData.m_VieList.size());
		assertEquals(2, m_View.m_ThumnailBtn.size());
		assertFalse(back.exists());
		MantaData.Load(m_Act);
		assertEquals("saved1.png", MantaData.m_VieList.get(0).m_strBackImageFilename);
	}
}
