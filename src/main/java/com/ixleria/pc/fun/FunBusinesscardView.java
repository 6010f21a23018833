/*
 * Draws an editable business card on a continuously redrawn view and turns button taps into
 * handler messages. onCreate loads each drawable into canvas objects and tracks its bitmap in
 * m_BitmapList. A later onCreate is skipped while all of those bitmaps are live, and onStop
 * empties the list so that onResume rebuilds. The activity feeds in texts through
 * setSelectEditBoxString and the face photo through SetPhotoBitmap, and DrawCard reads that state
 * both for the screen and for GetCaptureImage. Touches and setSelectEditBox post to m_Msghandler
 * directly, so SetHandler must be called before them.
 */
package com.ixleria.pc.fun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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

/**
 * Business-card editor view: the card's background (one of nine designs), the face photo's slot
 * and the six texts, with back, share, save, print and the design menu as canvas buttons. The six
 * EditTextBusinessCard fields of the activity lie over the text rows. GetCaptureImage draws the
 * same card into a 1200x800 bitmap. Actions are posted to the handler given by SetHandler.
 */
public class FunBusinesscardView extends View
{
	/**
	 * The card in design units (640 wide, scaled by SCREEN_POS_SCALE): 570x380, the 3:2 of the
	 * capture. The activity places its text fields at x 228 and these rows.
	 */
	private static final float CARD_LEFT = 35.0f, CARD_TOP = 120.0f, CARD_WIDTH = 570.0f, CARD_HEIGHT = 380.0f;
	/**
	 * Top of each text field in design units, one per m_strCardText entry.
	 */
	private static final float[] TEXT_ROW_Y = { 147.0f, 204.0f, 262.0f, 320.0f, 379.0f, 437.0f };
	/**
	 * Texts start at x 236, eight units inside the activity's fields at 228, with each baseline 27
	 * units below its row's top.
	 */
	private static final float TEXT_POS_X = 236.0f, TEXT_BASELINE = 27.0f, TEXT_SIZE = 24.0f;
	/**
	 * Design-unit box of the face photo, set 15 units from the card's left edge and 30 from its
	 * top.
	 */
	private static final RectF PHOTO_SLOT = new RectF(50.0f, 150.0f, 215.0f, 300.0f);
	/**
	 * Drawable names of the nine designs, in the same order as the menu buttons 1 to 9.
	 */
	private static final String[] CARD_NAMES = { "card", "card2", "card3", "card4", "card5", "card6", "card7", "card8", "card9" };

	private Context				m_Context;
	private Handler				m_Msghandler;
	/**
	 * Set when onCreate runs out of memory before a handler exists, as it can from the
	 * constructor; SetHandler sends the message then.
	 */
	private boolean				m_bPendingOutOfMemory = false;
	private CanvasObjMgr		m_CanvasObjMgr = new CanvasObjMgr();
	private final Paint			m_Paint;
	private BitmapDrawable		m_drawableBg;

	private CanvasImageObj		m_img_titlebar;
	private CanvasTextObj		m_text_titlemsg;
	private CanvasImageObj		m_img_menu_bg;
	private CanvasButtonObj		m_btn_back, m_btn_Sharing, m_btn_Save, m_btn_Print;
	private CanvasButtonObj		m_btn_Photo, m_btn_PhotoDelete;
	private CanvasButtonObj[]	m_btn_CardMenu = new CanvasButtonObj[9];

	/**
	 * Design drawn behind the card, loaded from CARD_NAMES[m_iCardIndex].
	 */
	private Bitmap				m_CardBitmap;
	private int					m_iCardIndex = 0;
	/**
	 * The face photo from the activity's face dialog; owned here and recycled when replaced or
	 * deleted.
	 */
	private Bitmap				m_PhotoBitmap;
	/**
	 * One string per TEXT_ROW_Y row, drawn in that order.
	 */
	private String[]			m_strCardText = { "", "", "", "", "", "" };
	/**
	 * The text field the keyboard is open for, or -1.
	 */
	private int					m_iSelectEditBox = -1;

	/**
	 * Every drawable bitmap onCreate loaded, each listed once; onCreate checks it to decide
	 * whether a rebuild is needed.
	 */
	public List<Bitmap>			m_BitmapList = new ArrayList<Bitmap>();
	public boolean				m_bEdit = false;

