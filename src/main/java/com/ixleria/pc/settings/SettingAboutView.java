/*
 * Draws the About screen on a canvas. onCreate loads drawables by resource name, wraps them in
 * canvas items registered with CanvasObjMgr, places them from SceneMgr screen sizes and scales,
 * and records each bitmap in m_BitmapList. onDraw paints a full-screen background drawable, lets
 * CanvasObjMgr draw the items and then asks for another frame. Touch down picks an item and shows
 * its pressed state; touch up posts MSG_BTN_BACK or MSG_BTN_OPENSOURCE to the handler given by
 * SetHandler. onClear empties the list and managers so the next onCreate rebuilds, while onCreate
 * skips rebuilding when every listed bitmap is still unrecycled.
 */
package com.ixleria.pc.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.ui.CanvasButtonLableObj;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasTextObj;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.SceneMgr;
import com.dorrevex.mobileprinter.R;

import java.util.ArrayList;
import java.util.List;

public class SettingAboutView extends View
{

	/////////////////////////////////////////
	///////구조 함수 영역
	/////////////////////////////////////////
	public SettingAboutView(Context context) {
		super(context);

		m_Context = context;

		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// onCreate ends with UpdateData, which sets the manager origin to SCREEN_STARTPOS; the
		// Init call after it resets that to 0,0 and scale 1.0 until the activity's onResume calls
		// UpdateData again.
		onCreate();
		m_CanvasObjMgr.Init(0,0,1.0f);
	}

