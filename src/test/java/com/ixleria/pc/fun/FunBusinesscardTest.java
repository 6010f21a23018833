/*
 * Tests the name-card scene, FunBusinesscardActivity with its FunBusinesscardView, under
 * Robolectric's native graphics so that rendered bitmaps hold real pixels. Every test goes through
 * openCard: the main menu's button with an album photo, then the face editor dialog confirmed with
 * its OK button. Dialogs are reached through ShadowDialog.getLatestDialog, with HostManagedDialogs
 * added as a shadow. Each UI step is followed by AppDriver.idle so that posted work runs before
 * the next assertion. The tests cover typed text and the printed JPEG, replacing the face from the
 * album and the camera, and saving and sharing the card.
 */
package com.ixleria.pc.fun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.host.HostManagedDialogs;
import com.ixleria.pc.photoedit.MainEditPrintActivity;
import com.ixleria.pc.ui.CanvasButtonObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HostManagedDialogs.class)
public class FunBusinesscardTest {

	/**
	 * The six card fields in display order. Index i matches entry i of the view's m_strCardText,
	 * which the first test checks for the last field.
	 */
	private static final int[] FIELDS = { R.id.editText_name, R.id.editText_phone, R.id.editText_email,
			R.id.editText_address, R.id.editText_address2, R.id.editText_address3 };

	private FunBusinesscardActivity m_Act;
	private FunBusinesscardView m_View;

	/** Main menu's name-card button, album photo, scene 7; the face editor opens on that photo and is confirmed. */
	private void openCard() {
		m_Act = AppDriver.openWithPhoto("m_btn_Draw", AppDriver.photo());
		m_View = m_Act.findViewById(R.id.FunBusinesscardView);
		// openCard returns with the face editor already confirmed, so each test starts with the
		// photo in place, as the first test's assertNotNull shows.
		confirmFace();
	}

	private void confirmFace() {
		ShadowDialog.getLatestDialog().findViewById(R.id.imageBtn_text_ok).performClick();
		AppDriver.idle();
	}

	private Bitmap photo() {
		return AppDriver.field(m_View, "m_PhotoBitmap");
	}

	/** The face button's picker, then one of its buttons. */
	private void faceButton(int button) {
		AppDriver.tap(m_View, "m_btn_Photo");
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(button).performClick();
		AppDriver.idle();
	}

	/**
	 * Each channel may differ by less than 40. For example, rgb(210, 135, 10) is near rgb(230,
	 * 120, 30) because its differences are 20, 15 and 20, while a red of 185 differs by 45 and
	 * fails.
	 */
	private static boolean near(int c, int expected) {
		return Math.abs(Color.red(c) - Color.red(expected)) < 40 && Math.abs(Color.green(c) - Color.green(expected)) < 40
				&& Math.abs(Color.blue(c) - Color.blue(expected)) < 40;
	}

	private int photoCentre() {
		return photo().getPixel(photo().getWidth() / 2, photo().getHeight() / 2);
	}

	/**
	 * Dark means all three channels are below 90, so black text counts while the orange face at
	 * rgb(230, 120, 30) does not, its red being 230.
	 */
	private static boolean isDark(int c) {
		return Color.red(c) < 90 && Color.green(c) < 90 && Color.blue(c) < 90;
	}

