package com.ixleria.pc.photoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.StickerInfo;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.data.mantaobjinfo;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasDrawObj;
import com.ixleria.pc.ui.CanvasHScrollView;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.ui.CanvasSliderBar;
import com.ixleria.pc.ui.CanvasVieObj;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;

/**
 * A single view whose buttons, popups, sliders and lists are canvas objects. Touches are routed
 * either to the picked object or to the photo and drawing.
 */
public class MainEditView extends View {
    public mantainfo m_MantaInfo = null;
    //Canvas Objs////////////////////////////////////////////////////////

    //Canvas Manager
    private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();

    /**
     * Photo move, pinch zoom and drawing only start inside this rectangle.
     */
    private RectF m_rcEditArea;

    /**
     * m_btn_Main[i] opens edit mode i. Undo checks m_PopUpMenu[i] for the open popup.
     */
    private CanvasButtonObj[] m_btn_Main = new CanvasButtonObj[5];
    private CanvasPopUpMenu[] m_PopUpMenu = new CanvasPopUpMenu[5];

    private CanvasButtonObj[] m_PopUpMenuBtns01 = new CanvasButtonObj[5];
    private CanvasButtonObj[] m_PopUpMenuBtns_adjust = new CanvasButtonObj[4];
    private CanvasSliderBar[] m_SliderBar_adjust_3dep = new CanvasSliderBar[3];
    private CanvasSliderBar m_SliderBar_adjust;
    private CanvasHScrollView m_HScrollView_effect;

    private CanvasButtonObj[] m_PopUpMenuBtns_draw = new CanvasButtonObj[11];
    private CanvasHScrollView m_HScrollView_frame;

    private CanvasButtonObj m_Scale_Position_Undo;
    private CanvasImageObj m_img_PhotoEdit;

    private CanvasImageObj m_img_Select_Photo;
    private CanvasButtonObj m_btn_Save_Print;
    private CanvasButtonObj m_btn_Print;
    private CanvasButtonObj m_btn_Reselect_Photo;
    private CanvasHScrollView m_Sticker_HScroll;

    private CanvasHScrollView m_CategoryStickerbtn_HScroll;
    private int m_iCategorySticker = 0;

    private CanvasVieObj m_VieObj;
    private CanvasButtonObj m_btn_Sharing;
    private CanvasButtonObj m_btn_back;
    private CanvasDrawObj m_Draw_Obj;
    ///////////////////////////////////////////////////////////////////

    //result 이미지 가운데 정렬 좌표
    private float m_fCenterPosx;
    private float m_fCenterPosy;

    /**
     * Set to 1 by any photo move or zoom. The undo refit resets it to 0.
     */
    public int MODIFY_CHECK = 0;
    /**
     * Counts rotate, mirror and flip taps. Undo in popup 0 restores the photo only while it is
     * above zero.
     */
    public int MODIFY_CHECK_ANGLE = 0;
    public int MODIFY_CHECK_TINT = 0;
    /**
     * -1 means no frame. Compared with the list selection to skip reapplying the same frame.
     */
    private int m_iImageFrame = -1; //현재 적용된 프레임

    private float m_fImageBackScale = 0.0f;

    //***********************************************
    //Edit Mode
    // -1   : nothing
    // 0..4 : main menu popups (3 : Draw, 4 : Effect)
    // 5    : photo move
    // 6    : pinch zoom
    //***********************************************
    private int m_iEditMode = -1;
    private PointF m_StartPos = new PointF();
    private PointF m_DeltaPos = new PointF();

    /**
     * Finger distance and photo scale at the start of a pinch, the baseline for each zoom step.
     */
    private float m_fMultiHitDistance = 0.0f;
    private float m_fMultScale = 1.0f;

    private Handler m_Msghandler;

    /**
     * Holds the picked control from touch down to touch up.
     */
    CanvasObj m_Seletedobj = null;

    private Context m_Context;
    public boolean m_bEdit = false;


    // Picks a control on touch down, moves and scales the photo, and applies the chosen option on touch up.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        // Masking drops the pointer index. Secondary-finger down and up events match no case,
        // which is why pinch start is detected in ACTION_MOVE from the pointer count.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Finger touches the screen
                float x = ev.getX();
                float y = ev.getY();