	public SettingAboutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_Context = context;

		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		onCreate();
		m_CanvasObjMgr.Init(0,0,1.0f);
	}

	public SettingAboutView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_Context = context;

		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		onCreate();
		m_CanvasObjMgr.Init(0,0,1.0f);
	}

	////////////////////////////////////////
	///멤버변수와 함수영역//////////////////
	////////////////////////////////////////
	private Context m_Context;
	/**
	 * Null until SetHandler is called; onTouchEvent uses it on release of the back or open-source
	 * button.
	 */
	private Handler m_Msghandler;
	private final Paint m_Paint; // 생성자에서 초기화
	/**
	 * Set by onCreate or onResume; onDraw needs it to be non-null.
	 */
	private BitmapDrawable mDrawable;

	//////////////////////////
	////이미지  영역 /////////
	//////////////////////////
	private CanvasImageObj m_img_titlebar; //title bar
	private CanvasButtonObj m_btn_back; //btn back
	private CanvasTextObj m_text_titlemsg; // 타이틀 메시지
	private CanvasTextObj m_text_MantaVerion; // 버전 표시
	private CanvasButtonLableObj m_btn_opensource; // 오픈소스 라이선스 버튼
	private CanvasImageObj m_img_main_deco_down; // 메인 화면 아래 데코 이미지
	private CanvasImageObj m_img_menu_bg001; // 백그라운드
	private CanvasImageObj m_img_bottom; //몸체
	///////////////////
	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();

	/**
	 * Public so the activity can pass it to BitmapMgr; onCreate uses it to decide whether a
	 * rebuild is needed.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();

	public static final int EDIT_MODE_NONE = -1;
	public static final int EDIT_MODE_ROT = 0;
	public static final int EDIT_MODE_ADJUST = 1;
	public static final int EDIT_MODE_EFFECT = 2;

	private int m_iEditMode = -1;

	private float m_fBottomMainPosx = 0; //모드 아래 이미지.
	private float m_fBottomMainPosy = 0;

	private float m_fSubMainPosx = 0;
	private float m_fSubMainPosy = 0;

	private float m_fBottomMainBottomPosy = 0; //모드 아래 이미지.
	CanvasObj m_Seletedobj = null;

	/**
	 * Null or recycled bitmaps are skipped, and contains() keeps one entry per bitmap even when a
	 * resource is loaded twice.
	 */
	private void AddBitmap(Bitmap p_bitmap) //같은 비트맵이 두 번 등록되지 않게 한다
	{
		if(p_bitmap != null && !p_bitmap.isRecycled()) {
			if (!m_BitmapList.contains(p_bitmap)) {
				m_BitmapList.add(p_bitmap);
			}
		}
	}

	/**
	 * Returns true for an empty list and false at the first null or recycled entry; for a list of
	 * a, a recycled b, then c, the loop stops at b and returns false.
	 */
	private boolean IsChecksBitmapImage()
	{
		boolean b = true;
		for(Bitmap bitmap : m_BitmapList)
		{
			b = true;
			if(bitmap == null || bitmap.isRecycled())
			{
				b = false;
				break;
			}
		}
		return b;
	}

	public void UpdateData() {

		// Moves the manager origin to the screen start position at scale 1.0.
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X,SceneMgr.SCREEN_STARTPOS_Y,1.0f);

		if (m_text_MantaVerion != null) {
			// Replaces the placeholder text set in onCreate with the configured version.
			m_text_MantaVerion.SetContext("Version - " + MantaConfig.MANTA_VER);
		}
	}
	public void SetHandler(Handler p_handler) {m_Msghandler = p_handler; }

	@Override
	public  void onDraw(Canvas canvas)
	{

		// The save/restore pair keeps transforms from leaking to later drawing; the translate and
		// scale calls here are identity transforms.
		canvas.save();
		canvas.translate(0, 0);
		canvas.scale(1,1);
		//draw background
		m_Paint.setARGB(255, 255, 255, 255);
		mDrawable.draw(canvas);

		m_CanvasObjMgr.Draw(canvas, 0.0f);


		canvas.restore();

		// Schedules another onDraw after each frame, so the view redraws continuously while shown.
		postInvalidate();

	}
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{

		final int action = ev.getAction();
		// Masking strips the pointer-index bits; secondary-pointer events keep their own codes and
		// match neither case, so only the first finger's down and up are handled.
		switch (action & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
			{
				float x = ev.getX();
				float y = ev.getY();

				// IsPick returns the item under the point, or null when none is hit.
				m_Seletedobj = m_CanvasObjMgr.IsPick(x, y);

				// Toggle items are not switched to the pressed state here.
				if (m_Seletedobj != null && m_Seletedobj.IsToggle() == false)
				{
					m_Seletedobj.ChangeState(1);
				}

			}
			break;
			case MotionEvent.ACTION_UP:
			{
				if(m_Seletedobj != null)
				{
					if (m_Seletedobj.IsToggle() == false)
					{
						// Buttons are matched by identity; other pressed items are only reset to
						// state 0.
						if(m_Seletedobj == m_btn_back )
						{
							// The activity's handler reads only what, so the 0 and -1 arguments
							// carry nothing it uses.
							m_Msghandler.obtainMessage(SettingAboutActivity.MSG_BTN_BACK,0,-1).sendToTarget();
						}
						else if(m_Seletedobj == m_btn_opensource )
						{
							m_Msghandler.obtainMessage(SettingAboutActivity.MSG_BTN_OPENSOURCE,0,-1).sendToTarget();
						}


						m_Seletedobj.ChangeState(0);
					}

					// No second pick is made on release, so the message is sent even if the finger
					// has moved off the item.
					m_Seletedobj = null;
				}
			}
			break;
		}

		// Returning true consumes ACTION_DOWN, which is needed for the matching ACTION_UP to be
		// delivered here.
		return true;
	}

	public void onCreate()
	{
		// A non-empty list whose bitmaps are all unrecycled means the items are still usable;
		// otherwise stale state is cleared and everything is rebuilt.
		if(m_BitmapList.size() > 0)
		{
			if(IsChecksBitmapImage())
			{
				//이미지가 유효성이 확인됬고
				return;
			}
			else
			{
				//있는데 아니면
				onClear();
			}
		}

		/////////////////////////////////
		////오브젝트 ID 생성//////////////////
		/////////////////////////////////
		m_CanvasObjMgr.Create();

		/////////////////////////////////
		///백그라운드 이미지/////////
		/////////////////////////////////
		mDrawable = (BitmapDrawable)this.m_Context.getResources().getDrawable(R.drawable.about_bg_1);
		// The bounds cover the whole LCD, and they must be set before onDraw draws the drawable.
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));

		/////////////////////////////////
		////타이틀 바 이미지//////////
		/////////////////////////////////
		int backgoundresID = this.m_Context.getResources().getIdentifier("title_bar_about", "drawable",  this.m_Context.getPackageName());
		// getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
		// Resources.NotFoundException, so each named drawable must exist.
		BitmapDrawable bitmapBackGround = (BitmapDrawable)this.m_Context.getResources().getDrawable(backgoundresID);
		AddBitmap(bitmapBackGround.getBitmap());
		m_img_titlebar = new CanvasImageObj();
		m_img_titlebar.Create(true);
		m_img_titlebar.SetScale(SceneMgr.SCREEN_SCALE); // 스케일에 따라 크기 변경 -
		m_img_titlebar.SetBitmap(0,bitmapBackGround.getBitmap());
		m_CanvasObjMgr.Add(m_img_titlebar);

		////백버튼
		backgoundresID = this.m_Context.getResources().getIdentifier("setting_button_back_idle001", "drawable",  this.m_Context.getPackageName());
		BitmapDrawable imageIdle = (BitmapDrawable)this.m_Context.getResources().getDrawable(backgoundresID);
		AddBitmap(imageIdle.getBitmap());
		backgoundresID = this.m_Context.getResources().getIdentifier("setting_button_back_click001", "drawable",  this.m_Context.getPackageName());
		BitmapDrawable imageClick = (BitmapDrawable)this.m_Context.getResources().getDrawable(backgoundresID);
		AddBitmap(imageClick.getBitmap());
		m_btn_back = new CanvasButtonObj();
		m_btn_back.Create(false);
		m_btn_back.SetBitmap(0,imageIdle.getBitmap());
		m_btn_back.SetBitmap(1,imageClick.getBitmap());
		// The back button is drawn at half the screen scale.
		m_btn_back.SetScale(SceneMgr.SCREEN_SCALE * 0.5f); // 스케일에 따라 크기 변경
		m_CanvasObjMgr.Add(m_btn_back);

		//mainlayer title msg
		m_text_titlemsg = new CanvasTextObj();
		// The font size scales with the position scale; with SCREEN_POS_SCALE 1.5, the size is
		// (int)(35 × 1.5) = 52.
		m_text_titlemsg.Create(true);
		//각 TEXT 마다 해상도에 대응해 변경 해야 여기서 한다.
		m_text_titlemsg.SetFont(getResources().getString(R.string.title_about_polaroid), (int)(35.0f * SceneMgr.SCREEN_POS_SCALE), 0xffffffff, 1, false);
		m_CanvasObjMgr.Add(m_text_titlemsg);

		//Manta version #
		m_text_MantaVerion = new CanvasTextObj();
		m_text_MantaVerion.Create(true);
		// This text is a placeholder until UpdateData at the end of onCreate sets the real
		// version.
		m_text_MantaVerion.SetFont("Version - 1.0.0", (int)(24.0f * SceneMgr.SCREEN_POS_SCALE), 0xff6b6b6b, 1, true);
		m_CanvasObjMgr.Add(m_text_MantaVerion);

		//메인 하단 배경
		backgoundresID = this.m_Context.getResources().getIdentifier("img_menu_deco_down", "drawable",  this.m_Context.getPackageName());
		bitmapBackGround = (BitmapDrawable)this.m_Context.getResources().getDrawable(backgoundresID);
		AddBitmap(bitmapBackGround.getBitmap());

		// In rate mode 1 the bottom decoration is enlarged to 1.21 times the screen scale; any
		// other mode uses the plain scale.
		if (SceneMgr.SCREEN_RATE_MODE == 1) {

			m_img_main_deco_down = new CanvasImageObj();
			m_img_main_deco_down.Create(false);
			m_img_main_deco_down.SetScale(SceneMgr.SCREEN_SCALE*1.21f); // 스케일에 따라 크기 변경
			m_img_main_deco_down.SetBitmap(0, bitmapBackGround.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_deco_down);

		} else {

			m_img_main_deco_down = new CanvasImageObj();
			m_img_main_deco_down.Create(false);
			m_img_main_deco_down.SetScale(SceneMgr.SCREEN_SCALE);
			m_img_main_deco_down.SetBitmap(0,bitmapBackGround.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_deco_down);

		}

		///////////////////////////////////////////////////////
		//몸체 이미지 
		backgoundresID = this.m_Context.getResources().getIdentifier("about_bg_2", "drawable",  this.m_Context.getPackageName());
		BitmapDrawable bmpbg1 = (BitmapDrawable)this.m_Context.getResources().getDrawable(backgoundresID);
		AddBitmap(bmpbg1.getBitmap());

		backgoundresID = this.m_Context.getResources().getIdentifier("about_bg_2", "drawable",  this.m_Context.getPackageName());
		BitmapDrawable bmpbg2 = (BitmapDrawable)this.m_Context.getResources().getDrawable(backgoundresID);
		// The same resource fills both states of m_img_bottom, so its pressed state looks the same
		// as its normal state.
		AddBitmap(bmpbg2.getBitmap());

		m_img_bottom = new CanvasImageObj();
		m_img_bottom.Create(false);
		m_img_bottom.SetBitmap(0, bmpbg1.getBitmap());
		m_img_bottom.SetBitmap(1, bmpbg2.getBitmap());
		m_img_bottom.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
		m_CanvasObjMgr.Add(m_img_bottom);


		///////////////////////////////////////////////////////


		/////////////////////////////////
		////오픈소스 라이선스 버튼/////////////
		/////////////////////////////////
		backgoundresID = this.m_Context.getResources().getIdentifier("button_opensource_license_idle001", "drawable",  this.m_Context.getPackageName());
		bitmapBackGround = (BitmapDrawable)this.m_Context.getResources().getDrawable(backgoundresID);
		AddBitmap(bitmapBackGround.getBitmap());
		backgoundresID = this.m_Context.getResources().getIdentifier("button_opensource_license_click001", "drawable",  this.m_Context.getPackageName());
		BitmapDrawable bitmapBackGround2 = (BitmapDrawable)this.m_Context.getResources().getDrawable(backgoundresID);
		AddBitmap(bitmapBackGround2.getBitmap());
		m_btn_opensource = new CanvasButtonLableObj();
		m_btn_opensource.Create(true);
		m_btn_opensource.SetBitmap(0, bitmapBackGround.getBitmap());
		m_btn_opensource.SetBitmap(1, bitmapBackGround2.getBitmap());

		m_btn_opensource.SetFont(getResources().getString(R.string.setting_myzip_open_source_license),(int)(16.0f * SceneMgr.SCREEN_POS_SCALE),0xff5c5a5a, true);
		m_btn_opensource.SetScale(SceneMgr.SCREEN_SCALE); // 스케일에 따라 크기 변경
		m_CanvasObjMgr.Add(m_btn_opensource);

		//SETTING DRAW OBJECT POSITION
		m_fBottomMainPosx = 0;
		m_fBottomMainPosy = (float)(SceneMgr.LCD_HEIGHT * 0.1) * SceneMgr.SCREEN_SCALE / SceneMgr.SCREEN_POS_SCALE;

		m_fSubMainPosx = 0;
		// Bottom-aligns the decoration: with LCD_HEIGHT 1920, a height of 200, SCREEN_SCALE 1.5
		// and POS_SCALE 1.5, the value is (1920 − 300) / 1.5 = 1080, which the next line
		// multiplies back to 1620.
		m_fBottomMainBottomPosy = (float)(SceneMgr.LCD_HEIGHT - m_img_main_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE)/ SceneMgr.SCREEN_POS_SCALE;
		m_img_main_deco_down.SetPos(0,m_fBottomMainBottomPosy * SceneMgr.SCREEN_POS_SCALE);


		float fCenterPosx = (SceneMgr.LCD_WIDTH * 0.5f );
		m_text_titlemsg.SetPos(fCenterPosx - 5.0f * SceneMgr.SCREEN_POS_SCALE,57.0f * SceneMgr.SCREEN_POS_SCALE);
		float m_fBottomMainBottomPosyOpensource = (float)(SceneMgr.LCD_HEIGHT -  (m_img_bottom.GetHeight()/2.0f) * SceneMgr.SCREEN_SCALE)/ SceneMgr.SCREEN_POS_SCALE;
		// By precedence, only the button's half height is multiplied by SCREEN_SCALE; with a body
		// height of 400, a button height of 100 and both scales at 1.5, the value is (1920 − 200 −
		// 75) / 1.5 ≈ 1096.7.
		float m_fBottomMainBottomPosyOpensource2 = (float)(SceneMgr.LCD_HEIGHT - (m_img_bottom.GetHeight()/ 2.0f) - (m_btn_opensource.GetHeight()/2.0f) * SceneMgr.SCREEN_SCALE)/ SceneMgr.SCREEN_POS_SCALE;
		// With the values above, the button lands at x = 220 × 1.5 = 330 and y ≈ 1645.
		m_btn_opensource.SetPos(220.0f * SceneMgr.SCREEN_POS_SCALE,SceneMgr.SCREEN_POS_SCALE * (m_fBottomMainBottomPosyOpensource2));
		m_text_MantaVerion.SetPos(fCenterPosx - 5.0f * SceneMgr.SCREEN_POS_SCALE,230.0f * SceneMgr.SCREEN_POS_SCALE);
		// The body's top sits half its scaled height above the bottom edge; with the values above,
		// (1920 − 300) / 1.5 × 1.5 = 1620.
		m_img_bottom.SetPos(0, SceneMgr.SCREEN_POS_SCALE * m_fBottomMainBottomPosyOpensource);

		// Applies the start-position origin and the real version text once every item exists.
		UpdateData();

	}
	public void onClear()
	{
		// Also clears the shared BitmapMgr, and emptying m_BitmapList makes the next onCreate
		// rebuild every item.
		m_BitmapList.clear();
		m_CanvasObjMgr.Clear();
		BitmapMgr.getInstance().Clear();

	}

	public void onResume()
	{
		// Uses a different background than onCreate and reloads the button bitmaps into the
		// existing buttons, so onCreate must have built m_btn_back and m_btn_opensource first.
		mDrawable = (BitmapDrawable)this.m_Context.getResources().getDrawable(R.drawable.img_bg_001);
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));


		////백버튼
		int backgoundresID = this.m_Context.getResources().getIdentifier("setting_button_back_idle001", "drawable",  this.m_Context.getPackageName());
		BitmapDrawable imageIdle = (BitmapDrawable)this.m_Context.getResources().getDrawable(backgoundresID);
		AddBitmap(imageIdle.getBitmap());
		backgoundresID = this.m_Context.getResources().getIdentifier("setting_button_back_click001", "drawable",  this.m_Context.getPackageName());
		BitmapDrawable imageClick = (BitmapDrawable)this.m_Context.getResources().getDrawable(backgoundresID);
		AddBitmap(imageClick.getBitmap());
		m_btn_back.SetBitmap(0,imageIdle.getBitmap());
		m_btn_back.SetBitmap(1,imageClick.getBitmap());

		//오픈소스 라이선스 버튼
		backgoundresID = this.m_Context.getResources().getIdentifier("button_opensource_license_idle001", "drawable",  this.m_Context.getPackageName());
		BitmapDrawable imageIdle2 = (BitmapDrawable)this.m_Context.getResources().getDrawable(backgoundresID);
		AddBitmap(imageIdle2.getBitmap());
		backgoundresID = this.m_Context.getResources().getIdentifier("button_opensource_license_click001", "drawable",  this.m_Context.getPackageName());
		BitmapDrawable imageClick2= (BitmapDrawable)this.m_Context.getResources().getDrawable(backgoundresID);
		AddBitmap(imageClick2.getBitmap());
		m_btn_opensource.SetBitmap(0,imageIdle2.getBitmap());
		m_btn_opensource.SetBitmap(1,imageClick2.getBitmap());


		// Reapplies the start-position origin and the version text after the bitmaps are swapped.
		UpdateData();
	}


}
