/*
 * Opens the player through a deep link carrying index 0x2a, which the ContentServer does not hold,
 * and returns the text of the alert the player shows. playerAlert also asserts that the index was
 * read from the link's seq parameter and that closing the alert sends the player back to the
 * picture list. One test uses the running server; the other stops it first, so the request gets no
 * answer.
 */
package com.ixleria.pc.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.host.ContentServer;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.vie2.Vie2Activity;
import com.ixleria.pc.vie2.Vie2PlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The player's answers when the content server has no such picture or can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class HttpPlayerErrorsTest {

	private final ContentServer m_Server = ContentServer.start();

	@After
	public void tearDown() {
		m_Server.stop();
	}

	/** Opens the deep link to index 0x2a; returns the player's alert once Close takes it back to the list. */
	private static String playerAlert() {
		AppDriver.start();
		// The seq parameter is read as hex: "2a" becomes 0x2a, that is 42, as asserted below.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://en.qrlink.example/?protocol=sv&seq=2a"));
		Main3Activity main = (Main3Activity) AppDriver.open(link.setClass(RuntimeEnvironment.getApplication(), Main3Activity.class));
		// Waits up to 5 s for Main3Activity to hand the link on to the player.
		Vie2PlayerActivity player = AppDriver.nextOf(main, Vie2PlayerActivity.class, 5000, () -> {});
		assertEquals(0x2a, HttpGetPacket.m_iSeqIndex);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String strMessage = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertEquals(Vie2Activity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		return strMessage;
	}

	@Test
	public void anIndexTheServerDoesNotHaveIsAnUnknownCode() {
		assertEquals("Unknown Qrcode!", playerAlert());
	}

	@Test
	public void withTheServerDownThePlayerSaysItTimedOut() {
		// Stopped before the app starts, so the player's request goes unanswered; tearDown then
		// calls stop a second time.
		m_Server.stop();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_timeout), playerAlert());
	}
}