	@Test
	public void aTypedCardWithItsFaceIsPrintedIntoScene16() throws Exception {
		openCard();
		assertNotNull(photo());
		// Taking the help page off the started-activity queue here leaves the print screen as the
		// next started activity for AppDriver.started.
		shadowOf(m_Act).getNextStartedActivity(); // the help page, opened on entry
		// the first three fields take 30 characters, the others 26, and each warning says its own
		((EditText) m_Act.findViewById(FIELDS[0])).setText("Mara Quillfeather of the Fourth Row");
		AppDriver.idle();
		assertEquals("Up to 30 characters.", message());
		((EditText) m_Act.findViewById(FIELDS[3])).setText("Quillfeather Lane 12, Harbourside");
		AppDriver.idle();
		assertEquals("Up to 26 characters.", message());

		// Each field gets a short line and a Done editor action. After idling, the view's
		// m_strCardText holds the same lines.
		for (int i = 0; i < 6; i++) {
			EditText field = m_Act.findViewById(FIELDS[i]);
			field.setText("Line " + i);
			field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		}
		AppDriver.idle();
		assertEquals("Line 5", ((String[]) AppDriver.field(m_View, "m_strCardText"))[5]);
		// on the screen each field shows its line, and the face's Delete button keeps clear of the first one
		Bitmap screen = AppDriver.draw(m_Act.getWindow().getDecorView());
		for (int id : FIELDS)
			assertTrue(hasInk(screen, m_Act.findViewById(id)));
		CanvasButtonObj delete = AppDriver.field(m_View, "m_btn_PhotoDelete");
		assertTrue(delete.GetScreenRealPos().m_fx + delete.GetScreenWidth() <= m_Act.findViewById(FIELDS[0]).getX());

		AppDriver.tap(m_View, "m_btn_Print");
		assertEquals(MainEditPrintActivity.class.getName(), AppDriver.started(m_Act));
		byte[] jpeg = Files.readAllBytes(new File(MantaConfig.PRINT_IMAGE_FILE_PATH).toPath());
		Bitmap print = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// At 800 by 1200 the page is portrait, so the card is drawn turned a quarter. The probe
		// points below are fixed print pixels and must follow any change to the card layout.
		assertEquals(800, print.getWidth());
		assertEquals(1200, print.getHeight());
		// Turned a quarter: the face (orange) sits near the top, the first text row (dark) at the right.
		assertTrue(near(print.getPixel(578, 205), Color.rgb(230, 120, 30)));
		boolean bText = false;
		// Scans a strip 20 px wide, x 686 to 705, over rows 423 to 599 and stops at the first dark
		// pixel, so a single glyph pixel is enough.
		for (int y = 423; y < 600 && !bText; y++)
			for (int x = 686; x < 706 && !bText; x++)
				bText = isDark(print.getPixel(x, y));
		assertTrue(bText);
	}

	private static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_custom_small_text)).getText().toString();
	}

	/** Whether the screen shows dark text within the view's bounds. */
	private static boolean hasInk(Bitmap screen, View view) {
		// getLocationInWindow gives the view's top-left in window coordinates, the same space as
		// the decor view's bitmap. The scan covers the view's full width and height and returns on
		// the first dark pixel.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		for (int y = at[1]; y < at[1] + view.getHeight(); y++)
			for (int x = at[0]; x < at[0] + view.getWidth(); x++)
				if (isDark(screen.getPixel(x, y))) return true;
		return false;
	}

	@Test
	public void theFaceComesFromTheAlbumIsDeletedAndComesFromTheCamera() throws Exception {
		openCard();
		// Deleting the face clears m_PhotoBitmap and makes the face button active again, so the
		// picker can be opened from it.
		AppDriver.tap(m_View, "m_btn_PhotoDelete");
		assertNull(photo());
		assertTrue(((CanvasButtonObj) AppDriver.field(m_View, "m_btn_Photo")).IsActive());

		faceButton(R.id.imageBtn_album);
		AppDriver.pickPhoto(m_Act, AppDriver.photo("album.jpg", 300, 300, Color.BLUE));
		confirmFace();
		assertTrue(near(photoCentre(), Color.BLUE));
		AppDriver.tap(m_View, "m_btn_PhotoDelete");

		// The camera: the battery's sticky state lets it open, then the host writes the shot.
		RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
		faceButton(R.id.imageBtn_picture);
		Intent capture = shadowOf(m_Act).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The result is delivered with no data, so the shot must already be at
		// CAPTURE_IMAGE_FILE_PATH when receiveResult runs.
		Files.copy(AppDriver.photo("shot.jpg", 400, 300, Color.GREEN).toPath(), new File(MantaConfig.CAPTURE_IMAGE_FILE_PATH).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(m_Act).receiveResult(capture, Activity.RESULT_OK, null);
		AppDriver.idle();
		// The face editor opens again on the camera shot and must be confirmed before
		// m_PhotoBitmap holds it. With a face in place, the face button is inactive.
		confirmFace();
		assertTrue(near(photoCentre(), Color.GREEN));
		assertFalse(((CanvasButtonObj) AppDriver.field(m_View, "m_btn_Photo")).IsActive());
	}

	@Test
	public void theCardIsSavedAndShared() {
		openCard();
		File folder = new File(MantaConfig.TEMP_CAPTURE_IMAGE_PATH);
		// The file count before saving is the baseline. Saving finishes asynchronously, so the
		// test polls for up to 5000 ms until a new file appears.
		int before = folder.list().length;
		AppDriver.tap(m_View, "m_btn_Save");
		AppDriver.waitFor(() -> folder.list().length > before, 5000);

		shadowOf(m_Act).getNextStartedActivity(); // the help page
		AppDriver.tap(m_View, "m_btn_Sharing");
		// Sharing starts a chooser whose EXTRA_INTENT is the ACTION_SEND intent, and it also
		// writes the print image file.
		Intent send = shadowOf(m_Act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(new File(MantaConfig.PRINT_IMAGE_FILE_PATH).length() > 0);
	}
}
