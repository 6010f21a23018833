/*
 * Exercises the photo editor, opened from the main menu's camera button with a generated photo.
 * Every test starts from a freshly drawn editor (openEditor) and reaches private state through
 * AppDriver.field. Taps land on canvas objects at their screen positions. Results come from three
 * places: the view's fields (the last rendered bitmap, the edit area, the buttons), the static
 * MantaData values the editor writes, and the files or intents it leaves for saving, sharing and
 * printing. Colour checks allow 8 per channel, because the shown photo passes through scaling and
 * filters.
 */
package com.ixleria.pc.photoedit;

import static com.ixleria.pc.AppDriver.drag;
import static com.ixleria.pc.AppDriver.field;
import static com.ixleria.pc.AppDriver.tap;
import static com.ixleria.pc.AppDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.ixleria.pc.AppDriver;
import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasButtonObj2;
import com.ixleria.pc.ui.CanvasDrawObj;
import com.ixleria.pc.ui.CanvasHScrollView;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasSliderBar;
import com.ixleria.pc.util.PointF;
import com.ixleria.pc.util.SceneMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The photo editor's jobs (scene 15), each from the app's start: main menu, Edit print, a photo. */
@RunWith(RobolectricTestRunner.class)
public class MainEditTest {

	/**
	 * A mid-range orange with every channel well away from 0 and 255, so effects that raise or
	 * lower any channel show. eachEffect asserts that the "original" effect shows this colour, so
	 * the default photo is expected to be it.
	 */
	private static final int ORANGE = Color.rgb(230, 120, 30);

	private MainEditActivity edit;
	private MainEditView view;

	@Before
	public void openEditor() {
		// Drawing once before any test lays the canvas objects out at the screen positions the
		// taps rely on.
		edit = AppDriver.openWithPhoto("m_btn_Camera", AppDriver.photo());
		view = field(edit, "m_View");
		AppDriver.draw(view);
	}

	/**
	 * The five main menu buttons. The tests use index 0 for rotate, 1 for adjust, 2 for effects, 3
	 * for draw and 4 for stickers and frames.
	 */
	private CanvasButtonObj main(int i) { return ((CanvasButtonObj[]) field(view, "m_btn_Main"))[i]; }

	private CanvasImageObj photo() { return field(view, "m_img_Select_Photo"); }

