/*
 * Draws one background bitmap as a scene object, through the position matrix held by the base
 * class. SetBitMap sizes the object from the bitmap, so it must run before Draw. Picking, saving
 * and loading are left to the base class.
 */
package com.ixleria.pc.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class mantaobjBackImageinfo extends mantaobjinfo {
	private Bitmap m_BackImage;
	
	mantaobjBackImageinfo() {
		SetType(OBJ_BAKCIMAGE);
	}
	public void SetBitMap(Bitmap p) {
		m_BackImage=p;
		m_fWidth=m_BackImage.getWidth();
		m_fHeight=m_BackImage.getHeight();
		m_fHalfWidth=m_fWidth*0.5f;
		m_fHalfHeight=m_fHeight*0.5f;
		// The bounds are centred on the origin, while the corner array starts at (0,0). For a
		// 400x300 bitmap the bounds are (-200,-150,200,150) and the corners run
		// (0,0),(400,0),(400,300),(0,300).
		m_rcSrcBound.set(-m_fHalfWidth,-m_fHalfHeight,m_fHalfWidth,m_fHalfHeight);
		m_arrayfRectPos[0]=0.0f;
		m_arrayfRectPos[1]=0.0f;
		m_arrayfRectPos[2]=m_fWidth;
		m_arrayfRectPos[3]=0.0f;		
		m_arrayfRectPos[4]=m_fWidth;
		m_arrayfRectPos[5]=m_fHeight;
		m_arrayfRectPos[6]=0.0f;
		m_arrayfRectPos[7]=m_fHeight;
	}
	@Override
	public void Update(float ftime)
	{
		super.Update(ftime);
	}
	@Override
	public void Draw(Canvas canvas, float ftime) {
		canvas.save();
		canvas.drawBitmap(m_BackImage, m_matPos,null);
		canvas.restore();
	}

	@Override
	public void Clear() {
		m_BackImage=null;
	}

	@Override
	public boolean IsPicking(int x,int y)
	{
		return IsRectPick(x, y);
	}
	@Override
	public boolean Save(DataOutputStream dataStream,int iOrder)
	{
		return super.Save(dataStream, iOrder);
	}
	@Override
	public boolean Load(DataInputStream dataStream)
	{
		super.Load(dataStream);
		return true;
	}
}
