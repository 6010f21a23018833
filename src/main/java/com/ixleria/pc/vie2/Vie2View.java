/*
 * Draws a full-screen, canvas-based list screen. Its grid shows one thumbnail button per entry of
 * MantaData.m_VieList, alongside back, delete, view and create buttons, and releases on those
 * buttons become Handler messages. onCreate builds every canvas object, lays each one out in units
 * multiplied by SceneMgr.SCREEN_POS_SCALE and adds it to a CanvasObjMgr; onDraw asks that manager
 * to draw each frame, and onTouchEvent asks it which object was touched. ReflashThumbnail rebuilds
 * four parallel per-entry lists whose indexes match the entry list. Delete mode marks entries
 * through each entry's m_bDelete flag and the static m_iEditMode, and the fetched bitmaps are
 * tracked so that onCreate and onResume can detect recycled images and reload them.
 */
package com.ixleria.pc.vie2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasGridView;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasTextObj;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.SceneMgr;
import com.dorrevex.mobileprinter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Vie2View extends View {
	/**
	 * Every button action is sent through this handler as obtainMessage(what, arg1, -1). It must
	 * be set with SetHandler before the first release on a button, because onTouchEvent uses it
	 * directly.
	 */
	private Handler m_Msghandler;

	public final static int MODE_NONE = 0;
	public final static int MODE_DELETE = 1;

	/**
	 * Static, so the mode is shared by every instance and outlives a rebuilt view. onResume reads
	 * it to decide whether the check boxes reappear, and the back, view and delete paths reset it
	 * to MODE_NONE.
	 */
	public static int m_iEditMode = MODE_NONE;

	/**
	 * Full-screen background that onDraw draws before the canvas objects. Its bounds are set to
	 * LCD_WIDTH by LCD_HEIGHT each time it is loaded.
	 */
	private BitmapDrawable mDrawable;
	private Context m_Context;

	private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();

	private CanvasTextObj m_text_vie_deco_001;
	private CanvasImageObj m_img_vie_deco_001;
	private CanvasImageObj m_img_menu_bg001;
	/**
	 * Nine help lines. ReflashThumbnail activates them only while MantaData.m_VieList is empty.
	 */
	private CanvasTextObj[] m_textHelps = new CanvasTextObj[9];

	/**
	 * These four lists are parallel: index i of each belongs to entry i of MantaData.m_VieList.
	 * That is how the grid's selected index finds an entry's check marks. ReflashThumbnail fills
	 * all four in the same loop iteration, and ClearThumbnail empties them together.
	 */
	public List<CanvasButtonObj> m_ThumnailBtn = new ArrayList<CanvasButtonObj>();
	public List<CanvasImageObj> m_ThumnailImage = new ArrayList<CanvasImageObj>();
	public List<CanvasImageObj> m_ThumnailCheck1 = new ArrayList<CanvasImageObj>();
	public List<CanvasImageObj> m_ThumnailCheck2 = new ArrayList<CanvasImageObj>();
	/**
	 * Holds one thumbnail button per entry, added in list order. GetSelectedItem is therefore used
	 * directly as an index into MantaData.m_VieList.
	 */
	private CanvasGridView m_GridView;

	private CanvasImageObj img_menu_deco_down;
	private CanvasTextObj m_text_titlemsg;
	private CanvasImageObj m_img_titlebar;

	private CanvasButtonObj m_btn_back;
	private CanvasButtonObj m_btn_New;
	private CanvasButtonObj m_btn_Delete;
	private CanvasButtonObj m_btn_VieView;
	private CanvasButtonObj m_btn_Create_Album;
	private CanvasButtonObj m_btn_Create_Camera;

	private CanvasTextObj m_text_Create_Album;
	private CanvasTextObj m_text_Create_Camera;

	/**
	 * Top-left corner of the bottom menu, stored in layout units (already divided by
	 * SCREEN_POS_SCALE). Every SetPos that uses it multiplies by SCREEN_POS_SCALE again.
	 */
	private float m_fBottomMainPosx 		= 0;
	private float m_fBottomMainPosy 		= 0;

	/**
	 * Uptime in milliseconds of the previous frame. Zero means no frame has been drawn yet, which
	 * makes the first delta come out as 0.
	 */
	private long m_lOldTime = 0;

	/**
	 * Each resource bitmap fetched by this view, kept so that IsChecksBitmapImage can tell whether
	 * any of them was recycled while the view was away.
	 */
	public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();

	private final Paint m_Paint;

	/**
	 * Object picked on ACTION_DOWN. MOVE and UP events go only to it, and UP clears it, so a
	 * gesture that starts on empty space does nothing.
	 */
	CanvasObj m_Seletedobj = null;

	/**
	 * Each constructor stores the context before calling onCreate, because onCreate resolves every
	 * drawable and string through it. Field initializers run before the constructor body, so
	 * m_BitmapList is still empty here and onCreate always performs a full build at construction.
	 */
	public Vie2View(Context context) {
        super(context);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        onCreate();
    }

	public Vie2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        onCreate();
    }

	public Vie2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        onCreate();
    }

	/**
	 * Skips null bitmaps, recycled bitmaps and bitmaps already listed. Resuming repeatedly
	 * therefore adds no duplicate entries when the same bitmap object is fetched again.
	 */
	private void AddBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				if (!m_BitmapList.contains(bitmap)) {
					m_BitmapList.add(bitmap);
				}
			}
		}
	}

	/**
	 * Returns true only when every tracked bitmap is non-null and not recycled, and stops at the
	 * first bad one. An empty list also returns true, which is why both callers check size() > 0
	 * first.
	 */
	private boolean IsChecksBitmapImage() {
		boolean bcheck = true;

		for (Bitmap bitmap : m_BitmapList) {
			if (bitmap != null) {
				if (bitmap.isRecycled() == true) {
					bcheck = false;
					break;
				}
			} else {
				bcheck = false;
				break;
			}
		}

		return bcheck;
	}

	public void UpdateData() {
	}

	public void SetHandler(Handler handler) {
		m_Msghandler = handler;
	}

	/**
	 * Redraws the whole scene and then calls postInvalidate, so drawing repeats continuously for
	 * as long as the view keeps being drawn.
	 */
	public void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();

		if (m_lOldTime == 0) {
			m_lOldTime = now;
		}

		// Seconds elapsed since the previous frame, passed to the object manager. For example,
		// frames 16 ms apart give 0.016.
		float fDeltaTime = (now - m_lOldTime) * 0.001f;

		m_lOldTime = now;

		canvas.save();
		canvas.translate(0, 0);
		canvas.scale(1, 1);
		m_Paint.setARGB(255, 255, 255, 255);
		// A recycled background is skipped, because Canvas throws when asked to draw a recycled
		// bitmap.
		if (!mDrawable.getBitmap().isRecycled()) {
			mDrawable.draw(canvas);
		}

		m_CanvasObjMgr.Draw(canvas, fDeltaTime);

		canvas.restore();
		canvas.save();

		postInvalidate();
	}

    /**
     * Routes a single-finger gesture to one canvas object. The action for a button is chosen only
     * on release, and only if the release follows a DOWN that picked that same object.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        // Masking removes the pointer-index bits, so extra fingers arrive as ACTION_POINTER_DOWN
        // or ACTION_POINTER_UP, which are ignored.
        switch (action & MotionEvent.ACTION_MASK) {
        	case MotionEvent.ACTION_DOWN: {
        		final float x = ev.getX();
                final float y = ev.getY();

                m_Seletedobj = m_CanvasObjMgr.IsPick(x, y);
                if (m_Seletedobj != null) {
                	// Toggle objects get neither touch_start nor a state change here. On UP they
                	// receive touch_up but trigger no action below.
                	if (m_Seletedobj.IsToggle() == false) {
                		m_Seletedobj.touch_start(ev);
                		// Objects that are not tap-style switch to state 1 while held, and the UP
                		// path returns them to state 0.
                		if (m_Seletedobj.IsTapStyle() == false) {
                			m_Seletedobj.ChangeState(1);
                    	}
                	}
                }
                break;
            }
        	case MotionEvent.ACTION_MOVE:
        		if (m_Seletedobj != null) {
        			m_Seletedobj.touch_move(ev);
        		}
        		break;
        	case MotionEvent.ACTION_UP:
        		if (m_Seletedobj != null) {
        			m_Seletedobj.touch_up(ev);

        			if (m_Seletedobj.IsToggle() == false) {
        				// Each branch compares references with the objects created in onCreate. At
        				// most one branch runs per release.
        				if (m_Seletedobj == m_btn_back) {
        					// Leaving the screen clears every entry's delete mark and the mode, so
        					// the next visit starts outside delete mode with nothing checked.
        					for (int ii = 0; ii < MantaData.m_VieList.size(); ii++) {
								mantainfo info = MantaData.m_VieList.get(ii);
								info.m_bDelete = false;
							}
        					m_iEditMode = MODE_NONE;

							m_Msghandler.obtainMessage(Vie2Activity.MSG_BTN_BACK, 0, -1).sendToTarget();
        				} else if (m_Seletedobj == m_btn_New) {
        					m_Msghandler.obtainMessage(Vie2Activity.MSG_BTN_NEW, 0, -1).sendToTarget();
        				} else if (m_Seletedobj == m_btn_Delete) {
        					// The first release enters delete mode with all marks cleared and the
        					// check boxes shown. A later release asks the handler to confirm when
        					// MantaData.IsDelete() returns true, and otherwise just leaves delete
        					// mode. While the confirmation is pending the mode stays MODE_DELETE;
        					// DeleteVie resets it.
        					if (m_iEditMode == MODE_NONE) {
        						m_iEditMode = MODE_DELETE;

        						for (int ii = 0; ii < MantaData.m_VieList.size(); ii++) {
									mantainfo info = MantaData.m_VieList.get(ii);
									info.m_bDelete = false;
								}
        						SetRemoveMode(true);
        					} else {
        						if (MantaData.IsDelete() == true) {
        							m_Msghandler.obtainMessage(Vie2Activity.MSG_VIE_LIST_DELETE_CHECK, 0, -1).sendToTarget();
        						} else {
        							m_iEditMode = MODE_NONE;
        							SetRemoveMode(false);
        						}
        					}

        					// Sent with what = 3 after either branch of the delete button.
        					m_Msghandler.obtainMessage(3, 0, -1).sendToTarget();
        				} else if (m_Seletedobj == m_GridView) {
        					// A negative index means the release did not land on an item, so
        					// nothing happens.
        					int iSelectItem = m_GridView.GetSelectedItem();

        					if (iSelectItem >= 0) {
        						// Outside delete mode, a tap opens the entry: marks are cleared
        						// and the index travels in arg1 of MSG_SELECTED_VIE.
        						if (m_iEditMode == MODE_NONE) {
        							for (int ii = 0; ii < MantaData.m_VieList.size(); ii++) {
										mantainfo info = MantaData.m_VieList.get(ii);
										info.m_bDelete = false;
									}
            						m_Msghandler.obtainMessage(Vie2Activity.MSG_SELECTED_VIE, iSelectItem, -1).sendToTarget();
        						} else {
        							// In delete mode, each tap flips the entry's mark. For
        							// example, the first tap sets it to true and a second tap on
        							// the same item sets it back to false. The check image mirrors
        							// the flag.
        							mantainfo info = MantaData.m_VieList.get(iSelectItem);
        							if (info != null) {
        								if (info.m_bDelete == true) {
        									info.m_bDelete = false;
        								} else {
        									info.m_bDelete = true;
        								}

        								// Guards against the thumbnail lists being shorter than
        								// the entry list, which happens if the list grew since the
        								// last ReflashThumbnail.
        								if (iSelectItem < m_ThumnailCheck2.size()) {
        									m_ThumnailCheck2.get(iSelectItem).SetActive(info.m_bDelete);
        								}
        							}
        						}
        					}
        				} else if (m_Seletedobj == m_btn_VieView) {
        					// Switching to the view screen clears all marks and leaves delete mode
        					// first, just as the back button does.
        					for (int ii = 0; ii < MantaData.m_VieList.size(); ii++) {
								mantainfo info = MantaData.m_VieList.get(ii);
								info.m_bDelete = false;
							}
        					m_iEditMode = MODE_NONE;
        					m_Msghandler.obtainMessage(Vie2Activity.MSG_CHANGE_VIE_CAPTURE, 0, -1).sendToTarget();
        				} else if (m_Seletedobj == m_btn_Create_Camera) {
        					m_Msghandler.obtainMessage(Vie2Activity.MSG_CREATE_FROM_CAMERA, 0, -1).sendToTarget();

        				} else if (m_Seletedobj == m_btn_Create_Album) {
        					m_Msghandler.obtainMessage(Vie2Activity.MSG_CREATE_FROM_ALBUM, 0, -1).sendToTarget();
        				}

        				// Returns the object to state 0 after its action, which pairs with the
        				// ChangeState(1) made on DOWN.
        				if (m_Seletedobj.IsTapStyle() == false) {
        					m_Seletedobj.ChangeState(0);
                		}
        			}
        			m_Seletedobj = null;
        		}
        		break;
        	case MotionEvent.ACTION_POINTER_DOWN:
        		break;
        	case MotionEvent.ACTION_POINTER_UP:
        		break;
        }

        // Returning true for every event, including ACTION_DOWN, makes Android keep delivering the
        // gesture's later MOVE and UP events to this view.
        return true;
    }

    /**
     * Finishes a confirmed delete. It leaves delete mode and hides the boxes while the list
     * indexes still match the thumbnails, then calls MantaData.SelectedDelete and Save, and
     * finally rebuilds the thumbnails so that the parallel lists match the changed entry list.
     */
    public void DeleteVie() {
    	m_iEditMode = MODE_NONE;
    	SetRemoveMode(false);
		MantaData.SelectedDelete();
		MantaData.Save(m_Context);
		ReflashThumbnail();
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
    }

    /**
     * Builds the whole scene: it loads the drawables, creates and configures each canvas object,
     * adds them to the manager, lays them out and initialises the manager.
     */
    public void onCreate() {
    	// On a repeat call the early return reuses the existing scene when every tracked bitmap is
    	// intact. If any bitmap was recycled, onClear empties the manager and lists so that the
    	// rebuild below does not add objects twice.
    	if (m_BitmapList.size() > 0) {
    		if (IsChecksBitmapImage() == true) {
    			return;
    		} else {
    			onClear();
    		}
    	}

    	m_CanvasObjMgr.Create();

    	String strResName;
    	int res_id;

		// The background is fetched by resource id and is not added to m_BitmapList, so it never
		// takes part in the recycled check. onDraw guards it separately.
		BitmapDrawable bgDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.img_bg_001);
		mDrawable = bgDrawable;
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));

		// Thumbnail
		m_GridView = new CanvasGridView();
		m_GridView.Create(true);
		m_CanvasObjMgr.Add(m_GridView);

		// 내 유리가 설명
		strResName = "img_vie_deco_001";
		// Drawables are resolved by name. An unknown name gives id 0, and getDrawable(0) throws
		// Resources.NotFoundException. The cast assumes the resource is a bitmap drawable.
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable vie_deco_001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(vie_deco_001Drawable.getBitmap());
		m_img_vie_deco_001 = new CanvasImageObj();
		m_img_vie_deco_001.Create(true);
		m_img_vie_deco_001.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_vie_deco_001.SetBitmap(0, vie_deco_001Drawable.getBitmap());
		m_CanvasObjMgr.Add(m_img_vie_deco_001);

		// 내 유리 가
		m_text_vie_deco_001 = new CanvasTextObj();
		m_text_vie_deco_001.Create(true);
		// Font sizes are multiplied by SCREEN_POS_SCALE and then truncated to int. For example, 30
		// at a scale of 1.5 gives 45.
		m_text_vie_deco_001.SetFont(getResources().getString(R.string.title_my_secret_view), (int) (30 * SceneMgr.SCREEN_POS_SCALE), 0xffd4d4d4, 1, true);
		m_CanvasObjMgr.Add(m_text_vie_deco_001);

		// img_menu_bg001
		strResName = "img_menu_bg001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable menu_bg001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(menu_bg001Drawable.getBitmap());
		m_img_menu_bg001 = new CanvasImageObj();
		m_img_menu_bg001.Create(true);
		m_img_menu_bg001.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_menu_bg001.SetBitmap(0, menu_bg001Drawable.getBitmap());
		m_CanvasObjMgr.Add(m_img_menu_bg001);

		// 도움말
		for (int ii = 0; ii < 9; ii++) {
			m_textHelps[ii] = new CanvasTextObj();
			m_textHelps[ii].Create(true);
			m_textHelps[ii].SetFont("test", (int) (17 * SceneMgr.SCREEN_POS_SCALE), 0xff5ca5aa, 0, true);
			// Caps the line width at 520 layout units, scaled like the positions.
			m_textHelps[ii].SetMaxWidth(520 * SceneMgr.SCREEN_POS_SCALE);
			if (ii > 5) {
				m_textHelps[ii].SetPos(50 * SceneMgr.SCREEN_POS_SCALE, (((ii + 1) * 30) + 500) * SceneMgr.SCREEN_POS_SCALE);
			} else {
				m_textHelps[ii].SetPos(50 * SceneMgr.SCREEN_POS_SCALE, ((ii * 30) + 500) * SceneMgr.SCREEN_POS_SCALE);
			}

			m_CanvasObjMgr.Add(m_textHelps[ii]);
		}

		m_textHelps[0].SetContext(getResources().getString(R.string.vie_help_1));
		m_textHelps[1].SetContext(getResources().getString(R.string.vie_help_2));
		m_textHelps[2].SetContext(getResources().getString(R.string.vie_help_3));
		m_textHelps[3].SetContext(getResources().getString(R.string.vie_help_4));
		m_textHelps[4].SetContext(getResources().getString(R.string.vie_help_5));
		m_textHelps[5].SetContext(getResources().getString(R.string.vie_help_6));
		m_textHelps[6].SetContext(getResources().getString(R.string.vie_help_7));
		m_textHelps[7].SetContext(getResources().getString(R.string.vie_help_8));
		m_textHelps[8].SetContext(getResources().getString(R.string.vie_help_9));

    	m_fBottomMainPosx = 0;
		// Top of the bottom menu: the screen height minus the scaled menu image height, converted
		// into layout units. For example, with LCD_HEIGHT 1280, an image height of 160 and both
		// scales at 1, the result is 1120. This line depends on img_menu_bg001 already having its
		// bitmap set above.
		m_fBottomMainPosy = (SceneMgr.LCD_HEIGHT - (m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE)) / SceneMgr.SCREEN_POS_SCALE;

		// The grid's clip is 554 layout units wide and reaches down to 355 units above the bottom
		// menu. In the example above, that gives a clip height of 765.
		RectF rcGrid = new RectF(0, 0, 554 * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy - 355) * SceneMgr.SCREEN_POS_SCALE);
		m_GridView.SetClip(rcGrid, 3, 0, 20 * SceneMgr.SCREEN_POS_SCALE);

		// img_titlebar
		strResName = "title_bar";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable titlebarDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(titlebarDrawable.getBitmap());
		m_img_titlebar = new CanvasImageObj();
		m_img_titlebar.Create(true);
		m_img_titlebar.SetScale(SceneMgr.SCREEN_SCALE);
		m_img_titlebar.SetBitmap(0, titlebarDrawable.getBitmap());
		m_CanvasObjMgr.Add(m_img_titlebar);

		// m_text_titlemsg
		m_text_titlemsg = new CanvasTextObj();
		m_text_titlemsg.Create(true);
		m_text_titlemsg.SetFont(getResources().getString(R.string.title_create_secret_view), (int) (35 * SceneMgr.SCREEN_POS_SCALE), 0xff696969, 1, false);
		m_CanvasObjMgr.Add(m_text_titlemsg);

		// m_btn_back
		strResName = "button_back_r_idle001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_back_r_idle001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_back_r_idle001Drawable.getBitmap());

		strResName = "button_back_r_click001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_back_r_click001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_back_r_click001Drawable.getBitmap());

		m_btn_back = new CanvasButtonObj();
		m_btn_back.Create(false);
		m_btn_back.SetBitmap(0, button_back_r_idle001Drawable.getBitmap());
		m_btn_back.SetBitmap(1, button_back_r_click001Drawable.getBitmap());
		// The back, delete and create buttons are drawn at half of SCREEN_SCALE, while the other
		// images use SCREEN_SCALE itself.
		m_btn_back.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_CanvasObjMgr.Add(m_btn_back);

		// img_menu_deco_down
		strResName = "img_menu_deco_down";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable menu_deco_downDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(menu_deco_downDrawable.getBitmap());
		img_menu_deco_down = new CanvasImageObj();
		img_menu_deco_down.Create(true);
		img_menu_deco_down.SetScale(SceneMgr.SCREEN_SCALE);
		img_menu_deco_down.SetBitmap(0, menu_deco_downDrawable.getBitmap());
		m_CanvasObjMgr.Add(img_menu_deco_down);

		// m_btn_New
		strResName = "button_vie_newfile_idle001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_vie_newfile_idle001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_vie_newfile_idle001Drawable.getBitmap());

		strResName = "button_vie_newfile_click001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_vie_newfile_click001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_vie_newfile_click001Drawable.getBitmap());

		m_btn_New = new CanvasButtonObj();
		m_btn_New.Create(true);
		m_btn_New.SetActive(false);
		m_btn_New.SetBitmap(0, button_vie_newfile_idle001Drawable.getBitmap());
		m_btn_New.SetBitmap(1, button_vie_newfile_click001Drawable.getBitmap());
		m_btn_New.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_New);

		// m_btn_Delete
		strResName = "button_print_trash_idle001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_print_trash_idle001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_print_trash_idle001Drawable.getBitmap());

		strResName = "button_print_trash_click001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_print_trash_click001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_print_trash_click001Drawable.getBitmap());

		m_btn_Delete = new CanvasButtonObj();
		m_btn_Delete.Create(true);
		m_btn_Delete.SetBitmap(0, button_print_trash_idle001Drawable.getBitmap());
		m_btn_Delete.SetBitmap(1, button_print_trash_click001Drawable.getBitmap());
		m_btn_Delete.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_CanvasObjMgr.Add(m_btn_Delete);

		// button_vie_reader
		strResName = "button_vie_reader_idle001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_vie_reader_idle001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_vie_reader_idle001Drawable.getBitmap());

		strResName = "button_vie_reader_click001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_vie_reader_click001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_vie_reader_click001Drawable.getBitmap());

		m_btn_VieView = new CanvasButtonObj();
		m_btn_VieView.Create(true);
		m_btn_VieView.SetActive(false);
		m_btn_VieView.SetBitmap(0, button_vie_reader_idle001Drawable.getBitmap());
		m_btn_VieView.SetBitmap(1, button_vie_reader_click001Drawable.getBitmap());
		m_btn_VieView.SetScale(SceneMgr.SCREEN_SCALE);
		m_CanvasObjMgr.Add(m_btn_VieView);

		// m_btn_Create_Album
		strResName = "button_sv_create_album_idle001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_create_album_idle001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_create_album_idle001Drawable.getBitmap());

		strResName = "button_sv_create_album_click001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_create_album_click001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_create_album_click001Drawable.getBitmap());

		m_btn_Create_Album = new CanvasButtonObj();
		m_btn_Create_Album.Create(true);
		m_btn_Create_Album.SetBitmap(0, button_create_album_idle001Drawable.getBitmap());
		m_btn_Create_Album.SetBitmap(1, button_create_album_click001Drawable.getBitmap());
		m_btn_Create_Album.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_CanvasObjMgr.Add(m_btn_Create_Album);

		// m_btn_Create_Camera
		strResName = "button_sv_create_camera_idle001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_create_camera_idle001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_create_camera_idle001Drawable.getBitmap());

		strResName = "button_sv_create_camera_click001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_create_camera_click001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_create_camera_click001Drawable.getBitmap());

		m_btn_Create_Camera = new CanvasButtonObj();
		m_btn_Create_Camera.Create(true);
		m_btn_Create_Camera.SetBitmap(0, button_create_camera_idle001Drawable.getBitmap());
		m_btn_Create_Camera.SetBitmap(1, button_create_camera_click001Drawable.getBitmap());
		m_btn_Create_Camera.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
		m_CanvasObjMgr.Add(m_btn_Create_Camera);

		// 앨범불러오기
		m_text_Create_Album = new CanvasTextObj();
		m_text_Create_Album.Create(true);
		m_text_Create_Album.SetFont(getResources().getString(R.string.menu_sub_album), (int) (24 * SceneMgr.SCREEN_POS_SCALE), 0xff696969, 1, true);
		m_CanvasObjMgr.Add(m_text_Create_Album);

		// 카메라로 만들기
		m_text_Create_Camera = new CanvasTextObj();
		m_text_Create_Camera.Create(true);
		m_text_Create_Camera.SetFont(getResources().getString(R.string.menu_sub_camera), (int) (24 * SceneMgr.SCREEN_POS_SCALE), 0xff696969, 1, true);
		m_CanvasObjMgr.Add(m_text_Create_Camera);

		// Layout starts only here because it reads sizes back through GetScreenWidth, GetHeight
		// and GetWidth, which come after each object's bitmap, scale or font has been set above.
		m_btn_VieView.SetPos(209 * SceneMgr.SCREEN_POS_SCALE, 105 * SceneMgr.SCREEN_POS_SCALE);
		float fCenterPosx = SceneMgr.LCD_WIDTH * 0.5f;
		// Width of the album button, reused as the width of the camera button as well. Both
		// buttons are loaded at the same scale.
		float btnWidth = m_btn_Create_Album.GetScreenWidth();

		m_text_titlemsg.SetPos(fCenterPosx - (5 * SceneMgr.SCREEN_POS_SCALE), 57 * SceneMgr.SCREEN_POS_SCALE);

		float fBottomMenuPosyLine = (SceneMgr.LCD_HEIGHT - (m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE)) / SceneMgr.SCREEN_POS_SCALE;
		float m_fBottomMainPosyCalLine = (SceneMgr.LCD_HEIGHT - (img_menu_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE)) / SceneMgr.SCREEN_POS_SCALE;
		img_menu_deco_down.SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosyCalLine * SceneMgr.SCREEN_POS_SCALE);
		// The two create buttons mirror each other 30 units either side of the screen centre. For
		// example, with LCD_WIDTH 720, a button width of 200 and a scale of 1, the album button
		// starts at x = 390 and the camera button at x = 130.
		m_btn_Create_Album.SetPos((30 * SceneMgr.SCREEN_POS_SCALE) + fCenterPosx, 105 * SceneMgr.SCREEN_POS_SCALE);
		m_btn_Create_Camera.SetPos(fCenterPosx - btnWidth - (30 * SceneMgr.SCREEN_POS_SCALE), 105 * SceneMgr.SCREEN_POS_SCALE);
		// Each label's x sits near the midpoint of its button. In the example above, the album
		// label is at 488 against a button midpoint of 490, and the camera label is at 228 against
		// 230.
		m_text_Create_Album.SetPos((btnWidth / 2) + fCenterPosx + (28 * SceneMgr.SCREEN_POS_SCALE), 266 * SceneMgr.SCREEN_POS_SCALE);
		m_text_Create_Camera.SetPos(fCenterPosx - (btnWidth / 2) - (32 * SceneMgr.SCREEN_POS_SCALE), 266 * SceneMgr.SCREEN_POS_SCALE);

		m_img_menu_bg001.SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosy * SceneMgr.SCREEN_POS_SCALE);
		m_btn_New.SetPos((m_fBottomMainPosx + 34) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy + 25) * SceneMgr.SCREEN_POS_SCALE);
		fCenterPosx = SceneMgr.LCD_WIDTH * 0.5f;
		// The delete button's top is the screen height minus half its own scaled height, minus the
		// height of the lower decoration. Converting into layout units and multiplying back
		// cancels out. For example, with a screen height of 1280, a button height of 120 and a
		// decoration height of 80 at scale 1, the top is 1280 − 60 − 80 = 1140.
		float m_fBottomMainPosyBottomMenu = (SceneMgr.LCD_HEIGHT - ((m_btn_Delete.GetHeight() / 2.0f) * SceneMgr.SCREEN_SCALE)) / SceneMgr.SCREEN_POS_SCALE;
		float m_img_menu_deco_down_height = (img_menu_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE) / SceneMgr.SCREEN_POS_SCALE;
		if (SceneMgr.SCREEN_RATE_MODE == 1) {
			m_btn_Delete.SetPos(0 * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
		} else {
			m_btn_Delete.SetPos(0 * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosyBottomMenu - m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
		}
		m_img_vie_deco_001.SetPos(40 * SceneMgr.SCREEN_POS_SCALE, 320 * SceneMgr.SCREEN_POS_SCALE);
		// Centres the title text horizontally by subtracting half its measured width, scaled, from
		// the screen centre.
		m_text_vie_deco_001.SetPos(fCenterPosx - (m_text_vie_deco_001.GetWidth() / 2.0f * SceneMgr.SCREEN_POS_SCALE), 354 * SceneMgr.SCREEN_POS_SCALE);
		m_GridView.SetPos(42 * SceneMgr.SCREEN_POS_SCALE, 360 * SceneMgr.SCREEN_POS_SCALE);

		// Called last, once every object has been added and positioned.
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
    }

    /**
     * Restores the scene after the view comes back. When the tracked bitmaps are intact, it only
     * rebuilds the thumbnails and the check-box visibility. Otherwise it reloads every image into
     * the objects that onCreate already built, so onCreate must have run first.
     */
    public void onResume() {
    	if (m_BitmapList.size() > 0) {
    		if (IsChecksBitmapImage() == true) {
    			ReflashThumbnail();

    			if (m_iEditMode == MODE_DELETE) {
    				SetRemoveMode(true);
    			} else {
    				SetRemoveMode(false);
    			}
    			return;
    		} else {
    			// onStop keeps the canvas objects, unlike onClear. The code below therefore only
    			// attaches freshly fetched bitmaps to the existing objects, without creating or
    			// repositioning anything.
    			onStop();
    		}
    	}

    	String strResName;
    	int res_id;

		BitmapDrawable bgDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.img_bg_001);
		mDrawable = bgDrawable;
		mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));

		// 내 유리가 설명
		strResName = "img_vie_deco_001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable vie_deco_001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(vie_deco_001Drawable.getBitmap());
		m_img_vie_deco_001.SetBitmap(0, vie_deco_001Drawable.getBitmap());

		// img_menu_bg001
		strResName = "img_menu_bg001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable menu_bg001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(menu_bg001Drawable.getBitmap());
		m_img_menu_bg001.SetBitmap(0, menu_bg001Drawable.getBitmap());

		// img_menu_deco_down
		strResName = "img_menu_deco_down";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable menu_deco_downDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(menu_deco_downDrawable.getBitmap());
		img_menu_deco_down.SetBitmap(0, menu_deco_downDrawable.getBitmap());

		// img_titlebar
		strResName = "title_bar";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable titlebarDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(titlebarDrawable.getBitmap());
		m_img_titlebar.SetBitmap(0, titlebarDrawable.getBitmap());

		// m_btn_back
		strResName = "button_back_r_idle001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_back_r_idle001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_back_r_idle001Drawable.getBitmap());

		strResName = "button_back_r_click001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_back_r_click001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_back_r_click001Drawable.getBitmap());

		m_btn_back.SetBitmap(0, button_back_r_idle001Drawable.getBitmap());
		m_btn_back.SetBitmap(1, button_back_r_click001Drawable.getBitmap());

		// m_btn_New
		strResName = "button_vie_newfile_idle001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_vie_newfile_idle001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_vie_newfile_idle001Drawable.getBitmap());

		strResName = "button_vie_newfile_click001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_vie_newfile_click001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_vie_newfile_click001Drawable.getBitmap());

		m_btn_New.SetBitmap(0, button_vie_newfile_idle001Drawable.getBitmap());
		m_btn_New.SetBitmap(1, button_vie_newfile_click001Drawable.getBitmap());

		// m_btn_Delete
		strResName = "button_print_trash_idle001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_print_trash_idle001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_print_trash_idle001Drawable.getBitmap());

		strResName = "button_print_trash_click001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_print_trash_click001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_print_trash_click001Drawable.getBitmap());

		m_btn_Delete.SetBitmap(0, button_print_trash_idle001Drawable.getBitmap());
		m_btn_Delete.SetBitmap(1, button_print_trash_click001Drawable.getBitmap());

		// button_vie_reader
		strResName = "button_vie_reader_idle001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_vie_reader_idle001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_vie_reader_idle001Drawable.getBitmap());

		strResName = "button_vie_reader_click001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_vie_reader_click001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_vie_reader_click001Drawable.getBitmap());

		m_btn_VieView.SetBitmap(0, button_vie_reader_idle001Drawable.getBitmap());
		m_btn_VieView.SetBitmap(1, button_vie_reader_click001Drawable.getBitmap());

		// m_btn_Create_Camera
		strResName = "button_sv_create_camera_idle001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_create_camera_idle001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_create_camera_idle001Drawable.getBitmap());

		strResName = "button_sv_create_camera_click001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_create_camera_click001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_create_camera_click001Drawable.getBitmap());

		m_btn_Create_Camera.SetBitmap(0, button_create_camera_idle001Drawable.getBitmap());
		m_btn_Create_Camera.SetBitmap(1, button_create_camera_click001Drawable.getBitmap());

		// m_btn_Create_Album
		strResName = "button_sv_create_album_idle001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_create_album_idle001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_create_album_idle001Drawable.getBitmap());

		strResName = "button_sv_create_album_click001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable button_create_album_click001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(button_create_album_click001Drawable.getBitmap());

		m_btn_Create_Album.SetBitmap(0, button_create_album_idle001Drawable.getBitmap());
		m_btn_Create_Album.SetBitmap(1, button_create_album_click001Drawable.getBitmap());

		// The thumbnails are rebuilt after the shared images are reloaded, because each rebuild
		// decodes the entry images again.
		ReflashThumbnail();

		// Check-box visibility follows the static mode, so a view resumed in delete mode shows the
		// boxes again along with any marks still set on the entries.
		if (m_iEditMode == MODE_DELETE) {
			SetRemoveMode(true);
		} else {
			SetRemoveMode(false);
		}
    }

    /**
     * Releases the thumbnails and forgets the tracked bitmaps but keeps the canvas objects, so
     * onResume can refill them. The emptied m_BitmapList also sends the next onResume down its
     * full reload path.
     */
    public void onStop() {
    	m_BitmapList.clear();
    	ClearThumbnail();
    	BitmapMgr.getInstance().Clear();
    }

    /**
     * Like onStop, but it also empties the object manager. onCreate uses it before rebuilding the
     * scene from scratch.
     */
    public void onClear() {
    	m_BitmapList.clear();
    	ClearThumbnail();
    	m_CanvasObjMgr.Clear();
    	BitmapMgr.getInstance().Clear();
    }

	/**
	 * Recycles only the images decoded from files for the thumbnails, which no other object uses.
	 * The shared file, box and check drawable bitmaps are only dropped from the lists. The grid's
	 * children are then removed so that the next rebuild does not append after stale buttons.
	 */
	public void ClearThumbnail() {
		m_ThumnailBtn.clear();

		Bitmap bitmap = null;
		for (CanvasImageObj image : m_ThumnailImage) {
			bitmap = image.GetBitmap(0);
			if (bitmap != null) {
				if (bitmap.isRecycled() == false) {
					bitmap.recycle();
				}
			}
		}
		m_ThumnailImage.clear();
		m_ThumnailCheck1.clear();
		m_ThumnailCheck2.clear();

		m_GridView.RemoveAll();
		// Requests a garbage collection after the thumbnail bitmaps are recycled.
		System.gc();
	}

	/**
	 * Rebuilds one grid button per entry of MantaData.m_VieList, each with its decoded thumbnail,
	 * a check box and a check mark. It then shows the help texts only for an empty list and
	 * reinitialises the manager. An empty list produces an empty grid.
	 */
	public void ReflashThumbnail() {
		ClearThumbnail();

		String strResName;
    	int res_id;

    	// img_vie_file001
    	strResName = "img_vie_file001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable vie_file001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(vie_file001Drawable.getBitmap());

		// img_vie_file_box001
    	strResName = "img_vie_file_box001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable vie_file_box001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(vie_file_box001Drawable.getBitmap());

		// img_vie_file_check001
    	strResName = "img_vie_file_check001";
		res_id = m_Context.getResources().getIdentifier(strResName, "drawable", m_Context.getPackageName());
		BitmapDrawable vie_file_check001Drawable = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
		AddBitmap(vie_file_check001Drawable.getBitmap());

		for (int ii = 0; ii < MantaData.m_VieList.size(); ii++) {
			mantainfo info = MantaData.m_VieList.get(ii);

			CanvasButtonObj thumnailBtn = new CanvasButtonObj();
			thumnailBtn.Create(true);
			thumnailBtn.SetScale(SceneMgr.SCREEN_SCALE);
			thumnailBtn.SetBitmap(0, vie_file001Drawable.getBitmap());
			thumnailBtn.SetBitmap(0, vie_file001Drawable.getBitmap());
			m_GridView.AddChild(thumnailBtn);

			Bitmap bitmap = null;
			{
				// The path is MantaData.m_strFilePath followed directly by the entry's thumbnail
				// file name. A missing file leaves bitmap null. BitmapFactory.decodeFile also
				// returns null when the file cannot be decoded.
				String strname = MantaData.m_strFilePath + info.m_strThumbnailImageFilename;
				File imgFile = new  File(strname);

				if(imgFile.exists() == true) {
					bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
				}
			}

			CanvasImageObj thumnailImage = new CanvasImageObj();
			thumnailImage.Create(true);
			// Scales the image so that its width becomes 122 or 115 layout units, depending on
			// SCREEN_RATE_MODE. For example, a 244-pixel-wide image at a position scale of 1 in
			// mode 1 gets a scale of 0.5. A null image falls back to SCREEN_SCALE.
			if (bitmap != null && bitmap.isRecycled() == false) {
				if (SceneMgr.SCREEN_RATE_MODE == 1) {
					thumnailImage.SetScale((float)(122 * SceneMgr.SCREEN_POS_SCALE) / bitmap.getWidth());
				} else {
					thumnailImage.SetScale((float)(115 * SceneMgr.SCREEN_POS_SCALE) / bitmap.getWidth());
				}
			} else {
				thumnailImage.SetScale(SceneMgr.SCREEN_SCALE);
			}

			thumnailImage.SetBitmap(0, bitmap);
			// Uses the same offset as the check box, so the box lies over the image inside the
			// button.
			thumnailImage.SetPos(18 * SceneMgr.SCREEN_POS_SCALE, 16 * SceneMgr.SCREEN_POS_SCALE);
			thumnailBtn.AddChild(thumnailImage);

			// image_check1
			CanvasImageObj thumnailCheck1 = new CanvasImageObj();
			thumnailCheck1.Create(true);
			thumnailCheck1.SetScale(SceneMgr.SCREEN_SCALE);
			thumnailCheck1.SetBitmap(0, vie_file_box001Drawable.getBitmap());
			thumnailCheck1.SetBitmap(0, vie_file_box001Drawable.getBitmap());
			thumnailCheck1.SetPos(18 * SceneMgr.SCREEN_POS_SCALE, 16 * SceneMgr.SCREEN_POS_SCALE);
			// Hidden until SetRemoveMode(true) activates it.
			thumnailCheck1.SetActive(false);
			thumnailBtn.AddChild(thumnailCheck1);

			// image_check2
			CanvasImageObj thumnailCheck2 = new CanvasImageObj();
			thumnailCheck2.Create(true);
			thumnailCheck2.SetScale(SceneMgr.SCREEN_SCALE);
			thumnailCheck2.SetBitmap(0, vie_file_check001Drawable.getBitmap());
			thumnailCheck2.SetBitmap(0, vie_file_check001Drawable.getBitmap());
			thumnailCheck2.SetActive(false);
			// Nested inside the box and set without a position of its own. It stays hidden until
			// SetRemoveMode or a tap in delete mode activates it.
			thumnailCheck1.AddChild(thumnailCheck2);

			// All four lists are appended in the same iteration, which keeps index i aligned with
			// entry i.
			m_ThumnailBtn.add(thumnailBtn);
			m_ThumnailImage.add(thumnailImage);
			m_ThumnailCheck1.add(thumnailCheck1);
			m_ThumnailCheck2.add(thumnailCheck2);
		}

		// With no entries, the help lines are shown instead of an empty grid, and they are hidden
		// as soon as at least one entry exists.
		if (MantaData.m_VieList.size() == 0) {
			for (int ii = 0; ii < 9; ii++) {
				if (m_textHelps[ii] != null) {
					m_textHelps[ii].SetActive(true);
				}
			}
		} else {
			for (int ii = 0; ii < 9; ii++) {
				if (m_textHelps[ii] != null) {
					m_textHelps[ii].SetActive(false);
				}
			}
		}

		// Reinitialises the manager after the grid's children have changed.
		m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
	}

	/**
	 * Shows or hides every entry's check box according to bActive. Each check mark follows that
	 * entry's m_bDelete flag, whatever bActive is. The index guards skip entries that have no
	 * thumbnail yet.
	 */
	private void SetRemoveMode(boolean bActive) {
		for (int ii = 0; ii < MantaData.m_VieList.size(); ii++) {
			mantainfo info = MantaData.m_VieList.get(ii);

			if (ii < m_ThumnailCheck1.size()) {
				m_ThumnailCheck1.get(ii).SetActive(bActive);
			}

			if (ii < m_ThumnailCheck2.size()) {
				m_ThumnailCheck2.get(ii).SetActive(info.m_bDelete);
			}
		}
	}
}
