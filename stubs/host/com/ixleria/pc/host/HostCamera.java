/*
 * Preview frames arrive only when a test calls showFrame, not continuously as from a real camera,
 * and pictures ignore the parameters' picture size and JPEG quality.
 */
package com.ixleria.pc.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the phone's camera: a Robolectric shadow of android.hardware.Camera (a test names
 * it in @Config(shadows = HostCamera.class)). What the lens sees is the bitmap s_Scene. As a
 * camera does, on the main looper: autoFocus reports focus, takePicture hands over a JPEG of the
 * scene, and showFrame() gives the preview callback an NV21 frame of the scene at the preview
 * size. surfaceReady(activity) plays the window creating the activity's preview surfaces.
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {

	/** What is in front of the lens. */
	public static Bitmap s_Scene;
	private static HostCamera s_Previewing;

	@RealObject
	private Camera m_Real;

	@Implementation
	protected void startPreview() {
		super.startPreview();
		s_Previewing = this;
	}

	@Implementation
	protected void release() {
		super.release();
		if (s_Previewing == this)
			s_Previewing = null;
	}

	@Implementation
	protected void autoFocus(final Camera.AutoFocusCallback cb) {
		super.autoFocus(cb);
		// Focus always succeeds here, while a real camera passes false when it fails to focus.
		new Handler(Looper.getMainLooper()).post(() -> cb.onAutoFocus(true, m_Real));
	}

	@Implementation
	protected void takePicture(final Camera.ShutterCallback shutter, Camera.PictureCallback raw, final Camera.PictureCallback jpeg) {
		// The raw callback is never called, whereas a real camera calls a raw callback it is
		// given, with null data when no raw image is available.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		s_Scene.compress(Bitmap.CompressFormat.JPEG, 95, out);
		final byte[] data = out.toByteArray();
		new Handler(Looper.getMainLooper()).post(() -> {
			if (shutter != null)
				shutter.onShutter();
			if (jpeg != null)
				jpeg.onPictureTaken(data, m_Real);
		});
	}

	/** One preview frame of the scene to the previewing camera's callback. */
	public static void showFrame() {
		if (s_Previewing == null)
			throw new IllegalStateException("no camera is previewing");
		Camera.Size size = s_Previewing.m_Real.getParameters().getPreviewSize();
		s_Previewing.invokePreviewCallback(nv21(s_Scene, size.width, size.height));
	}

	/** The scene scaled to w x h in NV21: the luminance plane, then neutral chroma. */
	private static byte[] nv21(Bitmap scene, int w, int h) {
		Bitmap bmp = Bitmap.createScaledBitmap(scene, w, h, true);
		int[] px = new int[w * h];
		bmp.getPixels(px, 0, w, 0, 0, w, h);
		byte[] data = new byte[w * h * 3 / 2];
		for (int i = 0; i < px.length; i++)
			data[i] = (byte) ((Color.red(px[i]) * 299 + Color.green(px[i]) * 587 + Color.blue(px[i]) * 114) / 1000);
		for (int i = px.length; i < data.length; i++)
			data[i] = (byte) 128;
		return data;
	}

	/** The window gives every SurfaceView of the activity its surface. */
	public static void surfaceReady(Activity act) {
		surfaceReady(act.getWindow().getDecorView());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void surfaceReady(View view) {
		if (view instanceof SurfaceView) {
			ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
			for (SurfaceHolder.Callback cb : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks()))
				cb.surfaceCreated(holder);
			holder.emitSurfaceChanged(0, view.getWidth(), view.getHeight());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				surfaceReady(((ViewGroup) view).getChildAt(i));
		}
	}
}
