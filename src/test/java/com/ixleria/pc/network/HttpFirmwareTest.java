/*
 * Drives the app under Robolectric from its start screen into the printer's settings while a
 * ContentServer offers firmware newer than the bonded StandInPrinter reports, then checks the
 * DownloadManager request the app queues. Both tests share downloadOfTheOffer, which walks the
 * whole path. nextScene and waitForDialog poll with AppDriver.waitFor for up to 10 s each, because
 * screens and dialogs appear only after the printer and server answer. JUnit builds a new instance
 * per test, so each test gets its own server, and tearDown resets the StandInPrinter statics and
 * stops it.
 */
package com.ixleria.pc.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.host.ContentServer;
import com.ixleria.pc.host.ShadowPrinterDevice;
import com.ixleria.pc.host.StandInPrinter;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.settings.Setting01Activity;
import com.ixleria.pc.settings.Setting02Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPrinterDevice.class)
public class HttpFirmwareTest {

	/**
	 * Created per test instance, since JUnit makes one instance for each test method; stopped in
	 * tearDown.
	 */
	private final ContentServer m_Server = ContentServer.start();

	@After
	public void tearDown() {
		StandInPrinter.Reset();
		m_Server.stop();
	}

	/** The next scene an activity opens (past its help page), waited for while the printer answers. */
	private static Intent nextScene(Activity act) {
		// A one-element array because a lambda can capture only effectively final locals; the poll
		// writes the found intent into it.
		Intent[] next = new Intent[1];
		AppDriver.waitFor(() -> {
			// Drains every activity started so far and skips help pages. The first other intent is
			// stored, and the assignment's comparison is always true, which ends the wait.
			for (Intent i; (i = shadowOf(act).getNextStartedActivity()) != null;)
				if (!i.getComponent().getClassName().endsWith("HelpActivity"))
					return (next[0] = i) != null;
			return false;
		}, 10000);
		return next[0];
	}

	/**
	 * Takes the latest alert only if it is showing and its message contains strMessagePart. The
	 * trailing assignment records the match and always yields true, so the found dialog is
	 * returned.
	 */
	private static AlertDialog waitForDialog(String strMessagePart) {
		AlertDialog[] dlg = new AlertDialog[1];
		AppDriver.waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && shadowOf(d).getMessage().toString().contains(strMessagePart) && (dlg[0] = d) != null;
		}, 10000);
		return dlg[0];
	}

	/** From the start into the printer's settings, takes the newer firmware offered, and returns its download request. */
	private DownloadManager.Request downloadOfTheOffer() {
		StandInPrinter printer = StandInPrinter.Bond("Printer", "00:11:22:33:44:55"); // reports firmware 1.0.5, TMD 1.0.2
		m_Server.setFirmware(110, "V.1.1.0", "fw110.bin", new byte[] { 1, 2, 3 }, 102, "V.1.0.2", "tmd102.bin", new byte[] { 4 }, "1.0");
		Main3Activity main = AppDriver.start();
		// Points the app's selected device at the bonded printer's address before the settings
		// open.
		MantaConfig.SELECT_DEVICE_ADDRESS = printer.m_strAddress;
		AppDriver.tap(main.m_View, "m_btn_Setting");
		Setting01Activity setting01 = AppDriver.next(main);
		// Advances the main looper's clock 2 s so delayed work on the first settings screen runs
		// before See more is tapped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		AppDriver.tap(setting01.findViewById(R.id.Setting01View), "m_btn_Seemore");
		// nextScene skips a help page the settings screen may open first.
		Setting02Activity setting02 = (Setting02Activity) AppDriver.open(nextScene(setting01));

		// offered on opening, then again with its version after the check
		waitForDialog("Firmware V.1.1.0 is now available").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the first dialog's click handling before the second offer is awaited.
		AppDriver.idle();
		waitForDialog("V.1.1.0 version is now available").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// the download comes from the stand-in into Downloads, where PrintConnectMgr reads it
		DownloadManager manager = (DownloadManager) setting02.getSystemService(Context.DOWNLOAD_SERVICE);
		// Waits until exactly one request is queued; its id is not known here.
		AppDriver.waitFor(() -> shadowOf(manager).getRequestCount() == 1, 10000);
		DownloadManager.Request request = null;
		// The scan from id 0 has no upper bound and stops at the first stored request, relying on
		// the wait above having seen one.
		for (long id = 0; request == null; id++)
			request = shadowOf(manager).getRequest(id);
		return request;
	}

	@Test
	public void aNewerFirmwareOnTheServerIsOfferedAndDownloadedFromIt() {
		DownloadManager.Request request = downloadOfTheOffer();
		// The server root from the HttpGetPacket.SERVER_PROPERTY system property, plus /fw/ and
		// the file name the server was given, e.g. fw110.bin.
		assertEquals(System.getProperty(HttpGetPacket.SERVER_PROPERTY) + "/fw/fw110.bin", shadowOf(request).getUri().toString());
		assertTrue(shadowOf(request).getDestination().getPath().endsWith(Environment.DIRECTORY_DOWNLOADS + "/fw110.bin"));
		((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // ends the download's wait
		AppDriver.idle();
	}

	@Test
	public void aFailedDownloadEndsWithTheServerError() {
		// Marks the one queued request failed; the app must then show the server error and close
		// its progress dialog.
		shadowOf(downloadOfTheOffer()).setStatus(DownloadManager.STATUS_FAILED);
		waitForDialog("Can't connect to Server!");
		// A ProgressDialog still showing would mean the download's wait was left open.
		assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
	}
}
