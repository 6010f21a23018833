package com.ixleria.pc.vie2;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.data.StickerGroupInfo;
import com.ixleria.pc.data.StickerInfo;
import com.ixleria.pc.data.StickerInfoMgr;
import com.ixleria.pc.data.mantainfo;
import com.ixleria.pc.ui.CanvasButtonObj;
import com.ixleria.pc.ui.CanvasButtonObj2;
import com.ixleria.pc.ui.CanvasHScrollView;
import com.ixleria.pc.ui.CanvasImageObj;
import com.ixleria.pc.ui.CanvasObjMgr;
import com.ixleria.pc.util.SceneMgr;
import com.ixleria.pc.util.Util;
import com.dorrevex.mobileprinter.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class Vie2EditView extends View implements MediaPlayer.OnPreparedListener, AudioManager.OnAudioFocusChangeListener {


    private Context m_Context;
    private Bitmap m_LastBitmap;

    private RectF m_rcEditArea;
    private CanvasImageObj m_img_Select_Photo;
    private CanvasObjMgr m_CanvasObjMgr = new CanvasObjMgr();
    private CanvasButtonObj[] m_btn_Main = new CanvasButtonObj[5];
    private CanvasHScrollView m_Sticker_HScroll;
    private CanvasButtonObj2[] m_PopUpMenuBtns_stickercat = null;
    public List<CanvasButtonObj> m_btn_Stickers = new ArrayList<CanvasButtonObj>();

    private CanvasHScrollView m_CategoryStickerbtn_HScroll;

    private int m_iEditMode = -1;
    private float m_fCenterPosx;
    private float m_fCenterPosy;

    private float m_fImageBackScale = 0.0f;

    private int m_iCategorySticker = 0;

    private MediaPlayer mPlayer = null;
    private boolean m_bMusicPlay = false;

    public AudioManager m_AudioManager;

    //Manta Data
    public mantainfo m_MantaInfo;

    private CanvasImageObj m_img_menu_tip_2nd_1;
    private CanvasImageObj m_img_menu_tip_2nd_2;
    private CanvasImageObj m_img_menu_tip_2nd_3;
    private CanvasImageObj m_img_menu_tip_2nd_4;
    private CanvasImageObj m_img_menu_tip_2nd_5;
    private CanvasImageObj m_img_menu_tip_2nd_6;

    /**
     * Returns null for null contents or when the writer rejects the input. The result is always
     * 100x100, whatever img_width and img_height were asked for.
     */
    Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int img_width, int img_height) throws WriterException {
        if (contents == null) {
            return null;
        }
        // Hints stay null unless some character is above 0xFF, so plain single-byte text is
        // encoded with the writer's default character set.
        Map<EncodeHintType, Object> hints = null;
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(contents, format, img_width, img_height, hints);
        } catch (IllegalArgumentException iae) {
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // A set module becomes opaque black and a clear one opaque white, one row of width
                // pixels at a time.
                pixels[offset + x] = result.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // Scaling without filtering keeps the module edges sharp black and white, with no grey
        // blending.
        return Bitmap.createScaledBitmap(bitmap, 100, 100, false);
    }

    /**
     * Returns "UTF-8" at the first character above 0xFF, or null if there is none, including for
     * empty input.
     */
    private String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * The tip is switched and the strip emptied before the group is looked up, so a null group
     * leaves an empty strip.
     */
    private void ChangeStickerListGroup(int iIndex) {
        ChangeGroupTip(iIndex);
        m_Sticker_HScroll.RemoveAll();

        StickerGroupInfo group_info = StickerInfoMgr.m_GroupList.get(iIndex);
        if (group_info != null) {
            if (m_PopUpMenuBtns_stickercat != null) {
                for (int id = 0; id < m_PopUpMenuBtns_stickercat.length - 1; id++) {
                    m_PopUpMenuBtns_stickercat[id].ChangeState(0);
                }
                m_PopUpMenuBtns_stickercat[iIndex].ChangeState(1);
            }

            for (int i = 0; i < group_info.m_list.size(); i++) {
                StickerInfo sticker_info = group_info.m_list.get(i);
                if (sticker_info != null) {
                    int iSticker_id = m_Context.getResources().getIdentifier(sticker_info.m_strIconFileName, "drawable", m_Context.getPackageName());
                    Bitmap sticker_bmp = Util.readBitmap(m_Context, iSticker_id, 1);

                    AddBitmap(sticker_bmp);

                    CanvasButtonObj btn_Sticker = new CanvasButtonObj();
                    btn_Sticker.Create(true);
                    btn_Sticker.SetBitmap(0, sticker_bmp);
                    btn_Sticker.SetBitmap(1, sticker_bmp);
                    // Fits each icon to 70 screen-scaled units wide. For example, a 140 px icon
                    // with SCREEN_POS_SCALE 1 gets scale 0.5.
                    btn_Sticker.SetScale(70 * SceneMgr.SCREEN_POS_SCALE / sticker_bmp.getWidth());
                    m_Sticker_HScroll.AddChild(btn_Sticker);

                    m_btn_Stickers.add(btn_Sticker);
                }
            }

            m_Sticker_HScroll.ResetPos();
            m_CanvasObjMgr.Init(SceneMgr.SCREEN_STARTPOS_X, SceneMgr.SCREEN_STARTPOS_Y, 1.0f);
        }
    }

    /**
     * Refreshes the bitmaps of the existing buttons in place and adds none. The buttons are
     * matched by position, so m_btn_Stickers must hold a button at every index of the group's
     * list.
     */
    private void RefStickerListGroup(int iIndex) {
        StickerGroupInfo group_info = StickerInfoMgr.m_GroupList.get(iIndex);
        if (group_info != null) {


            for (int i = 0; i < group_info.m_list.size(); i++) {
                StickerInfo sticker_info = group_info.m_list.get(i);
                if (sticker_info != null) {
                    int iSticker_id = m_Context.getResources().getIdentifier(sticker_info.m_strIconFileName, "drawable", m_Context.getPackageName());
                    Bitmap sticker_bmp = Util.readBitmap(m_Context, iSticker_id, 1);

                    AddBitmap(sticker_bmp);
                    m_btn_Stickers.get(i).SetBitmap(0, sticker_bmp);
                    m_btn_Stickers.get(i).SetBitmap(1, sticker_bmp);
                }
            }

            m_Sticker_HScroll.ResetPos();

        }
    }

    /**
     * Looks only in the current category. An index outside the list gives null.
     */
    private StickerInfo FindSticker(int iId) {
        StickerGroupInfo group_info = StickerInfoMgr.m_GroupList.get(m_iCategorySticker);
        if (group_info != null) {
            if (iId < group_info.m_list.size() && iId >= 0) {
                StickerInfo sticker_info = group_info.m_list.get(iId);
                return sticker_info;
            }
        }
        return null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        switch (focusChange) {
            // Resumes only if the player is not already playing.
            case AudioManager.AUDIOFOCUS_GAIN:
                if (mPlayer != null) {
                    try {
                        mPlayer.setVolume(1.0f, 1.0f);
                        if (!mPlayer.isPlaying())
                            mPlayer.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: stop playback
                if (mPlayer != null) {
                    try {
                        if (mPlayer.isPlaying())
                            mPlayer.stop();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            // A transient loss pauses rather than stops, so playback can resume at the same point
            // on gain.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mPlayer != null) {
                    try {
                        if (mPlayer.isPlaying())
                            mPlayer.pause();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Ducking also pauses instead of lowering the volume. A later gain restores full
            // volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

                if (mPlayer != null) {
                    try {
                        if (mPlayer.isPlaying())
                            mPlayer.pause();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as preparation finishes.
        mp.start();
    }

    /**
     * Only records whether other music is active into m_bMusicPlay. No focus is requested, and the
     * method always returns true.
     */
    public boolean requestFocus2() {
        if (m_AudioManager.isMusicActive()) {
            m_bMusicPlay = true;
        } else {
            m_bMusicPlay = false;
        }
        return true;
    }

    /**
     * Does nothing and always returns true.
     */
    public boolean abandonFocus() {
        return true;
    }

    public String returnUrlString() {
        String strUrl = null;
        if (m_MantaInfo.m_strUrl != null) {
            if (m_MantaInfo.m_strUrl.length() >= 10) {
                String strCut = m_MantaInfo.m_strUrl.substring(0, 9);
                strUrl = "Http://" + strCut + "...";
            } else {
                strUrl = "Http://" + m_MantaInfo.m_strUrl;
            }
        }

        return strUrl;
    }

    /**
     * Null gives "No Number". Fourteen or more characters keep the first 13 plus "...".
     */
    public String returnNumberString() {
        String strNumber = "No Number";
        if (m_MantaInfo.m_strPhoneNumber != null) {
            if (m_MantaInfo.m_strPhoneNumber.length() >= 14) {
                String strCut = m_MantaInfo.m_strPhoneNumber.substring(0, 13);
                strNumber = strCut + "...";
            } else {
                strNumber = m_MantaInfo.m_strPhoneNumber;
            }
        }
        return strNumber;
    }

    /**
     * A stored email takes precedence over the contact name. An email of six or more characters
     * keeps its first six plus "...", so a six-character email is shown whole with "..." appended.
     */
    public String returnNameString() {
        String strName = "No Name";
        ContactInfo mContact;
        String mContactName;
        mContact = new ContactInfo(m_Context.getContentResolver(), m_MantaInfo.m_strPhoneNumber);
        mContactName = mContact.name;

        if (m_MantaInfo.m_strEmail != null) {
            if (m_MantaInfo.m_strEmail.length() >= 6) {
                strName = m_MantaInfo.m_strEmail.substring(0, 6);
                strName += "...";
            } else {
                strName = m_MantaInfo.m_strEmail;
            }
        } else {
            if (mContactName != null) {
                strName = mContactName;
            }

        }
        return strName;
    }

    /**
     * A stored face is scaled to 30x30 and a contact photo likewise. The default image is returned
     * at its decoded size. The result is null when there is neither a stored face nor a number.
     */
    public Bitmap returnPhotoBipmap() {
        Bitmap mFaceImage = null;
        if (m_MantaInfo.m_PhoneFaceBitmap != null) {
            mFaceImage = Bitmap.createScaledBitmap(m_MantaInfo.m_PhoneFaceBitmap, 30, 30, true);
        } else {
            if (m_MantaInfo.m_strPhoneNumber != null) {
                ContentResolver localContentResolver = m_Context.getContentResolver();
                ContactInfo mContact;
                Bitmap mFacedefaultImage;
                Bitmap mResizeImage;
                mContact = new ContactInfo(m_Context.getContentResolver(),
                        m_MantaInfo.m_strPhoneNumber);
                mFaceImage = mContact.getPhoto();

                //Set Default Photo

                mFacedefaultImage = BitmapFactory.decodeResource(getResources(), R.drawable.img_default_contacts1);
                if (mFaceImage == null) {
                    mFaceImage = mFacedefaultImage;
                } else {
                    mResizeImage = Bitmap.createScaledBitmap(mFaceImage, 30, 30, true);
                    mFaceImage = mResizeImage;

                }

            }
        }
        return mFaceImage;
    }

    public void reSelectPhoto() {
        float fdegree = Util.GetExifOrientation(MantaData.m_strVieBackName);
        Bitmap bmp = Util.decodeFileed(MantaData.m_strVieBackName);
        if (fdegree != 0) {
            Matrix mat = new Matrix();
            mat.reset();
            mat.postRotate(fdegree);
            // Rotating with a matrix yields a new bitmap, so the unrotated source is recycled.
            // When no rotation is needed the decoded bitmap is kept as is.
            m_LastBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
            bmp.recycle();
        } else {
            m_LastBitmap = bmp;
        }

        m_img_Select_Photo.SetScale(SceneMgr.SCREEN_SCALE);
        m_img_Select_Photo.SetBitmap(0, m_LastBitmap);
        m_img_Select_Photo.SetCenterPos(true);

        // A width-to-height ratio of 2:3 is the boundary. A narrower photo is fitted by height and
        // a wider one by width. For example, a 600x1200 image has a ratio of 0.5, below 0.667, so
        // the scale is the edit area's height over 1200.
        float fRate = 2.0f / 3.0f;

        float fPhotoWidth = m_img_Select_Photo.GetWidth();
        float fPhotoHeight = m_img_Select_Photo.GetHeight();
        float fImageRate = fPhotoWidth / fPhotoHeight;
        float fPhotoScale2;
        if (fRate > fImageRate) {
            fPhotoScale2 = m_rcEditArea.height() / fPhotoHeight;
        } else {
            fPhotoScale2 = m_rcEditArea.width() / fPhotoWidth;
        }

        // The position is half the area's size and is not offset by the area's left or top.
        m_fCenterPosx = m_rcEditArea.width() * 0.5f;
        m_fCenterPosy = m_rcEditArea.height() * 0.5f;

        m_fImageBackScale = fPhotoScale2;

        m_img_Select_Photo.SetScale(fPhotoScale2);
        m_img_Select_Photo.SetPos(m_fCenterPosx, m_fCenterPosy);

        m_CategoryStickerbtn_HScroll.ResetPos();
        RefStickerListGroup(0);

        // This runs last, so any data attached to the previous photo is dropped and buttons 0 and
        // 2 are re-enabled.
        removeAllVieData();
    }

    public void removeAllVieData() {
        //Remove All VieData
        m_MantaInfo.m_strPasswd = null;
        m_MantaInfo.m_strPhoneNumber = null;
        m_MantaInfo.m_strUrl = null;
        // The voice file is deleted only if it exists as a regular file, but its name is cleared
        // either way.
        if (m_MantaInfo.m_strVoiceFilename != null) {
            File fileVoice = new File(MantaData.m_strFilePath
                    + m_MantaInfo.m_strVoiceFilename);
            if (fileVoice.isFile())
                fileVoice.delete();

            m_MantaInfo.m_strVoiceFilename = null;
        }
        //Objects
        m_MantaInfo.m_ObjList.clear();
        m_btn_Main[0].SetDisable(false);
        m_btn_Main[2].SetDisable(false);

        ChangeBtnIcon();
    }

    /**
     * For example, "1F" gives "31". Non-hex text, or a value beyond the range of long, throws
     * NumberFormatException.
     */
    private String getHexToDec(String hex) {
        long val = Long.parseLong(hex, 16);
        return String.valueOf(val);
    }



    /**
     * For example, "31" gives "1F". A negative value gives its 16-digit two's-complement form.
     */
    private String getDecToHex(String dec) {
        Long lValue = Long.parseLong(dec);
        return Long.toHexString(lValue).toUpperCase(); //16진수변환(소문자 -> 대문자)
    }

    /**
     * Hides all six tips, then shows the one for nIdx. An index outside 0..5 leaves all of them
     * hidden.
     */
    private void ChangeGroupTip(int nIdx) {

        m_img_menu_tip_2nd_1.SetActive(false);
        m_img_menu_tip_2nd_2.SetActive(false);
        m_img_menu_tip_2nd_3.SetActive(false);
        m_img_menu_tip_2nd_4.SetActive(false);
        m_img_menu_tip_2nd_5.SetActive(false);
        m_img_menu_tip_2nd_6.SetActive(false);
        switch (nIdx) {
            case 0: {
                m_img_menu_tip_2nd_1.SetActive(true);
            }
            break;
            case 1: {
                m_img_menu_tip_2nd_2.SetActive(true);
            }
            break;
            case 2: {
                m_img_menu_tip_2nd_3.SetActive(true);
            }
            break;
            case 3: {
                m_img_menu_tip_2nd_4.SetActive(true);
            }
            break;
            case 4: {
                m_img_menu_tip_2nd_5.SetActive(true);
            }
            break;
            case 5: {
                m_img_menu_tip_2nd_6.SetActive(true);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Leaves edit mode (-1) and refits the current photo with the same 2:3 rule as reSelectPhoto,
     * without reloading it.
     */
    public void popupClose() {

        m_iEditMode = -1;
        SetActivePopUp(m_iEditMode);

        float fRate = 2.0f / 3.0f;

        float fPhotoWidth = m_img_Select_Photo.GetWidth();
        float fPhotoHeight = m_img_Select_Photo.GetHeight();
        float fImageRate = fPhotoWidth / fPhotoHeight;
        float fPhotoScale;
        if (fRate > fImageRate) {
            fPhotoScale = m_rcEditArea.height() / fPhotoHeight;
        } else {
            fPhotoScale = m_rcEditArea.width() / fPhotoWidth;
        }
        m_fCenterPosx = m_rcEditArea.width() * 0.5f;
        m_fCenterPosy = m_rcEditArea.height() * 0.5f;
        m_fImageBackScale = fPhotoScale;
        m_img_Select_Photo.SetScale(fPhotoScale);
        m_img_Select_Photo.SetPos(m_fCenterPosx, m_fCenterPosy);

    }

    /**
     * Looks up a contact by phone number. id stays 0 and name stays null when no row matches.
     */
    public class ContactInfo {
        long id;
        String name;


        public ContactInfo(ContentResolver cr, String number) {
            Uri contactUri = null;
            contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            String[] projection = {
                    ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup.NUMBER,
                    ContactsContract.Contacts._ID};
            Cursor c = cr.query(contactUri, projection, null, null, null);
            // With several matching rows, the last row's id wins. A blank display name is skipped,
            // so the most recent non-blank name is kept.
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                id = c.getLong(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                if (c.getString(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME)).trim().length() == 0) {

                } else {
                    name = c.getString(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME)).trim();
                }
            }

            c.close();
        }

        /**
         * Returns null when no contact matched or the contact has no photo.
         */
        public Bitmap getPhoto() {
            Bitmap photo = null;
            if (id != 0) {
                Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
                InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(m_Context.getContentResolver(), contactUri);
                if (input != null) {
                    photo = BitmapFactory.decodeStream(input);
                }
            }
            return photo;
        }
    }
}
