/*
 * Tests the collage scene at a fixed 360 by 640 dp xhdpi screen. openCollage starts the app, opens
 * FunActivity by intent, taps its collage button and keeps the started FunCollageActivity and its
 * view. The at method reads one element of a private array field by name, and addPhoto taps a
 * slot's add button and answers the album pick. The tests cover the six layouts; moving, pinching,
 * rotating and deleting a photo; printing, saving and sharing; and the help overlay's never-again
 * choice. FunCollageView.m_CollageImage is static, so it is read through the class rather than the
 * view.
 */
package com.ixleria.pc.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.photoedit.MainEditPrintActivity;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.RbPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FunCollageTest {

	private FunCollageActivity m_Act;
	private FunCollageView m_View;

	/** The app's start, the Fun menu (opened by the host), then its collage button. */
	private void openCollage() {
		Main3Activity main = AppDriver.start();
		FunActivity fun = (FunActivity) AppDriver.open(new Intent(main, FunActivity.class));
		AppDriver.tap(fun.findViewById(R.id.FunView), "m_btn_Collage");
		m_Act = AppDriver.next(fun);
		m_View = m_Act.findViewById(R.id.FunCollageView);
	}

	/**
	 * i indexes the stored array as it is. Slot numbers and edit-area indexes differ: slot 1's
	 * cell is m_rcEditArea[2] in the second test.
	 */
	private <T> T at(String field, int i) {
		Object[] array = AppDriver.field(m_View, field);
		return (T) array[i];
	}

	private void addPhoto(int slot) {
		AppDriver.tap(m_View, (CanvasButtonObj) at("m_Btn_Image_Add", slot));
		AppDriver.pickPhoto(m_Act, AppDriver.photo());
	}

	@Test
	public void eachLayoutGivesItsCells() {
		openCollage();
		// The cell count of each layout, for menu buttons 0 to 5. m_rcEditArea[cells[i]] is the
		// layout's last cell, so IsCheckImage at its centre must return cells[i] - 1; for example,
		// the nine-cell layout's last cell gives 8.
		int[] cells = { 2, 2, 3, 3, 4, 9 };
		for (int i = 0; i < 6; i++) {
			AppDriver.tap(m_View, (CanvasButtonObj) at("m_PopUpMenuBtns", i));
			RectF last = at("m_rcEditArea", cells[i]);
			// Layout button i sets m_iCollageMode to i + 1, so the modes count from 1.
			assertEquals(i + 1, (int) AppDriver.field(m_View, "m_iCollageMode"));
			assertEquals(cells[i] - 1, m_View.IsCheckImage(last.centerX(), last.centerY()));
		}
	}

	@Test
	public void aPhotoIsAddedDraggedPinchedRotatedAndDeleted() {
		openCollage();
		addPhoto(1); // the lower cell: the layout menu overlaps the top of the upper one
		assertNotNull(FunCollageView.m_CollageImage[1]);
		CanvasImageObj photo = at("m_img_Select_Photo", 1);
		RectF cell = at("m_rcEditArea", 2);
		float x = cell.centerX(), y = cell.centerY();

		// A drag of 20 px to the right from the cell centre must move the photo's x by the same 20
		// px, within half a pixel.
		float px = photo.GetPos().m_fx;
		AppDriver.touch(m_View, MotionEvent.ACTION_DOWN, x, y);
		AppDriver.touch(m_View, MotionEvent.ACTION_MOVE, x + 20, y);
		AppDriver.touch(m_View, MotionEvent.ACTION_UP, x + 20, y);
		assertEquals(px + 20, photo.GetPos().m_fx, 0.5f);

		float scale = photo.GetScaleX();
		// A pinch: two pointers 40 px apart spread to 60 px apart. The ratio is 60 / 40 = 1.5, so
		// the scale must grow by that factor.
		AppDriver.touch(m_View, MotionEvent.ACTION_DOWN, x - 20, y);
		AppDriver.touch(m_View, MotionEvent.ACTION_MOVE, x - 20, y, x + 20, y);
		AppDriver.touch(m_View, MotionEvent.ACTION_MOVE, x - 30, y, x + 30, y);
		AppDriver.touch(m_View, MotionEvent.ACTION_UP, x - 30, y);
		assertEquals(scale * 1.5f, photo.GetScaleX(), 0.01f);

		// One tap on the rotate button turns the photo from 0 to 90 degrees.
		AppDriver.tap(m_View, (CanvasButtonObj) at("m_Btn_Image_Rotate", 1));
		assertEquals(90f, photo.GetAngle(), 0.01f);

		AppDriver.tap(m_View, (CanvasButtonObj) at("m_Btn_Image_Delete", 1));
		assertNull(FunCollageView.m_CollageImage[1]);
		assertTrue(((CanvasButtonObj) at("m_Btn_Image_Add", 1)).IsActive());
	}

	@Test
	public void printSaveAndShareTheCollage() {
		openCollage();
		shadowOf(m_Act).getNextStartedActivity(); // the help overlay
		AppDriver.tap(m_View, "m_btn_Print"); // no photo yet: a warning, no print
		assertNull(shadowOf(m_Act).getNextStartedActivity());

		addPhoto(1);
		AppDriver.tap(m_View, "m_btn_Print");
		assertEquals(MainEditPrintActivity.class.getName(), AppDriver.started(m_Act));
		assertTrue(new File(MantaConfig.PRINT_IMAGE_FILE_PATH).length() > 0);

		AppDriver.tap(m_View, "m_btn_Save");
		File folder = new File(MantaConfig.TEMP_CAPTURE_IMAGE_PATH);
		// The folder may not exist until the first save, so the poll checks list() for null before
		// its length. Saved collages are PNG files.
		AppDriver.waitFor(() -> folder.list() != null && folder.list().length > 0, 5000);
		assertTrue(folder.list()[0].endsWith(".png"));

		AppDriver.tap(m_View, "m_btn_Sharing");
		Intent chooser = shadowOf(m_Act).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
	}

	@Test
	public void helpOverlayShowsUntilNeverAgain() {
		openCollage();
		Intent help = shadowOf(m_Act).getNextStartedActivity();
		assertEquals(FunCollageHelpActivity.class.getName(), help.getComponent().getClassName());
		// Robolectric only records the started help intent, so the test launches it itself with
		// AppDriver.open.
		FunCollageHelpActivity helpAct = (FunCollageHelpActivity) AppDriver.open(help);
		helpAct.findViewById(R.id.never_seen_Image).performClick();
		assertTrue(helpAct.isFinishing());
		// The never-again choice stores 1 under PREF_HELP_COLLAGE, read here with a default of 0.
		// The second openCollage must then start no help activity.
		assertEquals(1, new RbPreference(helpAct).getValue("PREF_HELP_COLLAGE", 0));

		openCollage();
		assertNull(shadowOf(m_Act).getNextStartedActivity());
	}
}