	/**
	 * The object pressed on ACTION_DOWN; ACTION_UP releases it and acts on it.
	 */
	CanvasObj					m_Seletedobj = null;

	public FunBusinesscardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_Context = context;
		m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Lets the view take focus away from the text fields when touched.
		setFocusableInTouchMode(true);
		onCreate();
	}

	private void AddBitmap(Bitmap bitmap)
	{
		// Skips repeats, so a bitmap loaded twice is tracked once.
		if( bitmap!=null && bitmap.isRecycled()==false && m_BitmapList.contains(bitmap)==false)
		{
			m_BitmapList.add(bitmap);
		}
	}

	private boolean IsChecksBitmapImage()
	{
		// Any dead bitmap means the resources were freed and everything must be rebuilt; an empty
		// list also returns true, which onCreate guards against.
		for(Bitmap bitmap : m_BitmapList)
		{
			if( bitmap==null || bitmap.isRecycled() )
			{
				return false;
			}
		}
		return true;
	}

	private Bitmap LoadBitmap(String strName)
	{
		// Each name must exist as a drawable, since onCreate catches only OutOfMemoryError.
		int res_id = m_Context.getResources().getIdentifier(strName, "drawable", m_Context.getPackageName());
		Bitmap bitmap = ((BitmapDrawable)m_Context.getResources().getDrawable(res_id)).getBitmap();
		AddBitmap(bitmap);
		return bitmap;
	}

	private CanvasButtonObj CreateButton(String strIdle, String strClick, float fScale)
	{
		CanvasButtonObj btn = new CanvasButtonObj();
		btn.Create(true);
		// Index 0 is the idle look and 1 the clicked look, the two states onTouchEvent switches
		// between.
		btn.SetBitmap(0, LoadBitmap(strIdle));
		btn.SetBitmap(1, LoadBitmap(strClick));
		btn.SetScale(fScale);
		m_CanvasObjMgr.Add(btn);
		return btn;
	}

	public void SetHandler(Handler handler)
	{
		m_Msghandler = handler;
		if(m_bPendingOutOfMemory && m_Msghandler != null)
		{
			m_bPendingOutOfMemory = false;
			m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
		}
	}

	/**
	 * Shows the photo button on an empty slot and the delete button on a filled one.
	 */
	public void UpdateData()
	{
		boolean bPhoto = (m_PhotoBitmap != null && m_PhotoBitmap.isRecycled() == false);
		m_btn_Photo.SetActive(!bPhoto);
		m_btn_PhotoDelete.SetActive(bPhoto);
		invalidate();
	}

	/**
	 * Field index opened for typing: the activity scrolls it above the keyboard (message 4).
	 */
	public void setSelectEditBox(int index)
	{
		m_iSelectEditBox = index;
		// The index is also kept so that the next touch on the view knows a field is open.
		m_Msghandler.obtainMessage(FunBusinesscardActivity.MSG_CHANGE_SCENE_PUSH_UP, index, -1).sendToTarget();
	}

	public void setSelectEditBoxString(int index, String strContent)
	{
		// index must be 0 to 5.
		m_strCardText[index] = strContent;
		invalidate();
	}

	public void SetPhotoBitmap(Bitmap bitmap)
	{
		// Passing the current bitmap again keeps it rather than recycling it.
		if(m_PhotoBitmap != null && m_PhotoBitmap != bitmap && m_PhotoBitmap.isRecycled() == false)
		{
			m_PhotoBitmap.recycle();
		}
		// The photo and delete buttons switch only when UpdateData next runs.
		m_PhotoBitmap = bitmap;
	}

	public void DeleteImage()
	{
		if(m_PhotoBitmap != null && m_PhotoBitmap.isRecycled() == false)
		{
			m_PhotoBitmap.recycle();
		}
		m_PhotoBitmap = null;
		UpdateData();
	}

	private void ChangeCard(int index)
	{
		m_iCardIndex = index;
		// The new design bitmap joins m_BitmapList, and earlier designs stay tracked too.
		m_CardBitmap = LoadBitmap(CARD_NAMES[index]);
		for(int i=0; i<9; i++)
		{
			// Only the chosen design's button shows pressed.
			m_btn_CardMenu[i].ChangeState(i == index ? 1 : 0);
		}
	}

	/**
	 * Draws the card into rcCard: background, face photo fitted into its slot, and the six texts.
	 * Design units map to rcCard by its width, so the screen and the capture share one layout.
	 */
	private void DrawCard(Canvas canvas, RectF rcCard)
	{
		// On screen, rcCard is CARD_WIDTH * SCREEN_POS_SCALE wide, so fScale equals
		// SCREEN_POS_SCALE; for the capture it is 1200 / 570, about 2.105.
		float fScale = rcCard.width() / CARD_WIDTH;

		if(m_CardBitmap != null && m_CardBitmap.isRecycled() == false)
		{
			canvas.drawBitmap(m_CardBitmap, null, rcCard, m_Paint);
		}

		if(m_PhotoBitmap != null && m_PhotoBitmap.isRecycled() == false)
		{
			// Fitted whole into the slot, keeping its proportions and centred.
			RectF rcSlot = new RectF(rcCard.left + (PHOTO_SLOT.left - CARD_LEFT) * fScale, rcCard.top + (PHOTO_SLOT.top - CARD_TOP) * fScale,
					rcCard.left + (PHOTO_SLOT.right - CARD_LEFT) * fScale, rcCard.top + (PHOTO_SLOT.bottom - CARD_TOP) * fScale);
			// On a 570-wide card the slot is 165x150, so a 400x300 photo scales by min(0.4125,
			// 0.5) to 165x123.75, leaving about 13 units above and below.
			float fFit = Math.min(rcSlot.width() / m_PhotoBitmap.getWidth(), rcSlot.height() / m_PhotoBitmap.getHeight());
			float fw = m_PhotoBitmap.getWidth() * fFit;
			float fh = m_PhotoBitmap.getHeight() * fFit;
			RectF rcPhoto = new RectF(rcSlot.centerX() - fw * 0.5f, rcSlot.centerY() - fh * 0.5f, rcSlot.centerX() + fw * 0.5f, rcSlot.centerY() + fh * 0.5f);
			canvas.drawBitmap(m_PhotoBitmap, null, rcPhoto, m_Paint);
		}

		// Colour and size are set on the shared paint at every draw, so the text scales with the
		// card.
		m_Paint.setARGB(255, 0, 0, 0);
		m_Paint.setTextSize(TEXT_SIZE * fScale);
		for(int i=0; i<6; i++)
		{
			// In the 1200x800 capture, row 0 starts at x 423 with its baseline at y 114, in text
			// of size about 50.5.
			canvas.drawText(m_strCardText[i], rcCard.left + (TEXT_POS_X - CARD_LEFT) * fScale, rcCard.top + (TEXT_ROW_Y[i] + TEXT_BASELINE - CARD_TOP) * fScale, m_Paint);
		}
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		canvas.save();
		m_Paint.setARGB(255, 255, 255, 255);
		m_drawableBg.draw(canvas);

		// The card in screen pixels: design units scaled by SCREEN_POS_SCALE and shifted by the
		// screen start offset.
		RectF rcCard = new RectF(CARD_LEFT * SceneMgr.SCREEN_POS_SCALE + SceneMgr.SCREEN_STARTPOS_X, CARD_TOP * SceneMgr.SCREEN_POS_SCALE + SceneMgr.SCREEN_STARTPOS_Y,
				(CARD_LEFT + CARD_WIDTH) * SceneMgr.SCREEN_POS_SCALE + SceneMgr.SCREEN_STARTPOS_X, (CARD_TOP + CARD_HEIGHT) * SceneMgr.SCREEN_POS_SCALE + SceneMgr.SCREEN_STARTPOS_Y);
		DrawCard(canvas, rcCard);

		m_CanvasObjMgr.Draw(canvas, 0.0f);
		canvas.restore();

		// Asks for the next frame every time, so the view keeps redrawing while it is shown.
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Only down and up are acted on; returning true keeps the view receiving the rest of each
		// gesture.
		switch (ev.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			// A touch on the view ends typing: taking the focus makes the open field copy its
			// text into the card, then the keyboard closes and the screen scrolls back
			// (message 5).
			if(m_iSelectEditBox != -1)
			{
				m_iSelectEditBox = -1;
				requestFocus();
				InputMethodManager imm = (InputMethodManager)m_Context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
				m_Msghandler.obtainMessage(FunBusinesscardActivity.MSG_CHANGE_SCENE_PUSH_NORMAL, 0, -1).sendToTarget();
			}
			// The pressed object is the one under the finger at down, and up acts on it wherever
			// the finger lifts.
			m_Seletedobj = m_CanvasObjMgr.IsPick(ev.getX(), ev.getY());
			if(m_Seletedobj != null)
			{
				m_Seletedobj.ChangeState(1);
			}
			break;
		case MotionEvent.ACTION_UP:
			if(m_Seletedobj != null)
			{
				m_Seletedobj.ChangeState(0);
				if(m_Seletedobj == m_btn_back)
				{
					m_Msghandler.obtainMessage(FunBusinesscardActivity.MSG_BTN_BACK, 0, -1).sendToTarget();
				}
				else if(m_Seletedobj == m_btn_Print)
				{
					m_Msghandler.obtainMessage(FunBusinesscardActivity.MSG_BTN_PRINT, 0, -1).sendToTarget();
				}
				else if(m_Seletedobj == m_btn_Save)
				{
					m_Msghandler.obtainMessage(FunBusinesscardActivity.MSG_BTN_SAVE, 0, -1).sendToTarget();
				}
				else if(m_Seletedobj == m_btn_Sharing)
				{
					m_Msghandler.obtainMessage(FunBusinesscardActivity.MSG_BTN_SHARING, 0, -1).sendToTarget();
				}
				else if(m_Seletedobj == m_btn_Photo)
				{
					m_Msghandler.obtainMessage(FunBusinesscardActivity.MSG_BTN_FACE_SELECTPHOTO, 0, -1).sendToTarget();
				}
				else if(m_Seletedobj == m_btn_PhotoDelete)
				{
					m_Msghandler.obtainMessage(FunBusinesscardActivity.MSG_BTN_FACE_DELETEPHOTO, 0, -1).sendToTarget();
				}
				// A design button switches the card; ChangeCard also resets the other design
				// buttons.
				for(int i=0; i<9; i++)
				{
					if(m_Seletedobj == m_btn_CardMenu[i])
					{
						ChangeCard(i);
					}
				}
				// The chosen design keeps its pressed look.
				m_btn_CardMenu[m_iCardIndex].ChangeState(1);
				m_Seletedobj = null;
			}
			break;
		}
		return true;
	}

	/**
	 * Builds the canvas objects unless every tracked bitmap is still live. Texts, photo and design
	 * survive a rebuild.
	 */
	public void onCreate()
	{
		// Skipped while every tracked bitmap is live, as on a resume that no onStop preceded.
		if(m_BitmapList.size() > 0)
		{
			if(IsChecksBitmapImage())
			{
				return;
			}
		}
		// Emptied first so the rebuild doesn't track or draw the old objects twice.
		m_BitmapList.clear();
		m_CanvasObjMgr.Clear();

		try
		{
		m_CanvasObjMgr.Create();
		m_drawableBg = (BitmapDrawable)(m_Context.getResources().getDrawable(R.drawable.img_bg_001));
		// The background covers the whole LCD, not just the scaled design area.
		m_drawableBg.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));

		m_img_titlebar = new CanvasImageObj();
		m_img_titlebar.Create(true);
		m_img_titlebar.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_titlebar.SetBitmap(0, LoadBitmap("title_bar"));
		m_CanvasObjMgr.Add(m_img_titlebar);

		m_text_titlemsg = new CanvasTextObj();
		m_text_titlemsg.Create(true);
		m_text_titlemsg.SetFont(getResources().getString(R.string.title_edit_namecard), (int)(35*SceneMgr.SCREEN_POS_SCALE), 0xff696969, 1, false);
		m_CanvasObjMgr.Add(m_text_titlemsg);

		m_img_menu_bg = new CanvasImageObj();
		m_img_menu_bg.Create(true);
		m_img_menu_bg.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_bg.SetBitmap(0, LoadBitmap("img_menu_bg001_bcard"));
		m_CanvasObjMgr.Add(m_img_menu_bg);

		m_btn_back = CreateButton("button_back_d_idle001", "button_back_d_click001", 0.5f*SceneMgr.SCREEN_SCALE);
		m_btn_Sharing = CreateButton("button_share_idle001", "button_share_click001", 0.5f*SceneMgr.SCREEN_SCALE);
		m_btn_Save = CreateButton("bcard_button_save_idle001", "bcard_button_save_click001", 0.5f*SceneMgr.SCREEN_SCALE);
		m_btn_Print = CreateButton("bcard_button_print_idle001", "bcard_button_print_click001", 0.5f*SceneMgr.SCREEN_SCALE);
		m_btn_Photo = CreateButton("button_card_photo_idle001", "button_card_photo_click001", SceneMgr.SCREEN_SCALE);
		m_btn_Photo.SetCenterPos(true);
		m_btn_PhotoDelete = CreateButton("button_collage_del", "button_collage_del", 0.7f*SceneMgr.SCREEN_SCALE);
		m_btn_PhotoDelete.SetCenterPos(true);
		for(int i=0; i<9; i++)
		{
			m_btn_CardMenu[i] = CreateButton("button_bcard_menu_idle00"+(i+1), "button_bcard_menu_click00"+(i+1), 0.5f*SceneMgr.SCREEN_SCALE);
			// Nine 60-unit buttons, 70 apart, across the menu strip under the card.
			m_btn_CardMenu[i].SetPos((5 + i*70)*SceneMgr.SCREEN_POS_SCALE, 600*SceneMgr.SCREEN_POS_SCALE);
		}

		// Positions are in screen pixels without the start offset, which Init receives after all
		// of them are set.
		m_img_menu_bg.SetPos(0, 560*SceneMgr.SCREEN_POS_SCALE);
		m_text_titlemsg.SetPos(SceneMgr.LCD_WIDTH*0.5f-(5*SceneMgr.SCREEN_POS_SCALE), 57.0f*SceneMgr.SCREEN_POS_SCALE);
		m_btn_Sharing.SetPos(SceneMgr.LCD_WIDTH-((m_btn_Sharing.GetWidth()/2)+13)*SceneMgr.SCREEN_SCALE, 0.0f);
		// Save at the bottom left and print at the bottom right.
		float fBottomPosy = SceneMgr.LCD_HEIGHT-(m_btn_Save.GetHeight()/2)*SceneMgr.SCREEN_SCALE;
		m_btn_Save.SetPos(0, fBottomPosy);
		m_btn_Print.SetPos(SceneMgr.LCD_WIDTH-(m_btn_Print.GetWidth()/2)*SceneMgr.SCREEN_SCALE, fBottomPosy);
		// The photo button sits at the slot centre (132.5, 225 in design units) and the delete
		// button at its top-right corner (215, 150).
		m_btn_Photo.SetPos(PHOTO_SLOT.centerX()*SceneMgr.SCREEN_POS_SCALE, PHOTO_SLOT.centerY()*SceneMgr.SCREEN_POS_SCALE);
		m_btn_PhotoDelete.SetPos(PHOTO_SLOT.right*SceneMgr.SCREEN_POS_SCALE, PHOTO_SLOT.top*SceneMgr.SCREEN_POS_SCALE);

		// Restores the kept design, its pressed button and the photo buttons on every rebuild.
		ChangeCard(m_iCardIndex);
		UpdateData();

		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
		}
		catch(OutOfMemoryError e)
		{
			if(m_Msghandler == null) m_bPendingOutOfMemory = true;
			else m_Msghandler.obtainMessage(BitmapMgr.OUT_OF_MEMORY, 0, -1).sendToTarget();
		}
	}

	/**
	 * Rebuilds after onStop has dropped the tracked bitmaps.
	 */
	public void onResume()
	{
		onCreate();
	}

	/**
	 * A fresh 1200x800 bitmap of the card; the caller owns it.
	 */
	public Bitmap GetCaptureImage()
	{
		// ARGB_8888 takes 4 bytes per pixel, about 3.84 MB here; at a scale of 1200/570 the card's
		// 380 units come out at exactly 800 pixels.
		Bitmap bitmap = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// White underneath, so any transparent part of the design comes out white.
		canvas.drawColor(0xffffffff);
		DrawCard(canvas, new RectF(0.0f, 0.0f, 1200.0f, 800.0f));
		return bitmap;
	}

	public void onStop()
	{
		// Emptying the list makes the next onCreate rebuild instead of returning early.
		m_BitmapList.clear();
		BitmapMgr.getInstance().Clear();
	}

	public void onClear()
	{
		// Unlike onStop, this also empties the canvas object manager and recycles the face photo,
		// which this view owns.
		m_BitmapList.clear();
		m_CanvasObjMgr.Clear();
		if(m_PhotoBitmap != null && m_PhotoBitmap.isRecycled() == false)
		{
			m_PhotoBitmap.recycle();
		}
		m_PhotoBitmap = null;
		BitmapMgr.getInstance().Clear();
	}
}
