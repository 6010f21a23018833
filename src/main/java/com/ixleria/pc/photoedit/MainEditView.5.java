package com.ixleria.pc.photoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.StickerInfoMgr;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasButtonObj2;
import com.ixleria.pc.ui.CanvasHScrollView;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.ui.CanvasSliderBar;
import com.ixleria.pc.ui.CanvasVieObj;
import com.ixleria.pc.util.SceneMgr;
import com.dorrevex.mobileprinter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo edit screen drawn as a single View. Every widget bitmap is looked up by drawable name and
 * assigned in onResume, so the widgets exist before it runs but have no images until it has.
 */
public class MainEditView extends View
{
	/**
	 * String resources, indexed by sticker category. The string value of each entry is the name of
	 * the category button's drawable. onResume reads one entry per sticker group, so this array
	 * must have at least as many entries as StickerInfoMgr.m_GroupList; the eighth group would
	 * overrun these seven.
	 */
	public static final int STIKER_BTN[] =
		{
			R.string.Category_sticker00,
			R.string.Category_sticker01,
			R.string.Category_sticker02,
			R.string.Category_sticker03,
			R.string.Category_sticker04,
			R.string.Category_sticker05,
			R.string.Category_sticker06
		};

	private Bitmap m_DestBitmap; //프리뷰용 이미지
	private Bitmap m_LastBitmap; //원본

	private CanvasImageObj img_menu_deco_down;
	private CanvasImageObj m_img_take_bg_001;

	private Context m_Context;

	public mantainfo m_MantaInfo;
	private CanvasImageObj m_img_PhotoEdit;
	private CanvasVieObj m_VieObj;
	private CanvasButtonObj m_btn_back;
	private CanvasButtonObj m_btn_Print;
	private CanvasButtonObj m_btn_Save_Print;
	private CanvasButtonObj m_btn_Reselect_Photo;
	private CanvasImageObj m_img_menu_bg001;
	/**
	 * Popup buttons for the rotate menu. Slots 0 to 4 get the rotate_l, rotate_r, fliph, flipv and
	 * undo images in onResume.
	 */
	private CanvasButtonObj[] m_PopUpMenuBtns01 = new CanvasButtonObj[5];
	private CanvasButtonObj m_Scale_Position_Undo;
	
	/**
	 * Main menu buttons in the order rotate, adjust, effect, brush, frame. Index 4 is the only one
	 * given a disable image, and onResume enables or disables it.
	 */
	private CanvasButtonObj[] m_btn_Main = new CanvasButtonObj[5];
	/**
	 * Popups 0 to 3 share one background bitmap. Popup 4 gets the sticker background.
	 */
	private CanvasPopUpMenu[] m_PopUpMenu = new CanvasPopUpMenu[5];
	private CanvasPopUpMenu[] m_PopUpMenu_Slide = new CanvasPopUpMenu[2];

	/**
	 * Slots 0 to 2 use the bri, con and sat images; slot 3 is an undo button.
	 */
	private CanvasButtonObj[] m_PopUpMenuBtns_adjust = new CanvasButtonObj[4];
	/**
	 * Sliders with the _r, _g and _b backgrounds, in that order.
	 */
	private CanvasSliderBar[] m_SliderBar_adjust_3dep = new CanvasSliderBar[3];
	private CanvasButtonObj[] m_SlideBar_plus_minus = new CanvasButtonObj[2];
	private CanvasSliderBar m_SliderBar_adjust;
	/**
	 * Twelve entries, matching the fixed 12 in the effect loop of onResume.
	 */
	private CanvasButtonObj2[] m_PopUpMenuBtns_effect = new CanvasButtonObj2[12];
	/**
	 * Slots 0 to 5 are colours, 6 to 8 sizes, 9 the eraser and 10 undo. That makes 11, so any new
	 * button needs this length raised too.
	 */
	private CanvasButtonObj[] m_PopUpMenuBtns_draw = new CanvasButtonObj[11];
	
	/**
	 * Null here. It must be allocated with at least one entry per sticker group before onResume
	 * runs, because the category loop indexes it by group.
	 */
	private CanvasButtonObj2[] m_PopUpMenuBtns_stickercat = null;
	private int m_iCategorySticker = 0;

	
	private int m_iColorIndex =0 ;
	/**
	 * -1 matches no index of m_PopUpMenu; onResume puts this value back on every resume.
	 */
	private int m_iEditMode = -1; 

