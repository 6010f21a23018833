/*
 * Tests the main menu, Main3Activity, on the default Robolectric screen. The first test renders
 * the menu and checks six canvas buttons for being active, having a bitmap, lying within the view
 * and carrying the right label. The second goes through the four photo buttons, each by the album
 * and by the camera, and checks the scene started and the photo left in MantaData's static fields.
 * The third checks that a second back press exits.
 */
package com.ixleria.pc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.fun.FunBusinesscardActivity;
import com.ixleria.pc.fun.FunCollageActivity;
import com.ixleria.pc.photoedit.MainEditActivity;
import com.ixleria.pc.photoedit.MainQuickPrintActivity;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.util.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class Main3MenuTest {

	@Test
	public void theMenuShowsSixButtonsWithTheirLabels() {
		Main3Activity main = AppDriver.start();
		AppDriver.draw(main.m_View);
		// Each pair is a button field and its label field; entry i goes with labels[i], and the
		// label's m_strContent must equal that string resource.
		String[][] menu = { { "m_btn_QuickPrint", "m_MainText_Quick" }, { "m_btn_Camera", "m_MainText_Edit" },
				{ "m_btn_Vie", "m_MainText_SecretView" }, { "m_btn_Draw", "m_MainText_NameCard" },
				{ "m_btn_Fun", "m_MainText_Collage" }, { "m_btn_Setting", "m_MainText_Setting" } };
		int[] labels = { R.string.menu_quick_print, R.string.menu_edit_print, R.string.menu_secret_view,
				R.string.menu_name_card, R.string.menu_collage, R.string.menu_setting };
		for (int i = 0; i < 6; i++) {
			CanvasObj btn = AppDriver.field(main.m_View, menu[i][0]);
			PointF pos = btn.GetScreenRealPos();
			assertTrue(menu[i][0], btn.IsActive() && btn.GetBitmap(0) != null);
			// One pixel of slack on the right and bottom allows for float rounding of position
			// plus size; for example, a button at x 300.4 and 60 wide ends at 360.4, which fits a
			// 360 px view.
			assertTrue(menu[i][0], pos.m_fx >= 0 && pos.m_fx + btn.GetScreenWidth() <= main.m_View.getWidth() + 1
					&& pos.m_fy >= 0 && pos.m_fy + btn.GetScreenHeight() <= main.m_View.getHeight() + 1);
			assertEquals(main.getString(labels[i]), AppDriver.field(AppDriver.field(main.m_View, menu[i][1]), "m_strContent"));
		}
	}

	@Test
	public void eachPhotoButtonOpensItsSceneWithAnAlbumOrCameraPhoto() throws Exception {
		String[] buttons = { "m_btn_QuickPrint", "m_btn_Camera", "m_btn_Draw", "m_btn_Fun" };
		Class<?>[] scenes = { MainQuickPrintActivity.class, MainEditActivity.class, FunBusinesscardActivity.class, FunCollageActivity.class };
		// Each button gets a freshly started menu. Within one pass, the album run comes before the
		// camera run on the same menu instance.
		for (int i = 0; i < 4; i++) {
			// the album
			Main3Activity main = AppDriver.start();
			AppDriver.tap(main.m_View, buttons[i]);
			ShadowDialog.getLatestDialog().findViewById(R.id.imageBtn_album).performClick();
			AppDriver.idle();
			File photo = AppDriver.photo();
			AppDriver.pickPhoto(main, photo);
			assertEquals(buttons[i], scenes[i].getName(), AppDriver.started(main));
			// The album choice is kept in MantaData.m_strMainBackFilename as the file's absolute
			// path, with its image in m_MainBackImage.
			assertEquals(photo.getAbsolutePath(), MantaData.m_strMainBackFilename);
			assertNotNull(MantaData.m_MainBackImage);

			// the camera: the battery's sticky state lets it open, then the host writes the shot
			MantaData.m_MainBackImage = null;
			RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
			AppDriver.tap(main.m_View, buttons[i]);
			ShadowDialog.getLatestDialog().findViewById(R.id.imageBtn_picture).performClick();
			AppDriver.idle();
			// The camera is started for a result with ACTION_IMAGE_CAPTURE. The shot is copied to
			// CAPTURE_IMAGE_FILE_PATH before RESULT_OK arrives with no data, and m_MainBackImage,
			// cleared beforehand, must be set again.
			Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
			Files.copy(AppDriver.photo("shot.jpg", 600, 800, Color.GREEN).toPath(), new File(MantaConfig.CAPTURE_IMAGE_FILE_PATH).toPath(), StandardCopyOption.REPLACE_EXISTING);
			shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
			AppDriver.idle();
			assertEquals(buttons[i], scenes[i].getName(), AppDriver.started(main));
			assertNotNull(MantaData.m_MainBackImage);
		}
	}

	@Test
	public void aSecondBackWithinTwoSecondsExits() {
		Main3Activity main = AppDriver.start();
		// The first back press shows the main_backkey_pressed toast and keeps the activity open.
		// The two presses here run back to back with no clock advance, so the second falls within
		// the two-second window and finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(main.getString(R.string.main_backkey_pressed), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