	/** The colour at the middle of what the photo object shows now. */
	private int shown() {
		// m_LastBitmap is replaced by a new bitmap when the photo is redone (see the assertNotSame
		// in the adjust test), so it is read again on every call instead of being kept.
		Bitmap b = field(view, "m_LastBitmap");
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private RectF area() { return field(view, "m_rcEditArea"); }

	@Test
	public void bottomRowShowsWholeBelowTheMenu() {
		// For each bottom-row button, the drawn screen must match the button's own image near all
		// four corners, and every main menu button must end at or above the button's top edge.
		Bitmap screen = AppDriver.draw(view);
		for (String name : new String[] { "m_Scale_Position_Undo", "m_btn_Save_Print", "m_btn_Print", "m_btn_Reselect_Photo" }) {
			CanvasButtonObj b = field(view, name);
			// Slot 2 is the disabled image and slot 0 the idle one, so the button is compared with
			// whichever image it should be showing now.
			Bitmap own = b.GetBitmap(b.IsDisable() ? 2 : 0);
			PointF p = b.GetScreenRealPos();
			// its own picture at its four corners, nothing drawn over them
			for (float fx : new float[] { 0.02f, 0.98f })
				for (float fy : new float[] { 0.02f, 0.98f })
					assertNear(own.getPixel((int) (own.getWidth() * fx), (int) (own.getHeight() * fy)),
							screen.getPixel((int) (p.m_fx + b.GetScreenWidth() * fx), (int) (p.m_fy + b.GetScreenHeight() * fy)));
			for (int i = 0; i < 5; i++)
				assertTrue(main(i).GetScreenRealPos().m_fy + main(i).GetScreenHeight() <= p.m_fy);
		}
	}

	@Test
	public void rotateAndFlip() {
		// In the rotate menu btn[1] turns +90 and btn[0] turns -90. So 90, then -90 twice, gives
		// -90, and (-90 + 360) % 360 = 270. btn[2] mirrors and btn[3] flips.
		tap(view, main(0));
		CanvasButtonObj[] btn = field(view, "m_PopUpMenuBtns01");
		tap(view, btn[1]);
		assertEquals(90f, photo().GetAngle(), 0.01f);
		tap(view, btn[0]);
		tap(view, btn[0]);
		assertEquals(270f, (photo().GetAngle() + 360) % 360, 0.01f);
		tap(view, btn[2]);
		assertTrue(photo().IsMirror());
		tap(view, btn[3]);
		assertTrue(photo().IsFlip());
		// undo in the rotate menu puts the photo back
		tap(view, (CanvasObj) field(view, "m_Scale_Position_Undo"));
		assertEquals(0f, photo().GetAngle(), 0.01f);
		assertFalse(photo().IsMirror());
		assertFalse(photo().IsFlip());
	}

	/** Drags a slider's knob from its middle to its right end. */
	private void slideToEnd(CanvasSliderBar bar) {
		// The drag starts at the bar's middle, where the knob sits at the default value of 50. It
		// ends one pixel inside the right end so that the end point still falls on the bar.
		PointF p = bar.GetScreenRealPos();
		float y = p.m_fy + bar.GetScreenHeight() / 2;
		drag(view, p.m_fx + bar.GetScreenWidth() / 2, y, p.m_fx + bar.GetScreenWidth() - 1, y);
	}

	@Test
	public void brightnessContrastColourAndReset() {
		tap(view, main(1));
		CanvasButtonObj[] adjust = field(view, "m_PopUpMenuBtns_adjust");
		int before = shown();

		tap(view, adjust[0]);
		// - and + at the slider's ends step it by one, the photo redone and the dark bar following
		CanvasButtonObj[] step = field(view, "m_SlideBar_plus_minus");
		// step[1] is plus and step[0] is minus. The value is read first so that both steps can be
		// checked against it.
		float value = MantaData.m_fAdjustValue[0];
		Bitmap photoBefore = field(view, "m_LastBitmap");
		tap(view, step[1]);
		assertEquals(value + 1, MantaData.m_fAdjustValue[0], 0);
		assertNotSame(photoBefore, field(view, "m_LastBitmap"));
		// The dark bar's horizontal scale tracks the value: for a value of 50, one plus step makes
		// it 51 × SCREEN_SCALE.
		assertEquals(SceneMgr.SCREEN_SCALE * (value + 1), ((CanvasObj) field(view, "m_img_seekbar_black")).GetScaleX(), 0.001f);
		tap(view, step[0]);
		assertEquals(value, MantaData.m_fAdjustValue[0], 0);
		// After plus then minus, the photo must come back exactly to its starting colour, not
		// drift.
		assertEquals(before, shown());
		slideToEnd((CanvasSliderBar) field(view, "m_SliderBar_adjust"));
		assertTrue(MantaData.m_fAdjustValue[0] > 90);
		int bright = shown();
		assertTrue(Color.green(bright) > Color.green(before) + 40);

		tap(view, adjust[1]);
		slideToEnd((CanvasSliderBar) field(view, "m_SliderBar_adjust"));
		assertTrue(MantaData.m_fAdjustValue[1] > 90);
		assertNotEquals(bright, shown());

		tap(view, adjust[2]);
		// The colour adjustment has three sliders; the third one writes
		// MantaData.m_fAdjustValue[5].
		CanvasSliderBar[] rgb = field(view, "m_SliderBar_adjust_3dep");
		int blueBefore = Color.blue(shown());
		slideToEnd(rgb[2]);
		assertTrue(MantaData.m_fAdjustValue[5] > 90);
		assertTrue(Color.blue(shown()) > blueBefore);

		// With the adjust menu open, undo sets the values back to 50 and restores the photo's
		// original colour.
		tap(view, (CanvasObj) field(view, "m_Scale_Position_Undo"));
		assertEquals(50f, MantaData.m_fAdjustValue[0], 0);
		assertEquals(50f, MantaData.m_fAdjustValue[5], 0);
		assertEquals(before, shown());
	}

	@Test
	public void eachEffect() {
		tap(view, main(2));
		CanvasHScrollView list = field(view, "m_HScrollView_effect");
		CanvasButtonObj2[] fx = field(view, "m_PopUpMenuBtns_effect");
		int r0 = Color.red(ORANGE), g0 = Color.green(ORANGE), b0 = Color.blue(ORANGE);
		int[] seen = new int[12];
		for (int i = 0; i < 12; i++) {
			// bring the item into the list's window before tapping it
			while (fx[i].GetScreenRealPos().m_fx + fx[i].GetScreenWidth() > list.GetScreenRealPos().m_fx + ((RectF) field(list, "m_rcClip")).width()) {
				PointF p = list.GetScreenRealPos();
				float y = p.m_fy + 10;
				drag(view, p.m_fx + 200, y, p.m_fx + 100, y);
				AppDriver.draw(view);
			}
			tap(view, fx[i]);
			// Tapping item i must set m_iEffectIndex to i, so the list order is the effect order
			// used by the checks below.
			assertEquals("effect " + i, i, MantaData.m_iEffectIndex);
			seen[i] = shown();
		}
		int r, g, b;
		// original
		assertNear(ORANGE, seen[0]);
		// sepia: brown, red over green over blue, blue lifted from the orange's
		r = Color.red(seen[1]); g = Color.green(seen[1]); b = Color.blue(seen[1]);
		assertTrue(r >= g && g > b && b > b0);
		// HDR: a flat photo has no detail, so only its shadows lift: brighter
		assertTrue(Color.green(seen[2]) > g0 && Color.blue(seen[2]) > b0);
		// retro: faded, so the blacks rise and the reds fall
		assertTrue(Color.blue(seen[3]) > b0 && Color.red(seen[3]) < r0);
		// graytone: no colour
		assertGray(seen[4]);
		// invert
		assertNear(Color.rgb(255 - r0, 255 - g0, 255 - b0), seen[5]);
		// instafix: one flat colour stretches nowhere
		assertNear(ORANGE, seen[6]);
		// testino: stronger colour, the bright red gets brighter, the dark blue darker
		assertTrue(Color.red(seen[7]) > r0 && Color.blue(seen[7]) < b0);
		// ansel: gray with more contrast than graytone
		assertGray(seen[8]);
		// Ansel must sit further from mid-gray than graytone by more than 8. If graytone's red is
		// 150 (22 off), ansel's red must be above 158 or below 98.
		assertTrue(Math.abs(Color.red(seen[8]) - 128) > Math.abs(Color.red(seen[4]) - 128) + 8);
		// cyano: blue tone
		assertTrue(Color.blue(seen[9]) > Color.green(seen[9]) && Color.green(seen[9]) > Color.red(seen[9]));
		// georgia: brighter and warm
		assertTrue(Color.red(seen[10]) > r0 && Color.green(seen[10]) > g0 && Color.red(seen[10]) - Color.blue(seen[10]) > 0);
		// sahara: sandy yellow, less saturated than the orange
		r = Color.red(seen[11]); g = Color.green(seen[11]); b = Color.blue(seen[11]);
		assertTrue(r > g && g > b && r - b < r0 - b0);
	}

	/**
	 * Red is compared with green and green with blue, so red and blue may differ by up to 16.
	 */
	private static void assertGray(int c) {
		assertTrue(Math.abs(Color.red(c) - Color.green(c)) <= 8 && Math.abs(Color.green(c) - Color.blue(c)) <= 8);
	}

	/**
	 * Every channel must be within 8. The message prints both colours as six hex digits with alpha
	 * masked off.
	 */
	private static void assertNear(int want, int got) {
		assertTrue(String.format("%06x vs %06x", want & 0xffffff, got & 0xffffff),
				Math.abs(Color.red(want) - Color.red(got)) <= 8 && Math.abs(Color.green(want) - Color.green(got)) <= 8
						&& Math.abs(Color.blue(want) - Color.blue(got)) <= 8);
	}

	/** Taps a button near its left edge: each of the brush buttons lies partly under the next one. */
	private void tapLeft(CanvasObj b) {
		// Redraws first so the position read is the current one, then taps 20 px in from the left
		// edge and halfway down.
		AppDriver.draw(view);
		PointF p = b.GetScreenRealPos();
		tap(view, p.m_fx + 20, p.m_fy + b.GetScreenHeight() / 2);
	}

	@Test
	public void drawWithColoursSizesEraserAndUndo() {
		tap(view, main(3));
		CanvasButtonObj[] pen = field(view, "m_PopUpMenuBtns_draw");
		CanvasDrawObj draw = field(view, "m_Draw_Obj");
		RectF a = area();
		tapLeft(pen[2]);	// orange
		tapLeft(pen[8]);	// largest size
		drag(view, a.left + 20, a.top + 20, a.right - 20, a.top + 20);
		// A drag adds at least one shape; the count is kept to check the eraser and undo against
		// it.
		int stroke = draw.mShapes.size();
		assertTrue(stroke > 0);
		assertEquals(0xffff8800, draw.m_Paint.getColor());
		// pen[8] gives a stroke width of 20 scaled by SCREEN_POS_SCALE, truncated to an int.
		assertEquals((int) (20 * SceneMgr.SCREEN_POS_SCALE), draw.m_Paint.getStrokeWidth(), 0);
		tapLeft(pen[9]);	// eraser
		assertTrue(draw.m_bEraseMode);
		drag(view, a.left + 20, a.top + 40, a.right - 20, a.top + 40);
		// Erasing adds shapes rather than removing the orange stroke, and undo takes off only that
		// last eraser stroke.
		assertTrue(draw.mShapes.size() > stroke);
		tap(view, (CanvasObj) field(view, "m_Scale_Position_Undo"));	// undo takes the eraser stroke back
		assertEquals(stroke, draw.mShapes.size());
		Bitmap cap = view.GetCaptureImage();
		// the stroke crosses the capture's top, in orange
		float zoom = 800 / a.width();
		assertNear(0xffff8800, cap.getPixel(400, (int) (20 * zoom)));
	}

	@Test
	public void stickersAndFrames() {
		tap(view, main(4));
		CanvasHScrollView stickers = field(view, "m_Sticker_HScroll");
		CanvasButtonObj2[] cat = field(view, "m_PopUpMenuBtns_stickercat");
		// a sticker group, then its first sticker
		tap(view, cat[1]);
		assertEquals(1, (int) field(view, "m_iCategorySticker"));
		List<CanvasButtonObj2> items = field(view, "m_btn_Stickers");
		mantainfo info = view.m_MantaInfo;
		int before = info.GetImageTotal();
		// items.size() - stickersShown(...) picks the first of the last N entries, where N is the
		// number of children the scroll list holds. This relies on the chosen group's stickers
		// being at the end of m_btn_Stickers.
		tap(view, items.get(items.size() - stickersShown(stickers)));
		// Placing a sticker adds exactly one image to the print's info.
		assertEquals(before + 1, info.GetImageTotal());
		// the frame group, then its second entry (the first one is "no frame")
		tap(view, main(4));
		tap(view, cat[0]);
		List<CanvasButtonObj2> frames = field(view, "m_btn_Stickers");
		// The + 1 skips the group's first entry, "no frame", and takes the first real frame.
		tap(view, frames.get(frames.size() - stickersShown(stickers) + 1));
		CanvasImageObj frame = field(view, "m_img_Photo_Frame");
		assertTrue(frame.IsActive());
		assertNotNull(field(view, "m_FrameBitmap"));
	}

	private static int stickersShown(CanvasHScrollView list) {
		return ((CanvasObjMgr) field(list, "m_ChildObjMgr")).m_List.size();
	}

	@Test
	public void moveAndZoomThePhoto() {
		RectF a = area();
		PointF p0 = photo().GetPos();
		float x0 = p0.m_fx, y0 = p0.m_fy, s0 = photo().GetScaleX();
		// A one-finger drag from the centre moves the photo by the same offset, within 1 px.
		drag(view, a.centerX(), a.centerY(), a.centerX() + 40, a.centerY() + 30);
		assertEquals(x0 + 40, photo().GetPos().m_fx, 1);
		assertEquals(y0 + 30, photo().GetPos().m_fy, 1);
		// Fingers 50 apart moving to 100 apart must double the scale, within 5 percent.
		pinch(a.centerX(), a.centerY(), 50, 100);
		assertEquals(s0 * 2, photo().GetScaleX(), s0 * 0.05f);
		// undo with no menu open fits the photo again
		tap(view, (CanvasObj) field(view, "m_Scale_Position_Undo"));
		assertEquals(s0, photo().GetScaleX(), 0.001f);
	}

	/** Two fingers about (cx, cy) moving from d0 to d1 apart. */
	private void pinch(float cx, float cy, float d0, float d1) {
		// The first finger goes down; both fingers move at d0 apart, then at d1 apart. Then
		// pointer index 1 is lifted (the index is shifted into the action bits), and finally the
		// first finger comes up.
		touch(view, MotionEvent.ACTION_DOWN, cx - d0 / 2, cy);
		touch(view, MotionEvent.ACTION_MOVE, cx - d0 / 2, cy, cx + d0 / 2, cy);
		touch(view, MotionEvent.ACTION_MOVE, cx - d1 / 2, cy, cx + d1 / 2, cy);
		touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - d1 / 2, cy, cx + d1 / 2, cy);
		touch(view, MotionEvent.ACTION_UP, cx - d1 / 2, cy);
	}

