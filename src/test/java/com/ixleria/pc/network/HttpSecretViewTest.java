/*
 * End-to-end Robolectric tests of the secret-view flow against the content server and printer that
 * PrinterTestBase provides. editAndPrint drives the editor from the start screen through a voice,
 * a sticker, a text, a contact, a URL and a password, then on to the print screen. The tests then
 * check what the server received, the QR code on the printed bitmap, and that the player reopens
 * the picture from a deep link or a camera frame. HttpGetPacket.m_iSeqIndex, set by the upload,
 * ties all of these together: it keys the upload, the QR text and the voice URL. The last test
 * checks that a stopped server keeps the user in the editor.
 */
package com.ixleria.pc.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevex.mobileprinter.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.data.mantaobjinfo;
import com.ixleria.pc.host.ContentServer;
import com.ixleria.pc.host.HostCamera;
import com.ixleria.pc.host.HostContacts;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.photoedit.MainEditPrintActivity;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.RbPreference;
import com.ixleria.pc.vie2.Vie2Activity;
import com.ixleria.pc.vie2.Vie2EditActivity;
import com.ixleria.pc.vie2.Vie2EditView;
import com.ixleria.pc.vie2.Vie2PlayerActivity;
import com.ixleria.pc.vie2.Vie2View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.util.Collections;

/** Secret-view pictures on the stand-in content server: uploaded and printed with their QR code, then played back. */
public class HttpSecretViewTest extends PrinterTestBase {

	/**
	 * These bytes are written as the recorded voice file and later compared byte for byte with the
	 * uploaded soundfile.
	 */
	private static final byte[] VOICE = "a recorded voice".getBytes();

	@Before
	public void setUp() {
		new RbPreference(RuntimeEnvironment.getApplication()).put("PREF_HELP_SV_EDIT", 1);
		Vie2View.m_iEditMode = Vie2View.MODE_NONE;
		// HostContacts is registered as the contacts provider and emptied, so the contact added in
		// editAndPrint is the only one.
		Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
		HostContacts.clear();
	}

	private static CanvasButtonObj at(Vie2EditView view, String field, int i) {
		// Reads a private CanvasButtonObj array by field name through AppDriver and returns its
		// i-th button; for example, m_btn_Main index 1 is the one tapped to open the voice menu.
		return ((CanvasButtonObj[]) AppDriver.field(view, field))[i];
	}

	/** Taps a button near its top edge: the voice buttons' lower part lies under the main buttons. */
	private static void tapTop(Vie2EditView view, CanvasButtonObj btn) {
		AppDriver.draw(view);
		// Aims at the button's horizontal centre, 4 pixels below its top edge; the view is drawn
		// first so the button's screen position comes from a drawn frame.
		AppDriver.tap(view, btn.GetScreenRealPos().m_fx + btn.GetScreenWidth() / 2, btn.GetScreenRealPos().m_fy + 4);
	}

	/** From the start: Secret view, album, a red photo: the editor (scene 8). */
	private static Vie2EditActivity openEditor() {
		Main3Activity main = AppDriver.start();
		AppDriver.tap(main.m_View, "m_btn_Vie");
		// The Vie dialog offers album or picture; the album button leads to the list screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.imageBtn_album).performClick();
		AppDriver.idle();
		Vie2Activity list = AppDriver.next(main);
		AppDriver.tap(list.findViewById(R.id.Vie2View), "m_btn_Create_Album");
		// A 480 x 640 all-red photo, so the player can later be checked by the red at its centre.
		AppDriver.pickPhoto(list, AppDriver.photo("red.jpg", 480, 640, Color.RED));
		return AppDriver.next(list);
	}

