/*
 * Image object whose hit test can be widened: after SetTouch(true), a point inside its own scaled
 * bounds picks it even when base picking finds nothing.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.ixleria.pc.util.PointF;

public class CanvasImageObj extends CanvasObj{
	private boolean m_bTouch = false;
	//构造函数
	public CanvasImageObj(){
		SetType(OBJ_IMAGE);
	}
	
	public boolean IsTouch()
	{
		return m_bTouch;
	}
	public void SetTouch(boolean btouch)
	{
		m_bTouch = btouch;
	}
	
	public void Create(boolean bUseParentPos){
		super.Create(bUseParentPos);
	}
	public void Update(float ftime){
		super.Update(ftime);
	}
	public void Draw(Canvas canvas,float ftime){
		super.Draw(canvas, ftime);
	}
	public CanvasObj IsPick(float fx,float fy){
		// Base picking is tried first; if it finds nothing, the own rectangle is tested: 50x40 at
		// scale 2 from (10,10) covers up to (110,90).
		if(m_bTouch){
			if(!m_bActive) return null;

			CanvasObj pObj = super.IsPick(fx, fy);
			if(pObj == null){	
				PointF Pos = GetScreenPos();
				float fposx = Pos.m_fx;
				float fposy = Pos.m_fy;
				float fscale = m_fscale_x * m_fParentScale;
				RectF rect = new RectF(fposx, fposy, fposx + (GetWidth() *fscale),fposy + (GetHeight()*fscale));
				if(rect.contains(fx, fy))
				{
					return this;
				}
				return null;
			}
			return pObj;
		}
			
		
		
		// When not touchable, only base picking applies.
		return super.IsPick(fx, fy);	
	}
	public void Clear(){		
		super.Clear();
	}
}
