/*
 * Runs the live QR scanner reached from the main menu's Vie button, with HostCamera shadowing the
 * camera. A crop of a generated print is shown as a camera frame. The scanner must then start the
 * player, set HttpGetPacket.m_iSeqIndex to the value the print was made with, and play the beep.
 */
package com.ixleria.pc.vie2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.SoundPool;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.host.HostCamera;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.network.HttpGetPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostCamera.class)
public class QRcodeScan02Test {

	@Test
	public void theLiveScannerReadsAPrintedCodeAndOpensThePlayer() {
		Main3Activity main = AppDriver.start();
		AppDriver.tap(main.m_View, "m_btn_Vie");
		ShadowDialog.getLatestDialog().findViewById(R.id.imageBtn_picture).performClick();
		AppDriver.idle();
		Activity scanner = AppDriver.next(main);
		HostCamera.surfaceReady(scanner);

		// the print's lower right corner, with its code, held before the lens
		HostCamera.s_Scene = Bitmap.createBitmap(VieCameraCaptureTest.print(scanner, 0x1F3), 400, 900, 400, 300);
		HostCamera.showFrame();
		// Waits up to 5000 ms for any activity to start, then checks that it is
		// Vie2PlayerActivity.
		AppDriver.waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null, 5000);
		assertEquals(Vie2PlayerActivity.class.getName(), AppDriver.started(scanner));
		assertEquals(0x1F3, HttpGetPacket.m_iSeqIndex);
		assertTrue(shadowOf((SoundPool) AppDriver.field(scanner, "m_SoundPool")).wasResourcePlayed(R.raw.beep));
	}
}