                // A non-null pick routes the whole gesture to that control until ACTION_UP. Null
                // means the touch goes to the photo or the drawing.
                m_Seletedobj = m_CanvasObjMgr.IsPick(ev.getX(), ev.getY());
                if (m_Seletedobj != null) {//UI 이벤트 처리
                    if (m_Seletedobj != null) {
                        // Every control except the print button hides the edit hint image and
                        // marks the photo as edited.
                        if (m_btn_Print != m_Seletedobj) {
                            m_img_PhotoEdit.SetDisable(true);
                            m_bEdit = true;
                        }
                    }

                    // Toggle controls skip all of this, including touch_start and the pressed
                    // state.
                    if (m_Seletedobj.IsToggle() == false) {
                        if (m_Seletedobj == m_btn_Main[0])
                        {
                            // Pressing the same main button again closes its popup, mode -1.
                            if (m_iEditMode != 0)
                                m_iEditMode = 0;
                            else
                                m_iEditMode = -1;
                            SetActivePopUp(m_iEditMode);
                        } else if (m_Seletedobj == m_btn_Main[1])
                        {
                            if (m_iEditMode != 1)
                                m_iEditMode = 1;
                            else
                                m_iEditMode = -1;
                            SetActivePopUp(m_iEditMode);
                        } else if (m_Seletedobj == m_btn_Main[2])
                        {
                            if (m_iEditMode != 2)
                                m_iEditMode = 2;
                            else
                                m_iEditMode = -1;
                            SetActivePopUp(m_iEditMode);
                        } else if (m_Seletedobj == m_btn_Main[3]) {
                            if (m_iEditMode != 3) {
                                m_iEditMode = 3;
                            } else {
                                m_iEditMode = -1;
                            }
                            SetActivePopUp(m_iEditMode);
                        } else if (m_Seletedobj == m_btn_Main[4]) //004 Effect on
                        {
                            // The effect list scroll is reset on every press, whether the popup
                            // opens or closes.
                            m_HScrollView_effect.ResetPos();
                            if (m_iEditMode != 4)
                                m_iEditMode = 4;
                            else
                                m_iEditMode = -1;
                            SetActivePopUp(m_iEditMode);
                        } else if (m_Seletedobj == m_PopUpMenuBtns01[0])//005 rotate -90
                        {
                            // Angles accumulate without wrapping. Three -90 taps give -270 until
                            // reset sets it back to zero.
                            m_img_Select_Photo.SetAngle(m_img_Select_Photo.GetAngle() - 90.0f);
                            MODIFY_CHECK_ANGLE++;
                        } else if (m_Seletedobj == m_PopUpMenuBtns01[1])//006 rotate +90
                        {
                            m_img_Select_Photo.SetAngle(m_img_Select_Photo.GetAngle() + 90.0f);
                            MODIFY_CHECK_ANGLE++;
                        } else if (m_Seletedobj == m_PopUpMenuBtns01[2])//007 mirror
                        {
                            if (m_img_Select_Photo.IsMirror()) {
                                m_img_Select_Photo.SetMirror(false);
                            } else {
                                m_img_Select_Photo.SetMirror(true);
                            }
                            MODIFY_CHECK_ANGLE++;
                        } else if (m_Seletedobj == m_PopUpMenuBtns01[3])//008 flip
                        {
                            if (m_img_Select_Photo.IsFlip()) {
                                m_img_Select_Photo.SetFlip(false);
                            } else {
                                m_img_Select_Photo.SetFlip(true);
                            }
                            MODIFY_CHECK_ANGLE++;
                        } else if (m_Seletedobj == m_PopUpMenuBtns01[4])//009 reset
                        {
                            // Reset does not clear MODIFY_CHECK_ANGLE, so undo in the rotate popup
                            // can still fire afterwards.
                            m_img_Select_Photo.SetAngle(m_img_Select_Photo.GetAngle() * 0.0f);
                            m_img_Select_Photo.SetMirror(false);
                            m_img_Select_Photo.SetFlip(false);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[0])//pen color 0
                        {
                            ChangeDrawColor(0);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[1])//pen color 1
                        {
                            ChangeDrawColor(1);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[2])//pen color 2
                        {
                            ChangeDrawColor(2);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[3])//pen color 3
                        {
                            ChangeDrawColor(3);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[4])//pen color 4
                        {
                            ChangeDrawColor(4);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[5])//pen color 5
                        {
                            ChangeDrawColor(5);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[6])//pen size1
                        {
                            ChangeDrawSize(0);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[7])//pen  size2
                        {
                            ChangeDrawSize(1);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[8])//pen  size3
                        {
                            ChangeDrawSize(2);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[9])//pen color 9
                        {
                            ChangeDrawColor(9);
                        } else if (m_Seletedobj == m_PopUpMenuBtns_draw[10])//undo
                        {
                            m_Draw_Obj.undo();
                        } else if (m_Seletedobj ==
                                m_PopUpMenuBtns_adjust[0])//adjust mode 0
                        {
                            ChangeAdjustMode(0);
                        } else if (m_Seletedobj ==
                                m_PopUpMenuBtns_adjust[1])//adjust mode 1
                        {
                            ChangeAdjustMode(1);
                        } else if (m_Seletedobj ==
                                m_PopUpMenuBtns_adjust[2])//adjust mode 2
                        {
                            ChangeAdjustMode(2);
                        } else if (m_Seletedobj ==
                                m_PopUpMenuBtns_adjust[3])//adjust mode 3
                        {
                            ChangeAdjustMode(3);
                        } else if (m_Seletedobj == m_SliderBar_adjust)//adjust slider value
                        {
                            m_SliderBar_adjust.touch_start(ev);
                            ChangeAdjustValue();
                            ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                    MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                    MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                            // This break leaves the whole switch, so the generic touch_start and
                            // ChangeState below are skipped for sliders, and so is the
                            // effect-button refresh. The slider already got touch_start above.
                            // checkUndo at the end still runs.
                            break;
                        } else if (m_Seletedobj == m_SliderBar_adjust_3dep[0])//adjust slider value
                        {
                            m_SliderBar_adjust_3dep[0].touch_start(ev);
                            ChangeAdjustValue();
                            ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                    MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                    MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                            break;
                        } else if (m_Seletedobj == m_SliderBar_adjust_3dep[1])//adjust slider value
                        {
                            m_SliderBar_adjust_3dep[1].touch_start(ev);
                            ChangeAdjustValue();
                            ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                    MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                    MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                            break;
                        } else if (m_Seletedobj == m_SliderBar_adjust_3dep[2])//adjust slider value
                        {
                            m_SliderBar_adjust_3dep[2].touch_start(ev);
                            ChangeAdjustValue();
                            ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                    MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                    MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                            break;
                        } else if (m_Seletedobj == m_Scale_Position_Undo)//undo
                        {
                            // Undo acts on whichever popup is open, checked in order 0 to 4. With
                            // no popup open and the photo moved or zoomed, it refits and recentres
                            // the photo.
                            if (m_PopUpMenu[0].IsActive() == true) {
                                if (MODIFY_CHECK_ANGLE > 0) {
                                    m_img_Select_Photo.SetAngle(m_img_Select_Photo.GetAngle() * 0.0f);
                                    m_img_Select_Photo.SetMirror(false);
                                    m_img_Select_Photo.SetFlip(false);
                                    MODIFY_CHECK_ANGLE = 0;
                                }
                            } else if (m_PopUpMenu[1].IsActive() == true) {
                                if (MODIFY_CHECK_TINT > 0) {
                                    ChangeAdjustMode(3);
                                    MODIFY_CHECK_TINT = 0;
                                }
                            } else if (m_PopUpMenu[2].IsActive() == true) {
                                m_Scale_Position_Undo.SetDisable(true);
                            } else if (m_PopUpMenu[3].IsActive() == true) {
                                m_Draw_Obj.undo();
                            } else if (m_PopUpMenu[4].IsActive() == true) {
                                m_Scale_Position_Undo.SetDisable(true);
                            } else if (MODIFY_CHECK == 1) {
                                // Treated as a width-to-height ratio. Photos narrower than it are
                                // fitted to the area height, wider ones to the area width.
                                // Example: a 600x1200 photo (ratio 0.5) gets scale = area height /
                                // 1200.
                                float fRate = 0.6666667f;
                                float fPhotoWidth = m_img_Select_Photo.GetWidth();
                                float fPhotoHeight = m_img_Select_Photo.GetHeight();
                                float fImageRate = fPhotoWidth / fPhotoHeight;
                                float fPhotoScale = 0;
                                if (fRate > fImageRate) {
                                    fPhotoScale = m_rcEditArea.height() / fPhotoHeight;
                                } else {
                                    fPhotoScale = m_rcEditArea.width() / fPhotoWidth;
                                }

                                m_fCenterPosx = m_rcEditArea.width() * 0.5f;
                                m_fCenterPosy = m_rcEditArea.height() * 0.5f;
                                // The fitted scale is the base for the pinch-zoom limits of 0.5x
                                // to 4x.
                                m_fImageBackScale = fPhotoScale;

                                m_img_Select_Photo.SetScale(fPhotoScale);
                                m_img_Select_Photo.SetPos(m_fCenterPosx, m_fCenterPosy);
                                MODIFY_CHECK = 0;
                                m_Scale_Position_Undo.SetDisable(true);
                            } else {
                                m_Scale_Position_Undo.SetDisable(false);
                            }
                            checkUndo();
                        } else if (m_Seletedobj == m_VieObj) {
                            // Tapping the view object refreshes the effect button and closes the
                            // effect popup if it is open.
                            if (m_MantaInfo.IsAddImage() == false) {
                                m_btn_Main[4].SetDisable(true);
                            } else {
                                m_btn_Main[4].SetDisable(false);
                            }
                            if (m_iEditMode == 4)//004 Effect on
                            {
                                m_iEditMode = -1;
                                SetActivePopUp(m_iEditMode);
                            }
                        }

                        // Non-tap-style controls show pressed state 1 from here until ACTION_UP
                        // sets it back to 0.
                        m_Seletedobj.touch_start(ev);
                        if (m_Seletedobj.IsTapStyle() == false)
                            m_Seletedobj.ChangeState(1);
                    }
                } else//사진변경 처리
                {
                    if (MODIFY_CHECK == 1) {

                    }

                    // Outside the edit area a touch only closes the open popup. Inside, draw mode
                    // starts a stroke and any other mode starts moving the photo.
                    if (m_rcEditArea.contains(x, y) == true) {
                        if (m_iEditMode == 3)//draw 모드
                        {
                            m_Draw_Obj.touch_start(ev);
                        } else {
                            m_iEditMode = 5;
                            m_StartPos.x = x;
                            m_StartPos.y = y;
                            // Stores the offset from finger to photo centre so the photo keeps its
                            // place under the finger while dragging. Example: photo at (300,400),
                            // finger at (280,410) gives delta (20,-10). Moving the finger to
                            // (300,430) puts the photo at (320,420).
                            m_DeltaPos.x = m_img_Select_Photo.GetPos().m_fx - x;
                            m_DeltaPos.y = m_img_Select_Photo.GetPos().m_fy - y;
                        }
                        m_img_PhotoEdit.SetActive(false);
                        m_bEdit = true;
                    } else {
                        m_iEditMode = -1;
                        SetActivePopUp(m_iEditMode);
                    }
                }

