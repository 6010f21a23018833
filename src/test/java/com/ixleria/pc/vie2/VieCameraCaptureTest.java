/*
 * Robolectric tests of the secret-view camera reader and its two help screens, with HostCamera
 * shadowing the camera. print renders a real secret-view print through Vie2EditView for a chosen
 * index. openReader walks from the main menu to VieCameraCaptureActivity on a simulated Wi-Fi
 * connection. shoot puts a bitmap before the lens and presses the shutter. The tests check that a
 * readable print sets HttpGetPacket.m_iSeqIndex and starts the player, that shots without a valid
 * code of this app show the QR data error, and that each help screen remembers its choice.
 */
package com.ixleria.pc.vie2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.view.View;

import com.dorrevex.mobileprinter.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.host.HostCamera;
import com.ixleria.pc.host.HostContacts;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.network.HttpGetPacket;
import com.ixleria.pc.ui.RbPreference;
import com.ixleria.pc.util.SceneMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostCamera.class)
public class VieCameraCaptureTest {

	/** The secret view print of index iIndex as the app makes it (Vie2EditView), on a light photo. */
	static Bitmap print(Activity act, int iIndex) {
		// No existing entry is selected, and a 400 x 600 light background file is given for the
		// editor to draw on.
		MantaData.m_iSelectVie = -1;
		MantaData.m_strVieBackName = AppDriver.photo("back.jpg", 400, 600, Color.rgb(240, 236, 228)).getAbsolutePath();
		// GetCapturePrintImage uses the static index, so it is set for the call and put back to 0
		// afterwards; otherwise the later check that the reader set the index could pass on this
		// leftover value.
		HttpGetPacket.m_iSeqIndex = iIndex;
		Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY); // the editor looks its contact up
		Bitmap print = new Vie2EditView(act).GetCapturePrintImage(iIndex);
		HttpGetPacket.m_iSeqIndex = 0;
		return print;
	}

	/** From the start: main menu, Secret view, album (the list), its camera reader, with its surface. */
	private static VieCameraCaptureActivity openReader() {
		Main3Activity main = AppDriver.start();
		AppDriver.tap(main.m_View, "m_btn_Vie");
		ShadowDialog.getLatestDialog().findViewById(R.id.imageBtn_album).performClick();
		AppDriver.idle();
		Vie2Activity list = AppDriver.next(main);
		// Posts a sticky battery broadcast at level 80 of 100 before the reader opens; because it
		// is sticky, any later registration for it receives it.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
		// the reader needs a network: the phone is on Wi-Fi
		shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// the list keeps its reader button hidden: its message goes to the list's handler as the button sends it
		list.m_Msghandler.obtainMessage(Vie2Activity.MSG_CHANGE_VIE_CAPTURE, 0, -1).sendToTarget();
		AppDriver.idle();
		VieCameraCaptureActivity reader = AppDriver.next(list);
		// The reader's preview is given its surface, so the camera button has a camera to shoot
		// with.
		HostCamera.surfaceReady(reader);
		return reader;
	}

	/** The camera button with the scene before the lens: focus, then the picture. */
	private static void shoot(VieCameraCaptureActivity reader, Bitmap scene) {
		HostCamera.s_Scene = scene;
		reader.findViewById(R.id.imageButton_camera0).performClick();
		// Two idle passes let the focus step and then the picture step each run.
		AppDriver.idle();
		AppDriver.idle();
	}

	@Test
	public void thePhotoReaderReadsAPrintedCodeAndOpensThePlayer() {
		VieCameraCaptureActivity reader = openReader();
		// a 900 x 1200 shot with the print filling the capture frame
		Bitmap shot = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.DKGRAY);
		// The print is scaled into a 560 x 840 box at (170, 180) inside the 900 x 1200 shot, with
		// dark gray around it.
		new Canvas(shot).drawBitmap(print(reader, 0x2A), null, new Rect(170, 180, 730, 1020), null);

		shoot(reader, shot);
		// Reading the code wrote its index into m_iSeqIndex, which print had reset to 0.
		assertEquals(0x2A, HttpGetPacket.m_iSeqIndex);
		assertEquals(Vie2PlayerActivity.class.getName(), AppDriver.started(reader));
	}

	/** A light shot with a QR code of strText in its middle, or none. */
	private static Bitmap codeShot(String strText) throws WriterException {
		Bitmap shot = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.rgb(240, 236, 228));
		if (strText != null) {
			// The 400 x 400 code is copied to (250, 400), so it spans x 250 to 649 and y 400 to
			// 799, centred across the 900-pixel width.
			BitMatrix code = new QRCodeWriter().encode(strText, BarcodeFormat.QR_CODE, 400, 400);
			for (int x = 0; x < 400; x++)
				for (int y = 0; y < 400; y++)
					shot.setPixel(250 + x, 400 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
		}
		return shot;
	}

	@Test
	public void aPictureWithoutACodeOfThisAppShowsTheReadError() throws WriterException {
		// Two failing cases: a shot with no code, and a code in the app's link form whose id "ZZ"
		// is not hexadecimal.
		for (String strText : new String[] { null, "http://en.qrlink.example/?id=ZZ" }) {
			VieCameraCaptureActivity reader = openReader();
			shoot(reader, codeShot(strText));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			ArrayList<View> found = new ArrayList<View>();
			dialog.getWindow().getDecorView().findViewsWithText(found, reader.getString(R.string.MESSAGE_QRCODE_DATA_ERROR), View.FIND_VIEWS_WITH_TEXT);
			// Exactly one view in the dialog shows the QR data error text.
			assertEquals(1, found.size());
			// No activity was started, so the player did not open.
			assertNull(shadowOf(reader).getNextStartedActivity());
		}
	}

	@Test
	public void theCameraHelpShowsUntilNeverSeen() {
		Main3Activity main = AppDriver.start();
		SceneMgr.ChangeScene(main, SceneMgr.SCENE_VIE_SCAN_HELP, 0, " ");
		Activity help = AppDriver.next(main);
		// The first time, the help is not finishing, so it stays on screen.
		assertFalse(help.isFinishing());

		help.findViewById(R.id.never_seen_Image).performClick();
		// The never-seen button closes the help and opens the reader directly.
		assertTrue(help.isFinishing());
		assertEquals(VieCameraCaptureActivity.class.getName(), AppDriver.started(help));

		SceneMgr.ChangeScene(main, SceneMgr.SCENE_VIE_SCAN_HELP, 0, " ");
		// The second time, the help finishes at once, which shows the never-seen choice was
		// stored.
		assertTrue(AppDriver.next(main).isFinishing());
	}

	@Test
	public void theQrScanHelpKeepsTheTickedBox() {
		Main3Activity main = AppDriver.start();
		SceneMgr.ChangeScene(main, SceneMgr.SCENE_VIE_QECODE_SCAN_HELP, 0, " ");
		Activity help = AppDriver.next(main);
		help.findViewById(R.id.checkBox_help).performClick();
		help.findViewById(R.id.ok_Image).performClick();
		// Ticking the box and pressing OK stores 1 under PREF_HELP_SV_QRCODE_SCAN.
		assertEquals(1, new RbPreference(help).getValue("PREF_HELP_SV_QRCODE_SCAN", 0));
	}
}
