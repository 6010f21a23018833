/*
 * A SurfaceView whose surface callbacks drive the camera. surfaceCreated sets m_bSurface and opens
 * the camera through InitCamera; surfaceDestroyed clears the flag and releases the camera through
 * Clear_Camera. SetLandscape stores m_iDisplayOrientation for the next open and applies it to an
 * open camera. SetFocus reads the same value to turn a touch point back into sensor coordinates.
 * mCamera and both flags are public fields, so other classes read and change them directly.
 */
package com.ixleria.pc.vie2;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera preview of the still-photo reader. The back camera is open while the surface exists
 * (or after InitCamera) until Clear_Camera.
 */
public class VieCameraPreView extends SurfaceView implements SurfaceHolder.Callback {

	public Camera mCamera = null;
	/** True from an autoFocus call until its callback. */
	public boolean m_bAutoFocusing = false;
	/** True while the preview surface exists. */
	public boolean m_bSurface = false;

	private int m_iDisplayOrientation = 90;

	public VieCameraPreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		m_bSurface = true;
		InitCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		m_bSurface = false;
		Clear_Camera();
	}

	/** Opens the back camera on this surface and starts the preview; an open camera is kept. */
	public void InitCamera() {
		if (mCamera != null)
			return;
		try {
			// On any failure, such as the camera being held elsewhere, the partly opened camera is
			// released so that a later InitCamera can try again.
			mCamera = Camera.open();
			mCamera.setPreviewDisplay(getHolder());
			mCamera.setDisplayOrientation(m_iDisplayOrientation);
			mCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
			Clear_Camera();
		}
	}

	/** Turns the preview with the screen: a portrait screen shows the sensor turned by 90 degrees. */
	public void SetLandscape(boolean bLandscape, int iRotation) {
		if (bLandscape)
			m_iDisplayOrientation = (iRotation == Surface.ROTATION_270) ? 180 : 0;
		else
			m_iDisplayOrientation = 90;
		if (mCamera != null)
			mCamera.setDisplayOrientation(m_iDisplayOrientation);
	}

	/** Sets the focus area around a point of this view, for the next autoFocus. */
	public void SetFocus(int x, int y) {
		if (mCamera == null || getWidth() == 0 || getHeight() == 0)
			return;
		// view pixels -> -1000..1000, then turned back to the sensor's orientation
		Matrix mat = new Matrix();
		// Example: a tap at (540, 960) on a 1080 x 1920 view maps to (0, 0), the centre, and the
		// rotation leaves it there.
		mat.postScale(2000f / getWidth(), 2000f / getHeight());
		mat.postTranslate(-1000f, -1000f);
		mat.postRotate(-m_iDisplayOrientation);
		float[] pt = { x, y };
		mat.mapPoints(pt);
		// Clamping to ±900 keeps the 200-wide area around the point inside -1000..1000.
		int cx = Math.max(-900, Math.min(900, (int) pt[0]));
		int cy = Math.max(-900, Math.min(900, (int) pt[1]));
		try {
			Camera.Parameters params = mCamera.getParameters();
			// On cameras with no focus areas, the parameters are left untouched.
			if (params.getMaxNumFocusAreas() > 0) {
				List<Camera.Area> areas = new ArrayList<Camera.Area>();
				areas.add(new Camera.Area(new Rect(cx - 100, cy - 100, cx + 100, cy + 100), 1000));
				params.setFocusAreas(areas);
				mCamera.setParameters(params);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/** Stops the preview and releases the camera. */
	public void Clear_Camera() {
		if (mCamera != null) {
			// The camera is nulled after release so that InitCamera opens a new one.
			// m_bAutoFocusing is reset even when no camera was open.
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		m_bAutoFocusing = false;
	}
}