                // The effect button is enabled only while IsAddImage() is true. The same check is
                // repeated after sticker changes and on the view object.
                if (m_MantaInfo.IsAddImage() == false) {
                    m_btn_Main[4].SetDisable(true);
                } else {
                    m_btn_Main[4].SetDisable(false);
                }
                checkUndo();
            }
            break;
            case MotionEvent.ACTION_UP: {
                if (m_Seletedobj != null) {
                    m_Seletedobj.touch_up(ev);
                    if (m_Seletedobj.IsToggle() == false) {
                        if (m_Seletedobj == m_btn_Sharing) {
                            // Button actions are posted to the handler on release, not on press.
                            // The handler's owner acts on the message codes.
                            m_Msghandler.obtainMessage(9, 0,
                                    -1).sendToTarget();
                        } else if (m_Seletedobj == m_btn_back) {
                            m_Msghandler.obtainMessage(1, 0, -1).sendToTarget();
                        } else if (m_Seletedobj == m_btn_Save_Print) {
                            m_iEditMode = -1;
                            SetActivePopUp(m_iEditMode);
                            m_Msghandler.obtainMessage(3, 0, -1).sendToTarget();
                        } else if (m_Seletedobj == m_btn_Print) {
                            m_iEditMode = -1;
                            SetActivePopUp(m_iEditMode);
                            m_Msghandler.obtainMessage(2, 0, -1).sendToTarget();
                        } else if (m_Seletedobj == m_btn_Reselect_Photo) {
                            m_iEditMode = -1;
                            SetActivePopUp(m_iEditMode);
                            m_Msghandler.obtainMessage(7, 0, -1).sendToTarget();
                        } else if (m_Seletedobj == m_HScrollView_effect) {
                            int iSelectItem = m_HScrollView_effect.GetSelectedItem();
                            // The effect is reapplied only when a different item is chosen.
                            if (MantaData.m_iEffectIndex == iSelectItem) {

                            } else {
                                MantaData.m_iEffectIndex = iSelectItem;
                                ChangeImageFX(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                        MantaData.m_fAdjustValue[2], MantaData.m_iEffectIndex,
                                        MantaData.m_fAdjustValue[3], MantaData.m_fAdjustValue[4],
                                        MantaData.m_fAdjustValue[5]);
                            }
                        } else if (m_Seletedobj == m_HScrollView_frame) {
                            int iSelectItem = m_HScrollView_frame.GetSelectedItem();
                            // The frame list clip is set on every release, even when the frame
                            // does not change.
                            m_HScrollView_frame.SetClip(new RectF(0.0f,
                                            0.0f, 560.0f * SceneMgr.SCREEN_POS_SCALE,
                                            104.0f * SceneMgr.SCREEN_POS_SCALE),
                                    2.0f * SceneMgr.SCREEN_POS_SCALE, 2.0f * SceneMgr.SCREEN_POS_SCALE);
                            if (m_iImageFrame == iSelectItem) {
                            } else {
                                // getIdentifier returns 0 when no drawable has this name. The
                                // bitmap is added before ChangeFrame2 runs.
                                int res_id = m_Context.getResources().getIdentifier(
                                        "img_frame_sellect001", "drawable",
                                        m_Context.getPackageName());
                                Bitmap bitmap2 = Util.readBitmap(m_Context, res_id, 1);
                                AddBitmap(bitmap2);
                                ChangeFrame2(iSelectItem, null);
                            }
                        } else if (m_Seletedobj == m_Sticker_HScroll) {
                            int iItemSelected = m_Sticker_HScroll.GetSelectedItem();

                            // -1 means the release landed on no item.
                            if (iItemSelected != -1) {
                                StickerInfo info = FindSticker(iItemSelected);
                                if (info != null) {
                                    // Category 0 holds frames and applies one to the photo. Every
                                    // other category adds a sticker object and selects it.
                                    if (m_iCategorySticker != 0) {
                                        mantaobjinfo obinfo;

                                        // A sticker with more than one frame is not added itself.
                                        // The loop walks forward to the next entry whose
                                        // m_iTotalFrame is 1 and adds that one. It requires such
                                        // an entry to follow, since each step reads info without a
                                        // null check.
                                        if (info.m_iTotalFrame != 1) {
                                            int tempSelect = iItemSelected;

                                            do {
                                                tempSelect++;
                                                info = FindSticker(tempSelect);
                                            } while (info.m_iTotalFrame != 1);
                                            obinfo = m_MantaInfo.AddSticker(m_Context, info.m_iID, 1.0f);
                                        } else {
                                            obinfo = m_MantaInfo.AddSticker(m_Context, info.m_iID, 1.0f);
                                        }
                                        if (obinfo != null) {
                                            m_iEditMode = -1;
                                            SetActivePopUp(m_iEditMode);
                                            m_MantaInfo.m_Selectobjinfo = obinfo;
                                        }
                                    } else {
                                        String frameName = info.m_strFileName;
                                        // Takes the third and fourth decimal digits of the sticker
                                        // ID as a 1-based group number. Example: ID 1203 gives
                                        // "03", so group index 2 is passed. The ID must have at
                                        // least four characters or substring throws.
                                        String preIDstr = String.valueOf(info.m_iID).substring(2, 4);
                                        int preIDInt = Integer.parseInt(preIDstr);
                                        ChangeStickerListGroupFrame(m_iCategorySticker, preIDInt - 1);
                                        ChangeFrame2(iItemSelected, frameName);
                                    }
                                    if (m_MantaInfo.IsAddImage() == false) {
                                        m_btn_Main[4].SetDisable(true);
                                    } else {
                                        m_btn_Main[4].SetDisable(false);
                                    }
                                }
                            }
                        } else if (m_Seletedobj == m_CategoryStickerbtn_HScroll) {
                            int iItemSelected = m_CategoryStickerbtn_HScroll.GetSelectedItem();
                            if (iItemSelected != -1) {
                                // Item 6 always reloads its list, even when already selected.
                                // Other categories reload only when the selection changes.
                                if (iItemSelected != 6) {
                                    if (m_iCategorySticker != iItemSelected) {
                                        m_iCategorySticker = iItemSelected;
                                        ChangeStickerListGroup(m_iCategorySticker);
                                    }
                                    for (int g = 0; g < 17; g++) {
                                    }
                                } else if (iItemSelected == 6) {
                                    for (int g = 0; g < 17; g++) {
                                    }
                                    m_iCategorySticker = iItemSelected;
                                    ChangeStickerListGroup(m_iCategorySticker);
                                }
                            }
                        }

                        if (m_Seletedobj.IsTapStyle() == false)
                            m_Seletedobj.ChangeState(0);

                        if (m_Seletedobj == m_img_Select_Photo) {
                            if (m_PopUpMenu[0].IsActive() == true) {
                            }
                        }
                    }
                    // Clearing the selection sends the next gesture's moves to the photo or the
                    // drawing.
                    m_Seletedobj = null;
                } else {
                    if (m_iEditMode == 3)//draw 모드
                    {
                    } else if (m_iEditMode == 5 || m_iEditMode == 6)//photo move / pinch zoom
                    {
                        // Move and zoom end on release. Draw mode stays on for the next stroke.
                        m_iEditMode = -1;
                    }
                }
                // The drawing gets touch_up on every release, whatever the mode or selection.
                m_Draw_Obj.touch_up(ev);
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Any move outside draw mode marks the photo as changed, including slider drags,
                // so the undo refit can run afterwards.
                if (m_iEditMode != 3) {
                    MODIFY_CHECK = 1;
                }

                float x = ev.getX();
                float y = ev.getY();
                if (m_Seletedobj != null) {
                    m_Seletedobj.touch_move(ev);
                    if (m_Seletedobj == m_SliderBar_adjust) {
                        ChangeAdjustValue();
                        ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                        break;
                    } else if (m_Seletedobj == m_SliderBar_adjust_3dep[0])//adjust slider value
                    {
                        ChangeAdjustValue();
                        ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                        break;
                    } else if (m_Seletedobj == m_SliderBar_adjust_3dep[1])//adjust slider value
                    {
                        ChangeAdjustValue();
                        ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                        break;
                    } else if (m_Seletedobj == m_SliderBar_adjust_3dep[2])//adjust slider value
                    {
                        ChangeAdjustValue();
                        ChangeImage(MantaData.m_fAdjustValue[0], MantaData.m_fAdjustValue[1],
                                MantaData.m_fAdjustValue[2], MantaData.m_fAdjustValue[3],
                                MantaData.m_fAdjustValue[4], MantaData.m_fAdjustValue[5]);
                        break;

                    }
                } else {
                    if (m_iEditMode == 3) {
                        m_Draw_Obj.touch_move(ev);
                    } else if (ev.getPointerCount() >= 2) {
                        // A pinch can only begin from photo-move mode, so the first finger must
                        // have gone down inside the edit area. Both fingers must also be inside
                        // it. The starting distance and scale recorded here are the baseline for
                        // every later zoom step.
                        if (m_iEditMode == 5)//040 start pinch zoom
                        {
                            if (m_rcEditArea.contains((int) ev.getX(0), (int) ev.getY(0)) &&
                                    m_rcEditArea.contains((int) ev.getX(1), (int) ev.getY(1))) {
                                m_iEditMode = 6;

                                float fx = ev.getX(0) - ev.getX(1);
                                float fy = ev.getY(0) - ev.getY(1);
                                m_fMultiHitDistance =
                                        (float) Math.sqrt(fx * fx + fy * fy);
                                m_fMultScale = m_img_Select_Photo.GetScaleX();
                                MODIFY_CHECK = 1;
                                checkUndo();
                            }
                        } else if (
                                m_iEditMode == 6)//041 pinch zoom
                        {
                            float fx = ev.getX(0) - ev.getX(1);
                            float fy = ev.getY(0) - ev.getY(1);
                            float fCalcDistance =
                                    (float) Math.sqrt(fx * fx + fy * fy);
                            // New scale is the scale at pinch start times the ratio of finger
                            // distances. Example: start distance 200, now 300, start scale 0.8
                            // gives 1.2. It is then held between 0.5x and 4x the fitted scale in
                            // m_fImageBackScale.
                            float fScale = fCalcDistance / m_fMultiHitDistance;
                            fScale = m_fMultScale * fScale;
                            if (fScale < m_fImageBackScale * 0.5f) {
                                fScale = m_fImageBackScale * 0.5f;
                            }
                            if (fScale > m_fImageBackScale * 4.0f) {
                                fScale = m_fImageBackScale * 4.0f;
                            }
                            m_img_Select_Photo.SetScale(fScale);
                            // The position is re-clamped after every scale change because a
                            // smaller photo shrinks the allowed pan range.
                            com.ixleria.pc.util.PointF fpos = m_img_Select_Photo.GetPos();
                            fx = fpos.m_fx;
                            fy = fpos.m_fy;
                            // A pan limit. The photo centre may move from the edit-area centre by
                            // half of (area size + photo screen size), minus 40 scaled units, so
                            // at least 40 units of photo stay inside the area. Example: area 600,
                            // photo 800, scale 1: (600+800)/2 - 40 = 660. The photo's near edge
                            // then lies 660-400 = 260 from centre, 40 inside the area edge at 300.
                            float fScaleWidth =
                                    (m_rcEditArea.width() + m_img_Select_Photo.GetScreenWidth()) *
                                            0.5f - (40.0f * SceneMgr.SCREEN_POS_SCALE);
                            // Clamped at zero so a small photo in a small area is pinned to the
                            // centre instead of getting an inverted range.
                            if ( fScaleWidth < 0.0f)
                            {
                                fScaleWidth = 0.0f;
                            }
                            float fScaleHeight =
                                    (m_rcEditArea.height() + m_img_Select_Photo.GetScreenHeight()) *
                                            0.5f - (40.0f * SceneMgr.SCREEN_POS_SCALE);
                            if (fScaleHeight < 0.0f)
                                fScaleHeight = 0;
                            if (fx < m_fCenterPosx - fScaleWidth)
                                fx = m_fCenterPosx - fScaleWidth;
                            else if (fx > m_fCenterPosx + fScaleWidth)
                                fx = m_fCenterPosx + fScaleWidth;
                            if (fy < m_fCenterPosy - fScaleHeight)
                                fy = m_fCenterPosy - fScaleHeight;
                            else if (fy > m_fCenterPosy + fScaleHeight)
                                fy = m_fCenterPosy + fScaleHeight;
                            m_img_Select_Photo.SetPos(fx, fy);
                            MODIFY_CHECK = 1;
                            checkUndo();
                        }
                    } else if (
                            m_iEditMode == 5)//063 Photo move
                    {
                        // A finger outside the edit area leaves the photo where it is, but mode 5
                        // is kept, so the drag resumes when it comes back in.
                        if (m_rcEditArea.contains(x, y) == true) {
                            float fx = (x + m_DeltaPos.x);
                            float fy = (y + m_DeltaPos.y);
                            float fScaleWidth = (m_rcEditArea.width() + m_img_Select_Photo.GetScreenWidth()) * 0.5f -
                                    (40.0f * SceneMgr.SCREEN_POS_SCALE);
                            if (fScaleWidth < 0.0f) {
                                fScaleWidth = 0.0f;
                            }
                            float fScaleHeight = (m_rcEditArea.height() + m_img_Select_Photo.GetScreenHeight()) * 0.5f -
                                    (40.0f * SceneMgr.SCREEN_POS_SCALE);
                            if (fScaleHeight < 0.0f)
                                fScaleHeight = 0;

                            if (fx < m_fCenterPosx - fScaleWidth) {
                                fx = m_fCenterPosx - fScaleWidth;
                            } else if (fx > m_fCenterPosx + fScaleWidth) {
                                fx = m_fCenterPosx + fScaleWidth;
                            }
                            if (fy < m_fCenterPosy - fScaleHeight
                                    ) {
                                fy = m_fCenterPosy - fScaleHeight;
                            } else if (fy > m_fCenterPosy + fScaleHeight) {
                                fy = m_fCenterPosy + fScaleHeight;
                            }
                            m_img_Select_Photo.SetPos(fx, fy);

                            MODIFY_CHECK = 1;
                            checkUndo();
                        }
                    } else {
                        // Dropping below two pointers ends the zoom with mode -1, not 5, so the
                        // remaining finger does not pan until a new touch down.
                        if (m_iEditMode == 6)//041 pinch zoom
                        {
                            m_iEditMode = -1;
                        }
                    }
                }
            }
            break;
        }

        // Runs for every event, after the breaks above as well.
        checkUndo();
        // Returning true for every event keeps the later MOVE and UP events of the gesture coming
        // to this view.
        return true;
    }


}