	private int m_iDrawSize =0 ;

	private CanvasHScrollView m_HScrollView_effect;
	private CanvasHScrollView m_Sticker_HScroll;
	private CanvasHScrollView m_CategoryStickerbtn_HScroll;

	private BitmapDrawable mDrawable;
	
	/**
	 * Public, and read by onResume: while it is non-empty, onResume may keep the existing images
	 * instead of reloading them.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();
	
	/**
	 * Resets the edit mode, then either keeps the loaded images or reloads every widget bitmap
	 * from resources. The drawing colour, drawing size and sticker category are not reset here, so
	 * they carry over from the last resume.
	 */
	public void onResume()
	{
		// Runs before the early return, so even a resume that keeps its images leaves no edit mode
		// selected.
		m_iEditMode = -1;
		SetActivePopUp( m_iEditMode);
		// An empty list means nothing has been loaded yet, so the check is skipped and the full
		// load runs.
		if(m_BitmapList.size() > 0)
		{
			// A true result returns before anything below runs, including the reapplied
			// adjustments and the frame button state at the end.
			if(IsChecksBitmapImage())
				return;
			
			//여기서 죽은 bitmap이 있는지 체크하고 있으면 onstop후 onstart하도록 조치한다.
			onStop();
		}
		
		// The background covers the whole screen size from SceneMgr, not the size of this view.
		mDrawable = (BitmapDrawable) ( m_Context.getResources().getDrawable(R.drawable.img_bg_001));
		mDrawable.setBounds(new Rect(0,0,SceneMgr.LCD_WIDTH,SceneMgr.LCD_HEIGHT));
		
		// With no main image, m_DestBitmap and m_LastBitmap keep whatever they held before this
		// call.
		if(MantaData.m_MainBackImage != null)
		{
			m_DestBitmap = Bitmap.createBitmap( MantaData.m_MainBackImage);
			// Built from m_DestBitmap, so both start from the same pixels; this line must stay
			// after the one above.
			m_LastBitmap = Bitmap.createBitmap(m_DestBitmap);
		}

		// getIdentifier returns 0 for a name that is not in the package, and getDrawable(0) throws
		// Resources.NotFoundException. A renamed drawable therefore fails here at run time, not at
		// compile time.
		int r_id = m_Context.getResources().getIdentifier("img_take_bg_001", "drawable",
			m_Context.getPackageName());

		// The cast throws ClassCastException if the resource is not a bitmap drawable. Every
		// lookup in this method depends on that, because only BitmapDrawable has getBitmap.
		BitmapDrawable img_take_bg_001_image = (BitmapDrawable) (m_Context.getResources().getDrawable(r_id));
		// Every bitmap taken from a resource is handed to AddBitmap before it is assigned to a
		// widget. Keep that pairing for new images.
		AddBitmap(img_take_bg_001_image.getBitmap());
		m_img_take_bg_001.SetBitmap(0, img_take_bg_001_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("photoedit", "drawable",
			m_Context.getPackageName());

		BitmapDrawable img_PhotoEdit_image = (BitmapDrawable) (m_Context.getResources().getDrawable(
			r_id));
		AddBitmap(img_PhotoEdit_image.getBitmap());
		m_img_PhotoEdit.SetBitmap(0, img_PhotoEdit_image.getBitmap());

//======================================================	

		r_id = m_Context.getResources().getIdentifier("img_menu_bg002", "drawable",
			m_Context.getPackageName());
		BitmapDrawable menu_bg002 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(menu_bg002.getBitmap());
		// The same Bitmap object goes to all four popups, so anything done to it shows up on all
		// of them.
		m_PopUpMenu[0].SetBitmap(0, menu_bg002.getBitmap());
		m_PopUpMenu[1].SetBitmap(0, menu_bg002.getBitmap());
		m_PopUpMenu[2].SetBitmap(0, menu_bg002.getBitmap());
		m_PopUpMenu[3].SetBitmap(0, menu_bg002.getBitmap());	

		r_id = m_Context.getResources().getIdentifier("img_stiker_bg001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable sticker_bg001 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(sticker_bg001.getBitmap());
		
		m_PopUpMenu[4].SetBitmap(0, sticker_bg001.getBitmap());

//======================================================	

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_l_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_l_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_l_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_l_click001", "drawable",
			m_Context.getPackageName());

		BitmapDrawable img_page1_button_01_image_l_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_l_click_image.getBitmap());

		// SetBitmap slots follow the resource names: 0 is idle, 1 is click and 2, where set, is
		// disable.
		m_PopUpMenuBtns01[0].SetBitmap(0, img_page1_button_01_image_l_idle_image.getBitmap());
		m_PopUpMenuBtns01[0].SetBitmap(1, img_page1_button_01_image_l_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_r_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_r_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_r_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_r_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_r_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_r_click_image.getBitmap());

		m_PopUpMenuBtns01[1].SetBitmap(0, img_page1_button_01_image_r_idle_image.getBitmap());
		m_PopUpMenuBtns01[1].SetBitmap(1, img_page1_button_01_image_r_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_fliph_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_h_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_h_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_fliph_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_h_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_h_click_image.getBitmap());

		m_PopUpMenuBtns01[2].SetBitmap(0, img_page1_button_01_image_h_idle_image.getBitmap());
		m_PopUpMenuBtns01[2].SetBitmap(1, img_page1_button_01_image_h_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_flipv_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_v_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_v_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_rotate_flipv_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_v_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_v_click_image.getBitmap());

		m_PopUpMenuBtns01[3].SetBitmap(0, img_page1_button_01_image_v_idle_image.getBitmap());
		m_PopUpMenuBtns01[3].SetBitmap(1, img_page1_button_01_image_v_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_undo_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_undo_idle_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_click", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_undo_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_undo_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_disable", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_undo_disable_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_undo_disable_image.getBitmap());

		// Only the undo button in this menu gets a slot 2 image.
		m_PopUpMenuBtns01[4].SetBitmap(0, img_page1_button_01_image_undo_idle_image.getBitmap());
		m_PopUpMenuBtns01[4].SetBitmap(1, img_page1_button_01_image_undo_click_image.getBitmap());
		m_PopUpMenuBtns01[4].SetBitmap(2, img_page1_button_01_image_undo_disable_image.getBitmap());
		
//======================================================	

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_bri_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_bri_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_bri_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_01_image_idle1_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_01_image_idle1_image.getBitmap());

