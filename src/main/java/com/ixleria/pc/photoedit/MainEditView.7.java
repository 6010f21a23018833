package com.ixleria.pc.photoedit;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.view.View;
import com.ixleria.pc.data.StickerGroupInfo;
import com.ixleria.pc.data.StickerInfo;
import com.ixleria.pc.data.StickerInfoMgr;
import com.ixleria.pc.database.DBContactHelper;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasButtonObj2;
import com.ixleria.pc.ui.CanvasDrawObj;
import com.ixleria.pc.ui.CanvasHScrollView;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.ui.CanvasPopUpMenu;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MainEditView extends View {
    private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();
    private Context m_Context;
    private CanvasImageObj m_img_menu_tip_2nd_1;
    private CanvasImageObj m_img_menu_tip_2nd_2;
    private CanvasImageObj m_img_menu_tip_2nd_3;
    private CanvasImageObj m_img_menu_tip_2nd_4;
    private CanvasImageObj m_img_menu_tip_2nd_5;
    private CanvasImageObj m_img_menu_tip_2nd_6;
    private CanvasImageObj m_img_menu_tip_2nd_7;

    private CanvasButtonObj2[] m_PopUpMenuBtns_stickercat = null;
    public List<CanvasButtonObj2> m_btn_Stickers = new ArrayList<>();
    private int m_iCategorySticker = 0;
    private CanvasPopUpMenu[] m_PopUpMenu = new CanvasPopUpMenu[5];

    private CanvasButtonObj m_Scale_Position_Undo;

    private CanvasDrawObj m_Draw_Obj;

    private int m_iEditMode = -1;
    public int MODIFY_CHECK = 0;
    public int MODIFY_CHECK_ANGLE = 0;
    public int MODIFY_CHECK_TINT = 0;

    private CanvasHScrollView m_Sticker_HScroll;

    /**
     * Category 0 maps to group 6 and any other category c maps to group c-1, so this index space
     * differs from FindSticker2, which uses the category as the group index directly.
     */
    private StickerInfo FindSticker(int iIndex){
        StickerGroupInfo group = null;
        if( m_iCategorySticker != 0) {
            group = StickerInfoMgr.m_GroupList.get(m_iCategorySticker-1);
        }
        else {
            group = StickerInfoMgr.m_GroupList.get(6);
        }
        if( group != null  ){
            if( iIndex >= group.m_list.size() ) return null;
            if( iIndex < 0 ) return null;
            for(int i=0; i< group.m_list.size(); i++){
                StickerInfo  info = group.m_list.get(i);
                // This removes entries from the shared group list itself, not a copy, so later
                // lookups and lists built from this group see the shortened list.
                if(info.m_iTotalFrame != 1){
                    group.m_list.remove(i);
                }
            }
            StickerInfo  info = group.m_list.get(iIndex);
            return group.m_list.get(iIndex);
        }

        return null;
    }

    private StickerInfo FindSticker2(int iIndex){
        StickerGroupInfo group = null;

        group = StickerInfoMgr.m_GroupList.get(m_iCategorySticker);

        if( group != null  ){
            // An index outside 0..size-1 yields null instead of throwing.
            if( iIndex >= group.m_list.size() ) return null;
            if( iIndex < 0 ) return null;
            return group.m_list.get(iIndex);
        }

        return null;
    }

    /**
     * Group 0 reads rows with group_id 7 and lists all of them. Any other group reads its own
     * group_id and keeps only rows with count 1.
     */
    private void ChangeStickerListGroup(int iIndex)
    {
        ChangeGroupTip(iIndex);
        m_Sticker_HScroll.RemoveAll();
        StickerGroupInfo group = StickerInfoMgr.m_GroupList.get(iIndex);
        if( group != null  ){
            // Clear every category button first, then select only this one. This needs iIndex to
            // lie within the category button array.
            if ( m_PopUpMenuBtns_stickercat != null) {
                for (int j=0; j < m_PopUpMenuBtns_stickercat.length; j++)
                {
                    m_PopUpMenuBtns_stickercat[j].ChangeState( 0 );
                }
                m_PopUpMenuBtns_stickercat[iIndex].ChangeState( 1 );
            }
            String[] strs=null;
            DBContactHelper db   = new DBContactHelper(m_Context);
            db.getAllContacts();
            SQLiteDatabase sqlDB = db.getReadableDatabase() ;
            Cursor c;

            if(iIndex == 0){
                c = sqlDB.rawQuery( "select thumbnail from tb_sticker where group_id='"+7+"'", null);
            }

            else c = sqlDB.rawQuery( "select thumbnail from tb_sticker where group_id='"+iIndex+"'"
                    + "and count = "+1 , null);

            int z=0;

            Bitmap bitmapA2 = null;
            if(c.moveToFirst()){
                strs=new String[c.getCount()];
                do{
                    strs[z++]=c.getString(0);


                    int id = m_Context.getResources().getIdentifier((c.getString(c.getColumnIndex("thumbnail"))), "drawable", m_Context.getPackageName());

                    // The selection overlay is loaded for every row, even though this list never
                    // attaches it to a button.
                    int res_id = m_Context.getResources().getIdentifier(("img_frame_sellect001"), "drawable", m_Context.getPackageName());
                    bitmapA2 = Util.readBitmap(m_Context, res_id, 1);
                    AddBitmap(bitmapA2);

                    Bitmap bitmap = null;
                    // If the thumbnail name has no matching drawable, bitmap stays null and the
                    // button is still added.
                    try {
                        bitmap =  Util.readBitmap(m_Context, id, 1);
                    }catch (Exception e){

                    }
                    AddBitmap(bitmap);

                    CanvasButtonObj2 btn_Sticker = new CanvasButtonObj2();
                    btn_Sticker.Create(true);
                    btn_Sticker.SetBitmap(0, bitmap);
                    if(iIndex == 0){
                        btn_Sticker.SetBitmap(1, bitmap);
                    }
                    else {
                        btn_Sticker.SetBitmap(1, bitmap);
                    }
                    try {
                        // This makes each thumbnail 70 scaled units wide. For example, with
                        // SCREEN_POS_SCALE 1.5 and a 140 px wide bitmap the scale is 0.75. A null
                        // bitmap throws here, so the scale step is skipped.
                        btn_Sticker.SetScale(70.0f * SceneMgr.SCREEN_POS_SCALE / bitmap.getWidth());
                    }catch (Exception e){

                    }
                    m_Sticker_HScroll.AddChild(btn_Sticker);
                    m_btn_Stickers.add(btn_Sticker);

                }while(c.moveToNext());

            }
            db.close();

            m_Sticker_HScroll.ResetPos();

            // Called again after the list is rebuilt so the object manager starts from the screen
            // origin again.
            m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y,  1.0f);
        }
    }

    /**
     * Hide all seven tips, then show the one for iIndex 0..6. Any other index leaves every tip
     * hidden.
     */
    private void ChangeGroupTip(int iIndex){
        m_img_menu_tip_2nd_1.SetActive( false );
        m_img_menu_tip_2nd_2.SetActive( false );
        m_img_menu_tip_2nd_3.SetActive( false );
        m_img_menu_tip_2nd_4.SetActive( false );
        m_img_menu_tip_2nd_5.SetActive( false );
        m_img_menu_tip_2nd_6.SetActive( false );
        m_img_menu_tip_2nd_7.SetActive( false );
        switch (iIndex)
        {
            case 0:
                m_img_menu_tip_2nd_1.SetActive( true );
                break;
            case 1:
                m_img_menu_tip_2nd_2.SetActive( true );
                break;
            case 2:
                m_img_menu_tip_2nd_3.SetActive( true );
                break;
            case 3:
                m_img_menu_tip_2nd_4.SetActive( true );
                break;
            case 4:
                m_img_menu_tip_2nd_5.SetActive( true );
                break;
            case 5:
                m_img_menu_tip_2nd_6.SetActive( true );
                break;
            case 6:
                m_img_menu_tip_2nd_7.SetActive( true );
                break;
        }
    }

    /**
     * This works like ChangeStickerListGroup, but it lists every row of the group with no count
     * filter. For group 0 it also overlays the selection bitmap on the button at position frame.
     */
    private void ChangeStickerListGroupFrame(int iIndex, int frame)
    {
        m_Sticker_HScroll.RemoveAll();
        StickerGroupInfo group = StickerInfoMgr.m_GroupList.get(iIndex);
        if( group != null  ){
            if ( m_PopUpMenuBtns_stickercat != null) {
                for (int j=0; j < m_PopUpMenuBtns_stickercat.length; j++)
                {
                    m_PopUpMenuBtns_stickercat[j].ChangeState( 0 );
                }
                m_PopUpMenuBtns_stickercat[iIndex].ChangeState( 1 );
            }
            String[] strs=null;
            DBContactHelper db   = new DBContactHelper(m_Context);
            db.getAllContacts();
            SQLiteDatabase sqlDB = db.getReadableDatabase() ;
            Cursor c;
            if(iIndex == 0){
                c = sqlDB.rawQuery( "select thumbnail from tb_sticker where group_id='"+7+"'", null);
            }
            else c = sqlDB.rawQuery( "select thumbnail from tb_sticker where group_id='"+iIndex+"'", null);

            int z=0;

            Bitmap bitmapA2 = null;
            if(c.moveToFirst()){
                strs=new String[c.getCount()];
                do{
                    strs[z++]=c.getString(0);


                    int id = m_Context.getResources().getIdentifier((c.getString(c.getColumnIndex("thumbnail"))), "drawable", m_Context.getPackageName());

                    int res_id = m_Context.getResources().getIdentifier(("img_frame_sellect001"), "drawable", m_Context.getPackageName());
                    bitmapA2 = Util.readBitmap(m_Context, res_id, 1);
                    AddBitmap(bitmapA2);

                    Bitmap bitmap = null;
                    try {
                        bitmap =  Util.readBitmap(m_Context, id, 1);
                    }catch (Exception e){

                    }
                    AddBitmap(bitmap);

                    CanvasButtonObj2 btn_Sticker = new CanvasButtonObj2();
                    btn_Sticker.Create(true);
                    btn_Sticker.SetBitmap(0, bitmap);
                    if(iIndex == 0){
                        btn_Sticker.SetBitmap(1, bitmap);
                        // mark the currently selected frame
                        if (frame == z-1){
                            btn_Sticker.SetBitmap(2, bitmapA2);
                        }
                    }
                    else {
                        btn_Sticker.SetBitmap(1, bitmap);
                    }
                    try {
                        btn_Sticker.SetScale(70.0f * SceneMgr.SCREEN_POS_SCALE / bitmap.getWidth());
                    }catch (Exception e){

                    }
                    m_Sticker_HScroll.AddChild(btn_Sticker);
                    m_btn_Stickers.add(btn_Sticker);

                }while(c.moveToNext());

            }
            db.close();

            m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y,  1.0f);
        }
    }

    /**
     * This swaps the bitmaps of the existing buttons in place, matching group entry i to button i.
     * m_btn_Stickers must hold at least as many buttons as the group has entries.
     */
    private void RefStickerListGroup(int iIndex)
    {
        StickerGroupInfo group = null;
        if( m_iCategorySticker != 0) {
            group = StickerInfoMgr.m_GroupList.get(m_iCategorySticker-1);
        }
        else {
            group = StickerInfoMgr.m_GroupList.get(6);
        }
        // 그룹을 선택하면 해당 그룹에 맞춰서 스크롤 아이템을 갱신 한다.
        if( group != null  ){
            for(int i=0; i< group.m_list.size(); i++){
                StickerInfo  info = group.m_list.get(i);
                if( info != null) {
                    int id = m_Context.getResources().getIdentifier( info.m_strIconFileName, "drawable", m_Context.getPackageName() );
                    Bitmap bitmap = null;
                    try {
                        bitmap = Util.readBitmap(m_Context, id, 1);
                    }catch (Exception e){

                    }
                    AddBitmap(bitmap);
                    m_btn_Stickers.get(i).SetBitmap(0, bitmap);
                    m_btn_Stickers.get(i).SetBitmap(1, bitmap);
                }
            }
            m_Sticker_HScroll.ResetPos();
        }
    }

    /**
     * The MODIFY_CHECK rules run first, and an active popup then overrides them because its branch
     * runs later.
     */
    private void checkUndo(){
        if(MODIFY_CHECK == 1 && m_iEditMode == -1){
            m_Scale_Position_Undo.SetDisable(false);
        }

        else if(MODIFY_CHECK == 1 && m_iEditMode != -1){
            m_Scale_Position_Undo.SetDisable(false);
        }

        else if(MODIFY_CHECK == 0 && m_iEditMode == -1){
            m_Scale_Position_Undo.SetDisable(true);
        }
        else if(MODIFY_CHECK == 0 && m_iEditMode != -1){
        }

        // Only the first active popup in index order decides. Popups 2 and 4 always disable undo,
        // and popup 3 enables it once at least one shape is drawn.
        if (m_PopUpMenu[0].IsActive()){
            if (MODIFY_CHECK_ANGLE>0){
                m_Scale_Position_Undo.SetDisable(false);
            }
            else m_Scale_Position_Undo.SetDisable(true);

        }
        else if (m_PopUpMenu[1].IsActive()){
            if (MODIFY_CHECK_TINT>0){
                m_Scale_Position_Undo.SetDisable(false);
            }
            else m_Scale_Position_Undo.SetDisable(true);
        }

        else if (m_PopUpMenu[2].IsActive()){
            m_Scale_Position_Undo.SetDisable(true);
        }

        else if (m_PopUpMenu[3].IsActive()){
            if (m_Draw_Obj.mShapes.size()>=1)
                m_Scale_Position_Undo.SetDisable(false);
            else m_Scale_Position_Undo.SetDisable(true);
        }
        else if (m_PopUpMenu[4].IsActive()){
            m_Scale_Position_Undo.SetDisable(true);
        }
    }

}
