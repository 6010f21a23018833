/*
 * Draws and drives a print-preview screen as one custom View: a background, the photo in a
 * portrait or landscape edit area with a selectable grid over it, a print-count stepper, a
 * division popup, top buttons, a print button and a print-progress popup. onCreate builds the
 * object tree in m_CanvasObjMgr. onDraw paints that tree every frame and advances a print timer
 * kept in PrintPacket's static fields. onTouchEvent picks an object on press and acts on release,
 * and results leave through the Handler given to SetHandler. m_BitmapList lets onCreate and
 * onResume skip reloading while every tracked bitmap is still alive.
 */
package com.ixleria.pc.photoedit;

import android.bluetooth.BluetoothAdapter;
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.network.PrintConnectMgr;
import com.ixleria.pc.network.PrintPacket;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasGridObj;
import com.ixleria.pc.ui.CanvasGroup;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.ui.CanvasProgressBar2;
import com.ixleria.pc.ui.CanvasTextObj;
import com.ixleria.pc.ui.CanvasView;
import com.ixleria.pc.util.BitmapMgr;
import com.ixleria.pc.util.SceneMgr;
import com.dorrevex.mobileprinter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state is split between the fields below, which belong to this instance, and static fields
 * of PrintPacket and SceneMgr. The static ones, such as the print count, print mode, timer values
 * and screen scales, outlive any single instance of this view and are read and written here
 * without synchronisation.
 */
public class MainEditPrintView extends View {
    // /////////////////////////////////////////////////////////////////////////
    // main menu public enum
    public static final int EDIT_MODE_NONE = -1;
    public static final int EDIT_MODE_DIVISION = 0;

    /**
     * Phase of the print popup, read by onDraw and onTouchEvent. 0 means idle. 1 is a timed fill
     * toward PrintPacket.m_fMaxTime in which only the cancel button reacts. 2 is finished, and
     * only the OK button reacts. 3 is a five-step fill over three seconds that ends by posting
     * MSG_BTN_BACK. SetActivePrintPrograssBar sets it, and onDraw sets it when a phase runs out.
     */
    public int m_iPrintProcess = 0;

    // //////////////////////////////////////////////////////////////////
    // private vars member
    private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();

    /**
     * Full-screen background, drawn straight onto the canvas in onDraw before the managed objects
     * so that it always sits beneath them.
     */
    private BitmapDrawable mDrawable;

    /**
     * Holds whichever edit view is current. ChangeScreenRotation removes both views and re-adds
     * one, so only that one is drawn and can be picked.
     */
    private CanvasGroup m_CanvasGroup;

    /**
     * Portrait edit view. SetView clips it to m_rcEditArea, and it holds m_img_Select_Photo with
     * m_GridObj on top.
     */
    private CanvasView m_MainEditView;

    /**
     * Landscape edit view, laid out on m_rcEditArea2 and holding m_img_Select_Photo_H with
     * m_GridObj_H on top.
     */
    private CanvasView m_MainEditView_H;

    /**
     * Photo in the portrait view. It shares the decoded bitmap with m_img_Select_Photo_H and is
     * scaled separately to fit its own area.
     */
    private CanvasImageObj m_img_Select_Photo;

    /**
     * Landscape copy of the photo. CaptureMain also draws it to build the exported image.
     */
    private CanvasImageObj m_img_Select_Photo_H;

    /**
     * Grid over the portrait photo. A tap on it toggles a cell through CheckGrid, and the Print
     * button reads GetPostCount and GetBitFlag from it while m_bRotation is false.
     */
    private CanvasGridObj m_GridObj;

    /**
     * Landscape counterpart of m_GridObj, read by the Print button while m_bRotation is true.
     */
    private CanvasGridObj m_GridObj_H;

    /**
     * Parent of the count stepper's buttons and labels, so SetActive(false) on it hides the whole
     * stepper when a 2x2 or 3x3 split is chosen.
     */
    private CanvasImageObj m_img_Print_Count_back;

    private CanvasButtonObj m_btn_Print_plus;
    private CanvasButtonObj m_btn_Print_minus;
    private CanvasTextObj m_text_print_num;
    private CanvasTextObj m_textPrintCount;

    /**
     * Print-progress popup. It holds the gauge, the progress bar, both status texts and, in phase
     * 1, the cancel button. It starts hidden and is shown by SetActivePrintPrograssBar for modes 1
     * to 3.
     */
    private CanvasPopUpMenu m_PopUpMenu2;

    private CanvasImageObj m_img_gaugebar_bg001;

    /**
     * Progress bar inside m_PopUpMenu2. This class passes it 1.0 when a phase starts, negative
     * fractions while the timer runs, and 0 when a phase completes.
     */
    private CanvasProgressBar2 m_PrograssBar_Print;

    private CanvasImageObj m_img_titlebar;
    private CanvasTextObj m_text_titlemsg;

    /**
     * Division popup. m_btn_Division toggles it, and releasing any other object except the popup
     * itself closes it.
     */
    private CanvasPopUpMenu m_PopUpMenu;
    /**
     * Division choices: index 0 selects a 1x1 grid, 1 selects 2x2 and 2 selects 3x3. The touch
     * handler maps each to a grid size and a PrintPacket.m_nPrintPost value.
     */
    private CanvasButtonObj m_PopUpMenuBtns[] = new CanvasButtonObj[3];

    private CanvasImageObj m_img_menu_bg001;
    private CanvasImageObj img_menu_deco_down;

    /**
     * Top-bar buttons. Depending on SceneMgr.m_iOldScene, onCreate may leave m_btn_Rotation,
     * m_btn_Division or m_btn_Sharing null, so code that lays them out or re-skins them checks for
     * null first.
     */
    private CanvasButtonObj m_btn_back;
    private CanvasButtonObj m_btn_Rotation;
    private CanvasButtonObj m_btn_Division;
    private CanvasButtonObj m_btn_Sharing;
    private CanvasButtonObj m_btn_Print;

    private CanvasPopUpMenu m_PopUpMenu3;

    /**
     * Index 0 shows the status message for the current print mode. Index 1 shows the percentage,
     * which onDraw rewrites on every frame of phases 1 and 3.
     */
    private CanvasTextObj m_textPrint[] = new CanvasTextObj[2];
    /**
     * Index 0 is the OK button, added to the manager only for mode 4. Index 1 is the cancel
     * button, a child of m_PopUpMenu2 that is live during phase 1.
     */
    private CanvasButtonObj m_btn_print_check[] = new CanvasButtonObj[2];

    /**
     * Two rows of five marks placed side by side. onCreate adds them to the manager, and
     * SetActivePrintPrograssBar and ReflashActivePrintPrograssBar remove them from it.
     */
    private CanvasImageObj[] m_ProgressMark = new CanvasImageObj[5];
    private CanvasImageObj[] m_ProgressMark2 = new CanvasImageObj[5];

    /**
     * Receiver for every outgoing event. The calls on it are unguarded, so it must be set before a
     * tap on back, share, print or cancel, and before a print phase reaches a point that posts.
     */
    private Handler m_Msghandler;

    /**
     * Anchor of the portrait layout in base units. onCreate multiplies it by
     * SceneMgr.SCREEN_POS_SCALE to get pixels, and the y value depends on SCREEN_RATE_MODE.
     */
    private float m_fMainPosx = 0;

    private float m_fMainPosy = 0;

    /**
     * Anchor of the landscape edit area in base units. x stays 0 and y is 200 or 277 depending on
     * SCREEN_RATE_MODE.
     */
    private float m_fMainPosx2 = 0;

    private float m_fMainPosy2 = 0;

    /**
     * Scratch anchor that onCreate reuses, first for the division popup and then for the progress
     * popup.
     */
    private float m_fSubMainPosx = 0;

    private float m_fSubMainPosy = 0;

    /**
     * Edit areas in pixels, portrait then landscape. Their widths and heights size the grids and
     * the photo scale.
     */
    private RectF m_rcEditArea, m_rcEditArea2;

    /**
     * True while the landscape view is current. It decides which grid the Print button reads and
     * which way the Rotation button toggles.
     */
    private boolean m_bRotation = false;

    /**
     * Top-left of the bottom menu bar in base units. The y value is computed so that the bar's
     * bottom edge meets the screen's bottom edge.
     */
    private float m_fBottomMainPosx = 0;

    private float m_fBottomMainPosy = 0;

    private Context m_Context;

    /**
     * Anti-aliased paint. CaptureMain fills the capture background with it in opaque white.
     */
    private final Paint m_Paint;
    /**
     * Every bitmap this view has loaded, without duplicates. onCreate and onResume treat a
     * non-empty list whose entries are all alive as "nothing to reload", and onStop and onClear
     * empty it.
     */
    public List<Bitmap> m_BitmapList = new ArrayList<>();

    // //////////////////////////////////////////////////////////////////
    // constructor
    public MainEditPrintView(Context context, AttributeSet attrs, int defStyle) {
        // Each constructor resets the shared print count to 1 before onCreate, so the count label
        // built there starts at 1. The three constructors differ only in which View super
        // constructor they call.
        super(context, attrs, defStyle);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PrintPacket.m_iPrintCount = 1;
        onCreate();
    }

