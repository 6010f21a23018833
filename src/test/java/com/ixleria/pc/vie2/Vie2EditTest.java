package com.ixleria.pc.vie2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.mantaobjFontinfo;
import com.ixleria.pc.data.mantaobjinfo;
import com.ixleria.pc.host.HostContacts;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.RbPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class Vie2EditTest {

	private Vie2Activity m_List;
	private Vie2EditActivity m_Act;
	private Vie2EditView m_View;

	@Before
	public void freshProcess() {
		Vie2View.m_iEditMode = Vie2View.MODE_NONE; // a static: a new process starts with it
		Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
		HostContacts.clear();
	}

	/** From the start: main menu, Secret view, album, the list's album button and a photo: the editor (scene 8). */
	private void openEditor() {
		Main3Activity main = AppDriver.start();
		AppDriver.tap(main.m_View, "m_btn_Vie");
		ShadowDialog.getLatestDialog().findViewById(R.id.imageBtn_album).performClick();
		AppDriver.idle();
		m_List = AppDriver.next(main);
		AppDriver.tap(m_List.findViewById(R.id.Vie2View), "m_btn_Create_Album");
		AppDriver.pickPhoto(m_List, AppDriver.photo());
		m_Act = AppDriver.next(m_List);
		m_View = m_Act.findViewById(R.id.Vie2EditView);
	}

	private CanvasButtonObj at(String field, int i) {
		return ((CanvasButtonObj[]) AppDriver.field(m_View, field))[i];
	}

	private void tap(String field, int i) {
		AppDriver.tap(m_View, at(field, i));
	}

	/** The OK of the confirm dialog that is showing. */
	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.imageBtn_ok).performClick();
		AppDriver.idle();
	}

	private CanvasImageObj photo() {
		return AppDriver.field(m_View, "m_img_Select_Photo");
	}

	@Test
	public void thePhotoIsMovedAndZoomed() {
		openEditor();
		RectF area = AppDriver.field(m_View, "m_rcEditArea");
		float x = area.centerX(), y = area.centerY();
		float px = photo().GetPos().m_fx, py = photo().GetPos().m_fy;
		AppDriver.drag(m_View, x, y, x + 30, y + 20);
		assertEquals(px + 30, photo().GetPos().m_fx, 1f);
		assertEquals(py + 20, photo().GetPos().m_fy, 1f);

		float scale = photo().GetScaleX();
		AppDriver.touch(m_View, MotionEvent.ACTION_DOWN, x - 40, y);
		AppDriver.touch(m_View, MotionEvent.ACTION_MOVE, x - 40, y, x + 40, y);
		AppDriver.touch(m_View, MotionEvent.ACTION_MOVE, x - 60, y, x + 60, y);
		AppDriver.touch(m_View, MotionEvent.ACTION_UP, x - 60, y);
		assertEquals(scale * 1.5f, photo().GetScaleX(), 0.01f);
	}

	@Test
	public void aStickerIsAdded() {
		openEditor();
		tap("m_btn_Main", 0);
		assertFalse(m_View.m_btn_Stickers.isEmpty());
		AppDriver.tap(m_View, m_View.m_btn_Stickers.get(0));
		assertEquals(1, m_View.m_MantaInfo.m_ObjList.size());
		assertEquals(mantaobjinfo.OBJ_IMAGE, m_View.m_MantaInfo.m_ObjList.get(0).GetType());
	}

	@Test
	public void textGetsColourSizeBoldAndItalic() {
		openEditor();
		tap("m_btn_Main", 2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText_input_text)).setText("Hello");
		dialog.findViewById(R.id.imageBtn_text_ok).performClick();
		AppDriver.idle();
		mantaobjFontinfo text = (mantaobjFontinfo) m_View.m_MantaInfo.m_Selectobjinfo;
		assertNotNull(text);

		tap("m_PopUpMenuBtns_Text", 3);
		tap("m_PopUpMenuBtns_Text", 9);
		tap("m_PopUpMenuBtns_Text", 10);
		tap("m_PopUpMenuBtns_Text", 11);
		assertEquals(0xff46b200, text.m_iColor);
		assertEquals(3, text.GetFontSize());
		assertEquals(1, text.m_iBold);
		assertEquals(1, text.m_iItelic);
	}

	@Test
	public void aVoiceIsRecordedPlayedKeptAndRemoved() throws Exception {
		openEditor();
		tap("m_btn_Main", 1);
		tap("m_PopUpMenuBtns_Voice", 0); // record
		// The microphone's answer: three seconds of sound in the file being recorded.
		File voice = new File(MantaData.m_strFilePath + AppDriver.field(m_View, "m_strSaveFile"));
		try (FileOutputStream out = new FileOutputStream(voice)) {
			out.write(new byte[4000]);
		}
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		tap("m_PopUpMenuBtns_Voice", 2); // stop
		tap("m_PopUpMenuBtns_Voice", 3); // play
		MediaPlayer player = AppDriver.field(m_View, "mPlayer");
		assertTrue(player.isPlaying());
		assertEquals(3000L, (long) AppDriver.field(m_View, "m_iTotalTime"));

		tap("m_PopUpMenuBtns_Voice", 4); // stop playing
		assertNull(AppDriver.field(m_View, "mPlayer"));
		tap("m_PopUpMenuBtns_Voice", 5); // keep
		assertEquals(voice.getName(), m_View.m_MantaInfo.m_strVoiceFilename);
		assertTrue(at("m_btn_Icon", 3).IsActive());

		tap("m_btn_Icon", 3);
		confirm();
		assertNull(m_View.m_MantaInfo.m_strVoiceFilename);
		assertFalse(voice.exists());
	}

	@Test
	public void aContactAUrlAndAPasswordAreAttachedAndRemoved() {
		openEditor();
		// The contact: the host's picker answers with Ann's phone row.
		Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		face.compress(Bitmap.CompressFormat.PNG, 100, png);
		tap("m_btn_Main", 3);
		Intent pick = shadowOf(m_Act).getNextStartedActivityForResult().intent;
		assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, pick.getType());
		shadowOf(m_Act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(HostContacts.add("Ann", "010-1234-5678", png.toByteArray())));
		AppDriver.idle();
		assertEquals("01012345678", m_View.m_MantaInfo.m_strPhoneNumber);
		assertEquals("Ann", m_View.returnNameString());
		assertNotNull(m_View.m_MantaInfo.m_PhoneFaceBitmap);

		tap("m_btn_Main", 4);
		Dialog url = ShadowDialog.getLatestDialog();
		EditText urlText = url.findViewById(R.id.editText_url);
		urlText.setText("example.test/page");
		urlText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		AppDriver.idle();
		assertEquals("example.test/page", m_View.m_MantaInfo.m_strUrl);

		AppDriver.tap(m_View, "m_btn_Passwd");
		Dialog passwd = ShadowDialog.getLatestDialog();
		((EditText) passwd.findViewById(R.id.editText_passwd)).setText("1234");
		((EditText) passwd.findViewById(R.id.editText_confirmpasswd)).setText("1234");
		passwd.findViewById(R.id.imageBtn_passwd_ok).performClick();
		AppDriver.idle();
		assertEquals("1234", m_View.m_MantaInfo.m_strPasswd);

		AppDriver.tap(m_View, "m_btn_Contact_Cancel");
		confirm();
		AppDriver.tap(m_View, "m_btn_Url_Cancel");
		confirm();
		tap("m_btn_Icon", 0);
		confirm();
		assertNull(m_View.m_MantaInfo.m_strPhoneNumber);
		assertNull(m_View.m_MantaInfo.m_strUrl);
		assertNull(m_View.m_MantaInfo.m_strPasswd);
	}

	@Test
	public void anotherPhotoIsChosen() {
		openEditor();
		Bitmap before = AppDriver.field(m_View, "m_LastBitmap");
		AppDriver.tap(m_View, "m_btn_Reselect_Photo");
		File other = AppDriver.photo("other.jpg", 300, 200, Color.BLUE);
		AppDriver.pickPhoto(m_Act, other);
		assertEquals(other.getAbsolutePath(), MantaData.m_strVieBackName);
		Bitmap after = AppDriver.field(m_View, "m_LastBitmap");
		assertNotEquals(before, after);
		assertEquals(300, after.getWidth());
	}

	@Test
	public void aSavedPictureIsShownInTheList() {
		openEditor();
		AppDriver.tap(m_View, "m_btn_Save");
		AppDriver.waitFor(() -> MantaData.m_VieList.size() == 1, 5000);
		AppDriver.waitFor(() -> !((Boolean) AppDriver.field(m_Act, "m_bSave")), 5000);
		String thumb = MantaData.m_VieList.get(0).m_strThumbnailImageFilename;
		assertTrue(new File(MantaData.m_strFilePath + thumb).length() > 0);

		AppDriver.tap(m_View, "m_btn_back");
		confirm();
		Vie2Activity list = AppDriver.next(m_Act);
		Vie2View listView = list.findViewById(R.id.Vie2View);
		assertEquals(1, listView.m_ThumnailBtn.size());
		assertNotNull(listView.m_ThumnailImage.get(0).GetBitmap(0));
	}

	@Test
	public void theHelpOverlayShowsUntilNeverShownIsChosen() {
		openEditor();
		Intent help = shadowOf(m_Act).getNextStartedActivity();
		assertEquals(Vie2EditHelpActivity.class.getName(), help.getComponent().getClassName());
		Activity overlay = AppDriver.open(help);
		overlay.findViewById(R.id.never_seen_Image).performClick();
		assertTrue(overlay.isFinishing());
		assertEquals(1, new RbPreference(overlay).getValue("PREF_HELP_SV_EDIT", 0));

		AppDriver.tap(m_View, "m_btn_back");
		confirm();
		Vie2Activity list = AppDriver.next(m_Act);
		AppDriver.tap(list.findViewById(R.id.Vie2View), "m_btn_Create_Album");
		AppDriver.pickPhoto(list, AppDriver.photo());
		Vie2EditActivity again = AppDriver.next(list);
		for (Intent i; (i = shadowOf(again).getNextStartedActivity()) != null;)
			assertNotEquals(Vie2EditHelpActivity.class.getName(), String.valueOf(i.getComponent() == null ? null : i.getComponent().getClassName()));
	}
}
