package com.ixleria.pc.vie2;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.StickerInfo;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.data.mantaobjFontinfo;
import com.ixleria.pc.data.mantaobjinfo;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasHScrollView;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.ui.CanvasVieObj;
import com.ixleria.pc.util.SceneMgr;

import java.io.File;

/**
 * Edit screen drawn on a canvas. It routes touches to its buttons and popups, lets the chosen
 * photo be dragged and pinch-scaled within the edit area, and passes commands to m_Msghandler as
 * numbered messages.
 */
public class Vie2EditView extends View implements MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener
{
    //-----------------------------------------------------------------------------------
    // Defines
    //-----------------------------------------------------------------------------------
    private static final int EDIT_MODE_DEFAULT         = -1;
    /**
     * Values 0–4 match the main buttons and their popups. DRAG_IMAGE and MULTI_HIT_IMAGE are
     * touch-gesture states and open no popup.
     */
    private static final int EDIT_MODE_IMAGE           = 0;
    private static final int EDIT_MODE_VOICE           = 1;
    private static final int EDIT_MODE_TEXT            = 2;
    private static final int EDIT_MODE_STICKER         = 3;
    private static final int EDIT_MODE_OPTION          = 4;
    private static final int EDIT_MODE_DRAG_IMAGE      = 5;
    private static final int EDIT_MODE_MULTI_HIT_IMAGE = 6;
    
    //---------------------------------------------------------------------------
    // Global var
    //---------------------------------------------------------------------------
    private CanvasObjMgr                            m_CanvasObjMgr = new CanvasObjMgr();

    //---------------------------------------------------------------------------
    // Manta Info
    //---------------------------------------------------------------------------
    public mantainfo                        m_MantaInfo;
    
    //---------------------------------------------------------------------------
    // UI obj
    //---------------------------------------------------------------------------
    private CanvasButtonObj                 m_btn_Save;
    private CanvasButtonObj                 m_btn_back;
    private CanvasButtonObj                 m_btn_Undo;
    private CanvasButtonObj                 m_btn_Passwd;
    private CanvasButtonObj                 m_btn_Print;
    
    private CanvasButtonObj                 m_btn_Reselect_Photo;
    private CanvasImageObj                  m_img_Select_Photo;
    
    private CanvasButtonObj[]               m_btn_Icon     = new CanvasButtonObj[4];
    private CanvasVieObj                    m_VieObj;
    
    private CanvasButtonObj[]               m_btn_Main     = new CanvasButtonObj[5];
    private CanvasPopUpMenu[]               m_PopUpMenu    = new CanvasPopUpMenu[3];

    /**
     * Indexes 0–6 set text colour, 7–9 set text size, 10 toggles bold and 11 toggles italic.
     */
    private CanvasButtonObj[]               m_PopUpMenuBtns_Text  = new CanvasButtonObj[12];
    private CanvasButtonObj[]               m_PopUpMenuBtns_Voice = new CanvasButtonObj[8];
    private CanvasHScrollView               m_Sticker_HScroll;
    private CanvasHScrollView               m_CategoryStickerbtn_HScroll;

    private CanvasButtonObj                 m_btn_Contact_Cancel;
    private CanvasButtonObj                 m_btn_Url_Cancel;
    
    
    //---------------------------------------------------------------------------
    // Local var
    //---------------------------------------------------------------------------
    private int                             m_iEditMode    = EDIT_MODE_DEFAULT;
    
    private RectF                           m_rcEditArea;
    private PointF                          m_StartPos     = new PointF();
    private PointF                          m_DeltaPos     = new PointF();

    /**
     * Finger spacing and image scale captured when a pinch begins.
     */
    private float                           m_fMultiHitDistance = 0.0f;
    private float                           m_fMultScale = 1.0f;
    /**
     * Base scale for the pinch limits of 0.5x to 4x.
     */
    private float                           m_fImageBackScale = 0.0f;

    /**
     * Centre that the photo position is clamped around.
     */
    private float                           m_fCenterPosx;
    private float                           m_fCenterPosy;
    
