/*
 * Tests printing from the edit scene through MainEditPrintActivity on the printer set up by
 * PrinterTestBase, reading what that printer received: the ready packet's bytes, the image and its
 * counters. openPrintScreen takes a grainy orange photo from the main menu into the editor, taps
 * print, waits for the print screen and lets 2.5 s pass. Each test sets the printer's behaviour
 * first where needed and then taps print. The cases are three copies, nine cells with one left
 * out, a cancel mid-send, and a printer out of paper.
 */
package com.ixleria.pc.network;

import static com.ixleria.pc.AppDriver.draw;
import static com.ixleria.pc.AppDriver.field;
import static com.ixleria.pc.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.ixleria.pc.AppDriver;
import com.ixleria.pc.photoedit.MainEditActivity;
import com.ixleria.pc.photoedit.MainEditPrintActivity;
import com.ixleria.pc.ui.CanvasButtonObj;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/** Edit print (scene 16) from the app's start, printed on the stand-in printer. */
public class EditPrintTest extends PrinterTestBase {

	private MainEditPrintActivity print;
	private View view;

	/** From the start: a photo into the editor, then its print button into the print screen. */
	private void openPrintScreen() {
		MainEditActivity edit = AppDriver.openWithPhoto("m_btn_Camera", grainyPhoto());
		tap((View) field(edit, "m_View"), "m_btn_Print");
		print = AppDriver.nextOf(edit, MainEditPrintActivity.class, 15000, () -> {});
		view = field(print, "m_View");
		later(2500);		// the screen takes a print tap 2 s after the last
	}

	@Test
	public void printThreeCopies() {
		openPrintScreen();
		tap(view, "m_btn_Print_plus");
		tap(view, "m_btn_Print_plus");
		tap(view, "m_btn_Print");
		// an ordinary photo's print (800 x 1200, 50 KB or more) reaches the printer in seconds
		AppDriver.waitFor(() -> { later(50); draw(view); return printer.m_nImage != null; }, 10000);
		assertTrue(printer.m_nImage.length >= 50 * 1024);
		// After the print, the screen goes back to MainEditActivity within 30 s, with the looper
		// advanced and the view redrawn on each poll.
		AppDriver.nextOf(print, MainEditActivity.class, 30000, () -> { later(50); draw(view); });

		byte[] ready = printer.m_nReady;
		assertEquals(3, ready[9]);		// copies
		assertEquals(0, ready[10]);		// no division
		Bitmap img = BitmapFactory.decodeByteArray(printer.m_nImage, 0, printer.m_nImage.length);
		assertNotNull(img);
		int c = img.getPixel(img.getWidth() / 2, img.getHeight() / 2);
		// The centre pixel is checked against the photo's mean colour, red 0xE6 = 230 and green
		// 0x78 = 120, within 12 each. The grain spans red 224 to 236 and green 114 to 126.
		assertEquals(0xE6, Color.red(c), 12);		// the orange photo
		assertEquals(0x78, Color.green(c), 12);
		assertEquals(1, printer.m_iTotalPrints);
	}

	@Test
	public void nineCellsWithOneLeftOutSendTheChosenCells() {
		openPrintScreen();
		tap(view, "m_btn_Division");
		// Button 2 of the division menu picks the nine-cell grid, and the tap on m_GridObj lands
		// on its middle cell.
		tap(view, ((CanvasButtonObj[]) field(view, "m_PopUpMenuBtns"))[2]);
		tap(view, "m_GridObj");		// the middle cell off
		tap(view, "m_btn_Print");
		AppDriver.waitFor(() -> printer.m_nReady != null, 15000);

		byte[] ready = printer.m_nReady;
		// Byte 10 holds the cell count 9 and byte 11 the 8 cells sent. Bytes 12 and 13 are joined
		// high byte first into a 16-bit mask that must have eight set bits; for example, 0x01 and
		// 0xEF give 0x01EF, which has eight.
		assertEquals(9, ready[10]);
		assertEquals(8, ready[11]);
		assertEquals(8, Integer.bitCount(((ready[12] & 0xFF) << 8) | (ready[13] & 0xFF)));
	}

	@Test
	public void cancelDuringThePrintStopsIt() {
		// A 10 s send time keeps the transfer running long enough for the cancel tap to land while
		// print mode is 1.
		printer.m_lSendMs = 10000;
		openPrintScreen();
		tap(view, "m_btn_Print");
		AppDriver.waitFor(() -> { draw(view); return PrintPacket.m_iPrintMode == 1; }, 15000);
		Dialog connecting = field(print, "m_ProgressDialog");		// gone, so the cancel button can be reached
		AppDriver.waitFor(() -> !connecting.isShowing(), 3000);
		// Button 1 of m_btn_print_check is the cancel button. The printer must count one cancel,
		// and the app's last message must be the send-cancel text.
		tap(view, ((CanvasButtonObj[]) field(view, "m_btn_print_check"))[1]);
		AppDriver.waitFor(() -> printer.m_iCancels == 1 && "Send Data Cancel".equals(lastMessage()), 5000);

		assertEquals(0, PrintPacket.m_iPrintMode);
		assertEquals(0, printer.m_iTotalPrints);
	}

	@Test
	public void printerOutOfPaperSaysSoAndGetsNoImage() {
		// With status 3, the message must be ERROR_MESSAGE_0[3]. Only the 0x00, 0x00 packet is
		// received once, no image follows, and print mode returns to 0.
		printer.m_iStatus = 3;
		openPrintScreen();
		tap(view, "m_btn_Print");
		AppDriver.waitFor(() -> PrintConnectMgr.ERROR_MESSAGE_0[3].equals(lastMessage()), 15000);

		assertEquals(1, printer.Received(0x00, 0x00).size());
		assertNull(printer.m_nImage);
		assertEquals(0, PrintPacket.m_iPrintMode);
	}

	/** The orange photo with a camera's grain, so that it makes a print file of a photo's size. */
	private static File grainyPhoto() {
		// A fixed seed keeps the grain, and with it the JPEG's size, the same on every run. Each
		// channel adds 0 to 12 to a base of 224, 114 and 24.
		Random random = new Random(7);
		int[] pixels = new int[480 * 640];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = Color.rgb(224 + random.nextInt(13), 114 + random.nextInt(13), 24 + random.nextInt(13));
		File file = new File(Environment.getExternalStorageDirectory(), "grainy.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(pixels, 480, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return file;
	}
}