	/**
	 * In the editor a voice, a sticker, a text, a contact, a URL and a password; then Print.
	 * Returns the print screen (scene 16) once the upload is done.
	 */
	private MainEditPrintActivity editAndPrint() throws Exception {
		Vie2EditActivity edit = openEditor();
		Vie2EditView view = edit.findViewById(R.id.Vie2EditView);

		AppDriver.tap(view, at(view, "m_btn_Main", 1));
		tapTop(view, at(view, "m_PopUpMenuBtns_Voice", 0)); // record: the microphone writes the file
		// Writes the voice file directly, between record and stop, under the name the view chose
		// in m_strSaveFile inside MantaData's file directory.
		try (FileOutputStream out = new FileOutputStream(MantaData.m_strFilePath + AppDriver.field(view, "m_strSaveFile"))) {
			out.write(VOICE);
		}
		tapTop(view, at(view, "m_PopUpMenuBtns_Voice", 2)); // stop
		tapTop(view, at(view, "m_PopUpMenuBtns_Voice", 5)); // keep

		AppDriver.tap(view, at(view, "m_btn_Main", 0));
		AppDriver.tap(view, view.m_btn_Stickers.get(0));

		AppDriver.tap(view, at(view, "m_btn_Main", 2));
		Dialog text = ShadowDialog.getLatestDialog();
		((EditText) text.findViewById(R.id.editText_input_text)).setText("Happy birthday");
		text.findViewById(R.id.imageBtn_text_ok).performClick();
		AppDriver.idle();

		AppDriver.tap(view, at(view, "m_btn_Main", 3));
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		// The contact pick is answered directly: the result carries the URI of a contact added
		// with the number 010-1234-5678, which the upload later sends as pn with the dashes
		// removed.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(HostContacts.add("Ann", "010-1234-5678", null)));
		AppDriver.idle();

		AppDriver.tap(view, at(view, "m_btn_Main", 4));
		EditText url = ShadowDialog.getLatestDialog().findViewById(R.id.editText_url);
		url.setText("shop.example.test");
		// The keyboard's Done action confirms the URL, so no OK button is pressed.
		url.onEditorAction(EditorInfo.IME_ACTION_DONE);
		AppDriver.idle();

		AppDriver.tap(view, "m_btn_Passwd");
		Dialog passwd = ShadowDialog.getLatestDialog();
		((EditText) passwd.findViewById(R.id.editText_passwd)).setText("1234");
		((EditText) passwd.findViewById(R.id.editText_confirmpasswd)).setText("1234");
		// Both password fields hold 1234, which the upload sends as ps and which the player later
		// asks for.
		passwd.findViewById(R.id.imageBtn_passwd_ok).performClick();
		AppDriver.idle();

		AppDriver.tap(view, "m_btn_Print");
		// Waits up to 15000 ms for the print screen, which opens only after the upload; the empty
		// lambda does nothing between checks.
		return AppDriver.nextOf(edit, MainEditPrintActivity.class, 15000, () -> {});
	}

