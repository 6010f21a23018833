/*
 * Drives the Draw scene under Robolectric at a fixed 360 by 640 dp xhdpi screen, so canvas button
 * positions come out the same on every run. Each test starts the app, opens the Draw menu by
 * intent, taps a template button and takes the DrawLetterActivity that the tap started. Private
 * view fields are read by name through AppDriver.field. One test walks the three templates; the
 * other paints a stroke, switches to the eraser and back, and prints.
 */
package com.ixleria.pc.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.photoedit.MainEditPrintActivity;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasDrawObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawTest {

	/** The app's start, the Draw menu (opened by the host), then one of its template buttons. */
	private DrawLetterActivity openTemplate(String button) {
		Main3Activity main = AppDriver.start();
		DrawActivity menu = (DrawActivity) AppDriver.open(new Intent(main, DrawActivity.class));
		AppDriver.tap(menu.findViewById(R.id.DrawView), button);
		return AppDriver.next(menu);
	}

	/** Taps a brush menu button. */
	private void tapMenu(View view, int i) {
		// The brush menu's buttons sit in a private array. Button 9 turns erase mode on and button
		// 0 turns it off again, as the second test asserts.
		CanvasButtonObj[] btns = AppDriver.field(view, "m_PopUpMenuBtns_draw");
		AppDriver.tap(view, btns[i]);
	}

	@Test
	public void eachTemplateOpensWithItsBackground() {
		String[] buttons = { "m_btn_Note", "m_btn_Letter", "m_btn_SketchBook" };
		// Template types run from 1 to 3 in the order of the buttons array, so buttons[type - 1]
		// is the button whose type must appear afterwards. m_iEditType is static, so it reflects
		// the template opened last.
		for (int type = 1; type <= 3; type++) {
			View view = openTemplate(buttons[type - 1]).findViewById(R.id.DrawLetterView);
			assertEquals(type, DrawLetterView.m_iEditType);
			assertNotNull(AppDriver.field(view, "m_BackBitmap"));
		}
	}

	@Test
	public void coloursSizesEraserDrawAndPrint() {
		DrawLetterActivity act = openTemplate("m_btn_Note");
		View view = act.findViewById(R.id.DrawLetterView);
		CanvasDrawObj draw = AppDriver.field(view, "m_Draw_Obj");
		RectF area = AppDriver.field(view, "m_rcEditArea");
		// The stroke starts at the centre of the edit area so it falls inside the drawable region.
		// The down, move and up sequence must leave at least two entries in mShapes.
		float x = area.centerX(), y = area.centerY();

		tapMenu(view, 3); // green
		tapMenu(view, 8); // largest brush
		AppDriver.touch(view, MotionEvent.ACTION_DOWN, x, y);
		AppDriver.touch(view, MotionEvent.ACTION_MOVE, x + 30, y + 30);
		AppDriver.touch(view, MotionEvent.ACTION_UP, x + 30, y + 30);
		assertEquals(0xff46b200, draw.m_Paint.getColor());
		// The largest brush is 20 scaled by SceneMgr.SCREEN_POS_SCALE and truncated to an int; for
		// example, a scale of 1.5 gives a stroke width of 30.
		assertEquals((int) (20 * com.ixleria.pc.util.SceneMgr.SCREEN_POS_SCALE), draw.m_Paint.getStrokeWidth(), 0.01f);
		assertTrue(draw.mShapes.size() >= 2);

		tapMenu(view, 9);
		assertTrue(draw.m_bEraseMode);
		tapMenu(view, 0);
		assertFalse(draw.m_bEraseMode);

		// One print tap must both start MainEditPrintActivity and leave a non-empty image at
		// PRINT_IMAGE_FILE_PATH.
		AppDriver.tap(view, "m_btn_Print");
		assertEquals(MainEditPrintActivity.class.getName(), AppDriver.started(act));
		assertTrue(new File(MantaConfig.PRINT_IMAGE_FILE_PATH).length() > 0);
	}
}