	@Test
	public void saveToTheGallery() {
		tap(view, main(0));
		// Rotating first gives the photo an edit before it is saved.
		tap(view, ((CanvasButtonObj[]) field(view, "m_PopUpMenuBtns01"))[1]);
		tap(view, (CanvasObj) field(view, "m_btn_Save_Print"));
		Dialog saving = ShadowDialog.getLatestDialog();
		// Waits up to 10000 ms for the saving dialog to close, then expects exactly one PNG, 800 ×
		// 1200, in the temp capture directory.
		AppDriver.waitFor(() -> !saving.isShowing(), 10000);
		File[] png = new File(MantaConfig.TEMP_CAPTURE_IMAGE_PATH).listFiles((d, n) -> n.endsWith(".png"));
		assertEquals(1, png.length);
		Bitmap saved = BitmapFactory.decodeFile(png[0].getPath());
		assertEquals(800, saved.getWidth());
		assertEquals(1200, saved.getHeight());
		// the gallery is told of it
		ShadowContentResolver.InsertStatement insert = shadowOf(edit.getContentResolver()).getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		assertEquals(png[0].getAbsolutePath(), insert.getContentValues().getAsString("_data"));
		assertEquals("image/png", insert.getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
	}

	@Test
	public void share() {
		tap(view, (CanvasObj) field(view, "m_btn_Sharing"));
		// Sharing starts a chooser that wraps an ACTION_SEND of a JPEG. Its EXTRA_STREAM must
		// point at a file that is not empty.
		Intent chooser = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(shared.length() > 0);
	}

	@Test
	public void reselectPhoto() {
		File blue = AppDriver.photo("blue.jpg", 300, 300, Color.BLUE);
		tap(view, (CanvasObj) field(view, "m_btn_Reselect_Photo"));
		AppDriver.pickPhoto(edit, blue);
		// Picking a new photo starts a fresh MainEditActivity, whose view shows the blue photo.
		// MantaData.m_MainBackImage keeps the picked photo's width of 300.
		MainEditActivity again = AppDriver.next(edit);
		MainEditView v2 = field(again, "m_View");
		Bitmap shownNow = field(v2, "m_LastBitmap");
		assertNear(Color.BLUE, shownNow.getPixel(shownNow.getWidth() / 2, shownNow.getHeight() / 2));
		assertEquals(300, MantaData.m_MainBackImage.getWidth());
	}

	@Test
	public void helpOverlay() {
		// On the first start the editor's next activity is its help overlay.
		MainEditHelpActivity help = AppDriver.next(edit);
		help.findViewById(com.dorrevex.mobileprinter.R.id.ok_Image).performClick();
		assertTrue(help.isFinishing());
		// OK alone keeps it coming; "never seen" stops it
		MainEditActivity second = AppDriver.openWithPhoto("m_btn_Camera", AppDriver.photo());
		MainEditHelpActivity help2 = AppDriver.next(second);
		help2.findViewById(com.dorrevex.mobileprinter.R.id.never_seen_Image).performClick();
		assertTrue(help2.isFinishing());
		MainEditActivity third = AppDriver.openWithPhoto("m_btn_Camera", AppDriver.photo());
		Intent last = shadowOf(third).getNextStartedActivity();
		// Passes if the third start launched nothing or launched something other than the help
		// overlay.
		assertFalse(last != null && last.getComponent() != null && last.getComponent().getClassName().equals(MainEditHelpActivity.class.getName()));
	}

	@Test
	public void printOpensThePrintScene() {
		tap(view, main(0));
		tap(view, ((CanvasButtonObj[]) field(view, "m_PopUpMenuBtns01"))[1]);
		// Deleting the print file first makes sure the decode below reads a file written by this
		// tap.
		new File(MantaConfig.PRINT_IMAGE_FILE_PATH).delete();
		tap(view, (CanvasObj) field(view, "m_btn_Print"));
		MainEditPrintActivity print = AppDriver.next(edit);
		assertNotNull(print);
		Bitmap sent = BitmapFactory.decodeFile(MantaConfig.PRINT_IMAGE_FILE_PATH);
		assertEquals(800, sent.getWidth());
		// Printing from the editor sends an 800-wide image and leaves m_bFullImage false.
		assertFalse(MainEditPrintActivity.m_bFullImage);
	}
}
