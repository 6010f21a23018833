/*
 * Gives a CanvasObj button states with matching images. ChangeState turns a press into a state,
 * flipping toggle buttons, while ChangeForceState sets the state and its image directly. Draw
 * swaps in the disabled image for one frame only. IsPick tests the children first and then the
 * button's screen rectangle.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.ixleria.pc.util.PointF;

/**
 * Button node: slot 0 idle, 1 pressed or selected, 2 disabled. It posts nothing; the view that
 * picked it posts its own message.
 */
public class CanvasButtonObj extends CanvasObj
{
	public CanvasButtonObj()
	{
		super();
		SetType(OBJ_BUTTON);
	}

	@Override
	public void ChangeState(int iStatus)
	{
		// Same rules as CanvasSliderBar: states 0 to 2, a toggle flips between 0 and 1 when pushed.
		if (iStatus<=2)
		{
			// A toggle in state 1 that receives 1 goes to 0, and one in state 0 goes to 1. Other
			// states, and buttons that are not toggles, pass through unchanged.
			ChangeForceState(((IsToggle() == true) && (iStatus == 1))?(1-m_iStatus):iStatus);
		}
	}

	public void ChangeForceState(int iStatus)
	{
		if (iStatus<=2)
		{
			super.ChangeState(iStatus);
			// A state without its own image shows image 0.
			if (m_Bitmaps[iStatus]!=null)
			{
				ChangeImageIndex(iStatus);
			}
			else
			{
				ChangeImageIndex(0);
			}
		}
	}

	@Override
	public void Draw(Canvas canvas, float ftime)
	{
		// A disabled button shows its slot 2 image when it has one, whatever its state.
		int iImage = m_iCurrentImage;
		if (m_bDisable && m_Bitmaps[2] != null && m_Bitmaps[2].isRecycled() == false)
		{
			// The index is restored after drawing, so disabling never changes the stored image
			// index; a recycled slot 2 bitmap is not used.
			m_iCurrentImage = 2;
		}
		super.Draw(canvas, ftime);
		m_iCurrentImage = iImage;
	}

	/**
	 * Children first, then the button's own rectangle on screen. A disabled button can still be
	 * picked: callers check IsDisable themselves (MainEditView re-enables undo from a tap on it).
	 */
	@Override
	public CanvasObj IsPick(float fx, float fy)
	{
		// An inactive button hides its children from picking as well.
		if (m_bActive == false)
		{
			return null;
		}

		// A child that lies over the button is picked before the button itself.
		CanvasObj obj = super.IsPick(fx, fy);
		if (obj != null)
		{
			return obj;
		}

		PointF Pos = GetScreenRealPos();
		RectF rect = new RectF(Pos.m_fx, Pos.m_fy, Pos.m_fx + GetScreenWidth(), Pos.m_fy + GetScreenHeight());
		if (rect.contains(fx, fy))
		{
			return this;
		}
		return null;
	}
}