    public MainEditPrintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PrintPacket.m_iPrintCount = 1;
        onCreate();
    }

    public MainEditPrintView(Context context) {
        super(context);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PrintPacket.m_iPrintCount = 1;
        onCreate();
    }

    // /////////////////////////////////////////////////////////////////////////
    // init
    private void AddBitmap(Bitmap bitmap) {
        // Null and recycled bitmaps are not tracked. A recycled entry would make
        // IsChecksBitmapImage report false and force a full reload.
        if (bitmap != null && !bitmap.isRecycled()) {
            // contains keeps repeated loads of the same Bitmap object from piling up in the list.
            if (m_BitmapList.contains(bitmap) == false) {
                m_BitmapList.add(bitmap);
            }
        }
    }

    /**
     * Returns false at the first null or recycled entry and true otherwise. An empty list also
     * yields true, so callers check size() > 0 before relying on it.
     */
    private boolean IsChecksBitmapImage() {
        boolean ret = true;
        for (Bitmap bitmap : m_BitmapList) {
            if (bitmap != null) {
                if (bitmap.isRecycled()) {
                    ret = false;
                    break;
                }
            } else {
                ret = false;
                break;
            }
        }
        return ret;
    }

    // /////////////////////////////////////////////////////////////////////////
    // update data
    public void UpdateData() {

    }

    // /////////////////////////////////////////////////////////////////////////
    // handler
    public void SetHandler(Handler handler) {
        // Must be called before any path that posts a message. See m_Msghandler.
        m_Msghandler = handler;
    }

    // //////////////////////////////////////////////////////////////////
    // onDraw
    @Override
    public void onDraw(Canvas canvas) {
        // The save/restore pair around the tree draw keeps any matrix change made by the objects
        // from reaching the progress section below.
        canvas.save();
        canvas.translate(0, 0);
        canvas.scale(1, 1);
        m_Paint.setARGB(255, 255, 255, 255);

        // A recycled background bitmap is skipped rather than drawn.
        if (!mDrawable.getBitmap().isRecycled()) {
            mDrawable.draw(canvas);
        }

        // The whole object tree is drawn after the background so that every widget appears on top
        // of it.
        m_CanvasObjMgr.Draw(canvas, 0);
        canvas.restore();

        // Print processing
        canvas.save();

        // uptimeMillis is monotonic and ignores wall-clock changes, so the elapsed-time deltas
        // below cannot go negative when the clock is adjusted.
        long now = SystemClock.uptimeMillis();
        if (m_iPrintProcess == 1)
        {
            // An m_lOldTime of 0 means the timer was just reset. The first frame seeds it with
            // now, so that frame adds 0 seconds instead of the whole uptime.
            if (PrintPacket.m_lOldTime == 0) {
                PrintPacket.m_lOldTime = now;
            }
            // The delta in milliseconds becomes seconds. For example, 33 ms between frames adds
            // 0.033 to m_fCurrentTime.
            PrintPacket.m_fCurrentTime += (float) ((now - PrintPacket.m_lOldTime) * 0.001f);
            PrintPacket.m_lOldTime = now;

            // fpercent is the fraction still remaining. With m_fMaxTime set to 10 by
            // SetActivePrintPrograssBar and 2.5 s elapsed, fpercent = 1 - 0.25 = 0.75, and the bar
            // gets -0.75.
            float fpercent = (float) (1f - PrintPacket.m_fCurrentTime / PrintPacket.m_fMaxTime);
            m_PrograssBar_Print.SetCurPercent(-fpercent);

            // The two negatives cancel, so this is 100 - fpercent*100. With fpercent 0.75 it gives
            // round(25) = 25 and the label reads "25%". At time 0 it reads "0%".
            int ipercent = Math.round(100 - (-fpercent * (-100)));
            String strpercent = Integer.toString(ipercent) + "%";
            m_textPrint[1].SetFont(strpercent, (int) (22 * SceneMgr.SCREEN_POS_SCALE), -0x00000001, 0, true);

            // When the elapsed time reaches the maximum, the label is pinned to 100%, the bar to 0
            // and the phase moves to 2. In phase 2 only the OK button reacts to touches.
            if (PrintPacket.m_fCurrentTime >= PrintPacket.m_fMaxTime) {
                ipercent = 100;
                strpercent = Integer.toString(ipercent) + "%";
                m_textPrint[1].SetFont(strpercent, (int) (22 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff, 0, true);
                m_PrograssBar_Print.SetCurPercent(0);
                m_iPrintProcess = 2;
                // Clamping the time to the maximum keeps a later read of the timer from going past
                // 100%.
                PrintPacket.m_fCurrentTime = PrintPacket.m_fMaxTime;
            }
        } else if (m_iPrintProcess == 3)
        {
            // Phase 3 uses the same seed-then-accumulate timer. SetActivePrintPrograssBar resets
            // the time and the seed to 0 when it enters this phase.
            if (PrintPacket.m_lOldTime == 0) {
                PrintPacket.m_lOldTime = now;
            }
            PrintPacket.m_fCurrentTime += (float) ((now - PrintPacket.m_lOldTime) * 0.001f);
            PrintPacket.m_lOldTime = now;

            // Time is quantised into steps of 0.6 s, rounded to the nearest step. For example, 1.0
            // s gives (int)(1.667 + 0.5) = 2, and anything from 2.75 s on gives 5, which is the
            // cap.
            int iCount = (int) (PrintPacket.m_fCurrentTime / 0.6f + 0.5f);
            if (iCount > 5) {
                iCount = 5;
            }

            for (int i = 0; i < iCount; i++) {

            }

            // Each step fills a fifth of the bar. Two steps give -(1 - 0.4) = -0.6.
            m_PrograssBar_Print.SetCurPercent(-(1 - 0.2f * iCount));

            // Same percentage formula as phase 1, using 1 - 0.2*iCount. Two steps give round(100 -
            // 60) = 40, so the label reads "40%". Five steps give 100%.
            int ipercent = Math.round(100 - (-(1 - 0.2f * iCount) * (-100)));
            String strpercent = Integer.toString(ipercent) + "%";
            m_textPrint[1].SetFont(strpercent, (int) (22 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff, 0, true);

            // After three seconds the phase ends on its own. The bar is cleared, the timer is
            // pinned, and MSG_BTN_BACK is posted, which is the same message the back button sends.
            if (PrintPacket.m_fCurrentTime >= 3.0f) {
                m_iPrintProcess = 0;
                m_PrograssBar_Print.SetCurPercent(0);
                PrintPacket.m_fCurrentTime = PrintPacket.m_fMaxTime;
                m_Msghandler.obtainMessage(MainEditPrintActivity.MSG_BTN_BACK, 0, -1).sendToTarget();
            }
        }

        // During any non-idle phase the Bluetooth link is watched on every frame. Once the print
        // mode is reset to 0, SetActivePrintPrograssBar sets the phase to 0, so each failure
        // message below is posted only once.
        if (m_iPrintProcess != 0) {
            BluetoothAdapter blueTooth = BluetoothAdapter.getDefaultAdapter();
            // A null default adapter means the device has no Bluetooth, and then no check is made
            // at all.
            if (blueTooth != null) {
                if (blueTooth.getState() == BluetoothAdapter.STATE_TURNING_ON
                        || blueTooth.getState() == BluetoothAdapter.STATE_ON) {
                    // lCheck == 0 means no probe has been sent yet. Seeding it here delays the
                    // first probe by one second.
                    if (lCheck == 0) {
                        lCheck = now;
                    }

                    // check the printer connection once per second
                    if (now - lCheck >= 1000) {
                        // The timestamp is moved before the send so that a slow send cannot
                        // trigger a second probe on the next frame.
                        lCheck = now;
                        // Two zero bytes serve as a probe. The content does not matter here; only
                        // the boolean result of SendPacket is used.
                        byte[] buffer = new byte[2];
                        // A failed send resets the mode to 0. That hides the progress popup,
                        // brings back the Print button and sets the phase to 0, and then message
                        // code 1000 is posted to the handler.
                        if (!PrintConnectMgr.getInstance().SendPacket(buffer)) {
                            PrintPacket.m_iPrintMode = 0;
                            SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
                            m_Msghandler.obtainMessage(1000, 0, -1).sendToTarget();
                        }
                    }
                } else {
                    // The adapter exists but is neither on nor turning on. The popup is reset the
                    // same way, and MSG_DISCONNECT_BT is posted instead.
                    PrintPacket.m_iPrintMode = 0;
                    SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
                    m_Msghandler.obtainMessage(MainEditPrintActivity.MSG_DISCONNECT_BT, 0, -1).sendToTarget();
                }
            }
        }

        // Every frame schedules the next one, so the view redraws continuously. That keeps the
        // timers and the Bluetooth watch running without any other trigger.
        postInvalidate();
    }

    /**
     * Uptime of the last connection probe, or 0 before the first. It is not reset between prints,
     * so after a long idle gap the first probe of a new print may fire on the first frame.
     */
    long lCheck = 0;

    /**
     * Object picked on ACTION_DOWN and carried to ACTION_UP, which acts on it and then clears it.
     */
    CanvasObj m_Seletedobj = null;

    // //////////////////////////////////////////////////////////////////
    // onTouchEvent
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index, so secondary-finger events arrive as
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP, match no case below and are ignored.
        final int Action = event.getAction();
        switch (Action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                final float eventx = event.getX();
                final float eventy = event.getY();

                // IsPick returns the object under the touch or null. A null pick makes both DOWN
                // and UP do nothing.
                m_Seletedobj = m_CanvasObjMgr.IsPick(eventx, eventy);

                if (m_Seletedobj != null) {
                    // During a print phase only one button may be picked: cancel in phase 1, OK in
                    // phase 2. Any other pick is dropped so the UP branch ignores it. Phase 3
                    // falls through to the normal handling.
                    if (m_iPrintProcess == 1) {
                        if (m_btn_print_check[1] != m_Seletedobj) {
                            m_Seletedobj = null;
                        }
                    } else if (m_iPrintProcess == 2) {
                        if (m_btn_print_check[0] != m_Seletedobj) {
                            m_Seletedobj = null;
                        }
                    } else if (m_Seletedobj.IsToggle() == false) {
                        if (m_Seletedobj.IsTapStyle() == false) {
                            // Toggle objects and tap-style objects keep their state. Other objects
                            // show their pressed bitmap (state 1) until release.
                            m_Seletedobj.ChangeState(1);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement does nothing, so a drag that starts on a button still fires that button
                // when released.
                if (m_Seletedobj != null) {
                }
                break;
            case MotionEvent.ACTION_UP:
                float eventx2 = event.getX();
                float eventy2 = event.getY();

                // UP acts on the object picked at DOWN, wherever the finger lifts. The grids are
                // the exception: they use the release coordinates to choose a cell.
                if (m_Seletedobj != null) {
                    if (m_Seletedobj.IsToggle() == false) {
                        if (m_Seletedobj == m_PopUpMenuBtns[0]) {
                            // The 1x1 split stores post value 0, sets both grids to one cell and
                            // shows the count stepper, since a count of copies applies only here.
                            PrintPacket.m_nPrintPost = 0;
                            //Active 1x1
                            m_GridObj.SetGrid(1, 1);
                            m_GridObj_H.SetGrid(1, 1);
                            // print count active
                            m_img_Print_Count_back.SetActive(true);
                        } else if (m_Seletedobj == m_GridObj) {
                            // Check Bit Flag
                            m_GridObj.CheckGrid(eventx2, eventy2);
                        } else if (m_Seletedobj == m_GridObj_H) {
                            // Only the current orientation's grid can be picked, because the other
                            // view has been removed from m_CanvasGroup.
                            m_GridObj_H.CheckGrid(eventx2, eventy2);
                        } else if (m_Seletedobj == m_PopUpMenuBtns[1]) {
                            // The 2x2 and 3x3 splits store 4 and 9 as the post value and hide the
                            // count stepper.
                            PrintPacket.m_nPrintPost = 4;
                            //Active 2x2
                            m_GridObj.SetGrid(2, 2);
                            m_GridObj_H.SetGrid(2, 2);
                            // print count off
                            m_img_Print_Count_back.SetActive(false);
                        } else if (m_Seletedobj == m_PopUpMenuBtns[2]) {
                            PrintPacket.m_nPrintPost = 9;
                            //Active 3x3
                            m_GridObj.SetGrid(3, 3);
                            m_GridObj_H.SetGrid(3, 3);
                            // print count off
                            m_img_Print_Count_back.SetActive(false);
                        } else if (m_Seletedobj == m_btn_back) {
                            // The back button only posts MSG_BTN_BACK. This view's state is left
                            // as it is.
                            m_Msghandler.obtainMessage(MainEditPrintActivity.MSG_BTN_BACK, 0, -1).sendToTarget();
                        } else if (m_Seletedobj == m_btn_Rotation) {
                            // Flips between the portrait and landscape edit views.
                            // ChangeScreenRotation also clears the newly shown grid's checks.
                            if (m_bRotation == true) {
                                ChangeScreenRotation(false);
                            } else {
                                ChangeScreenRotation(true);
                            }
                        } else if (m_Seletedobj == m_btn_Division) {
                            // Toggles the division popup. Because m_btn_Division is excluded from
                            // the close rule below, a second tap closes the popup.
                            if (m_PopUpMenu.IsActive() == true) {
                                m_PopUpMenu.SetActive(false);
                            } else {
                                m_PopUpMenu.SetActive(true);
                            }
                        } else if (m_Seletedobj == m_btn_Sharing) {
                            m_Msghandler.obtainMessage(MainEditPrintActivity.MSG_BTN_SHARING, 0, -1).sendToTarget();
                        } else if (m_Seletedobj == m_btn_Print) {
                            // The grid of the current orientation supplies the number of selected
                            // cells and a bitmask of them. The arg1 of MSG_BTN_PRINT tells the
                            // receiver the orientation: 1 for landscape, 0 for portrait.
                            if (m_bRotation == true) {
                                PrintPacket.m_iPostCount = m_GridObj_H.GetPostCount();
                                int flag = m_GridObj_H.GetBitFlag();
                                // The mask is split into two bytes: bits 8 to 15 go to m_nPage01
                                // and bits 0 to 7 to m_nPage02. For example, 0x0105 gives 0x01 and
                                // 0x05.
                                PrintPacket.m_nPage01 = (byte) ((flag & 0x0000FF00) >> 8);
                                PrintPacket.m_nPage02 = (byte) (flag & 0x000000FF);
                                // With no cell selected, MSG_COUNT_CHECK is posted instead of a
                                // print request.
                                if (PrintPacket.m_iPostCount == 0) {
                                    m_Msghandler.obtainMessage(MainEditPrintActivity.MSG_COUNT_CHECK, 0, -1).sendToTarget();
                                    // This break leaves the whole switch, not just the if-chain,
                                    // so the popup close, the state reset and the clearing of
                                    // m_Seletedobj further down are skipped for this release.
                                    break;
                                }
                                m_Msghandler.obtainMessage(MainEditPrintActivity.MSG_BTN_PRINT, 1, -1).sendToTarget();
                            } else {
                                PrintPacket.m_iPostCount = m_GridObj.GetPostCount();
                                int flag = m_GridObj.GetBitFlag();
                                PrintPacket.m_nPage01 = (byte) ((flag & 0x0000FF00) >> 8);
                                PrintPacket.m_nPage02 = (byte) (flag & 0x000000FF);
                                if (PrintPacket.m_iPostCount == 0) {
                                    m_Msghandler.obtainMessage(MainEditPrintActivity.MSG_COUNT_CHECK, 0, -1).sendToTarget();
                                    break;
                                }
                                m_Msghandler.obtainMessage(MainEditPrintActivity.MSG_BTN_PRINT, 0, -1).sendToTarget();
                            }

                        } else if (m_Seletedobj == m_btn_Print_plus) {
                            // Count up
                            PrintPacket.m_iPrintCount++;

                            // The copy count is clamped to 1..10 in the shared PrintPacket field.
                            // The label is rewritten from that value after every change.
                            if (PrintPacket.m_iPrintCount > 10) {
                                PrintPacket.m_iPrintCount = 10;
                            }
                            String strTemp = "" + PrintPacket.m_iPrintCount;
                            m_textPrintCount.SetContext(strTemp);


                        } else if (m_Seletedobj == m_btn_Print_minus) {
                            // Count down
                            PrintPacket.m_iPrintCount--;
                            if (PrintPacket.m_iPrintCount < 1) {
                                PrintPacket.m_iPrintCount = 1;
                            }
                            String strTemp = "" + PrintPacket.m_iPrintCount;
                            m_textPrintCount.SetContext(strTemp);
                        } else if (m_Seletedobj == m_btn_print_check[0]) {
                            // OK in the finished state sets the mode to 0, which hides the popup,
                            // brings back the Print button and returns the phase to idle.
                            PrintPacket.m_iPrintMode = 0;
                            SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
                        } else if (m_Seletedobj == m_btn_print_check[1]) {
                            // Cancel only posts MSG_BTN_PRINT_CANCEL. The phase and the popup
                            // change when something later sets the print mode and calls
                            // SetActivePrintPrograssBar.
                            m_Msghandler.obtainMessage(MainEditPrintActivity.MSG_BTN_PRINT_CANCEL, 0, -1).sendToTarget();
                        }

                        // Releasing anything other than the Division button or the popup itself
                        // closes the division popup. The chosen division buttons are included in
                        // that.
                        if (m_Seletedobj != m_btn_Division && m_Seletedobj != m_PopUpMenu) {
                            m_PopUpMenu.SetActive(false);
                        }

                        // Undoes the pressed look applied on DOWN, under the same tap-style
                        // condition.
                        if (m_Seletedobj.IsTapStyle() == false) {
                            m_Seletedobj.ChangeState(0);
                        }
                    }
                    m_Seletedobj = null;
                }
                break;
        }
        // Returning true for every event keeps the whole gesture coming to this view, so UP always
        // follows its DOWN.
        return true;
    }

    // //////////////////////////////////////////////////////////////////
    // onCreate
    public void onCreate() {
        // If bitmaps from an earlier build are all still alive, the existing tree is kept as it
        // is. Otherwise onClear empties the list, the object tree and BitmapMgr before everything
        // is rebuilt.
        if (m_BitmapList.size() > 0) {
            if (IsChecksBitmapImage()) {
                return;
            }
            onClear();
        }

        // Create Canvas View
        m_CanvasObjMgr.Create();

        // Base-unit anchor of the portrait area. SCREEN_RATE_MODE 1 uses y 85, and any other mode
        // uses y 170.
        m_fMainPosx = 36;
        if(SceneMgr.SCREEN_RATE_MODE == 1) {
            m_fMainPosy = 85;
        }else{
            m_fMainPosy = 170;
        }

        // Main X
        m_rcEditArea = new RectF();
        // Pixel rectangle 472 x 709 base units in size, offset 50 and 35 from the anchor. In mode
        // 1 at scale 1 it spans (86, 120) to (558, 829).
        m_rcEditArea.left = (m_fMainPosx+50)* SceneMgr.SCREEN_POS_SCALE;
        m_rcEditArea.top = (m_fMainPosy+35)* SceneMgr.SCREEN_POS_SCALE;
        m_rcEditArea.right = (m_fMainPosx+50+472)* SceneMgr.SCREEN_POS_SCALE;
        m_rcEditArea.bottom = (m_fMainPosy+35+709)* SceneMgr.SCREEN_POS_SCALE;

        //Sub View
        m_fMainPosx2 = 0;
        // Landscape area anchor. y is 200 in mode 1 and 277 otherwise.
        if(SceneMgr.SCREEN_RATE_MODE == 1) {
            m_fMainPosy2 = 200;
        }else{
            m_fMainPosy2 = 103+174;
        }

        m_rcEditArea2 = new RectF();
        // 555 x 371 base units offset 30 and 30 from the anchor. In mode 1 at scale 1 it spans
        // (30, 230) to (585, 601).
        m_rcEditArea2.left = (m_fMainPosx2+30)* SceneMgr.SCREEN_POS_SCALE;
        m_rcEditArea2.top = (m_fMainPosy2+30)* SceneMgr.SCREEN_POS_SCALE;
        m_rcEditArea2.right = (m_fMainPosx2+30+555)* SceneMgr.SCREEN_POS_SCALE;
        m_rcEditArea2.bottom = (m_fMainPosy2+30+371)* SceneMgr.SCREEN_POS_SCALE;

        // The background is stretched to the full LCD size given by SceneMgr.
        mDrawable = (BitmapDrawable)m_Context.getResources().getDrawable(R.drawable.img_bg_001);
        mDrawable.setBounds(new Rect(0,0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));

        // The group is added to the manager before either edit view, so the views are drawn
        // beneath the widgets added later.
        m_CanvasGroup = new CanvasGroup();
        m_CanvasGroup.Create(true);
        m_CanvasObjMgr.Add(m_CanvasGroup);

        m_MainEditView = new CanvasView();
        m_MainEditView.Create(true);
        m_MainEditView.SetScale(SceneMgr.SCREEN_SCALE);
        m_CanvasGroup.AddChild(m_MainEditView);

        // The photo comes from a fixed file path. It stays null if the file is missing, and
        // BitmapFactory.decodeFile also returns null when it cannot decode the file. The null is
        // then passed on to both photo objects unchanged.
        Bitmap PrintImage=null;
        File imgFile = new  File(MantaConfig.PRINT_IMAGE_FILE_PATH);
        if(imgFile.exists()){
            PrintImage= BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }

        if(PrintImage != null && PrintImage.isRecycled() == false) {
            AddBitmap(PrintImage);
        }

        m_img_Select_Photo = new CanvasImageObj();
        m_img_Select_Photo.Create(true);
        m_img_Select_Photo.SetScale(SceneMgr.SCREEN_SCALE);
        m_img_Select_Photo.SetBitmap(0, PrintImage);
        m_img_Select_Photo.SetCenterPos(true);
        m_MainEditView.AddChild(m_img_Select_Photo);

        // Drawables are looked up by name at runtime. getIdentifier returns 0 for an unknown name,
        // and getDrawable then throws Resources.NotFoundException, so a renamed resource fails
        // here, at build time of the screen.
        int id = m_Context.getResources().getIdentifier("img_vie_file_box001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        id = m_Context.getResources().getIdentifier("img_vie_file_check001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable2 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());

        // The grid starts as 1x1 and is sized to the edit area in the view's own coordinates, with
        // its origin at 0,0. Its state 0 and state 1 bitmaps are set just below.
        m_GridObj = new CanvasGridObj();
        m_GridObj.Create(true, new RectF(0, 0, m_rcEditArea.width(), m_rcEditArea.height()), 1, 1);

        m_GridObj.SetBitmap(0, drawable.getBitmap());
        m_GridObj.SetBitmap(1, drawable2.getBitmap());
        m_MainEditView.AddChild(m_GridObj);

        // The landscape view is built the same way as the portrait one and added to the same
        // group. Until ChangeScreenRotation runs at the end of onCreate, both views are in the
        // group.
        m_MainEditView_H = new CanvasView();
        m_MainEditView_H.Create(true);
        m_MainEditView_H.SetCenterPos(false);
        m_MainEditView_H.SetScale(SceneMgr.SCREEN_SCALE);
        m_CanvasGroup.AddChild(m_MainEditView_H);

        m_img_Select_Photo_H = new CanvasImageObj();
        m_img_Select_Photo_H.Create(true);
        m_img_Select_Photo_H.SetScale(SceneMgr.SCREEN_SCALE);
        m_img_Select_Photo_H.SetBitmap(0, PrintImage);
        m_img_Select_Photo_H.SetCenterPos(true);
        m_MainEditView_H.AddChild(m_img_Select_Photo_H);

        m_GridObj_H = new CanvasGridObj();
        m_GridObj_H.Create(true, new RectF(0, 0, m_rcEditArea2.width(), m_rcEditArea2.height()), 1, 1);

        m_GridObj_H.SetBitmap(0, drawable.getBitmap());
        m_GridObj_H.SetBitmap(1, drawable2.getBitmap());
        m_MainEditView_H.AddChild(m_GridObj_H);

        // Print count
        id = m_Context.getResources().getIdentifier("button_print_page_bg001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawableBack = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawableBack.getBitmap());
        // The stepper background and its two buttons use half the screen scale.
        m_img_Print_Count_back = new CanvasImageObj();
        m_img_Print_Count_back.Create(true);
        m_img_Print_Count_back.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
        m_img_Print_Count_back.SetBitmap(0, drawableBack.getBitmap());
        m_CanvasObjMgr.Add(m_img_Print_Count_back);

        id = m_Context.getResources().getIdentifier("button_print_page_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable41 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable41.getBitmap());
        id = m_Context.getResources().getIdentifier("button_print_page_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable42 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable42.getBitmap());

        m_btn_Print_plus = new CanvasButtonObj();
        m_btn_Print_plus.Create(true);
        m_btn_Print_plus.SetBitmap(0, drawable41.getBitmap());
        m_btn_Print_plus.SetBitmap(1, drawable42.getBitmap());
        m_btn_Print_plus.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
        m_img_Print_Count_back.AddChild(m_btn_Print_plus);

        id = m_Context.getResources().getIdentifier("button_print_page_idle002", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable31 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable31.getBitmap());
        id = m_Context.getResources().getIdentifier("button_print_page_click002", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable32 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable32.getBitmap());

        m_btn_Print_minus = new CanvasButtonObj();
        m_btn_Print_minus.Create(true);
        m_btn_Print_minus.SetBitmap(0, drawable31.getBitmap());
        m_btn_Print_minus.SetBitmap(1, drawable32.getBitmap());
        m_btn_Print_minus.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
        m_img_Print_Count_back.AddChild(m_btn_Print_minus);

        // Print text
        String strtext = getResources().getString(R.string.msg_numberofprints);
        m_text_print_num = new CanvasTextObj();
        m_text_print_num.Create(true);
        // The trailing arguments of SetFont are passed straight to CanvasTextObj; the colour here
        // is a grey with full alpha.
        m_text_print_num.SetFont(strtext, (int) (22 * SceneMgr.SCREEN_POS_SCALE), 0xFF696969, 1, false);
        m_img_Print_Count_back.AddChild(m_text_print_num);
        // Count text
        m_textPrintCount = new CanvasTextObj();
        m_textPrintCount.Create(true);
        // The count label starts from the shared count, which the constructor has just reset to 1.
        String strPrintCount = ""+PrintPacket.m_iPrintCount;
        m_textPrintCount.SetFont(strPrintCount, (int) (24 * SceneMgr.SCREEN_POS_SCALE), 0xFFB7B7B7, 1, true);
        m_img_Print_Count_back.AddChild(m_textPrintCount);

        // Print progress popup
        id = m_Context.getResources().getIdentifier("img_menu_print_bg002", "drawable", m_Context.getPackageName());
        drawable =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        // The progress popup is created hidden. SetActivePrintPrograssBar is the only place in
        // this class that shows it.
        m_PopUpMenu2 = new CanvasPopUpMenu();
        m_PopUpMenu2.Create(true);
        m_PopUpMenu2.SetActive(false);
        m_PopUpMenu2.SetScale(SceneMgr.SCREEN_SCALE);
        m_PopUpMenu2.SetBitmap(0, drawable.getBitmap());
        m_CanvasObjMgr.Add(m_PopUpMenu2);

        id = m_Context.getResources().getIdentifier("img_menu_print_bg002", "drawable", m_Context.getPackageName());
        drawable =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());

        id = m_Context.getResources().getIdentifier("img_gaugebar_bg001", "drawable", m_Context.getPackageName());
        drawable2 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable2.getBitmap());
        m_img_gaugebar_bg001 = new CanvasImageObj();
        m_img_gaugebar_bg001.Create(true);
        m_img_gaugebar_bg001.SetScale(SceneMgr.SCREEN_SCALE);
        m_img_gaugebar_bg001.SetBitmap(0, drawable2.getBitmap());
        m_PopUpMenu2.AddChild(m_img_gaugebar_bg001);

        id = m_Context.getResources().getIdentifier("img_gaugebar_001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable3 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable3.getBitmap());

        // The bar is given the gauge background's width through SetData. The logged values compare
        // that width with 450 scaled base units.
        m_PrograssBar_Print = new CanvasProgressBar2();
        m_PrograssBar_Print.Create(true);

        m_PrograssBar_Print.SetBitmap(0, drawable3.getBitmap());
        m_PrograssBar_Print.SetScale(SceneMgr.SCREEN_SCALE);
        m_PrograssBar_Print.SetData(m_img_gaugebar_bg001.GetWidth(), 0);

        Log.i("TAG", "scale1 : " + m_img_gaugebar_bg001.GetWidth());
        Log.i("TAG", "scale2 : " + 450*SceneMgr.SCREEN_POS_SCALE);

        m_PopUpMenu2.AddChild(m_PrograssBar_Print);

        //Title bar
        id = m_Context.getResources().getIdentifier("title_bar", "drawable", m_Context.getPackageName());
        drawable =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        m_img_titlebar = new CanvasImageObj();
        m_img_titlebar.Create(true);
        m_img_titlebar.SetScale(SceneMgr.SCREEN_SCALE);
        m_img_titlebar.SetBitmap(0, drawable.getBitmap());
        m_CanvasObjMgr.Add(m_img_titlebar);

        //Title Msg
        m_text_titlemsg = new CanvasTextObj();
        m_text_titlemsg.Create(true);
        // Long titles are limited to 354 scaled base units in width.
        m_text_titlemsg.SetMaxWidth(354 * SceneMgr.SCREEN_POS_SCALE);
        strtext = getResources().getString(R.string.title_print_preview);
        m_text_titlemsg.SetFont(strtext, (int) (35 * SceneMgr.SCREEN_POS_SCALE), 0xFF696969, 1, false);
        m_CanvasObjMgr.Add(m_text_titlemsg);

        // Division popup
        id = m_Context.getResources().getIdentifier("button_patition_bg", "drawable", m_Context.getPackageName());
        drawable =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());

        // The division popup is created hidden and filled with three choice buttons. onCreate
        // hides it again at its end, after ChangeScreenRotation.
        m_PopUpMenu = new CanvasPopUpMenu();
        m_PopUpMenu.Create(true);
        m_PopUpMenu.SetActive(false);
        m_PopUpMenu.SetScale(SceneMgr.SCREEN_SCALE);
        m_PopUpMenu.SetBitmap(0, drawable.getBitmap());
        m_CanvasObjMgr.Add(m_PopUpMenu);

        id = m_Context.getResources().getIdentifier("button_partition_s_idle000", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable4 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable4.getBitmap());
        id = m_Context.getResources().getIdentifier("button_partition_s_click000", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable5 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable5.getBitmap());

        m_PopUpMenuBtns[0] = new CanvasButtonObj();
        m_PopUpMenuBtns[0].Create(true);
        m_PopUpMenuBtns[0].SetBitmap(0, drawable4.getBitmap());
        m_PopUpMenuBtns[0].SetBitmap(1, drawable5.getBitmap());
        m_PopUpMenuBtns[0].SetScale(SceneMgr.SCREEN_SCALE);
        m_PopUpMenu.AddChild(m_PopUpMenuBtns[0]);

        id = m_Context.getResources().getIdentifier("button_partition_s_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable6 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable6.getBitmap());
        id = m_Context.getResources().getIdentifier("button_partition_s_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable7 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable7.getBitmap());

        m_PopUpMenuBtns[1] = new CanvasButtonObj();
        m_PopUpMenuBtns[1].Create(true);
        m_PopUpMenuBtns[1].SetBitmap(0, drawable6.getBitmap());
        m_PopUpMenuBtns[1].SetBitmap(1, drawable7.getBitmap());
        m_PopUpMenuBtns[1].SetScale(SceneMgr.SCREEN_SCALE);
        m_PopUpMenu.AddChild(m_PopUpMenuBtns[1]);

        id = m_Context.getResources().getIdentifier("button_partition_s_idle002", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable8 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable8.getBitmap());
        id = m_Context.getResources().getIdentifier("button_partition_s_click002", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable9 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable9.getBitmap());

        m_PopUpMenuBtns[2] = new CanvasButtonObj();
        m_PopUpMenuBtns[2].Create(true);
        m_PopUpMenuBtns[2].SetBitmap(0, drawable8.getBitmap());
        m_PopUpMenuBtns[2].SetBitmap(1, drawable9.getBitmap());
        m_PopUpMenuBtns[2].SetScale(SceneMgr.SCREEN_SCALE);
        m_PopUpMenu.AddChild(m_PopUpMenuBtns[2]);

        id = m_Context.getResources().getIdentifier("img_menu_bg001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable10 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable10.getBitmap());
        m_img_menu_bg001 = new CanvasImageObj();
        m_img_menu_bg001.Create(true);
        m_img_menu_bg001.SetScale(SceneMgr.SCREEN_SCALE);
        m_img_menu_bg001.SetBitmap(0, drawable10.getBitmap());
        m_CanvasObjMgr.Add(m_img_menu_bg001);

        id = m_Context.getResources().getIdentifier("img_menu_deco_down", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable11 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable11.getBitmap());
        img_menu_deco_down = new CanvasImageObj();
        img_menu_deco_down.Create(true);
        img_menu_deco_down.SetScale(SceneMgr.SCREEN_SCALE);
        img_menu_deco_down.SetBitmap(0, drawable11.getBitmap());
        m_CanvasObjMgr.Add(img_menu_deco_down);

        id = m_Context.getResources().getIdentifier("button_back_r_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable14 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable14.getBitmap());
        id = m_Context.getResources().getIdentifier("button_back_r_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable15 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable15.getBitmap());
        m_btn_back = new CanvasButtonObj();
        m_btn_back.Create(false);
        m_btn_back.SetBitmap(0, drawable14.getBitmap());
        m_btn_back.SetBitmap(1, drawable15.getBitmap());
        m_btn_back.SetScale(SceneMgr.SCREEN_SCALE*0.5f);
        m_CanvasObjMgr.Add(m_btn_back);

        // Top buttons depend on the previous scene
        if(SceneMgr.m_iOldScene != SceneMgr.SCENE_VIE_EDITOR)
        {
            // Top buttons depend on the scene the user came from. From SCENE_VIE_EDITOR none are
            // made. From SCENE_FUN_BUSINESSCARD only Sharing is made. From SCENE_MAINEDIT Division
            // and Sharing are made, plus Rotation unless the full image is shown. From any other
            // scene all three are made.
            if(SceneMgr.m_iOldScene != SceneMgr.SCENE_FUN_BUSINESSCARD)
            {
                if(SceneMgr.m_iOldScene == SceneMgr.SCENE_MAINEDIT) {
                    if(MainEditPrintActivity.m_bFullImage == false) {
                        id = m_Context.getResources().getIdentifier("button_rotate_idle001", "drawable", m_Context.getPackageName());
                        BitmapDrawable drawable16 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
                        AddBitmap(drawable16.getBitmap());
                        id = m_Context.getResources().getIdentifier("button_rotate_click001", "drawable", m_Context.getPackageName());
                        BitmapDrawable drawable17 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
                        AddBitmap(drawable17.getBitmap());
                        m_btn_Rotation = new CanvasButtonObj();
                        m_btn_Rotation.Create(false);
                        m_btn_Rotation.SetBitmap(0, drawable16.getBitmap());
                        m_btn_Rotation.SetBitmap(1, drawable17.getBitmap());
                        m_btn_Rotation.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
                        m_CanvasObjMgr.Add(m_btn_Rotation);
                    }

                }else {
                    id = m_Context.getResources().getIdentifier("button_rotate_idle001", "drawable", m_Context.getPackageName());
                    BitmapDrawable drawable16 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
                    AddBitmap(drawable16.getBitmap());
                    id = m_Context.getResources().getIdentifier("button_rotate_click001", "drawable", m_Context.getPackageName());
                    BitmapDrawable drawable17 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
                    AddBitmap(drawable17.getBitmap());
                    m_btn_Rotation = new CanvasButtonObj();
                    m_btn_Rotation.Create(false);
                    m_btn_Rotation.SetBitmap(0, drawable16.getBitmap());
                    m_btn_Rotation.SetBitmap(1, drawable17.getBitmap());
                    m_btn_Rotation.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
                    m_CanvasObjMgr.Add(m_btn_Rotation);
                }

                // The Division button is made for every scene except the two excluded above.
                id = m_Context.getResources().getIdentifier("button_patition_idle001", "drawable", m_Context.getPackageName());
                BitmapDrawable drawable18 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
                AddBitmap(drawable18.getBitmap());
                id = m_Context.getResources().getIdentifier("button_patition_click001", "drawable", m_Context.getPackageName());
                BitmapDrawable drawable19 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
                AddBitmap(drawable19.getBitmap());
                m_btn_Division = new CanvasButtonObj();
                m_btn_Division.Create(false);
                m_btn_Division.SetBitmap(0, drawable18.getBitmap());
                m_btn_Division.SetBitmap(1, drawable19.getBitmap());
                m_btn_Division.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
                m_CanvasObjMgr.Add(m_btn_Division);
            }

            // The Sharing button is made whenever the previous scene was not SCENE_VIE_EDITOR.
            // That means Rotation and Division can exist only when Sharing does.
            id = m_Context.getResources().getIdentifier("button_share_idle001", "drawable", m_Context.getPackageName());
            BitmapDrawable drawable20 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
            AddBitmap(drawable20.getBitmap());
            id = m_Context.getResources().getIdentifier("button_share_click001", "drawable", m_Context.getPackageName());
            BitmapDrawable drawable21 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
            AddBitmap(drawable21.getBitmap());
            m_btn_Sharing = new CanvasButtonObj();
            m_btn_Sharing.Create(false);
            m_btn_Sharing.SetBitmap(0, drawable20.getBitmap());
            m_btn_Sharing.SetBitmap(1, drawable21.getBitmap());
            m_btn_Sharing.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
            m_CanvasObjMgr.Add(m_btn_Sharing);
        }

        id = m_Context.getResources().getIdentifier("printpreview_button_print_idle002", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable22 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable22.getBitmap());
        id = m_Context.getResources().getIdentifier("printpreview_button_print_click002", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable23 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable23.getBitmap());
        // The Print button is always created and added. SetActivePrintPrograssBar removes it while
        // a print is in progress and adds it back when the mode returns to 0.
        m_btn_Print = new CanvasButtonObj();
        m_btn_Print.Create(true);
        m_btn_Print.SetBitmap(0, drawable22.getBitmap());
        m_btn_Print.SetBitmap(1, drawable23.getBitmap());
        m_btn_Print.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
        m_CanvasObjMgr.Add(m_btn_Print);

        id = m_Context.getResources().getIdentifier("img_menu_print_bg002", "drawable", m_Context.getPackageName());
        drawable =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        m_PopUpMenu3 = new CanvasPopUpMenu();
        m_PopUpMenu3.Create(true);
        m_PopUpMenu3.SetActive(false);
        m_PopUpMenu3.SetScale(SceneMgr.SCREEN_SCALE);
        m_PopUpMenu3.SetBitmap(0, drawable.getBitmap());
        m_CanvasObjMgr.Add(m_PopUpMenu3);

        id = m_Context.getResources().getIdentifier("img_photo_loading_001", "drawable", m_Context.getPackageName());
        drawable = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        id = m_Context.getResources().getIdentifier("img_photo_loading_002", "drawable", m_Context.getPackageName());
        drawable2 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable2.getBitmap());
        // Both mark rows share one bitmap each and differ only in which loading image they show.
        for(int i = 0;i<5;i++)
        {
            m_ProgressMark[i] = new CanvasImageObj();
            m_ProgressMark[i].Create(true);
            m_ProgressMark[i].SetScale(SceneMgr.SCREEN_SCALE);
            m_ProgressMark[i].SetBitmap(0, drawable.getBitmap());
            m_CanvasObjMgr.Add(m_ProgressMark[i]);

            m_ProgressMark2[i] = new CanvasImageObj();
            m_ProgressMark2[i].Create(true);
            m_ProgressMark2[i].SetScale(SceneMgr.SCREEN_SCALE);
            m_ProgressMark2[i].SetBitmap(0, drawable2.getBitmap());
            m_CanvasObjMgr.Add(m_ProgressMark2[i]);
        }

        id = m_Context.getResources().getIdentifier("button_print_trash_idle001", "drawable", m_Context.getPackageName());
        drawable = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        id = m_Context.getResources().getIdentifier("button_print_trash_click001", "drawable", m_Context.getPackageName());
        drawable =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());

        // Title Print
        m_textPrint[0] = new CanvasTextObj();
        // Index 0 starts with the print_msg_new_02 text. Each print mode replaces that text with
        // its own message.
        m_textPrint[0].Create(true);
        String strtext1 = getResources().getString(R.string.print_msg_new_02);
        m_textPrint[0].SetFont(strtext1, (int) (32 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff, 0, true);
        m_PopUpMenu2.AddChild(m_textPrint[0]);

        m_textPrint[1] = new CanvasTextObj();
        m_textPrint[1].Create(true);
        strtext1 = "0%";
        m_textPrint[1].SetFont(strtext1, (int) (22 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff, 0, true);
        m_PopUpMenu2.AddChild(m_textPrint[1]);

        id = m_Context.getResources().getIdentifier("button_print_okl_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable35 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable35.getBitmap());
        id = m_Context.getResources().getIdentifier("button_print_okl_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable36 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable36.getBitmap());
        // The OK button is added at top level. SetActivePrintPrograssBar removes it for every mode
        // except 4, where it is added back.
        m_btn_print_check[0] = new CanvasButtonObj();
        m_btn_print_check[0].Create(true);
        m_btn_print_check[0].SetBitmap(0, drawable35.getBitmap());
        m_btn_print_check[0].SetBitmap(1, drawable36.getBitmap());
        m_btn_print_check[0].SetScale(SceneMgr.SCREEN_SCALE);
        m_CanvasObjMgr.Add(m_btn_print_check[0]);

        id = m_Context.getResources().getIdentifier("button_vie_x_idle001", "drawable", m_Context.getPackageName());
        drawable = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        id = m_Context.getResources().getIdentifier("button_vie_x_click001", "drawable", m_Context.getPackageName());
        drawable2 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable2.getBitmap());
        // The cancel button is a child of the progress popup, so it moves, shows and hides with
        // the popup.
        m_btn_print_check[1] = new CanvasButtonObj();
        m_btn_print_check[1].Create(true);
        m_btn_print_check[1].SetBitmap(0, drawable.getBitmap());
        m_btn_print_check[1].SetBitmap(1, drawable2.getBitmap());
        m_btn_print_check[1].SetScale(SceneMgr.SCREEN_SCALE);
        m_PopUpMenu2.AddChild(m_btn_print_check[1]);

        // Top buttons are laid out from the right edge leftward, starting 13 base units in. Every
        // step uses the Sharing button's width, so all top buttons are assumed to share that
        // width.
        float posx = 0;
        if(m_btn_Sharing != null) {
            // For example, with LCD width 1080, a Sharing width of 100 and SCREEN_SCALE 1, Sharing
            // sits at x = 1080 - 63 = 1017. Division then sits at 1017 - 53 = 964, and Rotation at
            // 911.
            posx = SceneMgr.LCD_WIDTH - ((13+m_btn_Sharing.GetWidth()/2.0f) * SceneMgr.SCREEN_SCALE);
        }else{
            posx = SceneMgr.LCD_WIDTH - (13*SceneMgr.SCREEN_SCALE);
        }

        if(m_btn_Sharing != null) {
            m_btn_Sharing.SetPos(posx, 0);
        }
        if(m_btn_Sharing != null) {
            // Without Sharing, posx is never stepped, but Division and Rotation are then null too,
            // because they are only created inside the Sharing branch.
            posx = posx-((3+m_btn_Sharing.GetWidth()/2.0f)*SceneMgr.SCREEN_SCALE);
        }
        if(m_btn_Division != null) {
            m_btn_Division.SetPos(posx, 0);
        }
        if(m_btn_Sharing != null) {
            posx = posx-((3+m_btn_Sharing.GetWidth()/2.0f)*SceneMgr.SCREEN_SCALE);
        }

        if(m_btn_Rotation != null) {
            m_btn_Rotation.SetPos(posx, 0);
        }

        // The count stepper sits just above the portrait area: 7 base units above it in mode 1, 60
        // above it otherwise.
        if(SceneMgr.SCREEN_RATE_MODE == 1) {
            m_img_Print_Count_back.SetPos(m_fMainPosx * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosy - 7) * SceneMgr.SCREEN_POS_SCALE);
        }else{
            m_img_Print_Count_back.SetPos(m_fMainPosx * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosy - 60) * SceneMgr.SCREEN_POS_SCALE);
        }
        m_text_print_num.SetPos(85 * SceneMgr.SCREEN_POS_SCALE, 74 * SceneMgr.SCREEN_POS_SCALE);
        m_btn_Print_plus.SetPos(15 * SceneMgr.SCREEN_POS_SCALE, 14 * SceneMgr.SCREEN_POS_SCALE);
        m_btn_Print_minus.SetPos(128 * SceneMgr.SCREEN_POS_SCALE, 14 * SceneMgr.SCREEN_POS_SCALE);
        m_textPrintCount.SetPos(84 * SceneMgr.SCREEN_POS_SCALE, 41 * SceneMgr.SCREEN_POS_SCALE);

        // The title's x is the screen's horizontal midpoint, and y is 57 scaled base units.
        float fCenterPosx = SceneMgr.LCD_WIDTH*0.5f;
        m_text_titlemsg.SetPos(fCenterPosx, 57*SceneMgr.SCREEN_POS_SCALE);

        // Bottom Menu
        m_fBottomMainPosx = 0;
        // Converted back to base units so it can be re-scaled when set. For example, LCD height
        // 1280, menu height 200 and both scales 1 give y = 1080, so the bar's bottom edge meets
        // the screen's bottom edge.
        m_fBottomMainPosy = (SceneMgr.LCD_HEIGHT-(m_img_menu_bg001.GetHeight()*SceneMgr.SCREEN_SCALE))/SceneMgr.SCREEN_POS_SCALE;
        m_img_menu_bg001.SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosy * SceneMgr.SCREEN_POS_SCALE);

        // The decoration strip is bottom-aligned the same way, using its own height.
        float m_fBottomMainPosyCalLine = (SceneMgr.LCD_HEIGHT-(img_menu_deco_down.GetHeight()*SceneMgr.SCREEN_SCALE))/SceneMgr.SCREEN_POS_SCALE;
        img_menu_deco_down.SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosyCalLine * SceneMgr.SCREEN_POS_SCALE);

        // The Print button's y is the screen height minus half the button's height and minus the
        // decoration's height, all scaled. Both SCREEN_RATE_MODE branches apply the same formula.
        float m_fBottomMainPosyBottomMenu = (SceneMgr.LCD_HEIGHT-((m_btn_Print.GetHeight()/2.0f)*SceneMgr.SCREEN_SCALE))/SceneMgr.SCREEN_POS_SCALE;
        float m_img_menu_deco_down_height = (img_menu_deco_down.GetHeight()*SceneMgr.SCREEN_SCALE)/SceneMgr.SCREEN_POS_SCALE;
        if(SceneMgr.SCREEN_RATE_MODE == 1) {
            m_btn_Print.SetPos(0 * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosyBottomMenu -m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
        }else{
            m_btn_Print.SetPos(0 * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosyBottomMenu -m_img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
        }

        // The division popup's x is derived from its own width against the screen's right edge
        // plus 28 base units, and then shifted 34 units left. Its y is 70 units, scaled by both
        // screen factors.
        m_fSubMainPosx = ((SceneMgr.LCD_WIDTH-(m_PopUpMenu.GetWidth()*SceneMgr.SCREEN_SCALE))/SceneMgr.SCREEN_POS_SCALE) + 28;
        m_fSubMainPosy = 99 * SceneMgr.SCREEN_SCALE;
        m_PopUpMenu.SetPos((m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE) - (34 * SceneMgr.SCREEN_POS_SCALE), 70 * SceneMgr.SCREEN_SCALE * SceneMgr.SCREEN_POS_SCALE);
        m_PopUpMenuBtns[0].SetPos(22 * SceneMgr.SCREEN_POS_SCALE, 36 * SceneMgr.SCREEN_POS_SCALE);
        m_PopUpMenuBtns[1].SetPos(22+86 * SceneMgr.SCREEN_POS_SCALE, 36 * SceneMgr.SCREEN_POS_SCALE);
        m_PopUpMenuBtns[2].SetPos(22+172 * SceneMgr.SCREEN_POS_SCALE, 36 * SceneMgr.SCREEN_POS_SCALE);

        m_fSubMainPosx = 0;
        // The progress popup sits directly above the bottom menu bar, then moves 28 base units
        // down: screen height minus popup height minus menu height, converted to base units.
        m_fSubMainPosy = ((SceneMgr.LCD_HEIGHT-(m_PopUpMenu2.GetHeight()*SceneMgr.SCREEN_SCALE)- (m_img_menu_bg001.GetHeight()*SceneMgr.SCREEN_SCALE))/SceneMgr.SCREEN_POS_SCALE)+28;
        m_PopUpMenu2.SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fSubMainPosy * SceneMgr.SCREEN_POS_SCALE);

        // Positions inside the progress popup: gauge background at (50, 102), progress bar at x
        // 600, both in scaled base units.
        m_img_gaugebar_bg001.SetPos(50 * SceneMgr.SCREEN_POS_SCALE, 102 * SceneMgr.SCREEN_POS_SCALE);
        m_PrograssBar_Print.SetPos(600 * SceneMgr.SCREEN_POS_SCALE, 102 * SceneMgr.SCREEN_POS_SCALE);
        // The bar starts at 1.0, which is also the value SetActivePrintPrograssBar gives it when
        // modes 1 and 3 start.
        m_PrograssBar_Print.SetCurPercent(1.0f);

        for(int i=0;i<5;i++)
        {
            // The five marks sit 50 base units apart, from x 290 to 490, all 60 units below the
            // bottom menu's top.
            m_ProgressMark[i].SetPos((290 + (50 * i)) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy + 60) * SceneMgr.SCREEN_POS_SCALE);
            m_ProgressMark2[i].SetPos((290 + (50 * i)) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy + 60) * SceneMgr.SCREEN_POS_SCALE);
        }

        m_textPrint[0].SetPos(50 * SceneMgr.SCREEN_POS_SCALE, 40 * SceneMgr.SCREEN_POS_SCALE);
        m_textPrint[1].SetPos(315 * SceneMgr.SCREEN_POS_SCALE, (126) * SceneMgr.SCREEN_POS_SCALE);
        // OK sits 422 units right of the portrait anchor and 30 below the bottom menu's top.
        // Cancel is placed at (anchor + 520, 10) inside the progress popup.
        m_btn_print_check[0].SetPos((m_fMainPosx+422) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy+30) * SceneMgr.SCREEN_POS_SCALE);

        m_btn_print_check[1].SetPos((m_fMainPosx+520) * SceneMgr.SCREEN_POS_SCALE, (10) * SceneMgr.SCREEN_POS_SCALE);

        // Fit the photo into the edit areas
        m_MainEditView.SetView(m_rcEditArea, -1);
        // The photo is fitted to the edit areas. Without the full-image flag, portrait fitting
        // compares the photo's aspect ratio with 2:3, and landscape always fits by height.
        if(MainEditPrintActivity.m_bFullImage == false) {

            float fRate = 2f / 3f;
            float fPhotoWidth = m_img_Select_Photo.GetWidth();
            float fPhotoHeight = m_img_Select_Photo.GetHeight();
            float fImageRate = fPhotoWidth / fPhotoHeight;
            float fPhotoScale;
            // A photo narrower than 2:3 is scaled by height, and a wider one by width, so the
            // whole photo stays inside the 472 x 709 area. For example, 1000 x 2000 has ratio 0.5
            // < 0.667, so the scale is the area height / 2000.
            if (fRate > fImageRate) {
                fPhotoScale = m_rcEditArea.height() / fPhotoHeight;
            } else {
                fPhotoScale = m_rcEditArea.width() / fPhotoWidth;
            }


            // Both photo objects are centred in their areas. The SetCenterPos(true) calls above
            // anchor each photo at its own centre.
            float fPhotoPosx = m_rcEditArea.width() * 0.5f;
            float fPhotoPosy = m_rcEditArea.height() * 0.5f;
            //Main
            m_img_Select_Photo.SetScale(fPhotoScale);
            m_img_Select_Photo.SetPos(fPhotoPosx, fPhotoPosy);

            m_MainEditView_H.SetView(m_rcEditArea2, -1);
            fPhotoWidth = m_img_Select_Photo_H.GetWidth();
            fPhotoHeight = m_img_Select_Photo_H.GetHeight();
            // The landscape copy always fills the area height. A wide photo may extend past the
            // area sides.
            fPhotoScale = m_rcEditArea2.height() / fPhotoHeight;
            fPhotoPosx = m_rcEditArea2.width() * 0.5f;
            fPhotoPosy = m_rcEditArea2.height() * 0.5f;
            m_img_Select_Photo_H.SetScale(fPhotoScale);
            m_img_Select_Photo_H.SetPos(fPhotoPosx, fPhotoPosy);

            // Without the full-image flag the screen always opens in portrait.
            ChangeScreenRotation(false);
        }else
        {
            // The full-image path computes both the height-fit and the width-fit scale, then
            // chooses between them by PrintPacket.m_nPrintMode.
            float fPhotoWidth = m_img_Select_Photo.GetWidth();
            float fPhotoHeight = m_img_Select_Photo.GetHeight();
            float fPhotoScale2 = 0;
            float fPhotoScale = m_rcEditArea.height()/fPhotoHeight;
            fPhotoScale2 = m_rcEditArea.width()/fPhotoWidth;

            boolean m_bHorizontal = false;
            // A wider-than-tall photo opens in the landscape view, and any other photo in
            // portrait.
            if(fPhotoWidth > fPhotoHeight)
                m_bHorizontal = true;


            // Mode 1 takes the larger scale so the photo covers the whole area. Any other mode
            // takes the smaller scale so the whole photo fits inside. For example, a 1200 x 800
            // photo in a 472 x 709 area gives 0.886 and 0.393; mode 1 uses 0.886, otherwise 0.393.
            if(PrintPacket.m_nPrintMode == 1) {
                if (fPhotoScale < fPhotoScale2)
                    fPhotoScale = fPhotoScale2;
            }else{
                if (fPhotoScale > fPhotoScale2)
                    fPhotoScale = fPhotoScale2;
            }
            float fPhotoPosx = m_rcEditArea.width()* 0.5f;
            float fPhotoPosy = m_rcEditArea.height()* 0.5f;
            m_img_Select_Photo.SetScale(fPhotoScale);
            m_img_Select_Photo.SetPos(fPhotoPosx, fPhotoPosy);

            // H
            m_MainEditView_H.SetView(m_rcEditArea2, -1);
            fPhotoWidth = m_img_Select_Photo_H.GetWidth();
            fPhotoHeight = m_img_Select_Photo_H.GetHeight();

            fPhotoScale = m_rcEditArea2.height()/fPhotoHeight;
            fPhotoScale2 = m_rcEditArea2.width()/fPhotoWidth;
            if(PrintPacket.m_nPrintMode == 1) {
                if (fPhotoScale < fPhotoScale2)
                    fPhotoScale = fPhotoScale2;
            }else{
                if (fPhotoScale > fPhotoScale2)
                    fPhotoScale = fPhotoScale2;
            }

            fPhotoPosx = m_rcEditArea2.width() * 0.5f;
            fPhotoPosy = m_rcEditArea2.height() * 0.5f;
            m_img_Select_Photo_H.SetScale(fPhotoScale);
            m_img_Select_Photo_H.SetPos(fPhotoPosx, fPhotoPosy);
            // The chosen orientation is applied last, after both views have been sized.
            ChangeScreenRotation(m_bHorizontal);
        }


        // The division popup is hidden explicitly after the rotation change.
        m_PopUpMenu.SetActive(false);
    }


    // //////////////////////////////////////////////////////////////////
    // onResume
    public void onResume() {

        // Resume with all tracked bitmaps still alive only re-applies the print-mode UI. Otherwise
        // onStop empties the list and BitmapMgr, and every bitmap is reloaded below.
        if(m_BitmapList.size() > 0) {
            if(IsChecksBitmapImage()) {
                ReflashActivePrintPrograssBar();
                return;
            } else {
                onStop();
            }
        }

        // The reload re-skins the objects onCreate built rather than building new ones, so
        // onCreate must have run first. Each constructor ensures that. An empty list, for example
        // after onStop, also leads here.
        mDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(R.drawable.img_bg_001);
        mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));

        int id = m_Context.getResources().getIdentifier("img_vie_file_box001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        id = m_Context.getResources().getIdentifier("img_vie_file_check001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable2 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        m_GridObj.SetBitmap(0, drawable.getBitmap());
        m_GridObj.SetBitmap(1, drawable2.getBitmap());

        m_GridObj_H.SetBitmap(0, drawable.getBitmap());
        m_GridObj_H.SetBitmap(1, drawable2.getBitmap());

        // The photo file is decoded again, so changes to the file since onCreate show up here. A
        // missing file leaves both photo objects with null.
        Bitmap PrintImage=null;
        File imgFile = new  File(MantaConfig.PRINT_IMAGE_FILE_PATH);
        if(imgFile.exists()){
            PrintImage= BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }

        if(PrintImage != null && PrintImage.isRecycled() == false) {
            AddBitmap(PrintImage);
        }

        m_img_Select_Photo.SetBitmap(0, PrintImage);
        m_img_Select_Photo_H.SetBitmap(0, PrintImage);

        id = m_Context.getResources().getIdentifier("button_print_page_bg001", "drawable", m_Context.getPackageName());
        drawable =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        m_img_Print_Count_back.SetBitmap(0, drawable.getBitmap());

        id = m_Context.getResources().getIdentifier("button_print_page_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable21 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable21.getBitmap());

        id = m_Context.getResources().getIdentifier("button_print_page_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable22 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable22.getBitmap());

        m_btn_Print_plus.SetBitmap(0, drawable21.getBitmap());
        m_btn_Print_plus.SetBitmap(1, drawable22.getBitmap());

        id = m_Context.getResources().getIdentifier("button_print_page_idle002", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable31 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable31.getBitmap());

        id = m_Context.getResources().getIdentifier("button_print_page_click002", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable32 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable32.getBitmap());

        m_btn_Print_minus.SetBitmap(0, drawable31.getBitmap());
        m_btn_Print_minus.SetBitmap(1, drawable32.getBitmap());

        id = m_Context.getResources().getIdentifier("button_patition_bg", "drawable", m_Context.getPackageName());
        drawable =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        m_PopUpMenu.SetBitmap(0, drawable.getBitmap());

        id = m_Context.getResources().getIdentifier("img_menu_print_bg002", "drawable", m_Context.getPackageName());
        drawable =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        m_PopUpMenu2.SetBitmap(0, drawable.getBitmap());
        m_PopUpMenu3.SetBitmap(0, drawable.getBitmap());

        id = m_Context.getResources().getIdentifier("img_gaugebar_bg001", "drawable", m_Context.getPackageName());
        drawable2 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable2.getBitmap());
        m_img_gaugebar_bg001.SetBitmap(0, drawable2.getBitmap());

        id = m_Context.getResources().getIdentifier("img_gaugebar_001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable3 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable3.getBitmap());
        m_PrograssBar_Print.SetBitmap(0, drawable3.getBitmap());

        id = m_Context.getResources().getIdentifier("img_photo_loading_001", "drawable", m_Context.getPackageName());
        drawable =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        id = m_Context.getResources().getIdentifier("img_photo_loading_002", "drawable", m_Context.getPackageName());
        drawable2 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable2.getBitmap());
        for(int i = 0;i<5;i++)
        {
            m_ProgressMark[i].SetBitmap(0, drawable.getBitmap());
            m_ProgressMark2[i].SetBitmap(0, drawable2.getBitmap());
        }

        id = m_Context.getResources().getIdentifier("button_partition_s_idle000", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable4 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable4.getBitmap());
        id = m_Context.getResources().getIdentifier("button_partition_s_click000", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable5 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable5.getBitmap());
        m_PopUpMenuBtns[0].SetBitmap(0, drawable4.getBitmap());
        m_PopUpMenuBtns[0].SetBitmap(1, drawable5.getBitmap());

        id = m_Context.getResources().getIdentifier("button_partition_s_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable6 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable6.getBitmap());
        id = m_Context.getResources().getIdentifier("button_partition_s_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable7 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable7.getBitmap());
        m_PopUpMenuBtns[1].SetBitmap(0, drawable6.getBitmap());
        m_PopUpMenuBtns[1].SetBitmap(1, drawable7.getBitmap());

        id = m_Context.getResources().getIdentifier("button_partition_s_idle002", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable8 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable8.getBitmap());
        id = m_Context.getResources().getIdentifier("button_partition_s_click002", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable9 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable9.getBitmap());
        m_PopUpMenuBtns[2].SetBitmap(0, drawable8.getBitmap());
        m_PopUpMenuBtns[2].SetBitmap(1, drawable9.getBitmap());

        id = m_Context.getResources().getIdentifier("img_menu_bg001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable10 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable10.getBitmap());
        m_img_menu_bg001.SetBitmap(0, drawable10.getBitmap());

        id = m_Context.getResources().getIdentifier("img_menu_deco_down", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable11 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable11.getBitmap());
        img_menu_deco_down.SetBitmap(0, drawable11.getBitmap());

        id = m_Context.getResources().getIdentifier("title_bar", "drawable", m_Context.getPackageName());
        drawable =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        m_img_titlebar.SetBitmap(0, drawable.getBitmap());

        id = m_Context.getResources().getIdentifier("button_back_r_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable14 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable14.getBitmap());
        id = m_Context.getResources().getIdentifier("button_back_r_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable15 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable15.getBitmap());
        m_btn_back.SetBitmap(0, drawable14.getBitmap());
        m_btn_back.SetBitmap(1, drawable15.getBitmap());

        id = m_Context.getResources().getIdentifier("button_rotate_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable16 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable16.getBitmap());
        id = m_Context.getResources().getIdentifier("button_rotate_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable17 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable17.getBitmap());
        // The top buttons may not exist for the previous scene, so each is re-skinned only when
        // non-null.
        if(m_btn_Rotation != null) {
            m_btn_Rotation.SetBitmap(0, drawable16.getBitmap());
        }
        if(m_btn_Rotation != null) {
            m_btn_Rotation.SetBitmap(1, drawable17.getBitmap());
        }

        id = m_Context.getResources().getIdentifier("button_patition_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable18 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable18.getBitmap());
        id = m_Context.getResources().getIdentifier("button_patition_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable19 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable19.getBitmap());
        if(m_btn_Division != null) {
            m_btn_Division.SetBitmap(0, drawable18.getBitmap());
        }
        if(m_btn_Division != null) {
            m_btn_Division.SetBitmap(1, drawable19.getBitmap());
        }
        id = m_Context.getResources().getIdentifier("button_share_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable20 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable20.getBitmap());
        id = m_Context.getResources().getIdentifier("button_share_click001", "drawable", m_Context.getPackageName());
        drawable21 = (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable21.getBitmap());
        if(m_btn_Sharing != null) {
            m_btn_Sharing.SetBitmap(0, drawable20.getBitmap());
        }
        if(m_btn_Sharing != null) {
            m_btn_Sharing.SetBitmap(1, drawable21.getBitmap());
        }

        id = m_Context.getResources().getIdentifier("printpreview_button_print_idle002", "drawable", m_Context.getPackageName());
        drawable22 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
        AddBitmap(drawable22.getBitmap());
        id = m_Context.getResources().getIdentifier("printpreview_button_print_click002", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable23 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
        AddBitmap(drawable23.getBitmap());
        m_btn_Print.SetBitmap(0, drawable22.getBitmap());
        m_btn_Print.SetBitmap(1, drawable23.getBitmap());

        id = m_Context.getResources().getIdentifier("button_print_okl_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable35 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
        AddBitmap(drawable35.getBitmap());
        id = m_Context.getResources().getIdentifier("button_print_okl_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable drawable36 = (BitmapDrawable) m_Context.getResources().getDrawable(id);
        AddBitmap(drawable36.getBitmap());
        m_btn_print_check[0].SetBitmap(0, drawable35.getBitmap());
        m_btn_print_check[0].SetBitmap(1, drawable36.getBitmap());

        id = m_Context.getResources().getIdentifier("button_vie_x_idle001", "drawable", m_Context.getPackageName());
        drawable =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable.getBitmap());
        id = m_Context.getResources().getIdentifier("button_vie_x_click001", "drawable", m_Context.getPackageName());
        drawable2 =  (BitmapDrawable)m_Context.getResources().getDrawable(id);
        AddBitmap(drawable2.getBitmap());
        m_btn_print_check[1].SetBitmap(0, drawable.getBitmap());
        m_btn_print_check[1].SetBitmap(1, drawable2.getBitmap());

        // Re-initialises the object positions from the screen's start offsets after the bitmaps
        // have been swapped.
        m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1);

        // The print-progress UI is restored for whatever mode is stored in PrintPacket, without
        // touching the timer.
        ReflashActivePrintPrograssBar();
    }

    // //////////////////////////////////////////////////////////////////
    // onStop
    public void onStop() {
        // An empty list makes the next onResume reload every bitmap. BitmapMgr's shared cache is
        // cleared as well.
        m_BitmapList.clear();
        BitmapMgr.getInstance().Clear();
    }

    /**
     * Renders the export image onto a 1200 x 800 canvas. The canvas is filled white, then the
     * landscape photo is drawn centred and scaled so its height is exactly 800.
     */
    public void CaptureMain(Canvas canvas) {
        canvas.save();
        canvas.translate(0, 0);
        canvas.scale(1, 1);
        canvas.rotate(0, getWidth() / 2, getHeight() / 2);
        m_Paint.setARGB(255, 255, 255, 255);
        canvas.drawRect(0, 0, 1200, 800, m_Paint);

        float fPhotoHeight = m_img_Select_Photo_H.GetHeight();
        // The scale is taken from the photo's height alone. A 400-pixel-high photo gets scale 2,
        // and its width may be cropped by the 1200-pixel canvas.
        float fPhotoScale = 800f / fPhotoHeight;
        float fPhotoPosx = 600f;
        float fPhotoPosy = 400f;
        m_img_Select_Photo_H.DrawCapture2(canvas,fPhotoPosx, fPhotoPosy, fPhotoScale, true);

        canvas.restore();
        return;
    }

    public Bitmap GetCaptureImage() {
        // A new ARGB_8888 bitmap is created on every call and handed to the caller, who owns it.
        Bitmap bitmap = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        CaptureMain(canvas);
        return bitmap;
    }

    /**
     * Removing both views and then adding one guarantees that exactly one edit view is in the
     * group, whatever the previous state.
     */
    public void ChangeScreenRotation(boolean bRot)
    {
        m_bRotation = bRot;
        m_CanvasGroup.RemoveList(m_MainEditView);
        m_CanvasGroup.RemoveList(m_MainEditView_H);

        if(m_bRotation) {
            // Checked cells in the newly shown grid are cleared on every switch, so a print never
            // uses a selection made in the other orientation.
            m_GridObj_H.ResetCheck();

            m_CanvasGroup.AddChild(m_MainEditView_H);
        }else{
            m_GridObj.ResetCheck();

            m_CanvasGroup.AddChild(m_MainEditView);
        }

        // Positions are re-initialised so the re-added view gets its screen offsets.
        m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1);
    }

    /**
     * Switches the progress popup to match the print mode and resets the timer where a phase
     * starts. It first removes the marks, status texts, both check buttons and the Print button
     * from the top level, then adds back only what the mode needs.
     */
    public void SetActivePrintPrograssBar(int iPrintMode)
    {
        for (int i = 0; i < 5; i++) {
            m_CanvasObjMgr.RemoveList(m_ProgressMark[i]);
            m_CanvasObjMgr.RemoveList(m_ProgressMark2[i]);
        }

        m_CanvasObjMgr.RemoveList(m_textPrint[0]);
        m_CanvasObjMgr.RemoveList(m_textPrint[1]);

        m_CanvasObjMgr.RemoveList(m_btn_print_check[0]);
        m_CanvasObjMgr.RemoveList(m_btn_print_check[1]);
        m_CanvasObjMgr.RemoveList(m_btn_Print);

        boolean bActive = true;
        // The branch reads the shared PrintPacket.m_iPrintMode. Callers in this class set that
        // field just before calling.
        if(PrintPacket.m_iPrintMode == 1)
        {
            // Mode 1 starts the timed phase: the first message, the percent label, the live cancel
            // button and a full bar. Time and its seed are reset to 0, and the duration is 10
            // seconds.
            m_iPrintProcess = 1;
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_new_01));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PopUpMenu2.AddChild(m_textPrint[1]);
            m_PopUpMenu2.AddChild(m_btn_print_check[1]);
            m_btn_print_check[1].SetActive(true);

            m_PrograssBar_Print.SetCurPercent(1.0f);
            PrintPacket.m_fCurrentTime = 0;
            PrintPacket.m_fMaxTime = 10;
            PrintPacket.m_lOldTime = 0;
        }else if(PrintPacket.m_iPrintMode == 2)
        {
            // Mode 2 shows the completed state: the bar is cleared, time is pinned to the maximum,
            // and the phase is 2, so only OK reacts to touches.
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_new_02));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PopUpMenu2.AddChild(m_textPrint[1]);

            m_PrograssBar_Print.SetCurPercent(0);
            m_iPrintProcess = 2;
            PrintPacket.m_fCurrentTime = PrintPacket.m_fMaxTime;
        }else if(PrintPacket.m_iPrintMode == 3)
        {
            // Mode 3 starts the three-second stepped fill. The label is reset to 0%, cancel is
            // hidden, and the timer is zeroed so onDraw seeds it on the next frame.
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_new_03));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PopUpMenu2.AddChild(m_textPrint[1]);

            String strtext1 = "0%";
            m_textPrint[1].SetFont(strtext1, (int)(22 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff,0, true);
            m_btn_print_check[1].SetActive(false);

            m_PrograssBar_Print.SetCurPercent(1.0f);
            PrintPacket.m_fCurrentTime = 0;
            PrintPacket.m_lOldTime = 0;
            m_iPrintProcess = 3;
        }else if(PrintPacket.m_iPrintMode == 4)
        {
            // Mode 4 shows its message and puts OK at top level, but the popup itself is hidden
            // and the phase is 2, so OK is the only object that reacts.
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_05));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PopUpMenu2.AddChild(m_textPrint[1]);
            m_CanvasObjMgr.Add(m_btn_print_check[0]);
            m_iPrintProcess = 2;
            bActive = false;
        }else
        {
            // Any other mode, including 0, returns to idle: the popup is hidden and the Print
            // button is back.
            bActive = false;
            m_iPrintProcess = 0;
            m_CanvasObjMgr.Add(m_btn_Print);
        }

        m_PopUpMenu2.SetActive(bActive);
    }

    /**
     * Used after resume. It rebuilds which widgets are visible for the stored mode but leaves the
     * timers alone. Only mode 1 sets the phase; other modes keep whatever phase onDraw last
     * reached.
     */
    public void ReflashActivePrintPrograssBar()
    {
        for (int i = 0; i < 5; i++) {
            m_CanvasObjMgr.RemoveList(m_ProgressMark[i]);
            m_CanvasObjMgr.RemoveList(m_ProgressMark2[i]);
        }

        m_CanvasObjMgr.RemoveList(m_textPrint[0]);
        m_CanvasObjMgr.RemoveList(m_textPrint[1]);

        m_CanvasObjMgr.RemoveList(m_btn_print_check[0]);
        m_CanvasObjMgr.RemoveList(m_btn_print_check[1]);
        m_CanvasObjMgr.RemoveList(m_btn_Print);

        boolean bActive = true;
        // Mode 1 restores the message and cancel button but not the percent label. The bar and the
        // timer continue from their stored values.
        if(PrintPacket.m_iPrintMode == 1)
        {
            m_iPrintProcess = 1;
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_new_01));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PopUpMenu2.AddChild(m_btn_print_check[1]);
        }else if(PrintPacket.m_iPrintMode == 2)
        {
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_new_02));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PopUpMenu2.AddChild(m_textPrint[1]);

            // Here mode 2 sets the bar to 1.0, while SetActivePrintPrograssBar sets it to 0 for
            // the same mode.
            m_PrograssBar_Print.SetCurPercent(1.0f);
        }else if(PrintPacket.m_iPrintMode == 3)
        {
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_new_03));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PopUpMenu2.AddChild(m_textPrint[1]);

            m_PrograssBar_Print.SetCurPercent(1.0f);

            String strtext1 = "0%";
            m_textPrint[1].SetFont(strtext1, (int)(22 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff,0, true);
        }else if(PrintPacket.m_iPrintMode == 4)
        {
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_05));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PopUpMenu2.AddChild(m_textPrint[1]);
            // As in SetActivePrintPrograssBar, mode 4 shows OK at top level with the popup hidden.
            m_CanvasObjMgr.Add(m_btn_print_check[0]);
            bActive = false;
        }else
        {
            bActive = false;
            m_CanvasObjMgr.Add(m_btn_Print);
        }

        m_PopUpMenu2.SetActive(bActive);
    }

    /**
     * Empties the bitmap list, the object tree and BitmapMgr. onCreate calls it before rebuilding
     * everything from scratch.
     */
    public void onClear() { m_BitmapList.clear(); m_CanvasObjMgr.Clear(); BitmapMgr.getInstance().Clear();}

}
