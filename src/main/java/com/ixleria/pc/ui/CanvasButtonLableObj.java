/*
 * Adds a centred text label to a button. SetFont stores the label and the paint settings. Draw
 * draws the button first and then, while it is active, the label over it.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.ixleria.pc.util.PointF;

/**
 * Button with a text label centred on it.
 */
public class CanvasButtonLableObj extends CanvasButtonObj
{
	private Paint m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String m_strLable = "";
	private Rect m_rcBound = new Rect();

	public CanvasButtonLableObj()
	{
		super();
		SetType(OBJ_BTNLABLE);
	}

	// Called every frame, so it only sets the paint.
	public void SetFont(String strLable, int iSize, int iColor, boolean bBold)
	{
		// Null becomes an empty label, which Draw then skips.
		m_strLable = (strLable == null) ? "" : strLable;
		m_Paint.setTextSize(iSize);
		m_Paint.setColor(iColor);
		m_Paint.setTypeface(bBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
	}

	@Override
	public void Draw(Canvas canvas, float ftime)
	{
		super.Draw(canvas, ftime);
		if (m_bActive && m_strLable.length() > 0)
		{
			PointF Pos = GetScreenRealPos();
			m_Paint.getTextBounds(m_strLable, 0, m_strLable.length(), m_rcBound);
			// Subtracting the bounds' left and bottom centres the glyphs rather than the pen
			// position. A 200x60 button with bounds 80 wide, left 2, 20 high and bottom 4 draws at
			// x+58, y+36, so the text spans y+20 to y+40.
			float fx = Pos.m_fx + (GetScreenWidth() - m_rcBound.width())*0.5f - m_rcBound.left;
			float fy = Pos.m_fy + (GetScreenHeight() + m_rcBound.height())*0.5f - m_rcBound.bottom;
			canvas.drawText(m_strLable, fx, fy, m_Paint);
		}
	}
}
