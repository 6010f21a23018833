/*
 * Checks the start-up notice the ContentServer hands out: noticeAtStart restarts the app and reads
 * the title of the alert it shows, if any. Closing the notice leaves it to show again on the next
 * start. Its positive button hides it on later starts until the server offers a notice with a
 * higher number, here 4 after 3.
 */
package com.ixleria.pc.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ixleria.pc.AppDriver;
import com.ixleria.pc.host.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HttpNoticeTest {

	private ContentServer m_Server;

	@Before
	public void setUp() {
		// A new server for each test, stopped in tearDown.
		m_Server = ContentServer.start();
	}

	@After
	public void tearDown() {
		m_Server.stop();
	}

	/** The notice's title, if the app's start showed one. */
	private static String noticeAtStart() {
		// Clears recorded alerts so an alert from an earlier start can't be taken for this one's.
		ShadowAlertDialog.reset();
		AppDriver.start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null || !dialog.isShowing())
			return null;
		return ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString();
	}

	@Test
	public void theNoticeShowsAtStartAndDontShowHidesItUntilANewerOne() {
		m_Server.setNotice(3, "Paper", "New paper is in the shops");
		assertEquals("Paper", noticeAtStart());
		assertEquals("Paper", noticeAtStart()); // closed, not hidden: it shows again
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // don't show
		AppDriver.idle();
		assertNull(noticeAtStart());

		m_Server.setNotice(4, "Firmware", "A new firmware is out");
		assertEquals("Firmware", noticeAtStart());
	}
}