		// Slot 2 of each of the bri, con and sat buttons is the idle drawable looked up a second
		// time, not a separate image.
		m_PopUpMenuBtns_adjust[0].SetBitmap(0, img_page1_button_01_image_idle_image.getBitmap());
		m_PopUpMenuBtns_adjust[0].SetBitmap(1, img_page1_button_01_image_click_image.getBitmap());
		m_PopUpMenuBtns_adjust[0].SetBitmap(2, img_page1_button_01_image_idle1_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_con_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_02_image_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_02_image_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_con_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_02_image_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_02_image_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_con_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_02_image_idle1_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_02_image_idle1_image.getBitmap());

		m_PopUpMenuBtns_adjust[1].SetBitmap(0, img_page1_button_02_image_idle_image.getBitmap());
		m_PopUpMenuBtns_adjust[1].SetBitmap(1, img_page1_button_02_image_click_image.getBitmap());
		m_PopUpMenuBtns_adjust[1].SetBitmap(2, img_page1_button_02_image_idle1_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sat_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_03_image_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_03_image_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sat_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_03_image_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_03_image_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sat_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_03_image_idle1_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_03_image_idle1_image.getBitmap());

		m_PopUpMenuBtns_adjust[2].SetBitmap(0, img_page1_button_03_image_idle_image.getBitmap());
		m_PopUpMenuBtns_adjust[2].SetBitmap(1, img_page1_button_03_image_click_image.getBitmap());
		m_PopUpMenuBtns_adjust[2].SetBitmap(2, img_page1_button_03_image_idle1_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_n_image_undo_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_n_image_undo_idle_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_click", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_n_image_undo_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_n_image_undo_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_disable", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_n_image_undo_disable_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_n_image_undo_disable_image.getBitmap());

		m_PopUpMenuBtns_adjust[3].SetBitmap(0, img_page1_button_n_image_undo_idle_image.getBitmap());
		m_PopUpMenuBtns_adjust[3].SetBitmap(1, img_page1_button_n_image_undo_click_image.getBitmap());
		m_PopUpMenuBtns_adjust[3].SetBitmap(2, img_page1_button_n_image_undo_disable_image.getBitmap());

//======================================================	

