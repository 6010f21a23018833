/*
 * Shows a photo read from a fixed print-image file inside an on-screen editing frame, and turns
 * touches into print settings and print requests. It is a custom Android View that draws
 * everything itself from a tree of canvas objects held by m_CanvasObjMgr. When onCreate finishes,
 * ChangeScreenRotation has left only one of two edit views in m_CanvasGroup: the taller
 * m_MainEditView with grid m_GridObj, or the wider m_MainEditView_H with m_GridObj_H. Touch
 * handling writes static PrintPacket fields (print count, fit mode, post count, page flags) and
 * posts message codes to the Handler passed to SetHandler. onDraw repaints every frame, animates
 * the status panel while m_iPrintProcess is 1 or 3, and watches Bluetooth and the printer link.
 * The constructors run onCreate to build the tree, and after onStop empties the bitmap list the
 * next onResume reloads every image into the existing objects.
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
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.pc.bluetooth.BluetoothOppShareInfo;
import com.ixleria.pc.data.MantaConfig;
import com.ixleria.pc.data.MantaData;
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
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Drawing and touch picking both go through m_CanvasObjMgr (Draw and IsPick). The print-stage
 * methods and ChangeScreenRotation add objects to that list or its groups, or remove them, to
 * change what the screen offers.
 */
public class MainQuickPrintView extends View {

    public static final int MSG_BTN_RESELECT_PHOTO = 1;

    /**
     * Frame of the taller edit view in screen pixels. onCreate makes it 472 by 709 design units,
     * starting 50 units right of m_fMainPosx and 35 below m_fMainPosy, all multiplied by
     * SceneMgr.SCREEN_POS_SCALE. That view's grid size and photo scale are derived from its width
     * and height.
     */
    private RectF m_rcEditArea;
    /**
     * Frame of the wider edit view: 555 by 371 design units, 30 units in from m_fMainPosx2 and
     * m_fMainPosy2, times SCREEN_POS_SCALE. It is the frame in use while m_bRotation is true.
     */
    private RectF m_rcEditArea2;

    /**
     * Two alternative edit views. ChangeScreenRotation removes both from m_CanvasGroup and adds
     * back only the chosen one.
     */
    private CanvasView m_MainEditView_H;
    private CanvasView m_MainEditView;
    private CanvasGroup m_CanvasGroup;

    /**
     * Both photo objects receive the same decoded Bitmap. Each has its own scale and position,
     * which onCreate or UpdateData sets to fit its own edit area.
     */
    private CanvasImageObj m_img_Select_Photo_H;
    private CanvasImageObj m_img_Select_Photo;

    /**
     * Division grids sized to the two edit areas. The division buttons give both the same rows and
     * columns. At print time the grid of the view that is shown supplies GetPostCount and the page
     * bit flags.
     */
    private CanvasGridObj m_GridObj_H;
    private CanvasGridObj m_GridObj;

    private CanvasImageObj m_img_gaugebar_bg001;

    private CanvasImageObj m_img_menu_bg001;

    /**
     * Full-screen background, bounded to SceneMgr.LCD_WIDTH by LCD_HEIGHT and drawn before every
     * canvas object.
     */
    private BitmapDrawable mDrawable;

    /**
     * m_PopUpMenu holds the three division buttons and is toggled by m_btn_Division. m_PopUpMenu2
     * is the print status panel holding the gauge, progress bar, status texts and cancel button.
     */
    private CanvasPopUpMenu m_PopUpMenu;
    private CanvasPopUpMenu m_PopUpMenu2;

    /**
     * Progress bar inside m_PopUpMenu2. During a stage, onDraw feeds it values from -1 at the
     * start to 0 at the end; when a stage is set up it is set to 1.0.
     */
    private CanvasProgressBar2 m_PrograssBar_Print;

    private CanvasTextObj m_text_titlemsg;

    public static final int 	EDIT_MODE_DIVISION	= 0;
    public static final int		EDIT_MODE_NONE		= -1;

    private CanvasImageObj img_menu_deco_down;
    private CanvasImageObj m_img_titlebar;

    private CanvasButtonObj m_btn_Rotation;

    /**
     * Target of every message this view posts. It is dereferenced without a null check in
     * onTouchEvent and in onDraw during printing, so SetHandler must be called before the user can
     * touch the view or a print stage starts.
     */
    private Handler m_Msghandler;

    private CanvasButtonObj m_btn_back;


    /**
     * Print stage, advanced by onDraw and checked by onTouchEvent. 0 is idle. 1 is timed progress,
     * during which only the cancel button can be selected. 2 follows when the timer finishes, or
     * is set for print modes 2 and 4; only m_btn_print_check[0] can be selected. 3 is a
     * three-second stepped progress that posts MSG_BTN_BACK when done. Any nonzero value also
     * turns on the Bluetooth and printer checks in onDraw.
     */
    public int m_iPrintProcess = 0;

    /**
     * Root list for drawing and picking. m_img_Print_Count_back, m_PopUpMenu, m_PopUpMenu2 and
     * m_CanvasGroup are added to it and carry their own children.
     */
    private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();

    private CanvasButtonObj m_btn_Division;

    private CanvasImageObj m_img_Print_Count_back;
    private CanvasButtonObj m_btn_Print_plus;
    private CanvasButtonObj m_btn_Print_minus;
    /**
     * Division choices: indexes 0, 1 and 2 set both grids to 1x1, 2x2 and 3x3, and set
     * PrintPacket.m_nPrintPost to 0, 4 and 9.
     */
    private CanvasButtonObj[] m_PopUpMenuBtns = new CanvasButtonObj[3];
    /**
     * Label holding PrintPacket.m_iPrintCount as text. The plus and minus buttons and
     * reSelectPhoto keep it in step with the count.
     */
    private CanvasTextObj m_textPrintCount;
    private CanvasTextObj m_text_print_num;

    /**
     * m_textPrint[0] is the status message and m_textPrint[1] the percentage label; both are
     * children of m_PopUpMenu2.
     */
    private CanvasTextObj m_textPrint[] = new CanvasTextObj[2];
    /**
     * m_btn_print_check[0] is a confirm button that sits on the root list when a stage needs it.
     * m_btn_print_check[1] sits inside m_PopUpMenu2 and posts the cancel message.
     */
    private CanvasButtonObj[] m_btn_print_check = new CanvasButtonObj[2];

    private CanvasButtonObj m_btn_Sharing;
    private CanvasButtonObj m_btn_Reselect_Photo;
    private CanvasButtonObj m_btn_Image_full_select;
    private CanvasButtonObj m_btn_Image_full;
    private CanvasButtonObj m_btn_Paper_full;
    private CanvasButtonObj m_btn_Paper_full_select;
    private CanvasButtonObj m_btn_Print;

    /**
     * Five marks per set, laid out 50 design units apart near the bottom. Both print-stage methods
     * remove every mark from m_CanvasObjMgr.
     */
    private CanvasImageObj m_ProgressMark[] = new CanvasImageObj[5];

    private CanvasImageObj m_ProgressMark2[] = new CanvasImageObj[5];

    /**
     * Anchor positions in design units. They are multiplied by SceneMgr.SCREEN_POS_SCALE only when
     * a rectangle or a SetPos call is built from them.
     */
    private float m_fMainPosx = 0;
    private float m_fMainPosy = 0;

    private float m_fMainPosx2 = 0;
    private float m_fMainPosy2 = 0;

    private float m_fSubMainPosx = 0;
    private float m_fSubMainPosy = 0;

    /**
     * True while the wider view is shown. In that case the print button and postCountSave read
     * m_GridObj_H instead of m_GridObj, and the print message carries arg1 1 instead of 0.
     */
    private boolean m_bRotation = false;

    /**
     * Bottom anchor. onCreate computes m_fBottomMainPosy so the menu background sits flush with
     * the bottom edge, and places the progress marks and the confirm button relative to it.
     */
    private float m_fBottomMainPosx = 0;
    private float m_fBottomMainPosy = 0;

    private BluetoothOppShareInfo m_bluetooothInfo;

    /**
     * Every bitmap this view has loaded, each kept once by AddBitmap. onCreate and onResume treat
     * a non-empty list with no null or recycled entry as proof that nothing needs reloading.
     */
    public List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();

    /**
     * Shared paint. onDraw only sets its colour; CaptureMain uses it to fill the white capture
     * background.
     */
    private final Paint m_Paint;

    /**
     * Each constructor stores the context before onCreate, which loads every resource through
     * m_Context. It also resets the static PrintPacket.m_iPrintCount to 1, so the count label
     * built in onCreate starts at 1.
     */
    public MainQuickPrintView(Context context) {
        super(context);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PrintPacket.m_iPrintCount = 1;
        onCreate();
    }

