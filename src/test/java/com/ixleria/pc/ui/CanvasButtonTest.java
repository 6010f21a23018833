/*
 * Checks CanvasButtonObj inside the running main menu and on its own. RecordCanvas logs the image
 * each button draws and where it lands, so tests compare by identity instead of reading pixels.
 * The qualifier w360dp-h640dp-xhdpi makes the screen 720 × 1280 pixels, the size of the recording
 * canvas.
 */
package com.ixleria.pc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.ixleria.pc.AppDriver;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.settings.Setting01Activity;
import com.ixleria.pc.util.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CanvasButtonTest {

	/** A canvas that records each bitmap drawn and where its top-left corner lands. */
	private static class RecordCanvas extends Canvas {
		final List<Bitmap> m_Bitmaps = new ArrayList<>();
		final List<float[]> m_Corners = new ArrayList<>();

		RecordCanvas() { super(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)); }

		@Override
		public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
			// Mapping (0, 0) through the matrix gives the bitmap's top-left corner on screen. A
			// translate of (10, 20) with scale 2 maps it to (10, 20).
			float[] pt = { 0, 0 };
			matrix.mapPoints(pt);
			m_Bitmaps.add(bitmap);
			m_Corners.add(pt);
		}

		Bitmap last() { return m_Bitmaps.get(m_Bitmaps.size() - 1); }
	}

	@Test
	public void mainMenuDrawsItsSettingButtonAndATapThereOpensSettings() {
		Main3Activity act = AppDriver.start();
		CanvasButtonObj btn = AppDriver.field(act.m_View, "m_btn_Setting");

		RecordCanvas canvas = new RecordCanvas();
		act.m_View.draw(canvas);
		int i = canvas.m_Bitmaps.indexOf(btn.GetBitmap(0));
		assertTrue("setting button drawn", i >= 0);
		PointF pos = btn.GetScreenRealPos();
		float x = canvas.m_Corners.get(i)[0], y = canvas.m_Corners.get(i)[1];
		// The recorded corner must match the button's screen position within half a pixel.
		assertEquals(pos.m_fx, x, 0.5f);
		assertEquals(pos.m_fy, y, 0.5f);

		// Tapping the middle of where the button was drawn must start Setting01Activity, which
		// ties the drawn place to the hit area.
		AppDriver.tap(act.m_View, x + btn.GetScreenWidth() / 2, y + btn.GetScreenHeight() / 2);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(Setting01Activity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void statesShowTheirSlotsPicksStayInsideAndDisabledShowsSlotTwo() {
		// Three blank 100 × 50 bitmaps, told apart only by identity with assertSame.
		Bitmap idle = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		Bitmap pressed = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		Bitmap disabled = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		CanvasButtonObj btn = new CanvasButtonObj();
		btn.Create(false);
		btn.SetBitmap(0, idle);
		btn.SetBitmap(1, pressed);
		btn.SetScale(2.0f);
		btn.SetPos(10, 20);
		RecordCanvas canvas = new RecordCanvas();

		btn.ChangeState(1);
		btn.Update(0);
		btn.Draw(canvas, 0);
		assertSame(pressed, canvas.last());
		btn.ChangeState(2); // no slot 2: idle image
		btn.Draw(canvas, 0);
		assertSame(idle, canvas.last());
		btn.ChangeState(0);
		btn.SetToggle(true);
		btn.ChangeState(1);
		btn.ChangeState(1); // a toggle flips back
		btn.Draw(canvas, 0);
		assertSame(idle, canvas.last());

		// 100 x 50 at scale 2 from (10, 20): inside up to (210, 120).
		assertSame(btn, btn.IsPick(205, 115));
		// x = 215 lies past the right edge at 210.
		assertNull(btn.IsPick(215, 60));
		// The box is now centred on (10, 20) and spans 200 × 100: x from -90 to 110, y from -30 to
		// 70. So (-85, -25) is inside and (150, 60) is outside.
		btn.SetCenterPos(true); // position is now the centre
		assertSame(btn, btn.IsPick(-85, -25));
		assertNull(btn.IsPick(150, 60));

		btn.SetBitmap(2, disabled);
		btn.SetDisable(true);
		btn.Update(0);
		btn.Draw(canvas, 0);
		assertSame(disabled, canvas.last());
		assertSame("a disabled button can still be picked", btn, btn.IsPick(10, 20));
		btn.SetActive(false);
		// An inactive button is never picked, even one that is disabled.
		assertNull(btn.IsPick(10, 20));
	}
}
