/*
 * Opens the printer's settings through PrinterTestBase's path with the StandInPrinter bonded. It
 * checks what the screen reads from the printer, and that auto power and auto exposure change
 * PrintPacket at once but reach the printer only when Back is tapped. It also covers the
 * quick-tips switch and firmware and TMD upgrades. upToDate gives the server the printer's own
 * versions, 105 and 102, so no upgrade is offered; upgrade makes one of them newer and drives both
 * Update dialogs to completion. Screen values are read from private fields through
 * AppDriver.field.
 */
package com.ixleria.pc.network;

import static com.ixleria.pc.AppDriver.field;
import static com.ixleria.pc.AppDriver.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.settings.Setting01Activity;
import com.ixleria.pc.settings.Setting02Activity;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.RbPreference;
import com.ixleria.pc.ui.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/** The printer's settings (scene 12): its information, auto power and exposure sent back, quick tips, firmware and TMD upgrades. */
public class PrinterSettingsTest extends PrinterTestBase {

	/** The printer's settings with nothing newer on the server. */
	private Setting02Activity upToDate() {
		// The same versions the printer reports, so the opening check finds nothing newer.
		server.setFirmware(105, "V.1.0.5", "fw105.bin", new byte[0], 102, "V.1.0.2", "tmd102.bin", new byte[0], "1.0");
		Setting02Activity s2 = printerSettings();
		// Draws once and idles so the labels are filled before the tests read them.
		AppDriver.draw(field(s2, "m_View"));
		AppDriver.idle();
		return s2;
	}

	private static String text(View view, String strField) {
		// Each label is a canvas object whose text is in its m_strContent field.
		return field(field(view, strField), "m_strContent");
	}

	@Test
	public void seeMoreShowsThePrintersInformation() {
		printer.m_iTotalPrints = 12;
		View view = field(upToDate(), "m_View");
		assertEquals("Idle", text(view, "m_text_Status"));
		assertEquals("12page", text(view, "m_text_NumberPage"));
		assertEquals(ADDRESS, text(view, "m_text_MacAddress"));
		assertEquals("V.1.0.5", text(view, "m_text_Firmware"));
		assertEquals("V.1.0.2", text(view, "m_text_TMD"));
		// PrintPacket.m_nBatteryStatus is static and holds the last battery value read.
		assertEquals(80, PrintPacket.m_nBatteryStatus);
		assertTrue(((CanvasObj) field(view, "m_ProgressBar")).IsActive());
	}

	@Test
	public void aStatusCodeWithoutAMessageIsDrawn() {
		printer.m_iStatus = 20;
		View view = field(upToDate(), "m_View");
		// Status 20 has no message, so two spaces are drawn.
		assertEquals("  ", text(view, "m_text_Status"));
	}

	@Test
	public void autoPowerChosenOnTheWheelIsShownAndSentOnLeaving() {
		Setting02Activity s2 = upToDate();
		View view = field(s2, "m_View");
		tap(view, "m_btn_autopower");
		Dialog dialog = ShadowDialog.getLatestDialog();
		WheelView wheel = dialog.findViewById(R.id.printpowerwheel);
		assertEquals(1, wheel.getCurrentItem()); // the printer's 4 minutes
		// Half the wheel's height is the drag distance; dragging that far upward moves the
		// selection from 1 to 3.
		int iRow = wheel.getHeight() / 2;
		AppDriver.drag(wheel, wheel.getWidth() / 2, wheel.getHeight() / 2 + iRow, wheel.getWidth() / 2, wheel.getHeight() / 2 - iRow);
		assertEquals(3, wheel.getCurrentItem());
		dialog.findViewById(R.id.btn_ok).performClick();
		AppDriver.idle();
		// PrintPacket takes the chosen value at once; the printer gets it only after Back.
		assertEquals(12, PrintPacket.m_nAutoPower);
		assertEquals("10min", field(field(view, "m_btn_autopower"), "m_strLable"));

		tap(view, "m_btn_back");
		AppDriver.nextOf(s2, Setting01Activity.class, 10000, () -> {});
		assertEquals(12, printer.m_nAutoPower);
	}

	@Test
	public void autoExposureIsSwitchedAndSentOnLeaving() {
		Setting02Activity s2 = upToDate();
		View view = field(s2, "m_View");
		tap(view, "m_btn_autoexposure");
		assertEquals(1, PrintPacket.m_nAutoExposure);

		tap(view, "m_btn_back");
		AppDriver.nextOf(s2, Setting01Activity.class, 10000, () -> {});
		assertEquals(1, printer.m_nAutoExposure);
	}

	@Test
	public void quickTipsAreSwitchedOnAndOffAgain() {
		Setting02Activity s2 = upToDate();		// some help pages seen: the tips count as off
		View view = field(s2, "m_View");
		RbPreference pref = new RbPreference(s2);
		tap(view, "m_btn_quicktip");
		// The first tap leaves checkValue at 0; the second tap, after a redraw, sets the help keys
		// to 1.
		assertEquals(0, pref.checkValue());

		AppDriver.draw(view);
		AppDriver.idle();
		tap(view, "m_btn_quicktip");
		assertEquals(1, pref.getValue(RbPreference.PREF_HELP_SETTING01, 0));
		assertEquals(1, pref.getValue(RbPreference.PREF_HELP_COLLAGE, 0));
	}

	/** Offers the upgrade the server has, takes both dialogs' Update and waits until the printer has it all. */
	private byte[] upgrade(int iFw, int iTmd, String strFile, int iSize) throws IOException {
		// Seeded with iSize, so each size gives the same bytes on every run.
		byte[] file = new byte[iSize];
		new Random(iSize).nextBytes(file);
		// Only the part whose version is above the printer's gets strFile; the other keeps the
		// printer's own file name.
		server.setFirmware(iFw, "V.new", iFw > 105 ? strFile : "fw105.bin", file, iTmd, "V.new", iTmd > 102 ? strFile : "tmd102.bin", file, "1.0");
		// The file is written into Downloads beforehand, so the app finds it without a
		// DownloadManager run.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, strFile))) {		// as the download left it
			out.write(file);
		}
		printerSettings();
		// The offer shown on opening; Update leads to the version check.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		AppDriver.waitFor(() -> {		// past the check's progress dialog to the version check's offer
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != offer && !(d instanceof ProgressDialog);
		}, 10000);
		// The version check's offer; Update starts the transfer.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.waitFor(() -> {
			later(50);		// the chunks go out 50 ms apart
			return "Update Completed".contentEquals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		}, 20000);
		return file;
	}

	@Test
	public void newerFirmwareGoesToThePrinterInChunks() throws IOException {
		byte[] file = upgrade(106, 102, "fw106.bin", 2500);
		assertArrayEquals(file, printer.m_Upgrade.toByteArray());
		// 2500 bytes at 970 a chunk take three: 970, 970 and 560.
		assertEquals(3, printer.m_iUpgradeChunks);		// 970 bytes a chunk
		assertEquals(1, printer.Received(0x03, 0x00).get(0)[12]);
	}

	@Test
	public void newerTmdGoesToThePrinterInChunks() throws IOException {
		byte[] file = upgrade(105, 103, "tmd103.bin", 1000);
		assertArrayEquals(file, printer.m_Upgrade.toByteArray());
		// 1000 bytes take two chunks: 970 and 30.
		assertEquals(2, printer.m_iUpgradeChunks);
	}
}