		r_id = m_Context.getResources().getIdentifier("img_menu_bg_slide", "drawable",
			m_Context.getPackageName());
		BitmapDrawable menu_bg_slide001 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(menu_bg_slide001.getBitmap());
		
		m_PopUpMenu_Slide[0].SetBitmap(0, menu_bg_slide001.getBitmap());

		r_id = m_Context.getResources().getIdentifier("img_menu_bg_slide002", "drawable",
			m_Context.getPackageName());
		BitmapDrawable menu_bg_slide002 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(menu_bg_slide002.getBitmap());
		
		m_PopUpMenu_Slide[1].SetBitmap(0, menu_bg_slide002.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bg001", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bg001 = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bg001.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar001", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bar001 = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bar001.getBitmap());

		// Slot 1 is the bar and slot 0 the background. Both are assigned, so the order of these
		// two calls does not change the result.
		m_SliderBar_adjust.SetBitmap(1, bg_take_adjust_sli_bar001.getBitmap());
		m_SliderBar_adjust.SetBitmap(0, bg_take_adjust_sli_bg001.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bg002_r", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bg002_r = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bg002_r.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar002", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bar002 = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bar002.getBitmap());

		// The _r, _g and _b sliders each take their own lookup of the same bar drawable and differ
		// only in the background.
		m_SliderBar_adjust_3dep[0].SetBitmap(1, bg_take_adjust_sli_bar002.getBitmap());
		m_SliderBar_adjust_3dep[0].SetBitmap(0, bg_take_adjust_sli_bg002_r.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bg003_g", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bg002_g = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bg002_g.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar002", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bar002_1 = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bar002_1.getBitmap());

		m_SliderBar_adjust_3dep[1].SetBitmap(1, bg_take_adjust_sli_bar002_1.getBitmap());
		m_SliderBar_adjust_3dep[1].SetBitmap(0, bg_take_adjust_sli_bg002_g.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bg004_b", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bg002_b = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bg002_b.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_take_adjust_sli_bar002", "drawable",
			m_Context.getPackageName());

		BitmapDrawable bg_take_adjust_sli_bar002_2 = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(bg_take_adjust_sli_bar002_2.getBitmap());

		m_SliderBar_adjust_3dep[2].SetBitmap(1, bg_take_adjust_sli_bar002_2.getBitmap());
		m_SliderBar_adjust_3dep[2].SetBitmap(0, bg_take_adjust_sli_bg002_b.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_minus", "drawable",
			m_Context.getPackageName());
		BitmapDrawable button_minus001 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(button_minus001.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_minus", "drawable",
			m_Context.getPackageName());
		BitmapDrawable button_minus002 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(button_minus002.getBitmap());
		
		// Both slots get the same drawable, so the minus and plus buttons look the same pressed
		// and idle.
		m_SlideBar_plus_minus[0].SetBitmap(1, button_minus002.getBitmap());
		m_SlideBar_plus_minus[0].SetBitmap(0, button_minus001.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_plus", "drawable",
			m_Context.getPackageName());
		BitmapDrawable button_plus001 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(button_plus001.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_plus", "drawable",
			m_Context.getPackageName());
		BitmapDrawable button_plus002 = (BitmapDrawable) m_Context.getResources().getDrawable(r_id);
		AddBitmap(button_plus002.getBitmap());
		
		m_SlideBar_plus_minus[1].SetBitmap(1, button_plus002.getBitmap());
		m_SlideBar_plus_minus[1].SetBitmap(0, button_plus001.getBitmap());
		
		
//======================================================	

		r_id = m_Context.getResources().getIdentifier("img_take_rffect_sel_bg001", "drawable",
			m_Context.getPackageName());

