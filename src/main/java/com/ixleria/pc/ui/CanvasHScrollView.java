/*
 * Shows a horizontal strip of equally wide children placed as they are added, scrolled by
 * horizontal drag and fling. Two optional marker bitmaps appear when more content lies beyond the
 * left or right edge. SetClip must come before AddChild, because placement uses the clip and gaps
 * and SetClip creates the marker matrices that Draw uses. Init then sets the scroll limit and the
 * screen clip. A touch while the strip is still moving only stops it; a touch at rest goes to the
 * child under the finger and may become a tap selection.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ixleria.pc.util.PointF;
import com.ixleria.pc.util.SceneMgr;

public class CanvasHScrollView extends CanvasObj{

	private RectF m_rcClip = new RectF();		
	private RectF m_rcScreenClip = new RectF();
	private float m_fContentWidth = 0;
	private float m_fGap_W = 0;
	private float m_fGap_H = 0; 
	private float m_fTouchDownPosx;
	private float m_fTouchDownPosy; 
	private long m_lTouchTime;
	private float m_fOldCurListPos;
	private float m_fCurListPos;	
	private boolean m_bTouch = false;
	private long m_lScrollTimeCheck = 0;
	private float m_fScrollCurPosx = 0;
	private float m_fCurSpeed = 0;
	private byte m_nSelectDir;			//0:未判定  1:List移动
	private float m_MaxScrollPos = 0;	
	private int m_iSelectItem = -1;	//热点的索引

	/**
	 * Transforms for the left and right marker bitmaps; they are created in SetClip.
	 */
	private Matrix[] m_matPosMarks = new Matrix[2];
	
	CanvasObj m_Seletedobj = null;
	
	//构造函数
	public CanvasHScrollView(){
		SetType(OBJ_HSCROLLVIEW);
	}
	//取得热点索引
	public int GetSelectedItem(){
		return m_iSelectItem;
	}
	
	/*
	 * 不能超过ScrollView实际区域　否则超过部分将无法选择| 
	 * 添加子元素 
	 * */
	public void AddChild(final CanvasObj obj){
		if(obj != null){
			// Width is taken from the first child and used to space every later child: with width
			// 100 and gap 10, the third child (count 2) is placed at left+220.
			if(m_fContentWidth == 0){
				m_fContentWidth = obj.GetScreenWidth();
			}
			int iCount = m_ChildObjMgr.m_List.size(); 
			obj.SetPos(m_rcClip.left + (m_fContentWidth + m_fGap_W)*iCount, m_rcClip.top + m_fGap_H);
			m_ChildObjMgr.Add(obj);
		}
	}
	//清空List
	public void RemoveAll(){
		m_ChildObjMgr.Clear();	
		// Cleared so that the next first child sets the width again.
		m_fContentWidth = 0;
	}
	
	/*
	 * 初始化 
	 * */
	public void Init(float fParentPosx, float fParentPosy, float fParentScale){
		m_fParentPos.m_fx = fParentPosx;
		m_fParentPos.m_fy = fParentPosy;
		m_fParentScale = fParentScale;
		int iCount = m_ChildObjMgr.m_List.size(); 
		// Limit is the strip length minus the clip width: 5 children of 100 with gap 10 give 550,
		// and a clip of 300 gives 250. The limit becomes 0 when everything fits.
		m_MaxScrollPos =  (m_fContentWidth + m_fGap_W) *iCount - m_rcClip.width();
		if(m_MaxScrollPos < 0){
			m_MaxScrollPos = 0;
		}
		PointF screenPos = this.GetScreenPos();
		m_rcScreenClip.set(screenPos.m_fx, screenPos.m_fy, screenPos.m_fx + m_rcClip.width(), screenPos.m_fy + m_rcClip.height());
		for(CanvasObj obj : m_ChildObjMgr.m_List){
			obj.Init(screenPos.m_fx, screenPos.m_fy, m_fParentScale);
		}
	}

	/*
	 * 设置List范围 
	 * */
	public void SetClip(RectF rc,float fgapw,float fgaph){
		m_rcClip = rc;
		m_fGap_W = fgapw;
		m_fGap_H = fgaph;
		m_matPosMarks[0] = new Matrix();
		m_matPosMarks[0].reset();
		m_matPosMarks[1] = new Matrix();
		m_matPosMarks[1].reset();		
	}
	
	/*重置位置
	 * */
	public void ResetPos(){

		// Jumps back to the start, stops any fling and pushes the offset to the children right
		// away instead of waiting for the next Draw.
		m_fCurListPos = 0;
		m_fCurSpeed = 0;
		for(CanvasObj obj : m_ChildObjMgr.m_List){
			obj.SetHScroll(m_fCurListPos);
		}		
	}
	
	
	//生成
	public void Create(boolean bUseParentPos){
		super.Create(bUseParentPos);
	}
	//更新
	public void Update(float ftime){
		super.Update(ftime);
	}
	//绘制
	public void Draw(Canvas canvas, float ftime){	
		// Fling decays by a fixed 300 units per second, clamped so it does not cross zero.
		if(m_fCurSpeed != 0){
			m_fCurListPos += m_fCurSpeed * ftime;
		}
		
		if(m_fCurSpeed >0){
			m_fCurSpeed -= 300.f*ftime; 
			if(m_fCurSpeed<0){
				m_fCurSpeed = 0;
			}
		}else if(m_fCurSpeed <0){
			m_fCurSpeed += 300.f*ftime; 
			if(m_fCurSpeed>0){
				m_fCurSpeed = 0;
			}
		}
		
		// Offset is kept within [-m_MaxScrollPos, 0], with a 5% reversed bounce at each bound.
		if(m_fCurListPos > 0){
			m_fCurListPos = 0;
			m_fCurSpeed = -m_fCurSpeed*0.05f; 
		}
		
		if(m_fCurListPos < - m_MaxScrollPos){
			m_fCurListPos = -m_MaxScrollPos;
			m_fCurSpeed = -m_fCurSpeed*0.05f;
		}
		
		for(CanvasObj obj : m_ChildObjMgr.m_List){
			obj.SetHScroll(m_fCurListPos);
		}
		// Children are drawn clipped; the markers are drawn after restore so they can sit outside
		// the clip.
		canvas.save();
		canvas.clipRect(m_rcScreenClip);	
		m_ChildObjMgr.Draw(canvas, ftime);
		canvas.restore();
		PointF Pos = GetScreenPos();
		
		float fScalex = GetScreenScaleX();
		float fScaley = GetScreenScaleY();
		// Left marker, drawn 30 scaled units left of the view, once the offset passes more than
		// one item width.
		if(m_Bitmaps[0]!=null && !m_Bitmaps[0].isRecycled()){
			if(m_fCurListPos < -m_fContentWidth){
				m_matPosMarks[0].setScale(fScalex,fScaley);
				m_matPosMarks[0].postTranslate(Pos.m_fx-30*SceneMgr.SCREEN_POS_SCALE, Pos.m_fy+5*SceneMgr.SCREEN_POS_SCALE);
					
				canvas.drawBitmap(m_Bitmaps[0], m_matPosMarks[0], null);
			}
		}
		if(m_Bitmaps[1]!=null && !m_Bitmaps[1].isRecycled()){
			// Right marker, drawn at the right edge while at least one item width remains: with
			// width 100 and limit 250 it shows while the offset is above -150.
			if(m_fCurListPos > -m_MaxScrollPos + m_fContentWidth){
				m_matPosMarks[1].setScale(fScalex,fScaley);
				m_matPosMarks[1].postTranslate(Pos.m_fx + m_rcClip.width(), Pos.m_fy+5*SceneMgr.SCREEN_POS_SCALE);
				
				canvas.drawBitmap(m_Bitmaps[1], m_matPosMarks[1], null);
			}
		}
	}
	//动态查找
	public CanvasObj IsPick(float fx, float fy){
		if(!m_bActive) return null;
		if(m_rcScreenClip.contains(fx, fy)){
			return this;
		}
		return null;
	}
	//清除
	public void Clear(){
		super.Clear();
	}
	//开始触摸事件
	public boolean touch_start(MotionEvent ev){
		PointF screenpos = GetScreenPos();
		float fPosx = ev.getX() - screenpos.m_fx;
		float fPosy = ev.getY() - screenpos.m_fy;
		
		m_fTouchDownPosx = fPosx;
		m_fTouchDownPosy = fPosy;
		m_lTouchTime = System.currentTimeMillis();
		m_fOldCurListPos = m_fCurListPos;
		m_lScrollTimeCheck = System.currentTimeMillis();
		m_fScrollCurPosx = fPosx;
		m_nSelectDir = 0;
		// A touch during a fling only stops it; m_bTouch false makes touch_up skip forwarding and
		// selection.
		if(m_fCurSpeed != 0){
			m_fCurSpeed = 0;
			m_bTouch = false;
		}else{
			m_bTouch = true;
			m_Seletedobj = super.IsPick(ev.getX(), ev.getY());
			if(m_Seletedobj != null && !m_Seletedobj.IsToggle()){
				m_Seletedobj.touch_start(ev);
				if(!m_Seletedobj.IsTapStyle()){
					m_Seletedobj.ChangeState(1);
				}
			}			
		}
		
		return true;
	}
	//滑动热点事件
	public boolean touch_move(MotionEvent ev){
		
		PointF screenpos = GetScreenPos();
		float fPosx = ev.getX() - screenpos.m_fx;
		float fPosy = ev.getY() - screenpos.m_fy;
		
		if(m_Seletedobj != null){
			m_Seletedobj.touch_move(ev);
		}
		// Drag starts after more than 15 units of horizontal travel, then the offset follows the
		// finger from the touch-down point.
		if(m_nSelectDir == 0){
			if(Math.abs(m_fTouchDownPosx - fPosx) > 15) 
			{
				m_nSelectDir = 1;
				m_fOldCurListPos = m_fCurListPos;
			}
		}else if(m_nSelectDir == 1){
			float fDelta = fPosx - m_fTouchDownPosx;
			m_fCurListPos = m_fOldCurListPos + fDelta;
		}
		
		// Speed is sampled at most every 50 ms and becomes the fling velocity that Draw uses.
		float fCalc = (System.currentTimeMillis() - m_lScrollTimeCheck)*0.001f;
		if(fCalc > 0.05f){
			m_lScrollTimeCheck = System.currentTimeMillis();
			float fDelaDist = fPosx - m_fScrollCurPosx;
			m_fScrollCurPosx = fPosx;
			if(fDelaDist != 0)
			{
				m_fCurSpeed = (fDelaDist)/(fCalc);
			}else{
				m_fCurSpeed = 0;
			}
		}
		
		return true;
	}
	//触摸结束事件
	public boolean touch_up(MotionEvent ev){
		// Selection is cleared on every release; only touches that began at rest can set a tap
		// index.
		m_iSelectItem = -1;
		
		if(m_bTouch){
			PointF screenpos = GetScreenPos();
			float fPosx = ev.getX() - screenpos.m_fx;
			float fPosy = ev.getY() - screenpos.m_fy;
			if(m_Seletedobj != null){
				m_Seletedobj.touch_up(ev);
				if(!m_Seletedobj.IsToggle() && !m_Seletedobj.IsTapStyle()){
					m_Seletedobj.ChangeState(0);
				}
			}
			if(System.currentTimeMillis() - m_lTouchTime < 500){
				if(Math.abs(m_fTouchDownPosx - fPosx) <= 15 &&
						Math.abs(m_fTouchDownPosy - fPosy) <= 15)
				{
					m_iSelectItem = super.IsPickIndex(ev.getX(), ev.getY());
				}
			}
		}
		
		m_bTouch = false;
		return true;
	}
	
	
}
