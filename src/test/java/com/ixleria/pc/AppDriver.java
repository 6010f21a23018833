/*
 * Static helpers that stand in for the system in Robolectric tests. They build activities from the
 * intents the app started, hand back activity results, idle the main looper, and synthesise touch
 * events. Most helpers end with idle, so posted work has run when they return. field reads private
 * state by reflection, which lets tests tap canvas objects held in fields. The photo helpers write
 * a JPEG to external storage and feed its path back as the album's answer.
 */
package com.ixleria.pc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.main.Main3Activity;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.util.PointF;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Drives the app under Robolectric as its host would: the start, the routing, taps and the host's answers. */
public final class AppDriver {

	private AppDriver() {}

	/** Starts the app at its launcher, running the once-per-process setup again for this test. */
	public static Main3Activity start() {
		// Static fields outlive an activity, so this one is reset by hand; the other MantaData
		// statics keep their values.
		MantaData.m_UUID = null;
		// setup runs create, start and resume, and idle then runs what those posted.
		Main3Activity act = Robolectric.buildActivity(Main3Activity.class).setup().get();
		idle();
		return act;
	}

	/** Builds the activity that {@code from} started last, as the host would, and returns it. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		// getNextStartedActivity consumes the intent, so started and next cannot both see the same
		// one. Successive calls walk through the started activities in turn.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null)
			throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
		return (T) open(intent);
	}

	/** The class name of the activity that {@code from} started last. */
	public static String started(Activity from) {
		// Throws a NullPointerException rather than an AssertionError when nothing was started.
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** Builds the activity an intent names. */
	public static Activity open(Intent intent) {
		try {
			// The intent is passed to buildActivity, so getIntent in the new activity returns it.
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> ctl = Robolectric.buildActivity(cls, intent).setup();
			idle();
			return ctl.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs what is posted to the main looper now. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until cond holds (background threads get time), failing after ms. */
	public static void waitFor(BooleanSupplier cond, long ms) {
		long end = System.currentTimeMillis() + ms;
		// The condition is checked before the first sleep, so one that already holds returns at
		// once without idling. Otherwise the loop polls every 20 ms, about 50 rounds for 1000 ms.
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
			idle();
		}
	}

	/**
	 * Idles (running tick each round, e.g. a draw for timers kept in onDraw) until an activity of cls
	 * is started, passing over the other started intents, and builds it; fails after ms.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T nextOf(Activity from, Class<T> cls, long ms, Runnable tick) {
		// A one-element array lets the lambda store what it found.
		Intent[] found = new Intent[1];
		waitFor(() -> {
			tick.run();
			// Each round drains every started intent and keeps only the last match. Intents for
			// other classes are consumed and lost to later next calls.
			for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
				if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
			return found[0] != null;
		}, ms);
		return (T) open(found[0]);
	}

	/** Hands the result that child (started for a result) set when it finished back to parent, as the host does. */
	public static void returnResult(Activity parent, Activity child) {
		// The child's getIntent is matched against what the parent started for a result. The child
		// must have set its result first, or the default result code is delivered.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	/** Draws the view once into a bitmap (runs its onDraw/Update) and returns the bitmap. */
	public static Bitmap draw(View view) {
		// A zero-sized view gets a 1 x 1 bitmap, because createBitmap rejects zero dimensions.
		Bitmap bmp = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		return bmp;
	}

	/** A touch down and up at (x, y) on the view. */
	public static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 50 ms after the down at the same point, well short of a long press.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** One touch event with a pointer at each (x, y) pair, e.g. a two-finger ACTION_MOVE for a pinch. */
	public static void touch(View view, int action, float... xy) {
		// An odd trailing value is ignored. For ACTION_POINTER_DOWN or UP, the caller must encode
		// the pointer index in action.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		// Precision is 1; meta state, buttons, device, edge flags, source and flags are 0, and
		// down time equals event time.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		idle();
	}

	/** One finger down at (x0, y0), moved in ten steps to (x1, y1), and up there. */
	public static void drag(View view, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// Moves land every 10 ms. Example: from (0, 0) to (100, 0) they land at x 10, 20 and so on
		// up to 100, so the last move already reaches the end point.
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
		idle();
	}

	/** From the start: taps a main-menu button, takes the album in its image-select dialog, picks the photo and returns the scene that opens. */
	public static <T extends Activity> T openWithPhoto(String menuButton, File photo) {
		return openWithPhoto(start(), menuButton, photo);
	}

	/** The same from a main menu that runs. */
	public static <T extends Activity> T openWithPhoto(Main3Activity main, String menuButton, File photo) {
		// The tap must open the image-select dialog, since the album button is looked up in
		// whichever dialog was shown last.
		tap(main.m_View, menuButton);
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.dorrevex.mobileprinter.R.id.imageBtn_album).performClick();
		idle();
		// pickPhoto answers the album request started for a result. next then builds whatever the
		// main activity starts in response.
		pickPhoto(main, photo);
		return next(main);
	}

	/** Taps the centre of a canvas object as it stands on the view's screen. */
	public static void tap(View view, CanvasObj obj) {
		// Drawing first, so the position and sizes read next reflect a drawn frame.
		draw(view);
		PointF pos = obj.GetScreenRealPos();
		tap(view, pos.m_fx + obj.GetScreenWidth() / 2, pos.m_fy + obj.GetScreenHeight() / 2);
	}

	/** Taps the canvas object the view (or its activity) holds in the named field. */
	public static void tap(View view, String field) {
		// The cast throws ClassCastException when the field holds something other than a
		// CanvasObj.
		tap(view, (CanvasObj) field(view, field));
	}

	/** Reads a field of any visibility, looking through the superclasses. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		// The walk starts at the runtime class and moves up, so private fields of superclasses are
		// found. The first class that declares the name wins, so a subclass field hides one with
		// the same name further up.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		// Reached only when no class in the chain declares the name.
		throw new AssertionError("no field " + name + " in " + owner.getClass());
	}

	/** A JPEG photo of w x h in one colour on external storage, as the album or camera gives it. */
	public static File photo(String name, int w, int h, int color) {
		// An existing file of the same name is overwritten.
		File file = new File(Environment.getExternalStorageDirectory(), name);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		// Try-with-resources closes the stream even when compress fails, and any error becomes an
		// AssertionError.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 95, out);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return file;
	}

	/** The album's answer to an image pick: the picked file's path as the intent's data. */
	public static void pickPhoto(Activity act, File file) {
		// Replies to the next intent started for a result, and throws NullPointerException when
		// none is pending.
		Intent sent = shadowOf(act).getNextStartedActivityForResult().intent;
		// The data is the bare file path parsed as a Uri, with no file scheme.
		shadowOf(act).receiveResult(sent, Activity.RESULT_OK, new Intent().setData(Uri.parse(file.getAbsolutePath())));
		idle();
	}

	/** A default test photo: 480 x 640, orange. */
	public static File photo() {
		// Every call rewrites the same photo.jpg.
		return photo("photo.jpg", 480, 640, Color.rgb(230, 120, 30));
	}
}