		BitmapDrawable img_take_rffect_sel_bg001 = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);
		AddBitmap(img_take_rffect_sel_bg001.getBitmap());

		r_id = m_Context.getResources().getIdentifier("img_take_rffect_sel_st001", "drawable",
			m_Context.getPackageName());

		BitmapDrawable img_take_rffect_sel_st001 = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);
		AddBitmap(img_take_rffect_sel_st001.getBitmap());

		// The 12 here must match the length of m_PopUpMenuBtns_effect. Changing the number of
		// effects means changing both.
		for(int i = 0; i < 12; i++)
		{
			// Numbers start at 1: i = 0 gives img_take_rffect_sel_test001 and i = 11 gives
			// img_take_rffect_sel_test012.
			String strfilename = String.format("img_take_rffect_sel_test%03d", i + 1);

			r_id = m_Context.getResources().getIdentifier(strfilename, "drawable",
				m_Context.getPackageName());

			BitmapDrawable img_take_rffect_sel_test001 = (BitmapDrawable) m_Context.getResources()
				.getDrawable(
					r_id);
			AddBitmap(img_take_rffect_sel_test001.getBitmap());

			// Slots 0 and 1 are the same two bitmaps on all twelve buttons; only the slot 2 image
			// differs per effect.
			m_PopUpMenuBtns_effect[i].SetBitmap(0, img_take_rffect_sel_bg001.getBitmap());
			m_PopUpMenuBtns_effect[i].SetBitmap(1, img_take_rffect_sel_st001.getBitmap());
			m_PopUpMenuBtns_effect[i].SetBitmap(2, img_take_rffect_sel_test001.getBitmap());

			m_HScrollView_effect.ResetPos();
		}		
