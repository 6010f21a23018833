package com.ixleria.pc.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixleria.pc.util.PointF;

//CanvasView/////////////////////////////////////////////////////////////
public class CanvasView extends CanvasObj{
	
	private Paint	m_Paint = new Paint();											///배경 그릴때 사용할 페인트 
	
	private RectF   m_rcView = new RectF();											///컨트롤 크기
	private RectF   m_rcrealView = new RectF();//화면상 위치의 m_rcView
		
	/**
	 * Rectangular control filled with a background color; its children are clipped to its bounds.
	 */
	public   CanvasView(){
		SetType(OBJ_VIEW);
	}
	
	/*
		기능 : 컨트롤 크기, 색깔 설정
		매개변수 - 	
				 rc 컨트롤 크기
				 iBackColor 컨트롤 색깔 
	*/
	public  void SetView(RectF rc, int iBackColor ){
		
		///컨트롤 크기 저장
		m_rcView.set(0, 0, rc.width(), rc.height());
		// The size is kept at the origin; the offset goes through SetPos.
		SetPos(rc.left, rc.top);
		///컨트롤 색깔 저장
		m_Paint.setColor(iBackColor);
	}
	
	/*
	 * 	오브젝트 생성
	*/
	
	@Override
	public  void Create(boolean bUseParentPos) {
		super.Create(bUseParentPos);
		
	}
	
	/* 
	 * 기능 : 업데이트 함수 
	*/	
	
	@Override
	public  void Update(float ftime) {
		super.Update(ftime);
	}
	
	/*
	 * 기능 : 오브젝트를 그려주는 함수 
	 */
	@Override
	public  void Draw(Canvas canvas, float ftime) {
		//저장 :컨트롤의 포인트 가져옴
		PointF Pos = GetScreenRealPos();
		///그려주기위한 RectF의 크기 설정 
		m_rcrealView.set(Pos.m_fx, Pos.m_fy, Pos.m_fx+m_rcView.width(), Pos.m_fy+m_rcView.height());
		
		
		///그려주기 위한 save, backcolor 네모영역, clipRect 잘라 낸후
		canvas.save();
		// The fill is drawn before the clip, and save comes first so restore removes the clip
		// after the children draw.
		canvas.drawRect(m_rcrealView, m_Paint);
		canvas.clipRect(m_rcrealView);
		///상위 클래스 그리기
		super.Draw(canvas, ftime);
		///저장한 캔버스 상태 복원
		canvas.restore();
	}
	
	/*	
	 * 기능 : 각각의 객체에게 IsPick 확인함수 call 하면서 자식중 pick된 것 찾기
	 * 		  Pick 된 경우 현재 객체 자신 포인터 리턴
	 */
	@Override
	public  CanvasObj  IsPick(float fx, float fy) {
		
		// An inactive view returns null for itself and for all its children.
		CanvasObj pickobj = null;
		
		///캔버스에 엑티브 스테이터스가 막혀 있는 경우 Pick 정보 없는것이다
		if(m_bActive == false)
			return pickobj;
		///객체들 중  Pick정보 가져오기
		pickobj =  super.IsPick(fx, fy);
		
		
		//객체들 IsPick함수 콜 했을 때  pick inform 있어서 pick 되었다면 그자체
		//pInfo 없다면...
		if(pickobj == null){ 
			
			///screen에서의  curPos 계산
			PointF Pos = GetScreenRealPos();
			
			///RectF 영역 만들기
			float fscale = m_fscale_x * m_fParentScale;
			// Children are tested first. The view itself is hit only inside its size times its own
			// and parent scale, e.g. 200 wide at 0.5 covers 100.
			RectF rect = new RectF( Pos.m_fx, Pos.m_fy, Pos.m_fx + GetWidth()*fscale, Pos.m_fy + GetHeight()*fscale);
			
			///현 포지션이 영역 안에 포함되는지 확인 
			///포함 되면 pickobj 변수에 현재 객체 자기 자신 넣어주기
			if(rect.contains(fx, fy) == true) {
				pickobj = this;
			}
		}
				
		return  pickobj;
	}
	
	
	/*
	 * 	오브젝트 지우는 함수 
	 */
	@Override
	public  void Clear() {
		super.Clear();
	}
}
