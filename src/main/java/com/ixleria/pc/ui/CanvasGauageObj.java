/*
 * Canvas object that tags itself OBJ_GAUGE and otherwise passes creation, update, drawing, picking
 * and clearing unchanged to CanvasObj.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;

public class CanvasGauageObj extends CanvasObj {

	public CanvasGauageObj()
	{
		SetType(OBJ_GAUGE);
	}
	@Override
	public void Create(boolean bUseParentPos)
	{
		super.Create(bUseParentPos);
	}	
	@Override
	public void Update(float ftime) 
	{
		super.Update(ftime);
	}
	@Override
	public void Draw(Canvas canvas, float ftime) 
	{
		super.Draw(canvas,ftime);
	}
	

	@Override
	public CanvasObj IsPick(float fx, float fy) 
	{
		return super.IsPick(fx, fy);
	}
	@Override
	public void Clear()
	{
		super.Clear();
	}
}