	/** The text of the QR code in a picture. */
	private static String qrText(Bitmap bmp) throws Exception {
		int[] px = new int[bmp.getWidth() * bmp.getHeight()];
		// getPixels fills px row by row, using the bitmap width as the stride, which is the ARGB
		// layout RGBLuminanceSource reads.
		bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		BinaryBitmap bin = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)));
		// TRY_HARDER makes ZXing search harder on a scaled, printed code; decode throws if it
		// finds no code, which fails the test.
		return new QRCodeReader().decode(bin, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
	}

	/** Prints on the stand-in printer from the print screen and returns what it got. */
	private Bitmap printOnPrinter(MainEditPrintActivity print) {
		android.view.View view = AppDriver.field(print, "m_View");
		// Lets 2.5 s pass, more than the 2 s the print screen needs after its last tap.
		later(2500); // the screen takes a print tap 2 s after the last
		AppDriver.tap(view, "m_btn_Print");
		// Polls for up to 30 s, advancing 50 ms and redrawing the view each round, until the
		// printer has received image bytes.
		AppDriver.waitFor(() -> { later(50); AppDriver.draw(view); return printer.m_nImage != null; }, 30000);
		// The printer receives an encoded image file, which is decoded here into a Bitmap.
		return BitmapFactory.decodeByteArray(printer.m_nImage, 0, printer.m_nImage.length);
	}

	/** Where the stand-in serves the voice of the picture last uploaded. */
	private static String voiceUrl() {
		// The index is written in decimal here: with m_iSeqIndex 42 the path ends in
		// "/files/42/soundfile", while the QR code and deep link carry the hex form "2a".
		return System.getProperty(HttpGetPacket.SERVER_PROPERTY) + "/files/" + HttpGetPacket.m_iSeqIndex + "/soundfile";
	}

	/** The player, once its password is given, shows the picture made in editAndPrint. */
	private static void showsThePictureOnceUnlocked(Vie2PlayerActivity player) {
		// The player streams the voice from voiceUrl, so ShadowMediaPlayer must know that source
		// in advance; MediaInfo(2000, 0) gives a 2000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceUrl()), new ShadowMediaPlayer.MediaInfo(2000, 0)); // the stream: 2 s
		Dialog passwd = ShadowDialog.getLatestDialog();
		((EditText) passwd.findViewById(R.id.editText_passwd)).setText("1234");
		passwd.findViewById(R.id.imageBtn_passwd_ok).performClick();
		AppDriver.idle();

		mantainfo info = AppDriver.field(player, "m_MantaInfo");
		// The downloaded entry holds two objects: the image first, then the text typed in the
		// editor.
		assertEquals(2, info.m_ObjList.size());
		assertEquals(mantaobjinfo.OBJ_IMAGE, info.m_ObjList.get(0).GetType());
		assertEquals("Happy birthday", AppDriver.field(info.m_ObjList.get(1), "m_strContent"));
		Bitmap photo = AppDriver.field(player.findViewById(R.id.Vie2PlayerView), "m_LastBitmap");
		int pixel = photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2); // the red photo, downloaded
		// Red above 200 and green below 60 at the centre show that the red photo came back from
		// the server.
		assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
	}

	@Test
	public void aSecretViewPictureIsUploadedAndPrintedWithTheQrCodeOfItsIndex() throws Exception {
		MainEditPrintActivity print = editAndPrint();
		// The upload set this index; it keys the server record, the QR text and the voice URL.
		int seq = HttpGetPacket.m_iSeqIndex;
		ContentServer.Upload up = server.upload(seq);
		assertNotNull(up);
		assertEquals("Happy birthday", up.fields.get("ttext0"));
		assertEquals("1", up.fields.get("mcnt"));
		assertEquals("1234", up.fields.get("ps"));
		// The contact's number arrives with its dashes removed.
		assertEquals("01012345678", up.fields.get("pn"));
		assertArrayEquals(VOICE, up.files.get("soundfile"));
		assertTrue(up.files.get("backimagefile").length > 0);

		// The QR code carries the index in lower-case hex; for example, 42 becomes "2a" after
		// "?id=".
		assertEquals("http://en.qrlink.example/?id=" + Integer.toHexString(seq), qrText(printOnPrinter(print)));
	}

	@Test
	public void theDeepLinkOpensThePlayerWithThePictureBehindItsPassword() throws Exception {
		editAndPrint();
		int seq = HttpGetPacket.m_iSeqIndex;

		MantaData.m_UUID = null; // a new start of the app, from the link
		// The deep link carries protocol sv and the same hex index the QR code holds.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://en.qrlink.example/?protocol=sv&seq=" + Integer.toHexString(seq)));
		Main3Activity main = (Main3Activity) AppDriver.open(link.setClass(RuntimeEnvironment.getApplication(), Main3Activity.class));
		Vie2PlayerActivity player = AppDriver.nextOf(main, Vie2PlayerActivity.class, 5000, () -> {});
		showsThePictureOnceUnlocked(player);
		MediaPlayer voice = AppDriver.field(player, "mPlayer");
		assertEquals(DataSource.toDataSource(voiceUrl()), shadowOf(voice).getDataSource());

		// the voice plays to its end, then the contact is offered, then the URL
		AppDriver.waitFor(() -> voice.isPlaying(), 5000);
		// a notification takes the sound for a moment: the voice waits for it and goes on
		player.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		// Gives any background work time to run before checking that the player still holds the
		// same MediaPlayer after a transient focus loss.
		Thread.sleep(300);
		assertSame(voice, player.mPlayer);
		player.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertTrue(voice.isPlaying());
		// Advancing the main looper by 3 s runs past the 2 s stream, so playback ends and the
		// contact dialog follows.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		AppDriver.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textView_Call_Number) != null, 5000);
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("01012345678", ((TextView) call.findViewById(R.id.textView_Call_Number)).getText().toString());
		call.findViewById(R.id.imageBtn_call_cancel).performClick();
		AppDriver.idle();
		assertEquals("Http://shop.example.test", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_Url)).getText().toString());
	}

	@Test
	@Config(shadows = HostCamera.class)
	public void theLiveScannerReadsThePrintAndOpensThePlayerWithThePicture() throws Exception {
		Bitmap printed = printOnPrinter(editAndPrint());
		Main3Activity main = AppDriver.start();
		AppDriver.tap(main.m_View, "m_btn_Vie");
		ShadowDialog.getLatestDialog().findViewById(R.id.imageBtn_picture).performClick();
		AppDriver.idle();
		Activity scanner = AppDriver.next(main);
		// The scanner's preview is given its surface before any frame is shown.
		HostCamera.surfaceReady(scanner);
		// the print's lower right corner, with its code, before the lens
		HostCamera.s_Scene = Bitmap.createBitmap(printed, printed.getWidth() / 2, printed.getHeight() * 3 / 4, printed.getWidth() / 2, printed.getHeight() / 4);
		// Delivers s_Scene to the live scanner as a camera frame.
		HostCamera.showFrame();
		showsThePictureOnceUnlocked(AppDriver.nextOf(scanner, Vie2PlayerActivity.class, 5000, () -> {}));
	}

	@Test
	public void withTheServerDownPrintSaysSoAndStaysInTheEditor() {
		Vie2EditActivity edit = openEditor();
		server.stop();
		AppDriver.tap(edit.findViewById(R.id.Vie2EditView), "m_btn_Print");
		// Waits up to 10 s for the connection error string to become the last message shown.
		AppDriver.waitFor(() -> edit.getString(R.string.server_connect_error).equals(lastMessage()), 10000);
		// Drains every activity the editor started and checks that none is the print screen.
		for (Intent i; (i = shadowOf(edit).getNextStartedActivity()) != null;)
			assertNotEquals(new ComponentName(edit, MainEditPrintActivity.class), i.getComponent());
	}
}