    public MainQuickPrintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PrintPacket.m_iPrintCount = 1;
        onCreate();
    }

    public MainQuickPrintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m_Context = context;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PrintPacket.m_iPrintCount = 1;
        onCreate();
    }
    
    /**
     * Records a bitmap for the reload check. Null or recycled bitmaps are ignored, so they never
     * make IsChecksBitmapImage fail. The contains() test keeps a bitmap that is passed in again
     * from being listed twice.
     */
    private void AddBitmap(Bitmap bitmap)
    {
        if(bitmap == null) return;
        if(bitmap.isRecycled() == true) return;
        
        if(m_BitmapList.contains(bitmap) == false)
            m_BitmapList.add(bitmap);
    }
    
    /**
     * Returns false at the first null or recycled entry and true otherwise. An empty list also
     * gives true, which is why both callers test size() > 0 first.
     */
    private boolean IsChecksBitmapImage()
    {
        for(Bitmap bitmap: m_BitmapList)
        {
            if(bitmap == null) return false;
            if(bitmap.isRecycled() == true) return false;
        }
        
        return true;
    }

    /**
     * Recomputes the scale and centre of both photo objects from the selected fit button and
     * MainQuickPrintActivity.m_bFullImage. On the way it writes PrintPacket.m_nPrintMode: 2 for
     * the image-full selection, 1 for paper-full. onCreate, the touch handler and reSelectPhoto
     * always leave exactly one of the two select buttons active, so one block runs.
     */
    public void UpdateData() {
        // 800/1200 is about 0.667, close to the 472/709 width-to-height ratio of m_rcEditArea. A
        // photo narrower than that is fitted by height and a wider one by width, so the whole
        // photo lands inside the frame.
        float fRate = (float) (800f / 1200f);
        float fImageRate = 0;
        float fPhotoPosx = 0;
        float fPhotoPosy = 0;
        float fPhotoScale = 0;
        float fPhotoWidth = 0;
        float fPhotoHeight = 0;

        if (m_btn_Image_full_select.IsActive() == true)	{
            PrintPacket.m_nPrintMode = 2;
            // Without the full-image flag the photo is fitted inside the frame. Example with
            // SCREEN_POS_SCALE 1: a 1000x2000 photo has ratio 0.5 < 0.667, so scale = 709/2000 =
            // 0.3545. A 3000x2000 photo has ratio 1.5, so scale = 472/3000 ≈ 0.157.
            if (MainQuickPrintActivity.m_bFullImage == false)
            {
                fPhotoWidth 	= m_img_Select_Photo.GetWidth();
                fPhotoHeight	= m_img_Select_Photo.GetHeight();
                fImageRate		= fPhotoWidth/ fPhotoHeight;

                if (fRate > fImageRate)
                    fPhotoScale 	= (float) m_rcEditArea.height() / fPhotoHeight;
                else
                    fPhotoScale 	= (float) m_rcEditArea.width() / fPhotoWidth;

                // Half the area's width and height. onCreate sets both photo objects to centre on
                // their position, so this puts the photo's middle at the middle of the frame's
                // extent.
                fPhotoPosx		= (float) m_rcEditArea.width()*0.5f;
                fPhotoPosy		= (float) m_rcEditArea.height()*0.5f;

                m_img_Select_Photo.SetScale(fPhotoScale);
                m_img_Select_Photo.SetPos(fPhotoPosx, fPhotoPosy);

                // Resets the wider view to its frame before its photo is scaled.
                m_MainEditView_H.SetView(m_rcEditArea2, -1);

                fPhotoWidth 	= m_img_Select_Photo_H.GetWidth();
                fPhotoHeight	= m_img_Select_Photo_H.GetHeight();
                // In this branch the wide-view photo is always scaled to the wide frame's height.
                // A photo with a width-to-height ratio above 555/371 ≈ 1.5 is therefore wider than
                // the frame.
                fPhotoScale 	= (float) m_rcEditArea2.height() / fPhotoHeight;
                fPhotoPosx		= (float) m_rcEditArea2.width()*0.5f;
                fPhotoPosy		= (float) m_rcEditArea2.height()*0.5f;

                m_img_Select_Photo_H.SetScale(fPhotoScale);
                m_img_Select_Photo_H.SetPos(fPhotoPosx, fPhotoPosy);
            }
            else
            {
                // With the full-image flag set, the fit depends on the print mode. bRot selects
                // the wide view whenever the photo is wider than it is tall.
                boolean bRot = false;
                fPhotoWidth 	= m_img_Select_Photo.GetWidth();
                fPhotoHeight	= m_img_Select_Photo.GetHeight();

                // fPhotoScale is the height-fit scale and fImageRate here is the width-fit scale.
                // The mode check then keeps the larger, which fills the frame, or the smaller,
                // which fits inside it.
                fPhotoScale 	= (float) m_rcEditArea.height() / fPhotoHeight;
                fImageRate 		= (float) m_rcEditArea.width() / fPhotoWidth;

                if(fPhotoWidth > fPhotoHeight)	bRot = true;
                // With m_nPrintMode just set to 2, the smaller scale is kept. Example at scale 1:
                // a 1000x500 photo gives a height fit of 709/500 = 1.418 and a width fit of
                // 472/1000 = 0.472, so 0.472 is used and the whole photo shows.
                if (PrintPacket.m_nPrintMode == 1)	{
                    if (fPhotoScale < fImageRate)
                        fPhotoScale = fImageRate;
                }
                else {
                    if (fPhotoScale > fImageRate)
                        fPhotoScale = fImageRate;
                }

                fPhotoPosx		= (float) m_rcEditArea.width()*0.5f;
                fPhotoPosy		= (float) m_rcEditArea.height()*0.5f;

                m_img_Select_Photo.SetScale(fPhotoScale);
                m_img_Select_Photo.SetPos(fPhotoPosx, fPhotoPosy);

                m_MainEditView_H.SetView(m_rcEditArea2, -1);

                fPhotoWidth 	= m_img_Select_Photo_H.GetWidth();
                fPhotoHeight	= m_img_Select_Photo_H.GetHeight();
                // Same fill-or-fit choice for the wider frame, with width-fit and height-fit
                // scales based on 555 and 371 design units.
                fPhotoScale 	= (float) m_rcEditArea2.height() / fPhotoHeight;
                fImageRate 		= (float) m_rcEditArea2.width() / fPhotoWidth;

                if (PrintPacket.m_nPrintMode == 1)	{
                    if (fPhotoScale < fImageRate)
                        fPhotoScale = fImageRate;
                }
                else {
                    if (fPhotoScale > fImageRate)
                        fPhotoScale = fImageRate;
                }

                fPhotoPosx		= (float) m_rcEditArea2.width()*0.5f;
                fPhotoPosy		= (float) m_rcEditArea2.height()*0.5f;

                m_img_Select_Photo_H.SetScale(fPhotoScale);
                m_img_Select_Photo_H.SetPos(fPhotoPosx, fPhotoPosy);

                // Landscape photos switch to the wider view; portrait or square ones go back to
                // the taller one.
                ChangeScreenRotation(bRot);
            }
        }

        // Paper-full selection writes mode 1. In the full-image branch below, the larger of the
        // two scales is then kept, so the photo fills the frame and the overflow is cut off.
        // Example at scale 1: a 1000x500 photo gets max(1.418, 0.472) = 1.418.
        if (m_btn_Paper_full_select.IsActive() == true)	{
            PrintPacket.m_nPrintMode = 1;
            // Same fitted-inside layout as the image-full case when the full-image flag is off.
            if (MainQuickPrintActivity.m_bFullImage == false)
            {
                fPhotoWidth 	= m_img_Select_Photo.GetWidth();
                fPhotoHeight	= m_img_Select_Photo.GetHeight();
                fImageRate		= fPhotoWidth/ fPhotoHeight;

                if (fRate > fImageRate)
                    fPhotoScale 	= (float) m_rcEditArea.height() / fPhotoHeight;
                else
                    fPhotoScale 	= (float) m_rcEditArea.width() / fPhotoWidth;

                fPhotoPosx		= (float) m_rcEditArea.width()*0.5f;
                fPhotoPosy		= (float) m_rcEditArea.height()*0.5f;

                m_img_Select_Photo.SetScale(fPhotoScale);
                m_img_Select_Photo.SetPos(fPhotoPosx, fPhotoPosy);

                m_MainEditView_H.SetView(m_rcEditArea2, -1);

                fPhotoWidth 	= m_img_Select_Photo_H.GetWidth();
                fPhotoHeight	= m_img_Select_Photo_H.GetHeight();
                fPhotoScale 	= (float) m_rcEditArea2.height() / fPhotoHeight;
                fPhotoPosx		= (float) m_rcEditArea2.width()*0.5f;
                fPhotoPosy		= (float) m_rcEditArea2.height()*0.5f;

                m_img_Select_Photo_H.SetScale(fPhotoScale);
                m_img_Select_Photo_H.SetPos(fPhotoPosx, fPhotoPosy);

                // Unlike the matching image-full case, this one also forces the taller view back.
                ChangeScreenRotation(false);
            }
            else
            {
                boolean bRot = false;
                fPhotoWidth 	= m_img_Select_Photo.GetWidth();
                fPhotoHeight	= m_img_Select_Photo.GetHeight();

                fPhotoScale 	= (float) m_rcEditArea.height() / fPhotoHeight;
                fImageRate 		= (float) m_rcEditArea.width() / fPhotoWidth;

                if(fPhotoWidth > fPhotoHeight)	bRot = true;
                if (PrintPacket.m_nPrintMode == 1)	{
                    if (fPhotoScale < fImageRate)
                        fPhotoScale = fImageRate;
                }
                else {
                    if (fPhotoScale > fImageRate)
                        fPhotoScale = fImageRate;
                }

                fPhotoPosx		= (float) m_rcEditArea.width()*0.5f;
                fPhotoPosy		= (float) m_rcEditArea.height()*0.5f;

                m_img_Select_Photo.SetScale(fPhotoScale);
                m_img_Select_Photo.SetPos(fPhotoPosx, fPhotoPosy);

                m_MainEditView_H.SetView(m_rcEditArea2, -1);

                fPhotoWidth 	= m_img_Select_Photo_H.GetWidth();
                fPhotoHeight	= m_img_Select_Photo_H.GetHeight();
                fPhotoScale 	= (float) m_rcEditArea2.height() / fPhotoHeight;
                fImageRate 		= (float) m_rcEditArea2.width() / fPhotoWidth;

                if (PrintPacket.m_nPrintMode == 1)	{
                    if (fPhotoScale < fImageRate)
                        fPhotoScale = fImageRate;
                }
                else {
                    if (fPhotoScale > fImageRate)
                        fPhotoScale = fImageRate;
                }

                fPhotoPosx		= (float) m_rcEditArea2.width()*0.5f;
                fPhotoPosy		= (float) m_rcEditArea2.height()*0.5f;

                m_img_Select_Photo_H.SetScale(fPhotoScale);
                m_img_Select_Photo_H.SetPos(fPhotoPosx, fPhotoPosy);

                ChangeScreenRotation(bRot);
            }
        }
    }

    /**
     * Stores the handler that receives every button and status message; see m_Msghandler.
     */
    public void SetHandler(Handler handler) {
        m_Msghandler = handler;
    }

    /**
     * Context used for all resource lookups. Each constructor assigns it first because onCreate
     * needs it.
     */
    private Context m_Context;

    /**
     * Paints the background and canvas objects, then advances the current print stage and checks
     * the link. It ends with postInvalidate, so the view keeps redrawing frame after frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        long now;
        canvas.save();
        canvas.translate(0, 0);
        canvas.scale(1.0f, 1.0f);

        m_Paint.setARGB(255, 255, 255, 255);
        // Drawing a recycled Bitmap throws, so the background is skipped while its bitmap is
        // recycled.
        if(mDrawable.getBitmap().isRecycled() == false)
            mDrawable.draw(canvas);

        m_CanvasObjMgr.Draw(canvas, 0);

        canvas.restore();


        canvas.save();
        // Stage timing uses uptime milliseconds. The values live in static PrintPacket fields, so
        // elapsed time is kept even when this view's objects are rebuilt.
        now = SystemClock.uptimeMillis();

        if (m_iPrintProcess == 1) {
            // m_lOldTime of 0 marks the first frame of a stage (SetActivePrintPrograssBar zeroes
            // it), so that frame adds no time.
            if (PrintPacket.m_lOldTime == 0) {
                PrintPacket.m_lOldTime = now;
            }

            // Adds the seconds since the last frame. m_fCurrentTime runs from 0 toward m_fMaxTime,
            // which SetActivePrintPrograssBar sets to 10 for mode 1.
            PrintPacket.m_fCurrentTime += (float) (now - PrintPacket.m_lOldTime) * 0.001f;
            PrintPacket.m_lOldTime = now;
            // The bar value goes from -1 at t = 0 to 0 at t = m_fMaxTime; for example, t = 2.5 of
            // 10 gives -(1 - 0.25) = -0.75.
            m_PrograssBar_Print.SetCurPercent(-(1.0f - (PrintPacket.m_fCurrentTime / PrintPacket.m_fMaxTime)));

            // Equals t / m_fMaxTime * 100, so t = 2.5 of 10 shows "25%".
            float fRound = 100.0f- ((1.0f - (PrintPacket.m_fCurrentTime / PrintPacket.m_fMaxTime)) * 100.0f);

            int iRoundCount = (int) Math.round(fRound);

            String message = Integer.toString(iRoundCount) + "%";
            m_textPrint[1].SetFont(message, (int)(22 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff, 0, true);
            
            // When time runs out, the label is pinned at 100%, the bar goes to 0 and the stage
            // moves to 2, where touches are limited to m_btn_print_check[0]. The time is also
            // clamped to m_fMaxTime.
            if (PrintPacket.m_fCurrentTime >= PrintPacket.m_fMaxTime) {
                message = "100%";
                m_textPrint[1].SetFont(message, (int)(22 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff, 0, true);
                m_PrograssBar_Print.SetCurPercent(0);
                m_iPrintProcess = 2;
                PrintPacket.m_fCurrentTime = PrintPacket.m_fMaxTime;
            }
        } else if (m_iPrintProcess == 3) {
            if (PrintPacket.m_lOldTime == 0) {
                PrintPacket.m_lOldTime = now;
            }

            PrintPacket.m_fCurrentTime += (float) (now - PrintPacket.m_lOldTime) * 0.001f;
            PrintPacket.m_lOldTime = now;

            // Rounds elapsed time to the nearest 0.6-second step. At t = 1.0 this gives
            // (int)(1.667 + 0.5) = 2, so the bar reads -(1 - 0.4) = -0.6 and the label 40%. The
            // cap of 5 keeps the bar at 0 and the label at 100% if one late frame carries t past
            // 3.3 seconds.
            int iCount = (int) ((PrintPacket.m_fCurrentTime / 0.6f) + 0.5f);
            if (iCount > 5) {
                iCount = 5;
            }
            for (int i = 0; i < iCount; i++) {
            }
            m_PrograssBar_Print.SetCurPercent(-(1.0f - (0.2f * iCount)));
            float fRound = 100.0f- ((1.0f - (0.2f * iCount)) * 100.0f);

            int iRoundCount = (int) Math.round(fRound);

            String message = Integer.toString(iRoundCount) + "%";
            m_textPrint[1].SetFont(message, (int)(22 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff, 0, true);

            // After three seconds the stage ends on its own: the bar resets, m_iPrintProcess
            // returns to 0 and MSG_BTN_BACK is posted to the handler.
            if (PrintPacket.m_fCurrentTime >= 3.0f) {
                m_iPrintProcess = 0;
                m_PrograssBar_Print.SetCurPercent(0);
                PrintPacket.m_fCurrentTime = PrintPacket.m_fMaxTime;
                m_Msghandler.obtainMessage(MainQuickPrintActivity.MSG_BTN_BACK, 0, -1).sendToTarget();
            }
        }

        // Each frame of an active stage checks Bluetooth. BluetoothAdapter.getDefaultAdapter
        // returns null on a device without Bluetooth, and then nothing is checked.
        if (m_iPrintProcess != 0) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            if (mBluetoothAdapter != null) {
                int BTState = mBluetoothAdapter.getState();
                // Any state other than on or turning on aborts. Setting m_iPrintMode to 0 makes
                // SetActivePrintPrograssBar restore the idle buttons and set m_iPrintProcess to 0,
                // so this runs once rather than every frame.
                if ((BTState != BluetoothAdapter.STATE_TURNING_ON) && (BTState != BluetoothAdapter.STATE_ON)) {
                    PrintPacket.m_iPrintMode = 0;
                    SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
                    m_Msghandler.obtainMessage(MainQuickPrintActivity.MSG_DISCONNECT_BT, 0, -1).sendToTarget();
                } else {
                    // lCheck starts at the first checked frame, so the first probe is sent one
                    // second later, not at once.
                    if (lCheck == 0)
                        lCheck = now;

                    // probe the printer connection once per second
                    if (now - lCheck >= 1000) {
                        lCheck = now;
                        // The probe is a two-byte array of zeros, and only SendPacket's boolean
                        // result is used. A false result triggers the same idle reset as losing
                        // Bluetooth, then posts message code 1000.
                        byte[] check = new byte[2];
                        if (PrintConnectMgr.getInstance().SendPacket(check) == false) {
                            PrintPacket.m_iPrintMode = 0;
                            SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
                            m_Msghandler.obtainMessage(1000, 0, -1).sendToTarget();
                        }
                    }
                }
            }
        }

        // postInvalidate can be called from any thread and schedules another onDraw, which keeps
        // the stage timing and link checks running.
        postInvalidate();
    }

    /**
     * Uptime of the last printer probe; 0 until the first frame that checks the link.
     */
    long lCheck = 0;

    /**
     * Object picked on ACTION_DOWN and acted on at ACTION_UP. It is cleared after the action
     * unless the print branch leaves early through break.
     */
    CanvasObj m_Seletedobj = null;

    /**
     * Always returns true, so every event of a gesture reaches this view. Actions fire on
     * ACTION_UP against the object picked on ACTION_DOWN, whatever lies under the finger at
     * release. The ACTION_UP x and y are used only by the grids.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {

                final float x = ev.getX();
                final float y = ev.getY();

                // A null pick leaves nothing selected, so the following ACTION_UP does nothing.
                m_Seletedobj = m_CanvasObjMgr.IsPick(x, y);

                if (m_Seletedobj != null) {
                    // While the timer runs (stage 1) only the cancel button can be selected, and
                    // in stage 2 only the confirm button. Any other pick is dropped, so its
                    // ACTION_UP does nothing.
                    if (m_iPrintProcess == 1) {
                        if (m_btn_print_check[1] != m_Seletedobj) {
                            m_Seletedobj = null;
                        }
                    } else if (m_iPrintProcess == 2) {
                        if (m_btn_print_check[0] != m_Seletedobj) {
                            m_Seletedobj = null;
                        }
                    } else if (m_Seletedobj.IsToggle() == false && m_Seletedobj.IsTapStyle() == false) {
                        m_Seletedobj.ChangeState(1);
                    }
                }

            }
            break;
            case MotionEvent.ACTION_UP: {
                final float x = ev.getX();
                final float y = ev.getY();

                if (m_Seletedobj != null) {
                    // Toggle objects are released without any action. The whole chain below
                    // applies only to non-toggle objects.
                    if (m_Seletedobj.IsToggle() == false) {
                        // Each branch compares object identity, so it matches exactly one object.
                        // m_btn_Image_full_select and m_btn_Paper_full_select have no action of
                        // their own when tapped.
                        if (m_Seletedobj == m_PopUpMenuBtns[0]) {
                            // Only the 1x1 choice shows the print-count panel; the 2x2 and 3x3
                            // choices below hide it.
                            PrintPacket.m_nPrintPost = 0;
                            m_GridObj.SetGrid(1, 1);
                            m_GridObj_H.SetGrid(1, 1);

                            m_img_Print_Count_back.SetActive(true);

                        } else if (m_Seletedobj == m_GridObj) {
                            m_GridObj.CheckGrid(x, y);
                        } else if (m_Seletedobj == m_GridObj_H) {
                            m_GridObj_H.CheckGrid(x, y);
                        } else if (m_Seletedobj == m_PopUpMenuBtns[1]) {
                            PrintPacket.m_nPrintPost = 4;
                            m_GridObj.SetGrid(2, 2);
                            m_GridObj_H.SetGrid(2, 2);

                            m_img_Print_Count_back.SetActive(false);
                        } else if (m_Seletedobj == m_PopUpMenuBtns[2]) {
                            PrintPacket.m_nPrintPost = 9;
                            m_GridObj.SetGrid(3, 3);
                            m_GridObj_H.SetGrid(3, 3);

                            m_img_Print_Count_back.SetActive(false);
                        } else if (m_Seletedobj == m_btn_back) {
                            m_Msghandler.obtainMessage(MainQuickPrintActivity.MSG_BTN_BACK, 0, -1).sendToTarget();
                        } else if (m_Seletedobj == m_btn_Rotation) {
                            if (m_bRotation)
                                ChangeScreenRotation(false);
                            else
                                ChangeScreenRotation(true);

                        } else if (m_Seletedobj == m_btn_Division) {

                            if (m_PopUpMenu.IsActive() == true)
                                m_PopUpMenu.SetActive(false);
                            else
                                m_PopUpMenu.SetActive(true);
                        } else if (m_Seletedobj == m_btn_Reselect_Photo) {

                            m_Msghandler.obtainMessage(MainQuickPrintActivity.MSG_BTN_RESELECT_PHOTO, 0, -1).sendToTarget();
                        } else if (m_Seletedobj == m_btn_Sharing) {

                            m_Msghandler.obtainMessage(MainQuickPrintActivity.MSG_BTN_SHARING, 0, -1).sendToTarget();
                        } else if (m_Seletedobj == m_btn_Print) {
                            // Reads the post count and page flags from the grid that is shown.
                            // MSG_BTN_PRINT's arg1 tells the handler which view they came from: 1
                            // for the wide view, 0 for the tall one.
                            if (m_bRotation) {
                                PrintPacket.m_iPostCount = m_GridObj_H.GetPostCount();
                                int iBitFlag = m_GridObj_H.GetBitFlag();
                                // Splits the 16-bit flag into two bytes: 0x0123 gives m_nPage01 =
                                // 0x01 and m_nPage02 = 0x23. Bits above 16 are dropped.
                                PrintPacket.m_nPage01 = (byte) ((iBitFlag & 0xff00) >> 8);
                                PrintPacket.m_nPage02 = (byte) ((iBitFlag & 0xff));
                                // With no cell counted, the handler gets MSG_COUNT_CHECK instead
                                // of a print request. break leaves the whole switch, so the popup
                                // close, ChangeState(0) and clearing of m_Seletedobj below do not
                                // run for this release.
                                if (PrintPacket.m_iPostCount == 0) {
                                    m_Msghandler.obtainMessage(MainQuickPrintActivity.MSG_COUNT_CHECK, 0, -1).sendToTarget();
                                    break;
                                }
                                m_Msghandler.obtainMessage(MainQuickPrintActivity.MSG_BTN_PRINT, 1, -1).sendToTarget();
                            } else {
                                PrintPacket.m_iPostCount = m_GridObj.GetPostCount();
                                int iBitFlag = m_GridObj.GetBitFlag();
                                // The tall grid offers two flag layouts. GetBitFlagPortrait is
                                // sent unless the EXIF orientation of the main back image file is
                                // below 90, in which case the plain GetBitFlag is sent.
                                int iBirFlagPort = m_GridObj.GetBitFlagPortrait();

                                if(Util.GetExifOrientation(MantaData.m_strMainBackFilename) < 90)
                                {
                                    iBirFlagPort = iBitFlag;
                                }

                                PrintPacket.m_nPage01 = (byte) ((iBirFlagPort & 0xff00) >> 8);
                                PrintPacket.m_nPage02 = (byte) ((iBirFlagPort & 0xff));
                                if (PrintPacket.m_iPostCount == 0) {
                                    m_Msghandler.obtainMessage(MainQuickPrintActivity.MSG_COUNT_CHECK, 0, -1).sendToTarget();
                                    break;
                                }
                                m_Msghandler.obtainMessage(MainQuickPrintActivity.MSG_BTN_PRINT, 0, -1).sendToTarget();
                            }
                        } else if (m_Seletedobj == m_btn_Print_plus) {
                            PrintPacket.m_iPrintCount++;
                            if (PrintPacket.m_iPrintCount > 10)
                                PrintPacket.m_iPrintCount = 10;

                            String str = ""; 
                            str += PrintPacket.m_iPrintCount;
                            m_textPrintCount.SetContext(str);
                        } else if (m_Seletedobj == m_btn_Print_minus) {
                            PrintPacket.m_iPrintCount--;
                            if (PrintPacket.m_iPrintCount < 1) {
                                PrintPacket.m_iPrintCount = 1;
                            }

                            String str = ""; 
                            str += PrintPacket.m_iPrintCount;
                            m_textPrintCount.SetContext(str);
                        } else if (m_Seletedobj == m_btn_print_check[0]) {
                            PrintPacket.m_iPrintMode = 0;
                            SetActivePrintPrograssBar(PrintPacket.m_iPrintMode);
                        } else if (m_Seletedobj == m_btn_print_check[1]) {
                            m_Msghandler.obtainMessage(MainQuickPrintActivity.MSG_BTN_PRINT_CANCEL, 0, -1).sendToTarget();
                        } else if (m_Seletedobj == m_btn_Image_full) {
                            PrintPacket.m_nPrintMode = 2;

                            m_btn_Image_full.SetActive(false);
                            m_btn_Image_full_select.SetActive(true);
                            m_btn_Paper_full_select.SetActive(false);
                            m_btn_Paper_full.SetActive(true);
                            m_btn_Division.SetActive(false);
                            PrintPacket.m_nPrintPost = 0;
                            m_GridObj.SetGrid(1, 1);
                            m_GridObj_H.SetGrid(1, 1);
                            m_img_Print_Count_back.SetActive(true);
                            UpdateData();

                        } else if (m_Seletedobj == m_btn_Image_full_select) {
                        } else if (m_Seletedobj == m_btn_Paper_full) {
                            // Paper-full swaps the pairs back and shows m_btn_Division again, but
                            // keeps the current grid division.
                            PrintPacket.m_nPrintMode = 1;

                            m_btn_Paper_full.SetActive(false);
                            m_btn_Paper_full_select.SetActive(true);

                            m_btn_Image_full_select.SetActive(false);
                            m_btn_Image_full.SetActive(true);
                            m_btn_Division.SetActive(true);

                            UpdateData();
                        }

                        // Any release other than on m_btn_Division or the popup itself closes the
                        // division popup. That includes a tap on one of the popup's own buttons,
                        // so choosing a division also dismisses the menu.
                        if (m_Seletedobj != m_btn_Division
                                && m_Seletedobj != m_PopUpMenu) {
                            m_PopUpMenu.SetActive(false);
                        }

                        // Tap-style objects are left in whatever state they are in; other objects
                        // go back to state 0.
                        if (m_Seletedobj.IsTapStyle() == false)
                            m_Seletedobj.ChangeState(0);
                    }
                    m_Seletedobj = null;
                }

            }
            break;
            // Movement is ignored. A drag still acts on the object picked at ACTION_DOWN when the
            // finger lifts.
            case MotionEvent.ACTION_MOVE:
                if (m_Seletedobj != null) {
                }
                break;
        }
        return true;
    }

    /**
     * Builds the whole object tree, loads every image and computes the layout. If the bitmap list
     * already holds only live bitmaps, the call returns at once. If any entry is null or recycled,
     * onClear empties the list, the object manager and BitmapMgr before everything is rebuilt. It
     * ends with paper-full as PrintPacket.m_nPrintMode.
     */
    public void onCreate() {
        if (m_BitmapList.size() > 0) {
            if(IsChecksBitmapImage())
              return;
            
            onClear();
        }

        m_CanvasObjMgr.Create();

        float fCalline = 0;

        m_fMainPosx = 36;
        m_fMainPosx = 36;
        // SCREEN_RATE_MODE 1 raises the editing block: m_fMainPosy is 85 instead of 170, and the
        // wider frame's y anchor is 200 instead of 277.
        if (SceneMgr.SCREEN_RATE_MODE == 1)
            m_fMainPosy = 85;
        else
            m_fMainPosy = 170;


        // With SCREEN_POS_SCALE 1 and rate mode 1, this frame is left 86, top 120, right 558,
        // bottom 829.
        m_rcEditArea = new RectF();
        m_rcEditArea.left = (m_fMainPosx + 50) * SceneMgr.SCREEN_POS_SCALE;
        m_rcEditArea.top = (m_fMainPosy + 35) * SceneMgr.SCREEN_POS_SCALE;
        m_rcEditArea.right = (m_fMainPosx + 50 + 472) * SceneMgr.SCREEN_POS_SCALE;
        m_rcEditArea.bottom = (m_fMainPosy + 35 + 709) * SceneMgr.SCREEN_POS_SCALE;

        m_fMainPosx2 = 0;
        if (SceneMgr.SCREEN_RATE_MODE == 1)
            m_fMainPosy2 = 200;
        else
            m_fMainPosy2 = 277;

        // With SCREEN_POS_SCALE 1 and rate mode 1: left 30, top 230, right 585, bottom 601.
        m_rcEditArea2 = new RectF();
        m_rcEditArea2.left = (m_fMainPosx2 + 30) * SceneMgr.SCREEN_POS_SCALE;
        m_rcEditArea2.top = (m_fMainPosy2 + 30) * SceneMgr.SCREEN_POS_SCALE;
        m_rcEditArea2.right = (m_fMainPosx2 + 30 + 555) * SceneMgr.SCREEN_POS_SCALE;
        m_rcEditArea2.bottom = (m_fMainPosy2 + 30 + 371) * SceneMgr.SCREEN_POS_SCALE;

        // The background drawable is fetched here and again in onResume. It is not added to
        // m_BitmapList, so the reload check does not cover it.
        mDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(
                R.drawable.img_bg_001);
        mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));

        m_CanvasGroup = new CanvasGroup();
        m_CanvasGroup.Create(true);
        m_CanvasObjMgr.Add(m_CanvasGroup);

        m_MainEditView = new CanvasView();
        m_MainEditView.Create(true);
        m_MainEditView.SetScale(SceneMgr.SCREEN_SCALE);
        m_CanvasGroup.AddChild(m_MainEditView);

        // A missing file, or one BitmapFactory cannot decode, leaves PrintImage null, and both
        // photo objects are then given null.
        Bitmap PrintImage = null;
        File imgFile = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
        if (imgFile.exists()) {
            PrintImage = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }

        if(PrintImage != null && PrintImage.isRecycled() == false)
            AddBitmap(PrintImage);
        
        m_img_Select_Photo = new CanvasImageObj();
        m_img_Select_Photo.Create(true);
        m_img_Select_Photo.SetScale(SceneMgr.SCREEN_SCALE);
        // The same Bitmap object is shared with m_img_Select_Photo_H below.
        m_img_Select_Photo.SetBitmap(0, PrintImage);
        m_img_Select_Photo.SetCenterPos(true);
        m_MainEditView.AddChild(m_img_Select_Photo);

        // Resources are looked up by name. getIdentifier returns 0 for an unknown name and
        // getDrawable then throws Resources.NotFoundException, so every name used here must exist
        // as a drawable.
        int res_id = m_Context.getResources().getIdentifier("img_vie_file_box001", "drawable", m_Context.getPackageName());
        BitmapDrawable d = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d.getBitmap());
        
        res_id = m_Context.getResources().getIdentifier("img_vie_file_check001", "drawable", m_Context.getPackageName());
        BitmapDrawable d2 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d.getBitmap());

        // The grid is created at the frame's size, with origin 0,0 and one row and one column.
        // Bitmaps 0 and 1 come from the box and check images.
        m_GridObj = new CanvasGridObj();
        m_GridObj.Create(true, new RectF(0, 0, m_rcEditArea.width(), m_rcEditArea.height()), 1, 1);
        m_GridObj.SetBitmap(0, d.getBitmap());
        m_GridObj.SetBitmap(1, d2.getBitmap());
        m_MainEditView.AddChild(m_GridObj);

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
        m_GridObj_H.SetBitmap(0, d.getBitmap());
        m_GridObj_H.SetBitmap(1, d2.getBitmap());
        m_MainEditView_H.AddChild(m_GridObj_H);

        // Every resource from here on follows the same pattern: look it up by name, add its bitmap
        // to m_BitmapList for the reload check, then hand it to a canvas object.
        res_id = m_Context.getResources().getIdentifier("img_menu_deco_down", "drawable", m_Context.getPackageName());
        BitmapDrawable d1 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d1.getBitmap());
        img_menu_deco_down = new CanvasImageObj();
        img_menu_deco_down.Create(true);
        img_menu_deco_down.SetScale(SceneMgr.SCREEN_SCALE);
        img_menu_deco_down.SetBitmap(0, d1.getBitmap());
        m_CanvasObjMgr.Add(img_menu_deco_down);

        res_id = m_Context.getResources().getIdentifier("title_bar", "drawable", m_Context.getPackageName());
        BitmapDrawable d3 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d3.getBitmap());
        m_img_titlebar = new CanvasImageObj();
        m_img_titlebar.Create(true);
        m_img_titlebar.SetScale(SceneMgr.SCREEN_SCALE);
        m_img_titlebar.SetBitmap(0, d3.getBitmap());
        m_CanvasObjMgr.Add(m_img_titlebar);

        m_text_titlemsg = new CanvasTextObj();
        m_text_titlemsg.Create(true);
        m_text_titlemsg.SetFont(getResources().getString(R.string.menu_quick_print), (int) (35 * SceneMgr.SCREEN_POS_SCALE), 0xff696969, 1, false);
        m_CanvasObjMgr.Add(m_text_titlemsg);

        // The image-full and paper-full controls are pairs placed at the same spot. The idle
        // version starts active for image-full and the selected version for paper-full, so
        // paper-full is the starting mode; touches swap which member of each pair is active.
        res_id = m_Context.getResources().getIdentifier("button_image_full_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d4 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d4.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_image_full_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d21 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d21.getBitmap());

        m_btn_Image_full = new CanvasButtonObj();
        m_btn_Image_full.Create(true);
        m_btn_Image_full.SetActive(true);
        m_btn_Image_full.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
        m_btn_Image_full.SetBitmap(0, d4.getBitmap());
        m_btn_Image_full.SetBitmap(1, d21.getBitmap());
        m_CanvasObjMgr.Add(m_btn_Image_full);

        res_id = m_Context.getResources().getIdentifier("button_image_full_select001", "drawable", m_Context.getPackageName());
        BitmapDrawable d5 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d5.getBitmap());

        m_btn_Image_full_select = new CanvasButtonObj();
        m_btn_Image_full_select.Create(true);
        m_btn_Image_full_select.SetActive(false);
        m_btn_Image_full_select.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
        m_btn_Image_full_select.SetBitmap(0, d5.getBitmap());
        m_CanvasObjMgr.Add(m_btn_Image_full_select);

        res_id = m_Context.getResources().getIdentifier("button_paper_full_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d6 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d6.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_paper_full_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d22 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d22.getBitmap());

        m_btn_Paper_full = new CanvasButtonObj();
        m_btn_Paper_full.Create(true);
        m_btn_Paper_full.SetActive(false);
        m_btn_Paper_full.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
        m_btn_Paper_full.SetBitmap(0, d6.getBitmap());
        m_btn_Paper_full.SetBitmap(1, d22.getBitmap());
        m_CanvasObjMgr.Add(m_btn_Paper_full);

        res_id = m_Context.getResources().getIdentifier("button_paper_full_select001", "drawable", m_Context.getPackageName());
        BitmapDrawable d7 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d7.getBitmap());

        m_btn_Paper_full_select = new CanvasButtonObj();
        m_btn_Paper_full_select.Create(true);
        m_btn_Paper_full_select.SetActive(true);
        m_btn_Paper_full_select.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
        m_btn_Paper_full_select.SetBitmap(0, d7.getBitmap());
        m_CanvasObjMgr.Add(m_btn_Paper_full_select);

        res_id = m_Context.getResources().getIdentifier("button_print_page_bg001", "drawable", m_Context.getPackageName());
        BitmapDrawable d8 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d8.getBitmap());

        // Print-count panel. The plus and minus buttons and both labels are its children,
        // positioned later with small offsets. The whole panel is hidden for the 2x2 and 3x3
        // divisions.
        m_img_Print_Count_back = new CanvasImageObj();
        m_img_Print_Count_back.Create(true);
        m_img_Print_Count_back.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
        m_img_Print_Count_back.SetBitmap(0, d8.getBitmap());
        m_CanvasObjMgr.Add(m_img_Print_Count_back);
        res_id = m_Context.getResources().getIdentifier("button_print_page_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d9 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d9.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_print_page_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d23 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d23.getBitmap());

        m_btn_Print_plus = new CanvasButtonObj();
        m_btn_Print_plus.Create(true);
        m_btn_Print_plus.SetBitmap(0, d9.getBitmap());
        m_btn_Print_plus.SetBitmap(1, d23.getBitmap());
        m_btn_Print_plus.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
        m_img_Print_Count_back.AddChild(m_btn_Print_plus);

        res_id = m_Context.getResources().getIdentifier("button_print_page_idle002", "drawable", m_Context.getPackageName());
        BitmapDrawable d10 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d10.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_print_page_click002", "drawable", m_Context.getPackageName());
        BitmapDrawable d24 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d24.getBitmap());

        m_btn_Print_minus = new CanvasButtonObj();
        m_btn_Print_minus.Create(true);
        m_btn_Print_minus.SetBitmap(0, d10.getBitmap());
        m_btn_Print_minus.SetBitmap(1, d24.getBitmap());
        m_btn_Print_minus.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
        m_img_Print_Count_back.AddChild(m_btn_Print_minus);

        m_textPrintCount = new CanvasTextObj();
        m_textPrintCount.Create(true);

        // Shows the count that the constructor reset to 1.
        String str = "";
        str += PrintPacket.m_iPrintCount;

        m_textPrintCount.SetFont(str, (int) (24 * SceneMgr.SCREEN_POS_SCALE), 0xffb7b7b7, 1, true);

        m_img_Print_Count_back.AddChild(m_textPrintCount);

        m_text_print_num = new CanvasTextObj();
        m_text_print_num.Create(true);

        m_text_print_num.SetFont(getResources().getString(R.string.msg_numberofprints), (int) (22 * SceneMgr.SCREEN_POS_SCALE), 0xff696969, 1, false);
        m_img_Print_Count_back.AddChild(m_text_print_num);


        res_id = m_Context.getResources().getIdentifier("button_patition_bg_q", "drawable", m_Context.getPackageName());
        BitmapDrawable d11 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d11.getBitmap());

        // The division popup starts hidden; m_btn_Division toggles it.
        m_PopUpMenu = new CanvasPopUpMenu();
        m_PopUpMenu.Create(true);
        m_PopUpMenu.SetActive(false);
        m_PopUpMenu.SetScale(SceneMgr.SCREEN_SCALE);
        m_PopUpMenu.SetBitmap(0, d11.getBitmap());
        m_CanvasObjMgr.Add(m_PopUpMenu);

        res_id = m_Context.getResources().getIdentifier("img_menu_print_bg002", "drawable", m_Context.getPackageName());
        BitmapDrawable d12 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d12.getBitmap());

        // The print status panel starts hidden; SetActivePrintPrograssBar shows it for the stages
        // that need it.
        m_PopUpMenu2 = new CanvasPopUpMenu();
        m_PopUpMenu2.Create(true);
        m_PopUpMenu2.SetActive(false);
        m_PopUpMenu2.SetScale(SceneMgr.SCREEN_SCALE);
        m_PopUpMenu2.SetBitmap(0, d12.getBitmap());
        m_CanvasObjMgr.Add(m_PopUpMenu2);

        res_id = m_Context.getResources().getIdentifier("img_menu_print_bg002", "drawable", m_Context.getPackageName());
        BitmapDrawable d_PrintOut1 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d_PrintOut1.getBitmap());

        res_id = m_Context.getResources().getIdentifier("img_gaugebar_bg001", "drawable", m_Context.getPackageName());
        BitmapDrawable d13 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d13.getBitmap());

        m_img_gaugebar_bg001 = new CanvasImageObj();
        m_img_gaugebar_bg001.Create(true);
        m_img_gaugebar_bg001.SetScale(SceneMgr.SCREEN_SCALE);
        m_img_gaugebar_bg001.SetBitmap(0, d13.getBitmap());
        m_PopUpMenu2.AddChild(m_img_gaugebar_bg001);

        res_id = m_Context.getResources().getIdentifier("img_gaugebar_001", "drawable", m_Context.getPackageName());
        BitmapDrawable d14 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d14.getBitmap());

        m_PrograssBar_Print = new CanvasProgressBar2();
        m_PrograssBar_Print.Create(true);
        m_PrograssBar_Print.SetScale(SceneMgr.SCREEN_SCALE);
        m_PrograssBar_Print.SetBitmap(0, d14.getBitmap());
        m_PrograssBar_Print.SetData(m_img_gaugebar_bg001.GetWidth(), 0.0f);
        m_PopUpMenu2.AddChild(m_PrograssBar_Print);

        res_id = m_Context.getResources().getIdentifier("button_partition_s_idle000", "drawable", m_Context.getPackageName());
        BitmapDrawable d15 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d15.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_partition_s_click000", "drawable", m_Context.getPackageName());
        BitmapDrawable d25 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d25.getBitmap());

        m_PopUpMenuBtns[0] = new CanvasButtonObj();
        m_PopUpMenuBtns[0].Create(true);
        m_PopUpMenuBtns[0].SetBitmap(0, d15.getBitmap());
        m_PopUpMenuBtns[0].SetBitmap(1, d25.getBitmap());
        m_PopUpMenuBtns[0].SetScale(SceneMgr.SCREEN_SCALE);
        m_PopUpMenu.AddChild(m_PopUpMenuBtns[0]);

        res_id = m_Context.getResources().getIdentifier("button_partition_s_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d16 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d16.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_partition_s_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d26 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d26.getBitmap());

        m_PopUpMenuBtns[1] = new CanvasButtonObj();
        m_PopUpMenuBtns[1].Create(true);
        m_PopUpMenuBtns[1].SetBitmap(0, d16.getBitmap());
        m_PopUpMenuBtns[1].SetBitmap(1, d26.getBitmap());
        m_PopUpMenuBtns[1].SetScale(SceneMgr.SCREEN_SCALE);
        m_PopUpMenu.AddChild(m_PopUpMenuBtns[1]);

        res_id = m_Context.getResources().getIdentifier("button_partition_s_idle002", "drawable", m_Context.getPackageName());
        BitmapDrawable d17 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d17.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_partition_s_click002", "drawable", m_Context.getPackageName());
        BitmapDrawable d27 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d27.getBitmap());

        m_PopUpMenuBtns[2] = new CanvasButtonObj();
        m_PopUpMenuBtns[2].Create(true);
        m_PopUpMenuBtns[2].SetBitmap(0, d17.getBitmap());
        m_PopUpMenuBtns[2].SetBitmap(1, d27.getBitmap());
        m_PopUpMenuBtns[2].SetScale(SceneMgr.SCREEN_SCALE);
        m_PopUpMenu.AddChild(m_PopUpMenuBtns[2]);

        res_id = m_Context.getResources().getIdentifier("img_menu_bg001", "drawable", m_Context.getPackageName());
        BitmapDrawable d18 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d18.getBitmap());

        m_img_menu_bg001 = new CanvasImageObj();
        m_img_menu_bg001.Create(true);
        m_img_menu_bg001.SetScale(SceneMgr.SCREEN_SCALE);
        m_img_menu_bg001.SetBitmap(0, d18.getBitmap());
        m_CanvasObjMgr.Add(m_img_menu_bg001);

        res_id = m_Context.getResources().getIdentifier("button_back_r_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d19 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d19.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_back_r_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d28 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d28.getBitmap());

        m_btn_back = new CanvasButtonObj();
        m_btn_back.Create(false);
        m_btn_back.SetBitmap(0, d19.getBitmap());
        m_btn_back.SetBitmap(1, d28.getBitmap());
        m_btn_back.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
        m_CanvasObjMgr.Add(m_btn_back);

        res_id = m_Context.getResources().getIdentifier("button_patition_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d20 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d20.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_patition_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d29 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d29.getBitmap());

        m_btn_Division = new CanvasButtonObj();
        m_btn_Division.Create(false);
        m_btn_Division.SetBitmap(0, d20.getBitmap());
        m_btn_Division.SetBitmap(1, d29.getBitmap());
        m_btn_Division.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
        m_btn_Division.SetActive(true);
        m_CanvasObjMgr.Add(m_btn_Division);

        res_id = m_Context.getResources().getIdentifier("quick_button_reselect_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d30 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d30.getBitmap());

        res_id = m_Context.getResources().getIdentifier("quick_button_reselect_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d210 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d210.getBitmap());

        m_btn_Reselect_Photo = new CanvasButtonObj();
        m_btn_Reselect_Photo.Create(false);
        m_btn_Reselect_Photo.SetBitmap(0, d30.getBitmap());
        m_btn_Reselect_Photo.SetBitmap(1, d210.getBitmap());
        m_btn_Reselect_Photo.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
        m_btn_Reselect_Photo.SetActive(true);
        m_CanvasObjMgr.Add(m_btn_Reselect_Photo);

        res_id = m_Context.getResources().getIdentifier("edit_button_print_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d31 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d31.getBitmap());

        res_id = m_Context.getResources().getIdentifier("edit_button_print_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d211 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d211.getBitmap());

        m_btn_Print = new CanvasButtonObj();
        m_btn_Print.Create(true);
        m_btn_Print.SetBitmap(0, d31.getBitmap());
        m_btn_Print.SetBitmap(1, d211.getBitmap());
        m_btn_Print.SetScale(SceneMgr.SCREEN_SCALE * 0.5f);
        m_CanvasObjMgr.Add(m_btn_Print);

        res_id = m_Context.getResources().getIdentifier("img_photo_loading_001", "drawable", m_Context.getPackageName());
        BitmapDrawable d32 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d32.getBitmap());

        res_id = m_Context.getResources().getIdentifier("img_photo_loading_002", "drawable", m_Context.getPackageName());
        BitmapDrawable d212 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d212.getBitmap());

        // Every slot in a mark set shares one image: the first set uses one loading image, the
        // second set the other.
        for (int i = 0; i < 5; i++) {
            m_ProgressMark[i] = new CanvasImageObj();
            m_ProgressMark[i].Create(true);
            m_ProgressMark[i].SetScale(SceneMgr.SCREEN_SCALE);
            m_ProgressMark[i].SetBitmap(0, d32.getBitmap());
            m_CanvasObjMgr.Add(m_ProgressMark[i]);

            m_ProgressMark2[i] = new CanvasImageObj();
            m_ProgressMark2[i].Create(true);
            m_ProgressMark2[i].SetScale(SceneMgr.SCREEN_SCALE);
            m_ProgressMark2[i].SetBitmap(0, d212.getBitmap());
            m_CanvasObjMgr.Add(m_ProgressMark2[i]);
        }

        res_id = m_Context.getResources().getIdentifier("button_print_trash_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d_PrintOut2 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d_PrintOut2.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_print_trash_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d_PrintOut3 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d_PrintOut3.getBitmap());

        m_textPrint[0] = new CanvasTextObj();
        m_textPrint[0].Create(true);
        String strtext1 = getResources().getString(R.string.print_msg_new_02);

        m_textPrint[0].SetFont(strtext1, (int)(32 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff, 0, true);
        m_PopUpMenu2.AddChild(m_textPrint[0]);

        m_textPrint[1] = new CanvasTextObj();
        m_textPrint[1].Create(true);
        m_textPrint[1].SetFont("0%", (int)(22 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff, 0, true);
        m_PopUpMenu2.AddChild(m_textPrint[1]);

        res_id = m_Context.getResources().getIdentifier("button_print_okl_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d31_1 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d31_1.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_print_okl_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d211_1 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d211_1.getBitmap());

        // The confirm button goes on the root list now. The print-stage methods remove it and add
        // it back only for print mode 4.
        m_btn_print_check[0] = new CanvasButtonObj();
        m_btn_print_check[0].Create(true);
        m_btn_print_check[0].SetBitmap(0, d31_1.getBitmap());
        m_btn_print_check[0].SetBitmap(1, d211_1.getBitmap());
        m_btn_print_check[0].SetScale(SceneMgr.SCREEN_SCALE);
        m_CanvasObjMgr.Add(m_btn_print_check[0]);

        res_id = m_Context.getResources().getIdentifier("button_vie_x_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d_PrintOut3_1 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d_PrintOut3_1.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_vie_x_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d_PrintOut3_2 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d_PrintOut3_2.getBitmap());

        // The cancel button is a child of m_PopUpMenu2 rather than of the root list, so it follows
        // that panel.
        m_btn_print_check[1] = new CanvasButtonObj();
        m_btn_print_check[1].Create(true);
        m_btn_print_check[1].SetBitmap(0, d_PrintOut3_1.getBitmap());
        m_btn_print_check[1].SetBitmap(1, d_PrintOut3_2.getBitmap());
        m_btn_print_check[1].SetScale(SceneMgr.SCREEN_SCALE);
        m_PopUpMenu2.AddChild(m_btn_print_check[1]);

        float fPosx = 0;
        float fPosy = 0;
        // The division button goes at x = LCD_WIDTH - (its width / 2 + 13) * SCREEN_SCALE, with y
        // 0.
        fPosx = SceneMgr.LCD_WIDTH- (m_btn_Division.GetWidth()/2 + 13)*SceneMgr.SCREEN_SCALE;
        if(m_btn_Division != null)
            m_btn_Division.SetPos(fPosx,0);

        if(m_btn_Division != null)
            fPosx -= (m_btn_Division.GetWidth()/2 + 3)*SceneMgr.SCREEN_SCALE;

        // The title goes at half the screen width minus 5 units, 57 units from the top.
        fPosx = SceneMgr.LCD_WIDTH*0.5f;
        m_text_titlemsg.SetPos(fPosx - 5*SceneMgr.SCREEN_POS_SCALE, 57* SceneMgr.SCREEN_POS_SCALE);

        // The bottom decoration is bottom-aligned: y = LCD_HEIGHT minus its scaled height.
        // Dividing and then multiplying by SCREEN_POS_SCALE cancels out; m_fBottomMainPosx is
        // still 0 at this point.
        fCalline = (SceneMgr.LCD_HEIGHT - img_menu_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE);
        fCalline = fCalline / SceneMgr.SCREEN_POS_SCALE;
        img_menu_deco_down.SetPos(m_fBottomMainPosx*SceneMgr.SCREEN_POS_SCALE, fCalline * SceneMgr.SCREEN_POS_SCALE);

        // Bottom button row. The base y is the screen height minus half the print button's scaled
        // height, converted to design units and raised by the decoration's height. Buttons step
        // right by w = half the print button's width times SCREEN_SCALE: image-full at 0, print at
        // w, reselect at 2w, paper-full at 3w. A width of 200 with SCREEN_SCALE 1 gives 0, 100,
        // 200 and 300.
        float fBottomMainPosyBottomMenu = (SceneMgr.LCD_HEIGHT - (m_btn_Print.GetHeight() / 2)*SceneMgr.SCREEN_SCALE);
        fBottomMainPosyBottomMenu = fBottomMainPosyBottomMenu / SceneMgr.SCREEN_POS_SCALE;
        float img_menu_deco_down_height = (img_menu_deco_down.GetHeight() * SceneMgr.SCREEN_SCALE )/SceneMgr.SCREEN_POS_SCALE;

        float fBottomMenuWidth = (m_btn_Print.GetWidth()/2)*SceneMgr.SCREEN_SCALE;

        m_btn_Image_full.SetPos(0 * SceneMgr.SCREEN_SCALE,
                (fBottomMainPosyBottomMenu - img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
        m_btn_Image_full_select.SetPos(0 * SceneMgr.SCREEN_SCALE,
                (fBottomMainPosyBottomMenu - img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
        m_btn_Print.SetPos(fBottomMenuWidth, (fBottomMainPosyBottomMenu - img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
        fBottomMenuWidth += (m_btn_Print.GetWidth() / 2) * SceneMgr.SCREEN_SCALE;

        m_btn_Reselect_Photo.SetPos(fBottomMenuWidth,
                (fBottomMainPosyBottomMenu - img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
        fBottomMenuWidth += (m_btn_Print.GetWidth() / 2) * SceneMgr.SCREEN_SCALE;
        m_btn_Paper_full.SetPos(fBottomMenuWidth,
                (fBottomMainPosyBottomMenu - img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
        m_btn_Paper_full_select.SetPos(fBottomMenuWidth,
                (fBottomMainPosyBottomMenu - img_menu_deco_down_height) * SceneMgr.SCREEN_POS_SCALE);
        // The count panel sits 7 units above the frame anchor in rate mode 1, and 60 units above
        // it otherwise.
        if (SceneMgr.SCREEN_RATE_MODE == 1)
            m_img_Print_Count_back.SetPos(m_fMainPosx * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosy - 7) * SceneMgr.SCREEN_POS_SCALE);
        else
            m_img_Print_Count_back.SetPos(m_fMainPosx * SceneMgr.SCREEN_POS_SCALE, (m_fMainPosy - 60) * SceneMgr.SCREEN_POS_SCALE);

        // Offsets for the count panel's children, in design units.
        m_btn_Print_plus.SetPos((15) * SceneMgr.SCREEN_POS_SCALE, (14) * SceneMgr.SCREEN_POS_SCALE);
        m_btn_Print_minus.SetPos((128) * SceneMgr.SCREEN_POS_SCALE, (14) * SceneMgr.SCREEN_POS_SCALE);

        m_textPrintCount.SetPos((84) * SceneMgr.SCREEN_POS_SCALE, (41) * SceneMgr.SCREEN_POS_SCALE);
        m_text_print_num.SetPos((85) * SceneMgr.SCREEN_POS_SCALE, (74) * SceneMgr.SCREEN_POS_SCALE);

        m_fBottomMainPosx = 0;
        // The menu background is bottom-aligned. m_fBottomMainPosy keeps its top in design units
        // for placing the marks and the confirm button.
        m_fBottomMainPosy = (SceneMgr.LCD_HEIGHT - m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE);
        m_fBottomMainPosy = m_fBottomMainPosy / SceneMgr.SCREEN_POS_SCALE;

        m_img_menu_bg001.SetPos(m_fBottomMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fBottomMainPosy * SceneMgr.SCREEN_POS_SCALE);

        // The division popup's x works out to LCD_WIDTH minus its scaled width minus 6 design
        // units (plus 28, then minus 34). Its y is 70 units times both scales.
        m_fSubMainPosx = (SceneMgr.LCD_WIDTH - m_PopUpMenu.GetWidth() * SceneMgr.SCREEN_SCALE);
        m_fSubMainPosx = (m_fSubMainPosx / SceneMgr.SCREEN_POS_SCALE) + 28;
        m_fSubMainPosy = 99 * SceneMgr.SCREEN_SCALE;
        m_PopUpMenu.SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE - 34 * SceneMgr.SCREEN_POS_SCALE, (70) * SceneMgr.SCREEN_SCALE * SceneMgr.SCREEN_POS_SCALE);

        // The division buttons are spaced 86 scaled units apart inside the popup.
        m_PopUpMenuBtns[0].SetPos(22 * SceneMgr.SCREEN_POS_SCALE, (36) * SceneMgr.SCREEN_POS_SCALE);
        m_PopUpMenuBtns[1].SetPos(22 + (86) * SceneMgr.SCREEN_POS_SCALE, (36) * SceneMgr.SCREEN_POS_SCALE);
        m_PopUpMenuBtns[2].SetPos(22 + (172) * SceneMgr.SCREEN_POS_SCALE, (36) * SceneMgr.SCREEN_POS_SCALE);

        m_fSubMainPosx = 0;
        // The status panel sits on top of the bottom menu background, moved 28 units down so the
        // two overlap by that much.
        m_fSubMainPosy = (SceneMgr.LCD_HEIGHT - m_PopUpMenu2.GetHeight() * SceneMgr.SCREEN_SCALE - m_img_menu_bg001.GetHeight() * SceneMgr.SCREEN_SCALE);
        m_fSubMainPosy = (m_fSubMainPosy / SceneMgr.SCREEN_POS_SCALE) + 28;
        m_PopUpMenu2.SetPos(m_fSubMainPosx * SceneMgr.SCREEN_POS_SCALE, m_fSubMainPosy * SceneMgr.SCREEN_POS_SCALE);

        m_img_gaugebar_bg001.SetPos(50 * SceneMgr.SCREEN_POS_SCALE, 102 * SceneMgr.SCREEN_POS_SCALE);
        m_PrograssBar_Print.SetPos(600 * SceneMgr.SCREEN_POS_SCALE, 102 * SceneMgr.SCREEN_POS_SCALE);
        // The bar starts full; during a stage onDraw feeds it values from -1 to 0.
        m_PrograssBar_Print.SetCurPercent(1.0f);
        fPosx = 0;
        fPosy = 60;

        // Marks go at x = 290, 340, 390, 440 and 490 design units, 60 below the menu background's
        // top.
        for (int i = 0; i < 5; i++) {
            m_ProgressMark[i].SetPos((i * 50 + 290) * SceneMgr.SCREEN_POS_SCALE,
                    (m_fBottomMainPosy + fPosy) * SceneMgr.SCREEN_POS_SCALE);
            m_ProgressMark2[i].SetPos((i * 50 + 290) * SceneMgr.SCREEN_POS_SCALE,
                    (m_fBottomMainPosy + fPosy) * SceneMgr.SCREEN_POS_SCALE);
        }
        m_textPrint[0].SetPos(50 * SceneMgr.SCREEN_POS_SCALE, 40 * SceneMgr.SCREEN_POS_SCALE);
        m_textPrint[1].SetPos(315 * SceneMgr.SCREEN_POS_SCALE, 126 * SceneMgr.SCREEN_POS_SCALE);
        
        
        // The confirm button sits in the bottom area at m_fMainPosx + 422. The cancel button sits
        // at 556, 10, inside the status panel.
        m_btn_print_check[0].SetPos((m_fMainPosx + 422) * SceneMgr.SCREEN_POS_SCALE, (m_fBottomMainPosy + 30) * SceneMgr.SCREEN_POS_SCALE);
        m_btn_print_check[1].SetPos((m_fMainPosx + 520) * SceneMgr.SCREEN_POS_SCALE, (10) * SceneMgr.SCREEN_POS_SCALE);
        // Gives the taller view its frame before its photo is measured against it.
        m_MainEditView.SetView(m_rcEditArea,-1);
        // First layout, covering the same cases as UpdateData. In the full-image branch the
        // fill-or-fit choice reads whatever PrintPacket.m_nPrintMode already holds, since this
        // method writes it only at the end.
        if (MainQuickPrintActivity.m_bFullImage == false)
        {
            float fRate = (float) (800f / 1200f);
            float fImageRate = 0;
            float fPhotoPosx = 0;
            float fPhotoPosy = 0;
            float fPhotoScale = 0;
            float fPhotoWidth = 0;
            float fPhotoHeight = 0;

            fPhotoWidth 	= m_img_Select_Photo.GetWidth();
            fPhotoHeight	= m_img_Select_Photo.GetHeight();
            fImageRate		= fPhotoWidth/ fPhotoHeight;

            if (fRate > fImageRate)
                fPhotoScale 	= (float) m_rcEditArea.height() / fPhotoHeight;
            else
                fPhotoScale 	= (float) m_rcEditArea.width() / fPhotoWidth;

            fPhotoPosx		= (float) (m_rcEditArea.width()*0.5f);
            fPhotoPosy		= (float) (m_rcEditArea.height()*0.5f);

            m_img_Select_Photo.SetScale(fPhotoScale);
            m_img_Select_Photo.SetPos(fPhotoPosx, fPhotoPosy);

            // This branch ends with ChangeScreenRotation(false), which shows the taller view
            // whatever the photo's shape.
            m_MainEditView_H.SetView(m_rcEditArea2, -1);

            fPhotoWidth 	= m_img_Select_Photo_H.GetWidth();
            fPhotoHeight	= m_img_Select_Photo_H.GetHeight();
            fPhotoScale 	= (float) m_rcEditArea2.height() / fPhotoHeight;
            fPhotoPosx		= (float) m_rcEditArea2.width()*0.5f;
            fPhotoPosy		= (float) m_rcEditArea2.height()*0.5f;

            m_img_Select_Photo_H.SetScale(fPhotoScale);
            m_img_Select_Photo_H.SetPos(fPhotoPosx, fPhotoPosy);

            ChangeScreenRotation(false);
        }
        else
        {
            float fPhotoPosx = 0;
            float fPhotoPosy = 0;
            float fPhotoScale = 0;
            float fPhotoWidth = 0;
            float fPhotoHeight = 0;
            boolean bRot = false;
            fPhotoWidth 	= m_img_Select_Photo.GetWidth();
            fPhotoHeight	= m_img_Select_Photo.GetHeight();

            fPhotoScale 	= (float) m_rcEditArea.height() / fPhotoHeight;
            float fImageRate 		= (float) m_rcEditArea.width() / fPhotoWidth;

            if(fPhotoWidth > fPhotoHeight)	bRot = true;
            if (PrintPacket.m_nPrintMode == 1)	{
                if (fPhotoScale < fImageRate)
                    fPhotoScale = fImageRate;
            }
            else {
                if (fPhotoScale > fImageRate)
                    fPhotoScale = fImageRate;
            }

            fPhotoPosx		= (float) m_rcEditArea.width()*0.5f;
            fPhotoPosy		= (float) m_rcEditArea.height()*0.5f;

            m_img_Select_Photo.SetScale(fPhotoScale);
            m_img_Select_Photo.SetPos(fPhotoPosx, fPhotoPosy);

            m_MainEditView_H.SetView(m_rcEditArea2, -1);

            fPhotoWidth 	= m_img_Select_Photo_H.GetWidth();
            fPhotoHeight	= m_img_Select_Photo_H.GetHeight();
            fPhotoScale 	= (float) m_rcEditArea2.height() / fPhotoHeight;
            fImageRate 		= (float) m_rcEditArea2.width() / fPhotoWidth;

            if (PrintPacket.m_nPrintMode == 1)	{
                if (fPhotoScale < fImageRate)
                    fPhotoScale = fImageRate;
            }
            else {
                if (fPhotoScale > fImageRate)
                    fPhotoScale = fImageRate;
            }

            fPhotoPosx		= (float) m_rcEditArea2.width()*0.5f;
            fPhotoPosy		= (float) m_rcEditArea2.height()*0.5f;

            m_img_Select_Photo_H.SetScale(fPhotoScale);
            m_img_Select_Photo_H.SetPos(fPhotoPosx, fPhotoPosy);

            ChangeScreenRotation(bRot);
        }

        m_PopUpMenu.SetActive(false);
        
        // UpdateData then redoes the layout for the selected fit button. Right after onCreate
        // builds the buttons, that is paper-full, so it writes m_nPrintMode 1.
        UpdateData();
        
        // Leaves paper-full as the print mode in PrintPacket.
        PrintPacket.m_nPrintMode = 1;
    }

    /**
     * Restores images after a pause. If the list is non-empty and holds only live bitmaps, nothing
     * is reloaded and only the status panel is refreshed. Otherwise an empty list, or onStop
     * clearing a bad one, leads to every drawable and the photo file being reloaded into the
     * objects onCreate built; positions and grid choices are not recomputed.
     */
    public void onResume() {
        if (m_BitmapList.size() > 0) {
            if(IsChecksBitmapImage())
            {
                ReflashActivePrintPrograssBar();
                return;
            }  
            else
            {
              onStop();
            }
        }
        mDrawable = (BitmapDrawable) m_Context.getResources().getDrawable(
                R.drawable.img_bg_001);
        mDrawable.setBounds(new Rect(0, 0, SceneMgr.LCD_WIDTH, SceneMgr.LCD_HEIGHT));

        // Fresh box and check images go to the grids of both views.
        int res_id = m_Context.getResources().getIdentifier("img_vie_file_box001", "drawable", m_Context.getPackageName());
        BitmapDrawable d = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d.getBitmap());
        
        res_id = m_Context.getResources().getIdentifier("img_vie_file_check001", "drawable", m_Context.getPackageName());
        BitmapDrawable d2 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d.getBitmap());

        m_GridObj.SetBitmap(0, d.getBitmap());
        m_GridObj.SetBitmap(1, d2.getBitmap());

        m_GridObj_H.SetBitmap(0, d.getBitmap());
        m_GridObj_H.SetBitmap(1, d2.getBitmap());

        // The photo is decoded from the file again, so any change to the file since onCreate
        // appears after a reload.
        Bitmap PrintImage = null;
        File imgFile = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
        if (imgFile.exists()) {
            PrintImage = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }
        
        if(PrintImage != null && PrintImage.isRecycled() == false)
            AddBitmap(PrintImage);
        
        m_img_Select_Photo.SetBitmap(0, PrintImage);
        m_img_Select_Photo_H.SetBitmap(0, PrintImage);



        res_id = m_Context.getResources().getIdentifier("button_print_page_bg001", "drawable", m_Context.getPackageName());
        BitmapDrawable d0 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d0.getBitmap());
        m_img_Print_Count_back.SetBitmap(0, d0.getBitmap());

        res_id = m_Context.getResources().getIdentifier("img_menu_deco_down", "drawable", m_Context.getPackageName());
        BitmapDrawable d_deco = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d_deco.getBitmap());
        img_menu_deco_down.SetBitmap(0, d_deco.getBitmap());

        res_id = m_Context.getResources().getIdentifier("title_bar", "drawable", m_Context.getPackageName());
        BitmapDrawable d_title = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d_title.getBitmap());
        m_img_titlebar.SetBitmap(0, d_title.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_image_full_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d0_1 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d0_1.getBitmap());
        m_btn_Image_full.SetBitmap(0, d0_1.getBitmap());
        m_btn_Image_full.SetBitmap(1, d0_1.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_image_full_select001", "drawable", m_Context.getPackageName());
        BitmapDrawable d0_2 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d0_2.getBitmap());
        m_btn_Image_full_select.SetBitmap(0, d0_2.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_paper_full_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d0_3 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d0_3.getBitmap());
        m_btn_Paper_full.SetBitmap(0, d0_3.getBitmap());
        m_btn_Paper_full.SetBitmap(1, d0_3.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_paper_full_select001", "drawable", m_Context.getPackageName());
        BitmapDrawable d0_4 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d0_4.getBitmap());
        m_btn_Paper_full_select.SetBitmap(0, d0_4.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_print_page_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d1 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d1.getBitmap());
        m_btn_Print_plus.SetBitmap(0, d1.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_print_page_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d1_click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d1_click.getBitmap());
        m_btn_Print_plus.SetBitmap(1, d1_click.getBitmap());
        res_id = m_Context.getResources().getIdentifier("button_print_page_idle002", "drawable", m_Context.getPackageName());
        BitmapDrawable d2_idle = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d2_idle.getBitmap());
        m_btn_Print_minus.SetBitmap(0, d2_idle.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_print_page_click002", "drawable", m_Context.getPackageName());
        BitmapDrawable d2_click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d2_click.getBitmap());
        m_btn_Print_minus.SetBitmap(1, d2_click.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_patition_bg_q", "drawable", m_Context.getPackageName());
        BitmapDrawable d3 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d3.getBitmap());

        m_PopUpMenu.SetBitmap(0, d3.getBitmap());

        res_id = m_Context.getResources().getIdentifier("img_menu_print_bg002", "drawable", m_Context.getPackageName());
        BitmapDrawable d3_2 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d3_2.getBitmap());

        m_PopUpMenu2.SetBitmap(0, d3_2.getBitmap());
        
        // The status and percentage labels are reset to their idle text before
        // ReflashActivePrintPrograssBar sets the text for the current mode.
        String strtext1 = getResources().getString(R.string.print_msg_new_02);
        m_textPrint[0].SetFont(strtext1, (int)(32 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff, 0, true);
        m_PopUpMenu2.AddChild(m_textPrint[0]);
        m_textPrint[0].SetPos(50*SceneMgr.SCREEN_POS_SCALE, (40)*SceneMgr.SCREEN_POS_SCALE);
        
        m_textPrint[1].SetFont("0%", (int)(22 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff, 0, true);

        res_id = m_Context.getResources().getIdentifier("img_gaugebar_bg001", "drawable", m_Context.getPackageName());
        BitmapDrawable d3_3 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d3_3.getBitmap());
        m_img_gaugebar_bg001.SetBitmap(0, d3_3.getBitmap());

        res_id = m_Context.getResources().getIdentifier("img_gaugebar_001", "drawable", m_Context.getPackageName());
        BitmapDrawable d3_4 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d3_4.getBitmap());

        m_PrograssBar_Print.SetBitmap(0, d3_4.getBitmap());

        res_id = m_Context.getResources().getIdentifier("img_photo_loading_001", "drawable", m_Context.getPackageName());
        BitmapDrawable d3_5 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d3_5.getBitmap());

        res_id = m_Context.getResources().getIdentifier("img_photo_loading_002", "drawable", m_Context.getPackageName());
        BitmapDrawable d3_6 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d3_6.getBitmap());

        for (int i = 0; i < 5; i++) {
            m_ProgressMark[i].SetBitmap(0, d3_5.getBitmap());
            m_ProgressMark2[i].SetBitmap(0, d3_6.getBitmap());
        }

        res_id = m_Context.getResources().getIdentifier("button_partition_s_idle000", "drawable", m_Context.getPackageName());
        BitmapDrawable d4 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d4.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_partition_s_click000", "drawable", m_Context.getPackageName());
        BitmapDrawable d4_click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d4_click.getBitmap());

        m_PopUpMenuBtns[0].SetBitmap(0, d4.getBitmap());
        m_PopUpMenuBtns[0].SetBitmap(1, d4_click.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_partition_s_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d5 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d5.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_partition_s_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d5_click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d5_click.getBitmap());

        m_PopUpMenuBtns[1].SetBitmap(0, d5.getBitmap());
        m_PopUpMenuBtns[1].SetBitmap(1, d5_click.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_partition_s_idle002", "drawable", m_Context.getPackageName());
        BitmapDrawable d6 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d6.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_partition_s_click002", "drawable", m_Context.getPackageName());
        BitmapDrawable d6_click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d6_click.getBitmap());

        m_PopUpMenuBtns[2].SetBitmap(0, d6.getBitmap());
        m_PopUpMenuBtns[2].SetBitmap(1, d6_click.getBitmap());

        res_id = m_Context.getResources().getIdentifier("img_menu_bg001", "drawable", m_Context.getPackageName());
        BitmapDrawable d7 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d7.getBitmap());

        m_img_menu_bg001.SetBitmap(0, d7.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_back_r_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d8 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d8.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_back_r_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d8_click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d8_click.getBitmap());

        m_btn_back.SetBitmap(0, d8.getBitmap());
        m_btn_back.SetBitmap(1, d8_click.getBitmap());
        res_id = m_Context.getResources().getIdentifier("button_patition_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d9 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d9.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_patition_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d9_click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d9_click.getBitmap());

        if(m_btn_Division != null)
            m_btn_Division.SetBitmap(0, d9.getBitmap());

        if(m_btn_Division != null)
            m_btn_Division.SetBitmap(1, d9_click.getBitmap());

        res_id = m_Context.getResources().getIdentifier("quick_button_reselect_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d9_2 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d9_2.getBitmap());

        res_id = m_Context.getResources().getIdentifier("quick_button_reselect_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d9_2_click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d9_2_click.getBitmap());

        if(m_btn_Reselect_Photo != null)
            m_btn_Reselect_Photo.SetBitmap(0, d9_2.getBitmap());

        if(m_btn_Reselect_Photo != null)
            m_btn_Reselect_Photo.SetBitmap(1, d9_2_click.getBitmap());


        res_id = m_Context.getResources().getIdentifier("edit_button_print_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d10_1 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d10_1.getBitmap());

        res_id = m_Context.getResources().getIdentifier("edit_button_print_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d10_2 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d10_2.getBitmap());

        m_btn_Print.SetBitmap(0, d10_1.getBitmap());
        m_btn_Print.SetBitmap(1, d10_2.getBitmap());




        res_id = m_Context.getResources().getIdentifier("button_print_okl_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d31_1 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d31_1.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_print_okl_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d211_1 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d211_1.getBitmap());

        m_btn_print_check[0].SetBitmap(0, d31_1.getBitmap());
        m_btn_print_check[0].SetBitmap(1, d211_1.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_vie_x_idle001", "drawable", m_Context.getPackageName());
        BitmapDrawable d11 = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d11.getBitmap());

        res_id = m_Context.getResources().getIdentifier("button_vie_x_click001", "drawable", m_Context.getPackageName());
        BitmapDrawable d11_click = (BitmapDrawable) m_Context.getResources().getDrawable(res_id);
        AddBitmap(d11_click.getBitmap());

        m_btn_print_check[1].SetBitmap(0, d11.getBitmap());
        m_btn_print_check[1].SetBitmap(1, d11_click.getBitmap());

        // Re-initialises the manager with the screen start position after the new bitmaps are set,
        // as ChangeScreenRotation does after swapping views.
        m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);

        // Rebuilds the status panel from PrintPacket.m_iPrintMode without restarting any timer.
        ReflashActivePrintPrograssBar();
    }

    /**
     * Forgets all loaded bitmaps and clears BitmapMgr, so the next onResume takes the full reload
     * path. The canvas objects are not touched here.
     */
    public void onStop() {
        m_BitmapList.clear();
        BitmapMgr.getInstance().Clear();
    }

    /**
     * Renders the wide-view photo into a 1200x800 capture canvas. The background is filled white,
     * and the photo is drawn at 600, 400 with a scale that makes its height 800 pixels. For
     * example, a photo 2000 pixels high gets scale 800/2000 = 0.4.
     */
    public void CaptureMain(Canvas canvas) {
        canvas.save();
        canvas.translate(0, 0);
        canvas.scale(1.0f, 1.0f);
        canvas.rotate(0.0f,  getWidth() / 2, getHeight() / 2);

        m_Paint.setARGB(255, 255, 255, 255);
        canvas.drawRect(0, 0, 1200, 800, m_Paint);

        float fPhotoHeight = m_img_Select_Photo_H.GetHeight();
        float fPhotoScale = 800 / fPhotoHeight;
        float fPhotoPosx = 1200*0.5f;
        float fPhotoPosy = 800*0.5f;
        m_img_Select_Photo_H.DrawCapture2(canvas, fPhotoPosx, fPhotoPosy, fPhotoScale, true);
        canvas.restore();
    }

    /**
     * Returns a new 1200x800 ARGB_8888 bitmap that the caller owns. It is not added to
     * m_BitmapList.
     */
    public Bitmap GetCaptureImage() {
        Bitmap bitmap = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        CaptureMain(canvas);
        return bitmap;
    }

    /**
     * Records the choice, removes both edit views from the group and adds back only the chosen
     * one.
     */
    public void ChangeScreenRotation(boolean bRot) {
        m_bRotation = bRot;

        m_CanvasGroup.RemoveList(m_MainEditView);
        m_CanvasGroup.RemoveList(m_MainEditView_H);

        // ResetCheck runs on the grid that becomes visible, before its view is added.
        if (m_bRotation) {
            m_GridObj_H.ResetCheck();
            m_CanvasGroup.AddChild(m_MainEditView_H);
        } else {
            m_GridObj.ResetCheck();
            m_CanvasGroup.AddChild(m_MainEditView);
        }

        m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
    }

    /**
     * Switches the screen to the print stage held in PrintPacket.m_iPrintMode; callers in this
     * file pass that same field. It first removes the marks, both check buttons and the six bottom
     * buttons from the root list. Each branch then adds back what its stage needs, sets
     * m_iPrintProcess, and uses bActive to decide whether the status panel shows.
     */
    public void SetActivePrintPrograssBar(int iPrintMode) {
        for (int i = 0; i < 5; i++) {
            m_CanvasObjMgr.RemoveList(m_ProgressMark[i]);
            m_CanvasObjMgr.RemoveList(m_ProgressMark2[i]);
        }

        m_CanvasObjMgr.RemoveList(m_btn_print_check[0]);
        m_CanvasObjMgr.RemoveList(m_btn_print_check[1]);
        m_CanvasObjMgr.RemoveList(m_btn_Reselect_Photo);
        m_CanvasObjMgr.RemoveList(m_btn_Print);
        m_CanvasObjMgr.RemoveList(m_btn_Image_full);
        m_CanvasObjMgr.RemoveList(m_btn_Paper_full);
        m_CanvasObjMgr.RemoveList(m_btn_Image_full_select);
        m_CanvasObjMgr.RemoveList(m_btn_Paper_full_select);
        boolean bActive = true;
        // Mode 1 starts the 10-second timed stage. The timer is zeroed, and m_lOldTime 0 makes
        // onDraw's first frame add no time. The cancel button is enabled.
        if (PrintPacket.m_iPrintMode == 1) {
            m_iPrintProcess = 1;
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_new_01));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PopUpMenu2.AddChild(m_textPrint[1]);
			m_PopUpMenu2.AddChild(m_btn_print_check[1]);
            m_btn_print_check[1].SetActive(true);
            m_PrograssBar_Print.SetCurPercent(1.0f);
            PrintPacket.m_fCurrentTime = 0;
            PrintPacket.m_fMaxTime = 10.0f;
            PrintPacket.m_lOldTime = 0;
        } else if (PrintPacket.m_iPrintMode == 2) {
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_new_02));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PopUpMenu2.AddChild(m_textPrint[1]);
            m_iPrintProcess = 2;
            PrintPacket.m_fCurrentTime = PrintPacket.m_fMaxTime;
        } else if (PrintPacket.m_iPrintMode == 3) {
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_new_03));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_CanvasObjMgr.Add(m_textPrint[1]);
            m_textPrint[1].SetFont("0%", (int)(22 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff, 0, true);
            m_PopUpMenu2.AddChild(m_textPrint[1]);
            m_btn_print_check[1].SetActive(false);
            m_PrograssBar_Print.SetCurPercent(1.0f);
            PrintPacket.m_fCurrentTime = 0;
            PrintPacket.m_lOldTime = 0;
            m_iPrintProcess = 3;
        } else if (PrintPacket.m_iPrintMode == 4) {
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_05));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PopUpMenu2.AddChild(m_textPrint[1]);

            m_CanvasObjMgr.Add(m_btn_print_check[0]);

            m_iPrintProcess = 2;
            bActive = false;
        } else {
            bActive = false;
            m_iPrintProcess = 0;

            m_CanvasObjMgr.Add(m_btn_Print);
            m_CanvasObjMgr.Add(m_btn_Reselect_Photo);
            m_CanvasObjMgr.Add(m_btn_Image_full);
            m_CanvasObjMgr.Add(m_btn_Paper_full);
            m_CanvasObjMgr.Add(m_btn_Image_full_select);
            m_CanvasObjMgr.Add(m_btn_Paper_full_select);
        }
        m_PopUpMenu2.SetActive(bActive);
    }

    /**
     * Rebuilds the status panel for PrintPacket.m_iPrintMode after a resume. Unlike
     * SetActivePrintPrograssBar it resets no timer and sets m_iPrintProcess only for mode 1, so a
     * running stage continues from the stored PrintPacket times. onDraw's next frame then adds all
     * the time since m_lOldTime, including time spent paused.
     */
    public void ReflashActivePrintPrograssBar() {
        for (int i = 0; i < 5; i++) {
            m_CanvasObjMgr.RemoveList(m_ProgressMark[i]);
            m_CanvasObjMgr.RemoveList(m_ProgressMark2[i]);
        }
        m_CanvasObjMgr.RemoveList(m_btn_print_check[0]);
        m_CanvasObjMgr.RemoveList(m_btn_print_check[1]);

        m_CanvasObjMgr.RemoveList(m_btn_Print);
        m_CanvasObjMgr.RemoveList(m_btn_Reselect_Photo);

        m_CanvasObjMgr.RemoveList(m_btn_Image_full);
        m_CanvasObjMgr.RemoveList(m_btn_Paper_full);

        m_CanvasObjMgr.RemoveList(m_btn_Image_full_select);
        m_CanvasObjMgr.RemoveList(m_btn_Paper_full_select);

        boolean bActive = true;
        if (PrintPacket.m_iPrintMode == 1) {
            m_iPrintProcess = 1;
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_new_01));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PopUpMenu2.AddChild(m_btn_print_check[1]);
        } else if (PrintPacket.m_iPrintMode == 2) {
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_new_02));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PopUpMenu2.AddChild(m_textPrint[1]);
            m_PrograssBar_Print.SetCurPercent(1.0f);
        } else if (PrintPacket.m_iPrintMode == 3) {
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_new_03));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PrograssBar_Print.SetCurPercent(1.0f);
            m_textPrint[1].SetFont("0%", (int)(22 * SceneMgr.SCREEN_POS_SCALE), 0xffffffff, 0, true);
            m_PopUpMenu2.AddChild(m_textPrint[1]);
        } else if (PrintPacket.m_iPrintMode == 4) {
            m_textPrint[0].SetContext(getResources().getString(R.string.print_msg_05));
            m_PopUpMenu2.AddChild(m_textPrint[0]);
            m_PopUpMenu2.AddChild(m_textPrint[1]);

            m_CanvasObjMgr.Add(m_btn_print_check[0]);
            bActive = false;
        } else {
            bActive = false;
            m_CanvasObjMgr.Add(m_btn_Print);
            m_CanvasObjMgr.Add(m_btn_Reselect_Photo);

            m_CanvasObjMgr.Add(m_btn_Image_full);
            m_CanvasObjMgr.Add(m_btn_Paper_full);

            m_CanvasObjMgr.Add(m_btn_Image_full_select);
            m_CanvasObjMgr.Add(m_btn_Paper_full_select);
        }

        m_PopUpMenu2.SetActive(bActive);
    }
    
    /**
     * Empties the bitmap list, the root object list and BitmapMgr; onCreate calls it before
     * rebuilding from scratch.
     */
    public void onClear()
    {
        m_BitmapList.clear();
        m_CanvasObjMgr.Clear();
        BitmapMgr.getInstance().Clear();
    }

    /**
     * Stores the shown grid's post count and split page flags in PrintPacket without sending a
     * message. Unlike the print button, it uses GetBitFlag for the taller grid as well.
     */
    public void postCountSave() {
        if (m_bRotation) {
            PrintPacket.m_iPostCount = m_GridObj_H.GetPostCount();
            int iBitFlag = m_GridObj_H.GetBitFlag();
            PrintPacket.m_nPage01 = (byte) ((iBitFlag & 0xff00) >> 8);
            PrintPacket.m_nPage02 = (byte) ((iBitFlag & 0xff));
        } else {
            PrintPacket.m_iPostCount = m_GridObj.GetPostCount();
            int iBitFlag = m_GridObj.GetBitFlag();
            PrintPacket.m_nPage01 = (byte) ((iBitFlag & 0xff00) >> 8);
            PrintPacket.m_nPage02 = (byte) ((iBitFlag & 0xff));
        }
    }

    /**
     * Loads the photo file again into both photo objects and resets the choices to their defaults:
     * paper-full mode, a single 1x1 page, the count panel shown, count 1 and the division button
     * visible.
     */
    public void reSelectPhoto(){
        Bitmap PrintImage = null;
        File imgFile = new File(MantaConfig.PRINT_IMAGE_FILE_PATH);
        if (imgFile.exists()) {
            PrintImage = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        }
        
        // Only a successfully decoded, live bitmap is recorded for the reload check; a null result
        // still goes to both photo objects.
        if(PrintImage != null && PrintImage.isRecycled() == false)
            AddBitmap(PrintImage);
        
        m_img_Select_Photo.SetBitmap(0, PrintImage);
        m_img_Select_Photo_H.SetBitmap(0, PrintImage);

        PrintPacket.m_nPrintMode = 1;
        m_btn_Paper_full.SetActive(false);
        m_btn_Paper_full_select.SetActive(true);

        m_btn_Image_full_select.SetActive(false);
        m_btn_Image_full.SetActive(true);

        PrintPacket.m_nPrintPost = 0;
        m_GridObj.SetGrid(1, 1);
        m_GridObj_H.SetGrid(1, 1);
        m_img_Print_Count_back.SetActive(true);

        PrintPacket.m_iPrintCount = 1;
        String str = ""; 
        str += PrintPacket.m_iPrintCount;
        m_textPrintCount.SetContext(str); 

        m_btn_Division.SetActive(true);
        
        if (PrintImage != null && m_BitmapList.contains(PrintImage) == false)
            PrintImage.recycle();
    }
}