//======================================================	

		r_id = m_Context.getResources().getIdentifier("button_brush_color_idle000", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_idle000_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_idle000_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_click000", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_click000_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_click000_image.getBitmap());

		// Slots 0 to 5 take the colour images. Their position in this array is the index
		// ChangeDrawColor receives through m_iColorIndex.
		m_PopUpMenuBtns_draw[0].SetBitmap(0, img_brush_color_idle000_image.getBitmap());
		m_PopUpMenuBtns_draw[0].SetBitmap(1, img_brush_color_click000_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_idle002", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_idle002_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_idle002_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_click002", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_click002_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_click002_image.getBitmap());

		m_PopUpMenuBtns_draw[1].SetBitmap(0, img_brush_color_idle002_image.getBitmap());
		m_PopUpMenuBtns_draw[1].SetBitmap(1, img_brush_color_click002_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_idle003", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_idle003_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_idle003_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_click003", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_click003_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_click003_image.getBitmap());

		m_PopUpMenuBtns_draw[2].SetBitmap(0, img_brush_color_idle003_image.getBitmap());
		m_PopUpMenuBtns_draw[2].SetBitmap(1, img_brush_color_click003_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_idle004", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_idle004_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_idle004_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_click004", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_click004_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_click004_image.getBitmap());

		m_PopUpMenuBtns_draw[3].SetBitmap(0, img_brush_color_idle004_image.getBitmap());
		m_PopUpMenuBtns_draw[3].SetBitmap(1, img_brush_color_click004_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_idle005", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_idle005_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_idle005_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_click005", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_click005_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_click005_image.getBitmap());

		m_PopUpMenuBtns_draw[4].SetBitmap(0, img_brush_color_idle005_image.getBitmap());
		m_PopUpMenuBtns_draw[4].SetBitmap(1, img_brush_color_click005_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_idle006", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_idle006_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_idle006_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_color_click006", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_color_click006_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_color_click006_image.getBitmap());

		m_PopUpMenuBtns_draw[5].SetBitmap(0, img_brush_color_idle006_image.getBitmap());
		m_PopUpMenuBtns_draw[5].SetBitmap(1, img_brush_color_click006_image.getBitmap());
		
		// Slots 6 to 8 are the three brush sizes.
		r_id = m_Context.getResources().getIdentifier("button_brush_size_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_size_idle001_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_size_idle001_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_size_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_size_click001_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_size_click001_image.getBitmap());

		m_PopUpMenuBtns_draw[6].SetBitmap(0, img_brush_size_idle001_image.getBitmap());
		m_PopUpMenuBtns_draw[6].SetBitmap(1, img_brush_size_click001_image.getBitmap());		
		
		r_id = m_Context.getResources().getIdentifier("button_brush_size_idle002", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_size_idle002_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_size_idle002_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_size_click002", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_size_click002_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_size_click002_image.getBitmap());

		m_PopUpMenuBtns_draw[7].SetBitmap(0, img_brush_size_idle002_image.getBitmap());
		m_PopUpMenuBtns_draw[7].SetBitmap(1, img_brush_size_click002_image.getBitmap());		
		
		r_id = m_Context.getResources().getIdentifier("button_brush_size_idle003", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_size_idle003_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_size_idle003_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_size_click003", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_size_click003_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_size_click003_image.getBitmap());

		m_PopUpMenuBtns_draw[8].SetBitmap(0, img_brush_size_idle003_image.getBitmap());
		m_PopUpMenuBtns_draw[8].SetBitmap(1, img_brush_size_click003_image.getBitmap());				
		
		// Slot 9 is the eraser, with no disable image.
		r_id = m_Context.getResources().getIdentifier("button_brush_eraser_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_eraser_idle001_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_eraser_idle001_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_brush_eraser_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_brush_eraser_click001_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_brush_eraser_click001_image.getBitmap());

		m_PopUpMenuBtns_draw[9].SetBitmap(0, img_brush_eraser_idle001_image.getBitmap());
		m_PopUpMenuBtns_draw[9].SetBitmap(1, img_brush_eraser_click001_image.getBitmap());		
		
		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_n_image_draw_undo_idle_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_n_image_draw_undo_idle_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_click", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_n_image_draw_undo_click_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_n_image_draw_undo_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_disable", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_n_image_draw_undo_disable_image = (BitmapDrawable) m_Context
			.getResources().getDrawable(
				r_id);

		AddBitmap(img_page1_button_n_image_draw_undo_disable_image.getBitmap());

		// Slot 10 is the drawing undo. It is the only draw button with a slot 2 image.
		m_PopUpMenuBtns_draw[10].SetBitmap(0, img_page1_button_n_image_draw_undo_idle_image.getBitmap());
		m_PopUpMenuBtns_draw[10].SetBitmap(1, img_page1_button_n_image_draw_undo_click_image.getBitmap());
		m_PopUpMenuBtns_draw[10].SetBitmap(2, img_page1_button_n_image_draw_undo_disable_image.getBitmap());		
		
//======================================================	

		r_id = m_Context.getResources().getIdentifier("img_menu_deco_down", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_menu_deco_down_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(
				r_id);
		AddBitmap(img_menu_deco_down_image.getBitmap());

		img_menu_deco_down.SetBitmap(0, img_menu_deco_down_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("img_menu_bg001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_menu_bg001_image = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);

		AddBitmap(img_menu_bg001_image.getBitmap());

		m_img_menu_bg001.SetBitmap(0, img_menu_bg001_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_back_r_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable back_btn_idle_image = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);

		AddBitmap(back_btn_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("button_back_r_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable back_btn_click_image = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);

		AddBitmap(back_btn_click_image.getBitmap());

		m_btn_back.SetBitmap(0, back_btn_idle_image.getBitmap());
		m_btn_back.SetBitmap(1, back_btn_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_reselect_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable btn_ReselectPhoto_idle_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(btn_ReselectPhoto_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_reselect_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable btn_ReselectPhoto_click_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(btn_ReselectPhoto_click_image.getBitmap());

		m_btn_Reselect_Photo.SetBitmap(0, btn_ReselectPhoto_idle_image.getBitmap());
		m_btn_Reselect_Photo.SetBitmap(1, btn_ReselectPhoto_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("img_frame_sellect002", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_frame_sellect002_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_frame_sellect002_image.getBitmap());

		// The group count sets the number of buttons, so STIKER_BTN and m_PopUpMenuBtns_stickercat
		// must both be at least this long. With no groups the loop does nothing.
		for(int i = 0; i < StickerInfoMgr.m_GroupList.size(); i++)
		{
			// The string resource supplies the drawable name. A string that names no drawable
			// fails in getDrawable.
			r_id = m_Context.getResources().getIdentifier(m_Context.getString(STIKER_BTN[i]), "drawable",
				m_Context.getPackageName());
			BitmapDrawable img_stikerdeco_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);
		
			AddBitmap(img_stikerdeco_image.getBitmap());
			
			// Every category button shares the one selection frame bitmap in slot 1; only slot 2
			// differs. Slot 0 is not set here.
			m_PopUpMenuBtns_stickercat[i].SetBitmap(1, img_frame_sellect002_image.getBitmap());
			m_PopUpMenuBtns_stickercat[i].SetBitmap(2, img_stikerdeco_image.getBitmap());
		}
		
		r_id = m_Context.getResources().getIdentifier("button_photo_lv_01", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_listbtn_01_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_page1_button_listbtn_01_image.getBitmap());
		
		r_id = m_Context.getResources().getIdentifier("button_photo_lv_02", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_page1_button_listbtn_02_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_page1_button_listbtn_02_image.getBitmap());

		// Both scroll views use the same two list images.
		m_Sticker_HScroll.SetBitmap(0, img_page1_button_listbtn_01_image.getBitmap());
		m_Sticker_HScroll.SetBitmap(1, img_page1_button_listbtn_02_image.getBitmap());
		m_CategoryStickerbtn_HScroll.SetBitmap(0, img_page1_button_listbtn_01_image.getBitmap());
		m_CategoryStickerbtn_HScroll.SetBitmap(1, img_page1_button_listbtn_02_image.getBitmap());

		/**선택한 카테고리에 대한 스티커 이미지 넣기*/
		RefStickerListGroup(m_iCategorySticker);

//======================================================	
		r_id = m_Context.getResources().getIdentifier("button_sticker_rotate001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable m_CanvasVieObj0 = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);
		AddBitmap(m_CanvasVieObj0.getBitmap());
		r_id = m_Context.getResources().getIdentifier("button_sticker_close001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable m_CanvasVieObj1 = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);
		AddBitmap(m_CanvasVieObj1.getBitmap());
		r_id = m_Context.getResources().getIdentifier("button_sticker_scale001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable m_CanvasVieObj2 = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);
		AddBitmap(m_CanvasVieObj2.getBitmap());

		// Slot order for the sticker handles: 0 is rotate, 1 is close and 2 is scale.
		m_VieObj.SetBitmap(0, m_CanvasVieObj0.getBitmap());
		m_VieObj.SetBitmap(1, m_CanvasVieObj1.getBitmap());
		m_VieObj.SetBitmap(2, m_CanvasVieObj2.getBitmap());

//======================================================	
		r_id = m_Context.getResources().getIdentifier("edit_button_print_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_print_idle_image = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);

		AddBitmap(img_print_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_print_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_print_click_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_print_click_image.getBitmap());

		m_btn_Print.SetBitmap(0, img_print_idle_image.getBitmap());
		m_btn_Print.SetBitmap(1, img_print_click_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_save_idle001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_save_idle_image = (BitmapDrawable) m_Context.getResources().getDrawable(
			r_id);

		AddBitmap(img_save_idle_image.getBitmap());

		r_id = m_Context.getResources().getIdentifier("edit_button_save_click001", "drawable",
			m_Context.getPackageName());
		BitmapDrawable img_save_click_image = (BitmapDrawable) m_Context.getResources()
			.getDrawable(r_id);

		AddBitmap(img_save_click_image.getBitmap());

		m_btn_Save_Print.SetBitmap(0, img_save_idle_image.getBitmap());
		m_btn_Save_Print.SetBitmap(1, img_save_click_image.getBitmap());
		
		
//=========메인버튼========		
		r_id = m_Context.getResources().getIdentifier("button_take_rotate_idle001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_1_Image_idle_Image = (BitmapDrawable) m_Context.getResources()
				.getDrawable(
					r_id);

			AddBitmap(bt_1_Image_idle_Image.getBitmap());

			r_id = m_Context.getResources().getIdentifier("button_take_rotate_click001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_1_Image_click_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_1_Image_click_Image.getBitmap());

			// Slot order matches the other buttons: 0 is idle and 1 is click.
			m_btn_Main[0].SetBitmap(0, bt_1_Image_idle_Image.getBitmap());
			m_btn_Main[0].SetBitmap(1, bt_1_Image_click_Image.getBitmap());

			r_id = m_Context.getResources().getIdentifier("button_take_adjust_idle001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_2_Image_idle_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);
			AddBitmap(bt_2_Image_idle_Image.getBitmap());

			r_id = m_Context.getResources().getIdentifier("button_take_adjust_click001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_2_Image_click_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_2_Image_click_Image.getBitmap());

			m_btn_Main[1].SetBitmap(0, bt_2_Image_idle_Image.getBitmap());
			m_btn_Main[1].SetBitmap(1, bt_2_Image_click_Image.getBitmap());
			
			r_id = m_Context.getResources().getIdentifier("button_take_effect_idle001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_3_Image_idle_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_3_Image_idle_Image.getBitmap());

			r_id = m_Context.getResources().getIdentifier("button_take_effect_click001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_3_Image_click_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_3_Image_click_Image.getBitmap());

			m_btn_Main[2].SetBitmap(0, bt_3_Image_idle_Image.getBitmap());
			m_btn_Main[2].SetBitmap(1, bt_3_Image_click_Image.getBitmap());
			
			r_id = m_Context.getResources().getIdentifier("button_take_brush_idle001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_4_Image_idle_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_4_Image_idle_Image.getBitmap());

			r_id = m_Context.getResources().getIdentifier("button_take_brush_click001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_4_Image_click_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_4_Image_click_Image.getBitmap());

			m_btn_Main[3].SetBitmap(0, bt_4_Image_idle_Image.getBitmap());
			m_btn_Main[3].SetBitmap(1, bt_4_Image_click_Image.getBitmap());
			
			r_id = m_Context.getResources().getIdentifier("button_take_frame_idle001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_5_Image_idle_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_5_Image_idle_Image.getBitmap());

			r_id = m_Context.getResources().getIdentifier("button_take_frame_click001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_5_Image_click_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_5_Image_click_Image.getBitmap());
			
			r_id = m_Context.getResources().getIdentifier("button_take_frame_disable001", "drawable",
				m_Context.getPackageName());
			BitmapDrawable bt_5_Image_disable_Image = (BitmapDrawable) m_Context.getResources().getDrawable(
				r_id);

			AddBitmap(bt_5_Image_disable_Image.getBitmap());

			// The frame button is the only main button with a disable image; the check at the end
			// of onResume sets that state.
			m_btn_Main[4].SetBitmap(0, bt_5_Image_idle_Image.getBitmap());
			m_btn_Main[4].SetBitmap(1, bt_5_Image_click_Image.getBitmap());
			m_btn_Main[4].SetBitmap(2, bt_5_Image_disable_Image.getBitmap());
			
			
			
//=========메인버튼========
	
			r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2", "drawable",
				m_Context.getPackageName());
			BitmapDrawable img_brush_undo_idle001_image = (BitmapDrawable) m_Context.getResources()
				.getDrawable(r_id);

			AddBitmap(img_brush_undo_idle001_image.getBitmap());
			
			r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_click", "drawable",
				m_Context.getPackageName());
			BitmapDrawable img_brush_undo_click001_image = (BitmapDrawable) m_Context.getResources()
				.getDrawable(r_id);

			AddBitmap(img_brush_undo_click001_image.getBitmap());
			
			r_id = m_Context.getResources().getIdentifier("edit_button_take_rotate_undo2_disable", "drawable",
				m_Context.getPackageName());
			BitmapDrawable img_brush_undo_disable001_image = (BitmapDrawable) m_Context.getResources()
				.getDrawable(r_id);

			AddBitmap(img_brush_undo_disable001_image.getBitmap());

			// The undo drawables are looked up again here, separate from the lookups for the
			// rotate, adjust and draw menus.
			m_Scale_Position_Undo.SetBitmap(0, img_brush_undo_idle001_image.getBitmap());
			m_Scale_Position_Undo.SetBitmap(1, img_brush_undo_click001_image.getBitmap());
			m_Scale_Position_Undo.SetBitmap(2, img_brush_undo_disable001_image.getBitmap());
		
		// Runs only after every widget has its bitmaps, since a return at the top skips the whole
		// load.
		UpdateData(); 
		// The argument order differs from the array order. Adjust values 0 to 2 come first, then
		// the effect index, then values 3 to 5, so m_fAdjustValue needs at least six entries.
		ChangeImageFX(
				MantaData.m_fAdjustValue[0],
				MantaData.m_fAdjustValue[1],
				MantaData.m_fAdjustValue[2],
				MantaData.m_iEffectIndex,
				MantaData.m_fAdjustValue[3],
				MantaData.m_fAdjustValue[4],
				MantaData.m_fAdjustValue[5]
				);
		
		// Reapplies the colour and size kept from the previous resume. Both start at 0.
		ChangeDrawColor(m_iColorIndex);
		ChangeDrawSize(m_iDrawSize);
		
		// The frame button is enabled only when IsAddImage is true. This state is set again on
		// every full reload.
		if(m_MantaInfo.IsAddImage() == false)
			m_btn_Main[4].SetDisable(true);
		else
			m_btn_Main[4].SetDisable(false);	
	}
}
