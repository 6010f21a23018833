/*
 * Container that rebuilds a uniform scale-and-translate matrix from its own x scale, parent scale
 * and screen position each frame, then draws its children through the child manager.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;

import com.ixleria.pc.util.PointF;

public class CanvasGroup extends CanvasObj {
	//构造函数
	public CanvasGroup(){
		SetType(OBJ_GROUP);
	}
	
	public void Create(boolean bUseParentPos){
		super.Create(bUseParentPos);
	}
	public void Update(float ftime){
		super.Update(ftime);
	}
	public void Draw(Canvas canvas,float ftime){
		
		PointF Pos = GetScreenPos();
		
		float fscale = m_fscale_x * m_fParentScale;
		
		// The x scale is used for both axes.
		m_matPos.reset();
		m_matPos.postScale(fscale, fscale);
		m_matPos.postTranslate(Pos.m_fx, Pos.m_fy);
		m_ChildObjMgr.Draw(canvas, ftime);
	}
	
	public CanvasObj IsPick(float fx,float fy){
		return super.IsPick(fx, fy);
	}
	
	public void Clear(){
		super.Clear();
	}
}
