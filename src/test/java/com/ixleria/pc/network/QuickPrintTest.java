/*
 * Drives the quick print screen from the main menu through photo reselection, full-image layout
 * and one extra copy, then prints and checks what reached the base class's printer object. The
 * checks read setting bytes from printer.m_nReady, decode the image bytes it received and read its
 * print count. They only hold once printing has finished and control is back on the main menu.
 */
package com.ixleria.pc.network;

import static com.ixleria.pc.AppDriver.draw;
import static com.ixleria.pc.AppDriver.field;
import static com.ixleria.pc.AppDriver.tap;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.ixleria.pc.AppDriver;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.photoedit.MainQuickPrintActivity;

import org.junit.Test;

/** Quick print (scene 18) from the app's start, printed on the stand-in printer. */
public class QuickPrintTest extends PrinterTestBase {

	@Test
	public void reselectedPhotoPrintsImageFullInTwoCopies() {
		MainQuickPrintActivity quick = AppDriver.openWithPhoto("m_btn_QuickPrint", AppDriver.photo());
		View view = field(quick, "m_View");
		tap(view, "m_btn_Reselect_Photo");
		AppDriver.pickPhoto(quick, AppDriver.photo("blue.jpg", 640, 480, Color.BLUE));
		tap(view, "m_btn_Image_full");
		tap(view, "m_btn_Print_plus");
		later(2500);
		tap(view, "m_btn_Print");
		// Printing must hand control back to Main3Activity within 30000 ms; on each pass of the
		// wait the lambda calls later(50) and redraws the view.
		AppDriver.nextOf(quick, Main3Activity.class, 30000, () -> { later(50); draw(view); });

		byte[] ready = printer.m_nReady;
		assertEquals(2, ready[14]);		// image full
		assertEquals(2, ready[9]);		// copies
		assertEquals(-1, ready[15]);	// auto power and exposure left as they are
		assertEquals(-1, ready[16]);
		Bitmap img = BitmapFactory.decodeByteArray(printer.m_nImage, 0, printer.m_nImage.length);
		// The reselected photo is solid blue, so its middle pixel must stay blue within 12 per
		// channel after whatever scaling the print path applied.
		int c = img.getPixel(img.getWidth() / 2, img.getHeight() / 2);
		assertEquals(255, Color.blue(c), 12);
		assertEquals(0, Color.red(c), 12);
		assertEquals(1, printer.m_iTotalPrints);
	}
}
