/*
 * Paints a dark mask around a centred rectangle and outlines it. The rectangle is recomputed on
 * every onDraw from the view size and m_bLandscape. Each finger lift becomes a message to the
 * parent handler.
 */
package com.ixleria.pc.vie2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorrevex.mobileprinter.R;

/**
 * Draws the capture frame over the preview: the centred 2:3 paper area that
 * VieCameraCaptureActivity crops the picture to (70% of the long side). A tap asks the activity to
 * focus there (VIECAMERA_FOCUS, arg1/arg2 the point).
 */
public class VieCameraFrameView extends View {

	private Handler m_ParentMsgHandler = null;
	private boolean m_bLandscape = false;
	private final Paint m_Paint = new Paint();
	private final Rect m_rcFrame = new Rect();

	public VieCameraFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetParentMsgHandler(Handler handler) {
		m_ParentMsgHandler = handler;
	}

	public void SetLandscape(boolean bLandscape) {
		m_bLandscape = bLandscape;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// the same area the activity crops: portrait 0.7 of the height, landscape 0.7 of the width
		float fw, fh;
		if (m_bLandscape) {
			fw = w * 0.7f;
			// Example, landscape: a 1000 x 600 view gives a 700 x 466.67 frame, truncated to left
			// 150, top 66, right 850, bottom 533. A portrait 600 x 1000 view gives left 66, top
			// 150.
			fh = fw * 0.6666667f;
		} else {
			fh = h * 0.7f;
			fw = fh * 0.6666667f;
		}
		m_rcFrame.set((int) ((w - fw) * 0.5f), (int) ((h - fh) * 0.5f), (int) ((w + fw) * 0.5f), (int) ((h + fh) * 0.5f));

		m_Paint.setStyle(Paint.Style.FILL);
		m_Paint.setColor(getResources().getColor(R.color.viewfinder_mask));
		// Four strips cover the top, left, right and bottom. The frame's inside stays clear, and
		// no pixel is painted twice.
		canvas.drawRect(0, 0, w, m_rcFrame.top, m_Paint);
		canvas.drawRect(0, m_rcFrame.top, m_rcFrame.left, m_rcFrame.bottom, m_Paint);
		canvas.drawRect(m_rcFrame.right, m_rcFrame.top, w, m_rcFrame.bottom, m_Paint);
		canvas.drawRect(0, m_rcFrame.bottom, w, h, m_Paint);

		m_Paint.setStyle(Paint.Style.STROKE);
		m_Paint.setStrokeWidth(3);
		m_Paint.setColor(getResources().getColor(R.color.viewfinder_laser));
		// The 3-pixel stroke is centred on the frame edges, so it overlaps both the mask and the
		// clear area.
		canvas.drawRect(m_rcFrame, m_Paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP sends a message, with the coordinates truncated to int. Returning true
		// claims every gesture, even when no handler is set.
		if (event.getAction() == MotionEvent.ACTION_UP && m_ParentMsgHandler != null)
			m_ParentMsgHandler.obtainMessage(VieCameraCaptureActivity.VIECAMERA_FOCUS, (int) event.getX(), (int) event.getY()).sendToTarget();
		return true;
	}
}