    private int                             m_iCategorySticker = 0;

 
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int     action;
                
        action = event.getAction();
        // ACTION_MASK strips the pointer index bits. ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // match no case and are ignored, so a second finger is only noticed through ACTION_MOVE.
        switch( action & MotionEvent.ACTION_MASK ){
            case MotionEvent.ACTION_DOWN:
            {
                float   fx = event.getX();
                float   fy = event.getY();
                
                m_Seletedobj = m_CanvasObjMgr.IsPick(fx, fy);

                // voice 녹음모드에서는 다른메뉴를 선택할수 없다. 
                if( m_iEditMode == EDIT_MODE_VOICE ){
                    boolean bCheck = false;
                    for( int  i = 0; i < 8; i++ ){
                        if( m_Seletedobj == m_PopUpMenuBtns_Voice[i] ){
                            bCheck = true;
                            break;
                        }
                    }
                    
                    if( bCheck == false ){
                        m_Seletedobj = null;
                        // This break leaves the whole ACTION_DOWN case, so the text popup sync
                        // below is skipped while recording. The earlier break only ends the search
                        // loop.
                        break;
                    }
                }
                
                if( m_Seletedobj != null ){
                    m_Seletedobj.touch_start(event);

                    // Toggle buttons and the mode buttons act on press. Command buttons such as
                    // save, back and print act on release in ACTION_UP.
                    if( m_Seletedobj.IsToggle() == true ){
                        // Bold and italic apply only when the selected object is text. The button
                        // is forced to the returned state so its look matches the font.
                        if( m_Seletedobj == m_PopUpMenuBtns_Text[10] ){
                            if( m_MantaInfo.m_Selectobjinfo != null && m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_FONT ){
                                int    ibold = ((mantaobjFontinfo) m_MantaInfo.m_Selectobjinfo).ToggleBold();
                                m_PopUpMenuBtns_Text[10].ChangeForceState(ibold);
                            }
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[11] ){
                            if( m_MantaInfo.m_Selectobjinfo != null && m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_FONT ){
                                int    iItelic = ((mantaobjFontinfo) m_MantaInfo.m_Selectobjinfo).ToggleItelic();
                                m_PopUpMenuBtns_Text[11].ChangeForceState(iItelic);
                            }
                        }
                    } else {
                        // Each main button switches to its mode, or back to the default mode when
                        // pressed again. The message is sent only when entering the mode, never
                        // when leaving it.
                        if( m_Seletedobj == m_btn_Main[0] ){
                            if( m_iEditMode != EDIT_MODE_IMAGE ){
                                m_iEditMode = EDIT_MODE_IMAGE;
                            } else {
                                m_iEditMode = EDIT_MODE_DEFAULT;
                            }
                            SetActivePopUp( m_iEditMode );
                        } else if( m_Seletedobj == m_btn_Main[1] ){
                            if( m_iEditMode != EDIT_MODE_VOICE ){
                                m_iEditMode = EDIT_MODE_VOICE;
                            } else {
                                m_iEditMode = EDIT_MODE_DEFAULT;
                            }
                            SetActivePopUp( m_iEditMode );
                        } else if( m_Seletedobj == m_btn_Main[2] ){
                            if( m_iEditMode != EDIT_MODE_TEXT ){
                                m_iEditMode = EDIT_MODE_TEXT;
                            } else {
                                m_iEditMode = EDIT_MODE_DEFAULT;
                            }
                            
                            SetActivePopUp( m_iEditMode );

                            if( m_iEditMode == EDIT_MODE_TEXT ){
                                m_Msghandler.obtainMessage(5, 0, -1).sendToTarget();
                            }
                            
                        } else if( m_Seletedobj == m_btn_Main[3] ){
                            if( m_iEditMode != EDIT_MODE_STICKER ){
                                m_iEditMode = EDIT_MODE_STICKER;
                            } else {
                                m_iEditMode = EDIT_MODE_DEFAULT;
                            }
                            SetActivePopUp( m_iEditMode );

                            if( m_iEditMode == EDIT_MODE_STICKER ){
                                m_Msghandler.obtainMessage(6, 0, -1).sendToTarget();
                            }
                            
                        } else if( m_Seletedobj == m_btn_Main[4] ){
                            if( m_iEditMode != EDIT_MODE_OPTION ){
                                m_iEditMode = EDIT_MODE_OPTION;
                            } else {
                                m_iEditMode = EDIT_MODE_DEFAULT;
                            }
                            
                            SetActivePopUp( m_iEditMode );

                            if( m_iEditMode == EDIT_MODE_OPTION ){
                                m_Msghandler.obtainMessage(7, 0, -1).sendToTarget();
                            }
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[0] ){
                            ChangeTextColor( 0 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[1] ){
                            ChangeTextColor( 1 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[2] ){
                            ChangeTextColor( 2 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[3] ){
                            ChangeTextColor( 3 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[4] ){
                            ChangeTextColor( 4 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[5] ){
                            ChangeTextColor( 5 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[6] ){
                            ChangeTextColor( 6 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[7] ){
                            ChangeTextSize( 0 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[8] ){
                            ChangeTextSize( 1 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Text[9] ){
                            ChangeTextSize( 2 );
                        } else if( m_Seletedobj == m_VieObj ){
                            // image, text 개수에 따라서 기능의 활성화
                            if( m_MantaInfo.IsAddText() == false ){
                                m_btn_Main[2].SetDisable(true);
                            } else {
                                m_btn_Main[2].SetDisable(false);
                            }

                            if( m_MantaInfo.IsAddImage() == false ){
                                m_btn_Main[0].SetDisable(true);
                            } else {
                                m_btn_Main[0].SetDisable(false);
                            }

                            if( m_iEditMode == EDIT_MODE_IMAGE ){
                                m_iEditMode = EDIT_MODE_DEFAULT;
                                SetActivePopUp( m_iEditMode );
                            }
                        }

                        // Non-tap-style buttons show state 1 while held. They are returned to
                        // state 0 on release.
                        if( m_Seletedobj.IsTapStyle() == false ){
                            m_Seletedobj.ChangeState(1);
                        }
                    }
                } else {
                    // popupmenu 밖을 선택하면 editmode가 바뀌어야 한다.
                    if( m_iEditMode == EDIT_MODE_IMAGE ){
                        m_iEditMode = EDIT_MODE_DEFAULT;
                        SetActivePopUp( m_iEditMode );
                    }
                    
                    if( m_rcEditArea.contains(fx, fy) == true ){
                        m_iEditMode = EDIT_MODE_DRAG_IMAGE;
                        m_StartPos.x = fx;
                        m_StartPos.y = fy;
                        
                        // Offset from the finger to the photo position, so the photo does not jump
                        // to the finger. For example, photo at (200,300) and finger down at
                        // (180,310) give delta (20,-10); moving the finger to (190,320) puts the
                        // photo at (210,310).
                        m_DeltaPos.x = m_img_Select_Photo.GetPos().m_fx - fx;
                        m_DeltaPos.y = m_img_Select_Photo.GetPos().m_fy - fy;
                    }
                }

                
                // Runs after every accepted press so that the text popup (m_PopUpMenu[2]) is shown
                // exactly when a text object is selected.
                if( m_MantaInfo.m_Selectobjinfo != null ){
                    if( m_MantaInfo.m_Selectobjinfo.GetType() == mantaobjinfo.OBJ_FONT ){
                        if( m_PopUpMenu[2].IsActive() == false ){
                            ChangeTextPopUp();
                        }
                    } else {
                        if( m_PopUpMenu[2].IsActive() == true ){
                            SetActivePopUp( EDIT_MODE_DEFAULT );
                        }
                    }
                } else if( m_PopUpMenu[2].IsActive() == true ){
                    SetActivePopUp( EDIT_MODE_DEFAULT );
                }
                
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                if( m_Seletedobj != null ){
                    m_Seletedobj.touch_up(event);
                    
                    if( m_Seletedobj.IsToggle() == false ){
                        if( m_Seletedobj == m_btn_back ){
                            m_Msghandler.obtainMessage(1, 0, -1).sendToTarget();
                        } else if( m_Seletedobj == m_btn_Save ){
                            m_iEditMode = EDIT_MODE_DEFAULT;
                            SetActivePopUp( m_iEditMode );
                            m_Msghandler.obtainMessage(3, 0, -1).sendToTarget();
                        } else if( m_Seletedobj == m_btn_Undo ){
                            m_Msghandler.obtainMessage(25, 0, -1).sendToTarget();
                        } else if( m_Seletedobj == m_btn_Print ){
                            m_Msghandler.obtainMessage(2, 0, -1).sendToTarget();
                        } else if( m_Seletedobj == m_btn_Passwd ){
                            m_Msghandler.obtainMessage(8, 0, -1).sendToTarget();
                        } else if( m_Seletedobj == m_btn_Reselect_Photo ){
                            m_iEditMode = EDIT_MODE_DEFAULT;
                            SetActivePopUp( m_iEditMode );
                            m_Msghandler.obtainMessage(23, 0, -1).sendToTarget();
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[0] ){             // popup - voice menu & btns
                            ChangeVoiceState( 1 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[1] ){
                            ChangeVoiceState( 2 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[2] ){
                            ChangeVoiceState( 3 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[3] ){
                            ChangeVoiceState( 4 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[4] ){
                            ChangeVoiceState( 5 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[5] ){
                            ChangeVoiceState( 6 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[6] ){
                            // The last two voice buttons both map to state 7.
                            ChangeVoiceState( 7 );
                        } else if( m_Seletedobj == m_PopUpMenuBtns_Voice[7] ){
                            ChangeVoiceState( 7 );
                        }
                        else if( m_Seletedobj == m_btn_Icon[0] ){
                            m_Msghandler.obtainMessage(15, 0, -1).sendToTarget();
                        }
                        else if( m_Seletedobj == m_btn_Icon[1] ){
                            m_Msghandler.obtainMessage(17, 0, -1).sendToTarget();
                        }
                        else if( m_Seletedobj == m_btn_Contact_Cancel ){
                            m_Msghandler.obtainMessage(18, 0, -1).sendToTarget();
                        }
                        else if( m_Seletedobj == m_btn_Icon[3] ){
                            m_Msghandler.obtainMessage(16, 0, -1).sendToTarget();
                        }
                        else if( m_Seletedobj == m_btn_Url_Cancel ){
                            m_Msghandler.obtainMessage(17, 0, -1).sendToTarget();
                        }
                        else if( m_Seletedobj == m_Sticker_HScroll ){
                            int iItemSelected = m_Sticker_HScroll.GetSelectedItem();
                            // -1 means no sticker item is under the release point.
                            if( iItemSelected != -1 ){
                                StickerInfo sticker = FindSticker(iItemSelected);
                                if( sticker != null ){
                                    // The popup closes and the new sticker is selected only when
                                    // it was added. The image button state is refreshed either
                                    // way.
                                    mantaobjinfo    obj = m_MantaInfo.AddSticker( m_Context, sticker.m_iID, 1.0f );
                                    if( obj != null ){
                                        m_iEditMode = EDIT_MODE_DEFAULT;
                                        SetActivePopUp( m_iEditMode );
                                        m_MantaInfo.m_Selectobjinfo = obj;
                                    }

                                    if( m_MantaInfo.IsAddImage() == false ){
                                        m_btn_Main[0].SetDisable(true);
                                    } else {
                                        m_btn_Main[0].SetDisable(false);
                                    }
                                }
                            }
                        }
                        else if( m_Seletedobj == m_CategoryStickerbtn_HScroll ){
                            int iItemSelected = m_CategoryStickerbtn_HScroll.GetSelectedItem();
                            
                            if( iItemSelected != -1 ){
                                // The sticker list is rebuilt only when a different category is
                                // chosen.
                                if( m_iCategorySticker != iItemSelected ){
                                    m_iCategorySticker = iItemSelected;
                                    // List 변경한다.
                                    ChangeStickerListGroup( m_iCategorySticker );
                                }
                            }
                        }
                        if( m_Seletedobj.IsTapStyle() == false ){
                            m_Seletedobj.ChangeState(0);
                        }
                    }
                    // Cleared on every release, so later moves are not forwarded to this object.
                    m_Seletedobj = null;
                } else {
                    // 영상조절모드를 취소
                    if( m_iEditMode == EDIT_MODE_DRAG_IMAGE || m_iEditMode == EDIT_MODE_MULTI_HIT_IMAGE ){
                        m_iEditMode = EDIT_MODE_DEFAULT;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                float   fx = event.getX();
                float   fy = event.getY();
                
                if( m_Seletedobj != null ){
                    m_Seletedobj.touch_move(event);
                }

                // Pinch starts only from drag mode, and only when the first two pointers are both
                // inside the edit area. The spacing and scale captured here are the baseline for
                // every later MOVE.
                if( event.getPointerCount() >= 2 ){
                    if( m_iEditMode == EDIT_MODE_DRAG_IMAGE ){
                        // check multi hit area
                        if( m_rcEditArea.contains((int)event.getX(0), (int)event.getY(0)) == true &&
                            m_rcEditArea.contains((int)event.getX(1), (int)event.getY(1)) == true ){
                            m_iEditMode = EDIT_MODE_MULTI_HIT_IMAGE;
                            {
                                float   fddx;
                                float   fddy;
                                
                                fddx = event.getX(0) - event.getX(1);
                                fddy = event.getY(0) - event.getY(1);
                                m_fMultiHitDistance = (float) Math.sqrt(fddx*fddx + fddy*fddy);
                                m_fMultScale = m_img_Select_Photo.GetScaleX();
                            }
                        }
                    } else if( m_iEditMode == EDIT_MODE_MULTI_HIT_IMAGE ){
                        {
                            float   fddx;
                            float   fddy;
                            float   fNewDistance;
                            
                            fddx = event.getX(0) - event.getX(1);
                            fddy = event.getY(0) - event.getY(1);
                            fNewDistance = (float) Math.sqrt(fddx*fddx + fddy*fddy);
                            
                            // Pinch scale is the start scale times the ratio of finger spacing now
                            // to spacing at pinch start, then clamped to 0.5x–4x of
                            // m_fImageBackScale. For example, spacing 200 at start, 300 now, start
                            // scale 1.0 gives 1.5; with m_fImageBackScale 1.0 the result stays
                            // within 0.5–4.0.
                            float   fScale = fNewDistance / m_fMultiHitDistance;
                            
                            fScale *= m_fMultScale;
                            if( fScale < m_fImageBackScale * 0.5f ){
                                fScale = m_fImageBackScale * 0.5f;
                            }
                            if( fScale > m_fImageBackScale * 4.0f ){
                                fScale = m_fImageBackScale * 4.0f;
                            }
                            
                            m_img_Select_Photo.SetScale(fScale);
                            
                            // The position is re-clamped after scaling because the scaled screen
                            // size changes the allowed range, even though the fingers did not move
                            // the image.
                            com.ixleria.pc.util.PointF    fpos = m_img_Select_Photo.GetPos();
                            fx = fpos.m_fx;
                            fy = fpos.m_fy;

                            // 위치 범위 결정
                            float   fRestX = ((float)m_rcEditArea.width() + m_img_Select_Photo.GetScreenWidth()) * 0.5f - (40 * SceneMgr.SCREEN_POS_SCALE);
                            if( fRestX < 0 ){
                                fRestX = 0.0f;
                            }
                            
                            float   fRestY = ((float)m_rcEditArea.height() + m_img_Select_Photo.GetScreenHeight()) * 0.5f - (40 * SceneMgr.SCREEN_POS_SCALE);
                            if( fRestY < 0 ){
                                fRestY = 0.0f;
                            }
                            
                            if( fx < m_fCenterPosx - fRestX ){
                                fx = m_fCenterPosx - fRestX;
                            } else if( fx > m_fCenterPosx + fRestX ){
                                fx = m_fCenterPosx + fRestX;
                            }
                            
                            if( fy < m_fCenterPosy - fRestY ){
                                fy = m_fCenterPosy - fRestY;
                            } else if( fy > m_fCenterPosy + fRestY ){
                                fy = m_fCenterPosy + fRestY;
                            }
                            
                            m_img_Select_Photo.SetPos(fx, fy);
                        }
                    }
                } else {
                    if( m_iEditMode == EDIT_MODE_DRAG_IMAGE ){
                        // change position
                        if( m_rcEditArea.contains(fx, fy) == true ){
                            fx = fx + m_DeltaPos.x;
                            fy = fy + m_DeltaPos.y;
                            
                            // 위치 범위 결정
                            float   fRestX = ((float)m_rcEditArea.width() + m_img_Select_Photo.GetScreenWidth()) * 0.5f - (40 * SceneMgr.SCREEN_POS_SCALE);
                            if( fRestX < 0 ){
                                fRestX = 0.0f;
                            }
                            
                            float   fRestY = ((float)m_rcEditArea.height() + m_img_Select_Photo.GetScreenHeight()) * 0.5f - (40 * SceneMgr.SCREEN_POS_SCALE);
                            if( fRestY < 0 ){
                                fRestY = 0.0f;
                            }
                            
                            if( fx < m_fCenterPosx - fRestX ){
                                fx = m_fCenterPosx - fRestX;
                            } else if( fx > m_fCenterPosx + fRestX ){
                                fx = m_fCenterPosx + fRestX;
                            }
                            
                            if( fy < m_fCenterPosy - fRestY ){
                                fy = m_fCenterPosy - fRestY;
                            } else if( fy > m_fCenterPosy + fRestY ){
                                fy = m_fCenterPosy + fRestY;
                            }
                            
                            m_img_Select_Photo.SetPos(fx, fy);
                        }
                    } else if( m_iEditMode == EDIT_MODE_MULTI_HIT_IMAGE ){
                        // Dropping back to one finger ends the pinch outright rather than
                        // returning to drag. The remaining finger moves nothing until a new
                        // ACTION_DOWN.
                        m_iEditMode = EDIT_MODE_DEFAULT;
                    }
                }
                
                break;
            }
        }
        
        // Every event is consumed so that MOVE and UP keep arriving for the gesture begun on DOWN.
        return true;
    }
    
    /**
     * Object picked on ACTION_DOWN. It is kept for the following MOVE and UP events of the same
     * gesture.
     */
    CanvasObj               m_Seletedobj = null;
    private Context         m_Context;
    private Handler         m_Msghandler;

    /**
     * Each clear is followed by ChangeBtnIcon so the button icons reflect the removed value.
     */
    public void DeletePasswd()
    {
        m_MantaInfo.m_strPasswd = null;
        ChangeBtnIcon();
    }
    
    public void DeletePhone()
    {
        m_MantaInfo.m_strPhoneNumber = null;
        ChangeBtnIcon();
    }

    public void DeleteUrl()
    {
        m_MantaInfo.m_strUrl = null;
        ChangeBtnIcon();
    }
    
    public void DeleteVoice()
    {
        if( m_MantaInfo.m_strVoiceFilename != null ){
            // The path is plain string concatenation, so m_strFilePath must end with a separator.
            File    file = new File(MantaData.m_strFilePath + m_MantaInfo.m_strVoiceFilename);
            if( file.isFile() == true ) {
                // The result of delete is not checked. The filename is cleared whether or not a
                // file existed.
                file.delete();
            }
            m_MantaInfo.m_strVoiceFilename = null;
        }
        ChangeBtnIcon();
    }
}
