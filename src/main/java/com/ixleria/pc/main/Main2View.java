/*
 * Draws the main menu screen: a tiled background, a title image, the selected photo inside a
 * frame, and six image buttons, all held in one CanvasObjMgr that draws them and finds which one a
 * touch lands on. onCreate loads the resource bitmaps, builds and positions the objects, then
 * loads the photo from the selection file or a fallback resource and calls UpdateData to fit it.
 * Touches mark a button pressed on down, and on up they post a message for that button to the
 * handler from SetHandler. onCreate must run before the first draw, because the background
 * drawable is only assigned there.
 */
package com.ixleria.pc.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.SceneMgr;
import com.dorrevex.mobileprinter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Main2View extends View {
	private final Paint m_Paint;

	private Context m_Context;
	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();

	/**
	 * Every distinct bitmap loaded in onCreate is recorded here. A non-empty list whose bitmaps
	 * are all still valid tells onCreate that the objects already exist and need no rebuild.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();

	/**
	 * The object picked on ACTION_DOWN, held until ACTION_UP so that the release acts on what was
	 * pressed, wherever the finger is lifted.
	 */
	CanvasObj m_Seletedobj = null;

	private BitmapDrawable mDrawable;

	private Handler m_Msghandler;

	private CanvasButtonObj m_btn_QuickPrint;
	private CanvasButtonObj m_btn_Camera;
	private CanvasButtonObj m_btn_Setting;

	private CanvasImageObj m_img_main_title001;

	private CanvasImageObj m_img_Select_Photo;

	/**
	 * Owned by this view: SetPhotoBitmap and onCreate recycle the previous bitmap before replacing
	 * it.
	 */
	private Bitmap m_PhotoBitmap;

	private CanvasButtonObj m_btn_main_bg002;

	private CanvasButtonObj m_btn_Vie;
	private CanvasButtonObj m_btn_Draw;
	private CanvasButtonObj m_btn_Fun;

	public Main2View(Context context)
	{
		super(context);
		m_Context = context;

		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

	public Main2View(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.m_Context = context;

		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

	public Main2View(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		m_Context = context;

		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	}

	/**
	 * Skips null or recycled bitmaps and any already in the list, so loading the same resource
	 * twice gives one entry.
	 */
	private void AddBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled())
			return;

		if (m_BitmapList.contains(bitmap) == true)
			return;

		m_BitmapList.add(bitmap);
	}

	/**
	 * Returns false as soon as any recorded bitmap is null or recycled. An empty list returns
	 * true, but onCreate only asks when the list is non-empty.
	 */
	private boolean IsChecksBitmapImage() {
		for (Bitmap bitmap : m_BitmapList) {
			if (bitmap == null || bitmap.isRecycled()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Fits the photo into a 545 by 426 box in screen-scaled units, scaling width and height
	 * separately so the aspect ratio is not kept. For example, with SCREEN_POS_SCALE 1, a 1090 by
	 * 852 photo gets scale 0.5 by 0.5. It is then centred horizontally at y 125, and the manager
	 * is re-initialised. If no photo is loaded, only the manager step runs.
	 */
	public void UpdateData() {

		if (m_PhotoBitmap != null) {

			if (m_img_Select_Photo != null) {

				m_img_Select_Photo.SetScale(
						SceneMgr.SCREEN_POS_SCALE * 545
								/ (float) m_PhotoBitmap.getWidth(),
						SceneMgr.SCREEN_POS_SCALE * 426
								/ (float) m_PhotoBitmap.getHeight());

				// The scale is set before the bitmap and before the position, because the centring
				// on the next lines reads the resulting screen width.
				m_img_Select_Photo.SetBitmap(0, m_PhotoBitmap);

				// With LCD_WIDTH 1080 and a 545-pixel-wide photo, the left edge becomes 540 -
				// 272.5 = 267.5.
				float fCenterPosx = SceneMgr.LCD_WIDTH * 0.50f;

				m_img_Select_Photo.SetPos(
						(fCenterPosx - m_img_Select_Photo.GetScreenWidth()
								* 0.50f), SceneMgr.SCREEN_POS_SCALE * 125);

			}

		}

		// Passes the screen start offset and a unit scale to the manager after the photo object
		// has been repositioned.
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X,
				SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
	}

	/**
	 * Replaces the current photo and recycles the old one, so callers must not keep using the old
	 * bitmap. It does not re-layout: call UpdateData afterwards for the new size to take effect.
	 */
	public void SetPhotoBitmap(Bitmap bitmap) {
		if (m_PhotoBitmap != null) {
			if (!m_PhotoBitmap.isRecycled()) {
				m_PhotoBitmap.recycle();
			}
			m_PhotoBitmap = null;
		}

		m_PhotoBitmap = bitmap;

	}

	/**
	 * The handler must be set before any button is released, since ACTION_UP posts messages to it
	 * without a null check.
	 */
	public void SetHandler(Handler msghandler) {
		m_Msghandler = msghandler;
	}

	/**
	 * The tiled background is drawn first and the canvas objects over it. The translate and scale
	 * are identity transforms between save and restore.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		canvas.save();

		canvas.translate(0.0f, 0.0f);
		canvas.scale(1f, 1f);

		m_Paint.setARGB(255, 255, 255, 255);
		mDrawable.draw(canvas);

		m_CanvasObjMgr.Draw(canvas, 0.0f);

		canvas.restore();

		// Requesting another redraw from inside onDraw makes the view redraw continuously, so
		// pressed and released button states show without any other invalidate call.
		postInvalidate();

	}

	/**
	 * Always returns true so the view keeps receiving the rest of each gesture after ACTION_DOWN.
	 * ACTION_MOVE does nothing, so the pressed object stays selected even if the finger slides
	 * away.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:

			float x = event.getX();
			float y = event.getY();

			// IsPick may return null when no object is under the touch. In that case nothing is
			// pressed and the release is ignored.
			m_Seletedobj = m_CanvasObjMgr.IsPick(x, y);
			// Toggle objects are never put into state 1 here, and on release they send no message;
			// they are only deselected.
			if (m_Seletedobj != null && m_Seletedobj.IsToggle() == false)
				m_Seletedobj.ChangeState(1);
			break;
		case MotionEvent.ACTION_UP:

			if (m_Seletedobj != null) {
				// The message is chosen by comparing object identity with each button field.
				// Picked objects that match none of them, such as the title or photo image, send
				// nothing but are still reset.
				if (m_Seletedobj.IsToggle() == false) {
					if (m_Seletedobj == m_btn_Camera)
						m_Msghandler.obtainMessage(Main2Activity.MSG_BTN_CAMERA,
								0, -1).sendToTarget();

					else if (m_Seletedobj == m_btn_Draw)// 그리기
						m_Msghandler.obtainMessage(Main2Activity.MSG_BTN_DRAW,
								0, -1).sendToTarget();
					else if (m_Seletedobj == m_btn_Fun) // 사진꾸미기
						m_Msghandler.obtainMessage(Main2Activity.MSG_BTN_FUN,
								0, -1).sendToTarget();
					else if (m_Seletedobj == m_btn_Vie) // 사진보기
						m_Msghandler.obtainMessage(Main2Activity.MSG_BTN_VIE,
								0, -1).sendToTarget();
					else if (m_Seletedobj == m_btn_Setting) // 설정
						m_Msghandler.obtainMessage(Main2Activity.MSG_BTN_SETTING,
								0, -1).sendToTarget();
					else if (m_Seletedobj == m_btn_main_bg002) // 사진선택
						m_Msghandler.obtainMessage(2,
								0, -1).sendToTarget();
					else if (m_Seletedobj == m_btn_QuickPrint) // 퀵프린트
						m_Msghandler.obtainMessage(Main2Activity.MSG_BTN_QUICKPRINT,
								0, -1).sendToTarget();

					// Resets any non-toggle object to state 0 after dispatch, undoing the
					// ChangeState(1) made on press.
					m_Seletedobj.ChangeState(0);

				}
				// Cleared in every release path, so the next ACTION_UP without a new press does
				// nothing.
				m_Seletedobj = null;

			}
			break;

		case MotionEvent.ACTION_MOVE:
			break;

		}
		return true;
	}

	/**
	 * Builds the whole screen. When bitmaps were loaded before and all are still valid, it returns
	 * early, keeping the existing objects and photo. If any has been recycled, onClear empties
	 * everything and the screen is rebuilt from scratch.
	 */
	public void onCreate() {

		if (m_BitmapList.size() > 0) {
			if (IsChecksBitmapImage()) {
				return;
			} else {
				onClear();
			}
		}

		m_CanvasObjMgr.Create();

		mDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(
				R.drawable.img_take_tile001);
		// REPEAT on both axes tiles the small background image across bounds that cover the full
		// LCD size.
		mDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH,
				SceneMgr.LCD_HEIGHT));

		String strname;
		int res_id;

		res_id = m_Context.getResources().getIdentifier("img_main_title001",
				"drawable", m_Context.getPackageName());
		BitmapDrawable idle = (BitmapDrawable) m_Context.getResources()
				.getDrawable(res_id);
		AddBitmap(idle.getBitmap());

		// Rate mode 1 uses smaller scale factors throughout: 0.4 instead of 0.45 for the title and
		// buttons, and 0.47 instead of 0.50 for the photo frame.
		if (SceneMgr.SCREEN_RATE_MODE == 1) {
			m_img_main_title001 = new CanvasImageObj();
			m_img_main_title001.Create(false);
			m_img_main_title001.SetScale(SceneMgr.SCREEN_SCALE * 0.4f);
			m_img_main_title001.SetBitmap(0, idle.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_title001);
		}

		else {
			m_img_main_title001 = new CanvasImageObj();
			m_img_main_title001.Create(false);
			m_img_main_title001.SetScale(SceneMgr.SCREEN_SCALE * 0.45f);
			m_img_main_title001.SetBitmap(0, idle.getBitmap());
			m_CanvasObjMgr.Add(m_img_main_title001);
		}

		m_img_Select_Photo = new CanvasImageObj();
		m_img_Select_Photo.Create(false);
		// This scale is provisional. UpdateData replaces it with one computed from the photo's own
		// size once the photo is loaded.
		m_img_Select_Photo.SetScale(SceneMgr.SCREEN_POS_SCALE);
		m_CanvasObjMgr.Add(m_img_Select_Photo);

		res_id = m_Context.getResources().getIdentifier(
				"img_main_photo_bg001", "drawable", m_Context.getPackageName());
		idle = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(idle.getBitmap());

		if (SceneMgr.SCREEN_RATE_MODE == 1) {
			m_btn_main_bg002 = new CanvasButtonObj();
			m_btn_main_bg002.Create(false);
			// The same bitmap is given to states 0 and 1, so pressing the frame changes nothing
			// visible but still posts its message on release.
			m_btn_main_bg002.SetBitmap(0, idle.getBitmap());
			m_btn_main_bg002.SetBitmap(1, idle.getBitmap());
			m_btn_main_bg002.SetScale(SceneMgr.SCREEN_SCALE * 0.47f);
			m_CanvasObjMgr.Add(m_btn_main_bg002);
		} else {
			m_btn_main_bg002 = new CanvasButtonObj();
			m_btn_main_bg002.Create(false);
			m_btn_main_bg002.SetBitmap(0, idle.getBitmap());
			m_btn_main_bg002.SetBitmap(1, idle.getBitmap());
			m_btn_main_bg002.SetScale(SceneMgr.SCREEN_SCALE * 0.50f);
			m_CanvasObjMgr.Add(m_btn_main_bg002);
		}

		res_id = m_Context.getResources().getIdentifier(
				"button_main_secret_idle001", "drawable",
				m_Context.getPackageName());
		idle = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(idle.getBitmap());

		res_id = m_Context.getResources().getIdentifier(
				"button_main_secret_click001", "drawable",
				m_Context.getPackageName());
		BitmapDrawable click = (BitmapDrawable) m_Context.getResources()
				.getDrawable(res_id);
		AddBitmap(click.getBitmap());

		if (SceneMgr.SCREEN_RATE_MODE == 1) {

			m_btn_Vie = new CanvasButtonObj();
			m_btn_Vie.Create(false);
			m_btn_Vie.SetBitmap(0, idle.getBitmap());
			m_btn_Vie.SetBitmap(1, click.getBitmap());
			m_btn_Vie.SetScale(SceneMgr.SCREEN_SCALE * 0.4f);
			m_CanvasObjMgr.Add(m_btn_Vie);

		}

		else {
			m_btn_Vie = new CanvasButtonObj();
			m_btn_Vie.Create(false);
			m_btn_Vie.SetBitmap(0, idle.getBitmap());
			m_btn_Vie.SetBitmap(1, click.getBitmap());
			m_btn_Vie.SetScale(SceneMgr.SCREEN_SCALE * 0.45f);
			m_CanvasObjMgr.Add(m_btn_Vie);
		}

		res_id = m_Context.getResources().getIdentifier(
				"button_main_draw_idle001", "drawable",
				m_Context.getPackageName());
		idle = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(idle.getBitmap());

		res_id = m_Context.getResources().getIdentifier(
				"button_main_draw_click001", "drawable",
				m_Context.getPackageName());
		click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(click.getBitmap());

		if (SceneMgr.SCREEN_RATE_MODE == 1) {

			m_btn_Draw = new CanvasButtonObj();
			m_btn_Draw.Create(false);
			m_btn_Draw.SetBitmap(0, idle.getBitmap());
			m_btn_Draw.SetBitmap(1, click.getBitmap());
			m_btn_Draw.SetScale(SceneMgr.SCREEN_SCALE * 0.4f);
			m_CanvasObjMgr.Add(m_btn_Draw);

		}

		else {
			m_btn_Draw = new CanvasButtonObj();
			m_btn_Draw.Create(false);
			m_btn_Draw.SetBitmap(0, idle.getBitmap());
			m_btn_Draw.SetBitmap(1, click.getBitmap());
			m_btn_Draw.SetScale(SceneMgr.SCREEN_SCALE * 0.45f);
			m_CanvasObjMgr.Add(m_btn_Draw);
		}

		res_id = m_Context.getResources().getIdentifier(
				"button_main_fun_idle001", "drawable",
				m_Context.getPackageName());
		idle = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(idle.getBitmap());

		res_id = m_Context.getResources().getIdentifier(
				"button_main_fun_click001", "drawable",
				m_Context.getPackageName());
		click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(click.getBitmap());

		if (SceneMgr.SCREEN_RATE_MODE == 1) {

			m_btn_Fun = new CanvasButtonObj();
			m_btn_Fun.Create(false);
			m_btn_Fun.SetBitmap(0, idle.getBitmap());
			m_btn_Fun.SetBitmap(1, click.getBitmap());
			m_btn_Fun.SetScale(SceneMgr.SCREEN_SCALE * 0.4f);
			m_CanvasObjMgr.Add(m_btn_Fun);

		}

		else {
			m_btn_Fun = new CanvasButtonObj();
			m_btn_Fun.Create(false);
			m_btn_Fun.SetBitmap(0, idle.getBitmap());
			m_btn_Fun.SetBitmap(1, click.getBitmap());
			m_btn_Fun.SetScale(SceneMgr.SCREEN_SCALE * 0.45f);
			m_CanvasObjMgr.Add(m_btn_Fun);

		}

		res_id = m_Context.getResources().getIdentifier(
				"button_main_quick_idle001", "drawable",
				m_Context.getPackageName());
		idle = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(idle.getBitmap());

		res_id = m_Context.getResources().getIdentifier(
				"button_main_quick_click001", "drawable",
				m_Context.getPackageName());
		click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(click.getBitmap());
		if (SceneMgr.SCREEN_RATE_MODE == 1) {

			m_btn_QuickPrint = new CanvasButtonObj();
			m_btn_QuickPrint.Create(false);
			m_btn_QuickPrint.SetBitmap(0, idle.getBitmap());
			m_btn_QuickPrint.SetBitmap(1, click.getBitmap());
			m_btn_QuickPrint.SetScale(SceneMgr.SCREEN_SCALE * 0.4f);
			m_CanvasObjMgr.Add(m_btn_QuickPrint);

		} else {
			m_btn_QuickPrint = new CanvasButtonObj();
			m_btn_QuickPrint.Create(false);
			m_btn_QuickPrint.SetBitmap(0, idle.getBitmap());
			m_btn_QuickPrint.SetBitmap(1, click.getBitmap());
			m_btn_QuickPrint.SetScale(SceneMgr.SCREEN_SCALE * 0.45f);
			m_CanvasObjMgr.Add(m_btn_QuickPrint);
		}

		res_id = m_Context.getResources().getIdentifier(
				"button_main_camera_idle001", "drawable",
				m_Context.getPackageName());
		idle = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(idle.getBitmap());

		res_id = m_Context.getResources().getIdentifier(
				"button_main_camera_click001", "drawable",
				m_Context.getPackageName());
		click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(click.getBitmap());

		if (SceneMgr.SCREEN_RATE_MODE == 1) {

			m_btn_Camera = new CanvasButtonObj();
			m_btn_Camera.Create(false);
			m_btn_Camera.SetBitmap(0, idle.getBitmap());
			m_btn_Camera.SetBitmap(1, click.getBitmap());
			m_btn_Camera.SetScale(SceneMgr.SCREEN_SCALE * 0.4f);
			m_CanvasObjMgr.Add(m_btn_Camera);

		} else {
			m_btn_Camera = new CanvasButtonObj();
			m_btn_Camera.Create(false);
			m_btn_Camera.SetBitmap(0, idle.getBitmap());
			m_btn_Camera.SetBitmap(1, click.getBitmap());
			m_btn_Camera.SetScale(SceneMgr.SCREEN_SCALE * 0.45f);
			m_CanvasObjMgr.Add(m_btn_Camera);
		}

		res_id = m_Context.getResources().getIdentifier(
				"button_main_setting_idle001", "drawable",
				m_Context.getPackageName());
		idle = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(idle.getBitmap());

		res_id = m_Context.getResources().getIdentifier(
				"button_main_setting_click001", "drawable",
				m_Context.getPackageName());
		click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(click.getBitmap());

		if (SceneMgr.SCREEN_RATE_MODE == 1) {

			m_btn_Setting = new CanvasButtonObj();
			m_btn_Setting.Create(false);
			m_btn_Setting.SetBitmap(0, idle.getBitmap());
			m_btn_Setting.SetBitmap(1, click.getBitmap());
			m_btn_Setting.SetScale(SceneMgr.SCREEN_SCALE * 0.4f);
			m_CanvasObjMgr.Add(m_btn_Setting);

		} else {
			m_btn_Setting = new CanvasButtonObj();
			m_btn_Setting.Create(false);
			m_btn_Setting.SetBitmap(0, idle.getBitmap());
			m_btn_Setting.SetBitmap(1, click.getBitmap());
			m_btn_Setting.SetScale(SceneMgr.SCREEN_SCALE * 0.45f);
			m_CanvasObjMgr.Add(m_btn_Setting);
		}

		// Buttons are laid out in two rows of three, at y 600 and 820 in screen-scaled units.
		// Their left edges are 300 and 100 units left of centre and 100 units right of it. With
		// SCREEN_POS_SCALE 1 and LCD_WIDTH 720, that gives x = 60, 260 and 460.
		float fCenterPosx = SceneMgr.LCD_WIDTH * 0.50f;
		float fCenterPosy = SceneMgr.LCD_HEIGHT * 0.50f;

		m_img_main_title001.SetPos(20 * SceneMgr.SCREEN_POS_SCALE,
				30 * SceneMgr.SCREEN_POS_SCALE);

		m_img_Select_Photo.SetPos(
				(fCenterPosx - m_img_Select_Photo.GetScreenWidth() * 0.50f),
				SceneMgr.SCREEN_POS_SCALE * 125);

		// The 0.49 factor places the frame's left edge just under half its width left of centre,
		// so it sits very slightly right of true centre.
		m_btn_main_bg002.SetPos(
				fCenterPosx - m_btn_main_bg002.GetScreenWidth() * 0.49f,
				SceneMgr.SCREEN_POS_SCALE * 100);

		m_btn_QuickPrint.SetPos(fCenterPosx - 300 * SceneMgr.SCREEN_POS_SCALE,
				SceneMgr.SCREEN_POS_SCALE * 600);

		m_btn_Camera.SetPos(fCenterPosx - 100 * SceneMgr.SCREEN_POS_SCALE,
				SceneMgr.SCREEN_POS_SCALE * 600); // y600

		m_btn_Vie.SetPos(fCenterPosx + 100 * SceneMgr.SCREEN_POS_SCALE,
				SceneMgr.SCREEN_POS_SCALE * 600);

		m_btn_Setting.SetPos(fCenterPosx - 300 * SceneMgr.SCREEN_POS_SCALE,
				SceneMgr.SCREEN_POS_SCALE * 820);

		m_btn_Draw.SetPos(fCenterPosx - 100 * SceneMgr.SCREEN_POS_SCALE,
				SceneMgr.SCREEN_POS_SCALE * 820); // y820

		m_btn_Fun.SetPos(fCenterPosx + 100 * SceneMgr.SCREEN_POS_SCALE,
				SceneMgr.SCREEN_POS_SCALE * 820);

		// 포토 비트맵이 있을경우 삭제한다.
		if (m_PhotoBitmap != null) {
			if (m_PhotoBitmap.isRecycled() == false)
				m_PhotoBitmap.recycle();

			m_PhotoBitmap = null;
		}

		// The path is a plain concatenation, so SELECT_PHOTO_PATH must end with a separator for
		// the file to be found.
		strname = MantaConfig.SELECT_PHOTO_PATH + MantaConfig.SELECT_PHOTO_FILENAME;

		File imgFile = new File(strname);

		if (imgFile.exists()) // 현재 사진이미지 주머니에 선택한 사진이미지가 있다면
		{
			// 비트맵 생성
			m_PhotoBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		} else // 현재 사진이미지 주머니에 선택한 사진이미지가 없다면
		{
			res_id = m_Context.getResources()
					.getIdentifier("img_setting_photo_f001", "drawable",
							m_Context.getPackageName());
			m_PhotoBitmap = BitmapFactory.decodeResource(
					m_Context.getResources(), res_id);

		}
		// The photo bitmap must be assigned before this call, since UpdateData sizes the photo
		// object from it.
		UpdateData();
		postInvalidate();
	}

	/**
	 * Forgets the recorded bitmaps, removes all canvas objects and clears the shared BitmapMgr, so
	 * the next onCreate rebuilds everything. The photo bitmap and background drawable are left as
	 * they are.
	 */
	public void onClear() {
		m_BitmapList.clear();

		m_CanvasObjMgr.Clear();

		BitmapMgr.getInstance().Clear();

	}

}
