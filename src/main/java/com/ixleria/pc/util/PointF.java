package com.ixleria.pc.util;

/**
 * Plain mutable float pair in this package, separate from android.graphics.PointF.
 */
public class PointF {
	public float m_fx;
	public float m_fy;
	
	public PointF(float x, float y)
	{
		m_fx = x;
		m_fy = y;
	}//PointF(float x, float y)
}//public class PointF
