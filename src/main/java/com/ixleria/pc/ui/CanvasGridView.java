/*
 * Lays out child objects in a grid with a fixed number of columns inside a clip rectangle, and
 * scrolls them vertically by finger drag and by a fling that slows down over time. Callers first
 * use SetClip to give the rectangle, column count and row gap, then add children, then call Init:
 * it places the children through Reflash and computes the screen clip and the scroll limit. The
 * touch handlers track drag distance and sample a speed. Each frame, Draw applies that speed,
 * clamps the offset, passes it to every child through SetVScroll and draws the children clipped. A
 * short, nearly still touch reports the picked child index through GetSelectedItem.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ixleria.pc.util.PointF;
import com.ixleria.pc.util.SceneMgr;

public class CanvasGridView extends CanvasObj{
	private RectF m_rcClip = new RectF();		
	private RectF m_rcScreenClip = new RectF();	
	private float m_fContentWidth = 0;	
	private float m_fContentHeight = 0;
	private float m_fGap_H = 0;
	private float m_fTouchDownPosx;
	private float m_fTouchDownPosy;
	private long m_lTouchTime;
	private float m_fOldCurListPos; 
	private float m_fCurListPos;		
	private long m_lScrollTimeCheck = 0;
	private float m_fScrollCurPosy = 0;
	private float m_fCurSpeed = 0;		
	private byte m_nSelectDir;			//0:未判定  1:List移动
	private float m_MaxScrollPos = 0;	
	private int m_iSelectItem = -1; //热点的索引
	private int m_iWidthNum = 1;		//横向grid数量
	private float m_fGridItemPosx = 0;
	private float m_fWidthUnit = 0;	//横向内容
	/**
	 * Child found under the finger at touch_start; it receives the forwarded move and up events.
	 */
	CanvasObj m_Seletedobj = null;
	//构造函数
	public CanvasGridView(){
		SetType(OBJ_GRIDVIEW);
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
			m_ChildObjMgr.Add(obj);
		}
	}
	//位置重新计算
	public void Reflash(){
		// Each child's cell comes from its index: column i%m_iWidthNum, row i/m_iWidthNum, centred
		// in a column of clip width divided by the column count. Example: clip width 300, 3
		// columns, child width 80 gives a unit of 100 and an inset of 10, so child 4 (column 1,
		// row 1) lands at left+110. The content size fields end up holding the last child's size,
		// and Init relies on that.
		for(int i=0; i<m_ChildObjMgr.m_List.size(); i++){
			CanvasObj obj = m_ChildObjMgr.m_List.get(i);
			m_fContentWidth = obj.GetScreenWidth();
			m_fWidthUnit = m_rcClip.width()/(m_iWidthNum);
			m_fGridItemPosx = (m_fWidthUnit - m_fContentWidth)*0.5f;
			m_fContentHeight = obj.GetScreenHeight();	
			int iPosx = i%m_iWidthNum;
			int iPosy =  i/m_iWidthNum;
			obj.SetPos(m_rcClip.left + m_fGridItemPosx + m_fWidthUnit*iPosx, m_rcClip.top + m_fGap_H + (m_fContentHeight + m_fGap_H) * iPosy);
		}

	}
	//清空List
	public void RemoveAll(){
		m_ChildObjMgr.Clear();
	}
	/*
	 * 初始化 
	 * */
	public void Init(float fParentPosx, float fParentPosy, float fParentScale){
		// Must run before the scroll range is computed below, since it fills m_fContentHeight.
		Reflash(); //重置位置
		
		m_fParentPos.m_fx = fParentPosx;
		m_fParentPos.m_fy = fParentPosy;
		m_fParentScale = fParentScale;
		PointF screenPos = this.GetScreenPos();
		m_rcScreenClip.set(screenPos.m_fx, screenPos.m_fy, screenPos.m_fx + m_rcClip.width(), screenPos.m_fy + m_rcClip.height());
		for(CanvasObj obj : m_ChildObjMgr.m_List){
			obj.Init(screenPos.m_fx, screenPos.m_fy, m_fParentScale);
		}
		// Row count is rounded up: 7 children in 3 columns gives 2+1 = 3 rows.
		int iCount = m_ChildObjMgr.m_List.size()/m_iWidthNum; 
		if( (m_ChildObjMgr.m_List.size() % m_iWidthNum) > 0){ 
			iCount += 1;
		}
		// Number of whole rows that fit: clip height 500, gap 10 and item height 110 give 490/120
		// = 4.
		int iViewItem = (int)( (m_rcClip.height() - m_fGap_H )/(m_fContentHeight + m_fGap_H) );
		// Scroll limit is the overflowing rows times the row pitch: 6 rows with 4 visible and a
		// pitch of 120 gives 240.
		if( iCount > iViewItem){
			m_MaxScrollPos =  (m_fContentHeight + m_fGap_H) *(iCount - iViewItem);  
		}else{
			m_MaxScrollPos = m_fGap_H;
		}
	}
	/*
	 * 设置List范围 
	 * */
	public void SetClip(RectF rc,int iWidthNum, float fgapw, float fgaph){
		// Stores the caller's RectF itself, so later changes to it by the caller move the layout.
		m_rcClip = rc;
		m_fGap_H = fgaph;
		m_iWidthNum = iWidthNum;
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
		// Speed is in units per second, so multiplying by the frame time gives the distance; it
		// then decays by 1200 per second (screen-scaled) toward zero without crossing it.
		if(m_fCurSpeed != 0){
			m_fCurListPos += m_fCurSpeed * ftime;
		}
		
		if(m_fCurSpeed >0){
			m_fCurSpeed -= 1200.f*SceneMgr.SCREEN_POS_SCALE*ftime; 
			if(m_fCurSpeed<0){
				m_fCurSpeed = 0;
			}
		}else if(m_fCurSpeed <0){
			m_fCurSpeed += 1200.f*SceneMgr.SCREEN_POS_SCALE*ftime; 
			if(m_fCurSpeed>0){
				m_fCurSpeed = 0;
			}
		}
		
		// Offset is kept within [-m_MaxScrollPos, 0]; hitting either bound reverses the speed at
		// 5% for a slight bounce.
		if(m_fCurListPos > 0){
			m_fCurListPos = 0;
			m_fCurSpeed = -m_fCurSpeed*0.05f; 
		}
		
		if(m_fCurListPos < - m_MaxScrollPos){
			m_fCurListPos = -m_MaxScrollPos;
			m_fCurSpeed = -m_fCurSpeed*0.05f;
		}
		
		for(CanvasObj obj : m_ChildObjMgr.m_List){
			obj.SetVScroll(m_fCurListPos);
		}
		
		// The 4-pixel border is drawn before clipping, so it is not cut by the clip rectangle.
		Paint Pnt = new Paint();
		Pnt.setColor(0xFF3B3B3B);
		Pnt.setStyle(Paint.Style.STROKE);
		Pnt.setStrokeWidth(4.0f);
		
		canvas.drawRect(m_rcScreenClip, Pnt);
		
		canvas.save();
		canvas.clipRect(m_rcScreenClip);
		super.Draw(canvas, ftime);	
		canvas.restore();
	}
	//动态查找
	public CanvasObj IsPick(float fx, float fy){
		// Returns the grid itself for any point in its clip, so it gets every touch and resolves
		// children itself.
		if(m_bActive == false) return null;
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
		m_fScrollCurPosy = fPosy;
		m_nSelectDir = 0;
		
		// Picking uses raw screen coordinates; a non-toggle child gets touch_start and, unless
		// tap-style, state 1 while pressed.
		m_Seletedobj = super.IsPick(ev.getX(), ev.getY());
		if(m_Seletedobj != null && !m_Seletedobj.IsToggle()){
			m_Seletedobj.touch_start(ev);
			if(!m_Seletedobj.IsTapStyle()){
				m_Seletedobj.ChangeState(1);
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
		// Dragging starts only after more than 15 units of vertical travel; after that the offset
		// follows the finger relative to the touch-down point.
		if(m_nSelectDir == 0){
			if(Math.abs(m_fTouchDownPosy - fPosy) > 15) 
			{
				m_nSelectDir = 1;
				m_fOldCurListPos = m_fCurListPos;
			}
		}else if(m_nSelectDir == 1){
			float fDelta = fPosy - m_fTouchDownPosy;
			m_fCurListPos = m_fOldCurListPos + fDelta;
		}
		
		// Speed is sampled at most every 50 ms, e.g. 30 units in 0.06 s gives 500/s, which Draw
		// uses as the fling after release.
		float fCalc = (System.currentTimeMillis() - m_lScrollTimeCheck)*0.001f;
		if(fCalc > 0.05f){
			m_lScrollTimeCheck = System.currentTimeMillis();
			float fDelaDist = fPosy - m_fScrollCurPosy;
			m_fScrollCurPosy = fPosy;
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
		PointF screenpos = GetScreenPos();
		float fPosx = ev.getX() - screenpos.m_fx;
		float fPosy = ev.getY() - screenpos.m_fy;
		if(m_Seletedobj != null){
			m_Seletedobj.touch_up(ev);
			if(!m_Seletedobj.IsToggle() && !m_Seletedobj.IsTapStyle()){
				m_Seletedobj.ChangeState(0);
			}
		}
		// A tap is a release under 500 ms and within 15 units of the down point on both axes; only
		// then is a child index stored, otherwise it is -1.
		m_iSelectItem = -1;
		if(System.currentTimeMillis() - m_lTouchTime < 500){
			if(Math.abs(m_fTouchDownPosx - fPosx) <= 15 &&
					Math.abs(m_fTouchDownPosy - fPosy) <= 15)
			{
				m_iSelectItem = super.IsPickIndex(ev.getX(), ev.getY());
			}
		}
		
		return true;
	}

}
