/*
 * Pop-up node tagged OBJ_POPUP that updates and draws like its base. When no child is hit, it
 * answers picks for its own rectangle, so touches inside it stop at the pop-up.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixleria.pc.util.PointF;

public class CanvasPopUpMenu extends CanvasObj {
    private Paint m_Paint        = new Paint();

    public CanvasPopUpMenu()
    {
        super();
        SetType(OBJ_POPUP);
    }
    
    public void SetView(RectF rc, int iBackColor) {
   	    // 백 컬러.
   	    this.m_Paint.setColor(iBackColor);
    }
    
   	public void Create(boolean bUseParentPos)
	{
	    super.Create(bUseParentPos);
   	}
    
	public void Update(float ftime)
	{
   	    super.Update(ftime);
	}    
    
	public void Draw(Canvas canvas, float ftime) {
	    if( m_bActive ) {
			super.Draw(canvas, ftime);
		}
	}


	public CanvasObj IsPick(float fx, float fy) {
		if( m_bActive == false )
		{
			return null;
		}

		// Children are tested first. The fallback rectangle starts at the screen position without
		// centre or bottom anchoring, and uses the x scale for both sides. Example: position
		// (10,20), a 100x50 bitmap, scale 1 and parent scale 2 give (10,20)-(210,120).
		CanvasObj ret = super.IsPick(fx, fy);
		
		if( ret == null )
	    {
			PointF Pos    = GetScreenPos();
			float fposx = Pos.m_fx;
			float fposy = Pos.m_fy;
			float fscale = m_fscale_x * m_fParentScale;
			RectF rect = new RectF(fposx, fposy, fposx + GetWidth() * fscale, fposy + GetHeight() * fscale);
			
			if (rect.contains(fx, fy)) {
			    return this;
			} else {
		    	return null;
			}
	    }
	    
	    return ret;
	}
	
	public void Clear()
	{
	    super.Clear();
	}    	
}
