/*
 * Holds one editable card: a list of image and text objects drawn in list order, plus file names,
 * contact fields and bitmaps. Objects are added through the sticker and text methods, which cap
 * each kind at MAX_COUNT and place new items using the start position and scale stored by
 * SetStartPos, so SetStartPos should run before anything is added. The card moves in three forms:
 * a binary stream written by Save and read back by Load in the same field order, a string array
 * parsed by SetData with a read cursor, and request fields built by setSendData or GetData. Clear
 * and Remove release the objects and bitmaps and reset the contact fields.
 */
package com.ixleria.pc.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import com.ixleria.pc.util.SceneMgr;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class mantainfo {
	/**
	 * The limit applies separately to images (GetImageTotal) and text (GetTextTotal), so a card
	 * can hold up to 10 of each; other object types are not counted.
	 */
	public static final int MAX_COUNT = 10;
	
	/**
	 * List order is the drawing order: Draw paints from first to last, IsPick searches from last
	 * to first so the topmost object wins, and Save, setSendData and GetData number objects by
	 * their position here.
	 */
	public List<mantaobjinfo> m_ObjList = new ArrayList<mantaobjinfo>();

	public int m_iID;
	public String m_strFilename;
	public String m_strThumbnailImageFilename;			  //썸내일이미지 경로
	public String m_strBackImageFilename;				// 백이미지경로

	public String m_strBackUplaodImageFilename; // 올려진 백이미지 경로
	public String m_strVoiceFilename;
	public String m_strPasswd;
	public String m_strEmail;
	public String m_strPhoneNumber;
	public String m_strPhoneName;
	public String m_strUrl;
	public int m_isServerSave;
	/**
	 * Save overwrites these m_is* fields with the byte length of the matching string (0 when
	 * null), and Load reads them back as those lengths, so after either call they hold lengths
	 * rather than yes/no flags.
	 */
	public int m_isBackUplaodImage;
	public int m_isVoice;
	public int m_isPasswd;
	public int m_isEmail;
	public int m_isPhoneNumber;
	public int m_isPhoneName;
	public int m_isUrl;

	public byte[] m_nDatas;
	public mantaobjinfo m_Selectobjinfo;
	public boolean m_bDelete = false;
	private float m_fStartposX = 0;
	private float m_fStartposY = 0;
	/**
	 * Divides screen sizes into object coordinates when new stickers are placed; it stays 0 until
	 * SetStartPos is called.
	 */
	private float m_fParentScale = 0;
	/**
	 * Cursor into the array parsed by SetData; putData returns the entry at this index and
	 * advances it.
	 */
	private int m_ireadCount = 0;
	protected Bitmap m_BackBitmap;
	
	public Bitmap m_ThumnailBitmap;
	public Bitmap m_QRcodeBitmap;				// qr file
	public Bitmap m_PhoneFaceBitmap;		// my phone face file

	public Bitmap GetBackImage(){
		return m_BackBitmap;
	}
	/**
	 * Recycles the bitmap held before storing the new one, so callers must stop using the old
	 * bitmap; passing in the bitmap already held would recycle it as well.
	 */
	public void SetBackImage(Bitmap bitmap){
		if(m_BackBitmap != null){
			m_BackBitmap.recycle();
		}
		m_BackBitmap = bitmap;
	}
	
	public boolean IsAddImage(){
		if(GetImageTotal() >= MAX_COUNT){
			return false;
		}
		return true;
	}
	
	public int GetImageTotal(){
		int icount = 0;
		for(mantaobjinfo info : m_ObjList){
			if(info.GetType() ==  mantaobjinfo.OBJ_IMAGE){
				icount++;
			}
		}
		return icount;
	}
	
	/**
	 * Creates an image object from resource id iID, loads it and appends it on top of the list;
	 * returns null when 10 images are already present.
	 */
	public mantaobjImageinfo AddSticker(Context context,int iID,float fBaseScale){
		if(IsAddImage() == false){
			return null;
		}
		mantaobjImageinfo info = new mantaobjImageinfo();
		info.SetObjID(iID);    
		info.SetStartPos(m_fStartposX,m_fStartposY,m_fParentScale);
		info.SetScale(fBaseScale);
		info.LoadData(context,iID);
		
		// Places the sticker at half its screen size plus a 36-unit margin from the origin,
		// converted by the parent scale. Example: screen width 200, SCREEN_POS_SCALE 1 and parent
		// scale 2 give (100 + 36) / 2 = 68. While m_fParentScale is still 0, the float division
		// yields infinity.
		float fX = (info.GetScreenWidth() *0.5f + 36*SceneMgr.SCREEN_POS_SCALE)/m_fParentScale;
		float fY = (info.GetScreenHeight() *0.5f + 36*SceneMgr.SCREEN_POS_SCALE)/m_fParentScale;
		info.SetPos(fX, fY);
		m_ObjList.add(info);
		return info;
	}

	public mantaobjImageinfo AddStickerEdit(Context context,int iID,float fBaseScale){
		if(IsAddImage() == false){
			return null;
		}
		mantaobjImageinfo info = new mantaobjImageinfo();
		// Returns null and adds nothing unless the new object's m_iTotalFrame is 1.
		if(info.m_iTotalFrame != 1){
			info = null;
			return info;
		}
		info.SetObjID(iID);    
		info.SetStartPos(m_fStartposX,m_fStartposY,m_fParentScale);
		info.SetScale(fBaseScale);
		info.LoadData(context,iID);
		
		float fX = (info.GetScreenWidth() *0.5f + 36*SceneMgr.SCREEN_POS_SCALE)/m_fParentScale;
		float fY = (info.GetScreenHeight() *0.5f + 36*SceneMgr.SCREEN_POS_SCALE)/m_fParentScale;
		info.SetPos(fX, fY);
		m_ObjList.add(info);
		return info;
	}

	/**
	 * Uses the same placement as AddSticker, but loads the image from a path through LoadData2 and
	 * sets no object id.
	 */
	public mantaobjImageinfo AddStickerWithName(Context context,String strPathName,float fBaseScale){
		if(IsAddImage() == false){
			return null;
		}
		mantaobjImageinfo info = new mantaobjImageinfo();
		info.SetStartPos(m_fStartposX,m_fStartposY,m_fParentScale);
		info.SetScale(fBaseScale);
		
		info.LoadData2(context,strPathName);
	
		float fX = (info.GetScreenWidth() *0.5f + 36*SceneMgr.SCREEN_POS_SCALE)/m_fParentScale;
		float fY = (info.GetScreenHeight() *0.5f + 36*SceneMgr.SCREEN_POS_SCALE)/m_fParentScale;
		info.SetPos(fX, fY);
		m_ObjList.add(info);
		return info;
	}
	
	public boolean IsAddText(){
		if(GetTextTotal() >= MAX_COUNT){
			return false;
		}
		return true;
	}
	
	public int GetTextTotal(){
		int icount = 0;
		for(mantaobjinfo info : m_ObjList){
			if(info.GetType() ==  mantaobjinfo.OBJ_FONT){
				icount++;
			}
		}
		return icount;
	}
	
	/**
	 * Text objects are positioned by their own ResetBound and ResetNewPos rather than by the
	 * centre-plus-margin rule used for stickers; returns null when 10 text objects exist.
	 */
	public mantaobjFontinfo AddText(Context context,String strContent,int iSize){
		if(IsAddText() == false){
			return null;
		}
		mantaobjFontinfo info = new mantaobjFontinfo();
		info.SetStartPos(m_fStartposX,m_fStartposY,m_fParentScale);
		info.LoadData(context,strContent,0,0,iSize);
		
		info.ResetBound();
		info.ResetNewPos();	
		
		m_ObjList.add(info);
		return info;
	}
	
	public void RemoveObject(mantaobjinfo obj){
		// Removing first keeps obj itself out of the sharing check below, which compares ids
		// against every remaining object whatever its type.
		m_ObjList.remove(obj);
		
		if(obj.GetType() == mantaobjinfo.OBJ_IMAGE){
			// Release the sticker resource only when no other object still uses it
			boolean bResourceClear = true;
			for(mantaobjinfo objinfo : m_ObjList){
				if(objinfo.GetObjID() == obj.GetObjID()){
					bResourceClear = false;
					break;
				}
			}
			if(bResourceClear == true){
				StickerInfo stickerinfo = StickerInfoMgr.Find(obj.GetObjID());
				if(stickerinfo != null){
					stickerinfo.Clear();
				}
				System.gc();
			}
		}
		// The object is cleared in every case, after the decision about the shared sticker
		// resource.
		obj.Clear();
	}
	
	public boolean Save(Context consext,String strFilename){
		return true;
	}
	
	/**
	 * Writes, in order: id, file name, server-save value, thumbnail, back image, voice, uploaded
	 * back image, password, email, phone number and URL. Each string is an int byte length
	 * followed by its bytes in the default charset, with length 0 and no bytes for null. Then come
	 * the object count and each object with a 1-based order. Load must read the same sequence.
	 */
	public boolean Save(DataOutputStream dataStream){
		try{
			dataStream.writeInt(m_iID);
			int iLength = 0;
			if(m_strFilename != null){
				iLength = m_strFilename.getBytes().length;
			}
			dataStream.writeInt(iLength);
			if(iLength > 0){
				dataStream.write(m_strFilename.getBytes(), 0, iLength);
			}
			
			dataStream.writeInt(m_isServerSave);
			iLength = 0;
			if(m_strThumbnailImageFilename != null){
				 iLength = m_strThumbnailImageFilename.getBytes().length;
			}
			dataStream.writeInt(iLength);
			if(iLength > 0){
				dataStream.write(m_strThumbnailImageFilename.getBytes(), 0, iLength);
			}
			
			iLength = 0;
			if(m_strBackImageFilename != null){
				 iLength = m_strBackImageFilename.getBytes().length;
			}
			dataStream.writeInt(iLength);
			if(iLength > 0){
				dataStream.write(m_strBackImageFilename.getBytes(), 0, iLength);
			}
			
			m_isVoice = 0;
			if(m_strVoiceFilename != null){
				m_isVoice = m_strVoiceFilename.getBytes().length;
			}
			dataStream.writeInt(m_isVoice);
			if(m_isVoice > 0){
				dataStream.write(m_strVoiceFilename.getBytes(), 0, m_isVoice);
			}
			
			m_isBackUplaodImage = 0;
			if(m_strBackUplaodImageFilename != null){
				m_isBackUplaodImage = m_strBackUplaodImageFilename.getBytes().length;
			}
			dataStream.writeInt(m_isBackUplaodImage);
			if(m_isBackUplaodImage > 0){
				dataStream.write(m_strBackUplaodImageFilename.getBytes(), 0, m_isBackUplaodImage);
			}
			
			m_isPasswd = 0;
			if(m_strPasswd != null){
				m_isPasswd = m_strPasswd.getBytes().length;
			}
			dataStream.writeInt(m_isPasswd);
			if(m_isPasswd > 0){
				dataStream.write(m_strPasswd.getBytes(), 0, m_isPasswd);
			}
			
			m_isEmail = 0;
			if(m_strEmail != null){
				m_isEmail = m_strEmail.getBytes().length;
			}
			dataStream.writeInt(m_isEmail);
			if(m_isEmail > 0){
				dataStream.write(m_strEmail.getBytes(), 0, m_isEmail);
			}
			
			m_isPhoneNumber = 0;
			if(m_strPhoneNumber != null){
				m_isPhoneNumber = m_strPhoneNumber.getBytes().length;
			}
			dataStream.writeInt(m_isPhoneNumber);
			if(m_isPhoneNumber > 0){
				dataStream.write(m_strPhoneNumber.getBytes(), 0, m_isPhoneNumber);
			}		
			
			m_isUrl = 0;
			if(m_strUrl != null){
				m_isUrl = m_strUrl.getBytes().length;
			}
			dataStream.writeInt(m_isUrl);
			if(m_isUrl > 0){
				dataStream.write(m_strUrl.getBytes(), 0, m_isUrl);
			}
				
			int iObjCount = m_ObjList.size();
			dataStream.writeInt(iObjCount);
			
			int iOrder = 1;
			for(int i = 0; i < iObjCount;i++){
				// Stops at the first object that fails, leaving a partly written stream and
				// returning false.
				if(m_ObjList.get(i).Save(dataStream,iOrder) == false){
					return false;
				}
				iOrder++;
			}

		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public boolean Load(Context consext,String strFilename){
		return true;
	}
	
	/**
	 * Reads the layout written by Save, after Clear. A zero length leaves the field as it was.
	 * Clear resets voice, uploaded back image, password, email, phone and URL, but not the file
	 * name, thumbnail or back image names.
	 */
	public boolean Load(DataInputStream dataStream){
		Clear();
			try{
				m_iID = dataStream.readInt();
				int iLength = dataStream.readInt();
				if(iLength > 0){
					byte[] nFilename = new byte[iLength];
					dataStream.read(nFilename,0,iLength);
					m_strFilename = new String(nFilename);
				}
				
				m_isServerSave = dataStream.readInt();
				iLength = dataStream.readInt();
				if(iLength > 0){
					byte[] nThumbnailImageFilename = new byte[iLength];
					dataStream.read(nThumbnailImageFilename,0,iLength);
					m_strThumbnailImageFilename = new String(nThumbnailImageFilename);
				}
				iLength = dataStream.readInt();
				
				if(iLength > 0){
					byte[] nBackImageFilename = new byte[iLength];
					dataStream.read(nBackImageFilename,0,iLength);
					m_strBackImageFilename = new String(nBackImageFilename);
				}
				
				
				m_isVoice = dataStream.readInt();
				if(m_isVoice > 0){
					byte[] nVoiceFilename = new byte[m_isVoice];
					dataStream.read(nVoiceFilename,0,m_isVoice);
					m_strVoiceFilename = new String(nVoiceFilename);
				}
				
				m_isBackUplaodImage = dataStream.readInt();
				if(m_isBackUplaodImage > 0){
					byte[] nBackUplaodImageFilename = new byte[m_isBackUplaodImage];
					dataStream.read(nBackUplaodImageFilename,0,m_isBackUplaodImage);
					m_strBackUplaodImageFilename = new String(nBackUplaodImageFilename);
				}
				
				m_isPasswd = dataStream.readInt();
				if(m_isPasswd > 0){
					byte[] nPasswd = new byte[m_isPasswd];
					dataStream.read(nPasswd,0,m_isPasswd);
					m_strPasswd = new String(nPasswd);
				}
				
				m_isEmail = dataStream.readInt();
				if(m_isEmail > 0){
					byte[] nEmail = new byte[m_isEmail];
					dataStream.read(nEmail,0,m_isEmail);
					m_strEmail = new String(nEmail);
				}
				
				m_isPhoneNumber = dataStream.readInt();
				if(m_isPhoneNumber > 0){
					byte[] nPhoneNumber = new byte[m_isPhoneNumber];
					dataStream.read(nPhoneNumber,0,m_isPhoneNumber);
					m_strPhoneNumber = new String(nPhoneNumber);
				}
				
				m_isUrl = dataStream.readInt();
				if(m_isUrl > 0){
					byte[] nUrl = new byte[m_isUrl];
					dataStream.read(nUrl,0,m_isUrl);
					m_strUrl = new String(nUrl);
				}
				
				int iObjCount = dataStream.readInt();
				
				for(int i = 0; i < iObjCount;i++){
					// Each object record must begin with its type int; the matching subclass then
					// reads the rest.
					int iType = dataStream.readInt();
					mantaobjinfo objinfo = null;
					if(iType == mantaobjinfo.OBJ_IMAGE){
						objinfo = new mantaobjImageinfo();
					}
					else if(iType == mantaobjinfo.OBJ_FONT){
						objinfo = new mantaobjFontinfo();	
					}
					else{	
						// An unknown type ends loading and keeps the objects read so far.
						return true;
					}
					objinfo.Load(dataStream);
					m_ObjList.add(objinfo);
				}
				

		}catch (Exception e){
			e.printStackTrace();
		}
		// The result is true on every path, including an unknown type and a caught exception.
		return true;
	}
	
	
	/**
	 * With bNewData, Clear first releases this card's objects and bitmaps; otherwise CopyData only
	 * empties the list, and the old objects are not cleared.
	 */
	public void CopyData(mantainfo info,boolean bNewData){
		if(bNewData == true){
			Clear();
		}
		CopyData(info);
	}
	
	/**
	 * Copies the server-save value, each string as a new instance, the length fields, and each
	 * object through a fresh subclass instance; m_iID, m_strFilename, m_strPhoneName and the
	 * bitmaps are not copied.
	 */
	public void CopyData(mantainfo info){
		m_isServerSave = info.m_isServerSave;
		
		if(info.m_strBackImageFilename != null){
			m_strBackImageFilename = new String(info.m_strBackImageFilename);
		}else{
			m_strBackImageFilename = null;
		}
		if(info.m_strThumbnailImageFilename != null){
			m_strThumbnailImageFilename = new String(info.m_strThumbnailImageFilename);
		}else{
			m_strThumbnailImageFilename = null;
		}
		if(info.m_strVoiceFilename != null){
			m_strVoiceFilename = new String(info.m_strVoiceFilename);
		}else{
			m_strVoiceFilename = null;
		}
		if(info.m_strBackUplaodImageFilename != null){
			m_strBackUplaodImageFilename = new String(info.m_strBackUplaodImageFilename);
		}else{
			m_strBackUplaodImageFilename = null;
		}
		if(info.m_strPasswd != null){
			m_strPasswd = new String(info.m_strPasswd);
		}else{
			m_strPasswd = null;
		}
		if(info.m_strEmail != null){
			m_strEmail = new String(info.m_strEmail);
		}else{
			m_strEmail = null;
		}
		if(info.m_strPhoneNumber != null){
			m_strPhoneNumber = new String(info.m_strPhoneNumber);
		}else{
			m_strPhoneNumber = null;
		}
		if(info.m_strUrl != null){
			m_strUrl = new String(info.m_strUrl);
		}else{
			m_strUrl = null;
		}

		m_isVoice = info.m_isVoice;
		m_isBackUplaodImage = info.m_isBackUplaodImage;
		m_isPasswd = info.m_isPasswd;
		m_isEmail = info.m_isEmail;
		m_isPhoneNumber = info.m_isPhoneNumber;
	
		m_isUrl = info.m_isUrl;
		
		m_ObjList.clear();
		for(mantaobjinfo objinfo:info.m_ObjList){
			mantaobjinfo datainfo = null;
			if(objinfo.GetType() ==  mantaobjinfo.OBJ_IMAGE){
				datainfo = new mantaobjImageinfo();
				datainfo.Copy(objinfo);
			}else if(objinfo.GetType() ==  mantaobjinfo.OBJ_FONT){
				datainfo = new mantaobjFontinfo();
				datainfo.Copy(objinfo);
			}
			m_ObjList.add(datainfo);
		}
	}

	/**
	 * Calls Create on every object even after one fails, and returns false if any of them failed.
	 */
	public boolean Create(Context context){
		boolean bResult = true;
		for(mantaobjinfo info : m_ObjList){
			if(info.Create(context) == false){
				bResult = false;
			}
		}
		return bResult;
	}

	/**
	 * Stores the values for later additions and pushes them to every existing object, so all
	 * objects share one origin and scale.
	 */
	public void SetStartPos(float fXpos,float fYpos,float fScale){
		m_fStartposX = fXpos;
		m_fStartposY = fYpos;
		m_fParentScale = fScale;
		for(mantaobjinfo info : m_ObjList){
			info.SetStartPos(fXpos,fYpos,fScale);
		}
	}
	
	public void Update(float ftime){
		for(mantaobjinfo info : m_ObjList){
			info.Update(ftime);
			
		}
	}
	
	/**
	 * Coordinates are truncated to int before testing. Iterating from the end returns the
	 * last-drawn, topmost object when several overlap, and null when none is hit.
	 */
	public mantaobjinfo IsPick(float fPickX,float fPickY){
		mantaobjinfo objResult = null;
		for(int i = m_ObjList.size()-1; i >= 0; i--){
			objResult = m_ObjList.get(i);
			if(objResult.IsPicking((int)fPickX,(int)fPickY) == true){
				return objResult;
			}
		}
		return null;
	}
	
	public void Draw(Canvas canvas , float fScale){
		for(mantaobjinfo info : m_ObjList){
			info.Draw(canvas,fScale);
		}
	}
	
	/**
	 * Parses the array from index iCount in this order: image count and image records, font count
	 * and font records, voice, password, phone number, URL, two skipped entries, uploaded back
	 * image and email. Each object's SetData returns the next index. If the array runs out before
	 * a count, parseInt receives null and throws NumberFormatException.
	 */
	public void SetData(String[] strDatas,int iCount){
		Log.i("TAG", "**** strDatas :" + strDatas.toString() );
		m_ireadCount = iCount;
		Log.i("TAG", "**** m_ireadCount :" + m_ireadCount );
		m_ObjList.clear();

		int iImageObjCount = Integer.parseInt(putData(strDatas));
		for(int i = 0; i < iImageObjCount; i++){
			mantaobjImageinfo info = new mantaobjImageinfo();
			m_ireadCount = info.SetData(strDatas,m_ireadCount);
			m_ObjList.add(info);
		}
		
		int iFontObjCount = Integer.parseInt(putData(strDatas));
		for(int i = 0; i < iFontObjCount; i++){
			mantaobjFontinfo info = new mantaobjFontinfo();
			m_ireadCount = info.SetData(strDatas,m_ireadCount);
			m_ObjList.add(info);
		}
		
		// Restore the drawing order of the objects
		Collections.sort(m_ObjList,new Comparator<Object>() {
			@Override
			public int compare(Object o1, Object o2) {
				mantaobjinfo p1 = (mantaobjinfo) o1;
				mantaobjinfo p2 = (mantaobjinfo) o2;
				// Sorts by ascending m_iOrder. Collections.sort is stable, so objects with equal
				// orders keep images ahead of fonts, as they were parsed.
				return p1.m_iOrder > p2.m_iOrder ? 1 : (p1.m_iOrder < p2.m_iOrder ? -1 : 0);
			}
		});
		
		String strData = putData(strDatas);
		// Voice and uploaded back image names need more than 3 characters to be kept, while the
		// other fields accept any non-empty value.
		if(strData != null && strData.length() > 3){
			m_strVoiceFilename = strData;
		}else{
			m_strVoiceFilename = null;
		}
		
		strData = putData(strDatas);
		if(strData != null && strData.length() > 0){
			m_strPasswd = strData;
		}else{
			m_strPasswd = null;
		}
		
		strData = putData(strDatas);
		if(strData != null && strData.length() > 0){
			m_strPhoneNumber = strData;
		}else{
			m_strPhoneNumber = null;
		}
		
		strData = putData(strDatas);
		if(strData != null && strData.length() > 0){
			m_strUrl = strData.replace("http://", "");
		}else{
			m_strUrl = null;
		}
		
		// These two entries are read only to move the cursor past them.
		strData = putData(strDatas);
		strData = putData(strDatas);
		
		strData = putData(strDatas);
		Log.i("TAG", "#$#$ strData : " + strDatas);
		if(strData != null && strData.length() > 3){
			m_strBackUplaodImageFilename = strData;
		}else{
			m_strBackUplaodImageFilename = null;
		}
		
		strData = putData(strDatas);
		if(strData != null && strData.length() > 0){
			m_strEmail = strData;
		}else{
			m_strEmail = null;
		}

	}
	
	// Returns the next entry, or null once the array is exhausted
	protected String putData(String[] strDatas){
		if(m_ireadCount >= strDatas.length){
			return null;
		}
		return strDatas[m_ireadCount++];
	}
	
	
	/**
	 * Adds one set of request fields per object, passing its overall position and its index within
	 * its own type. Example: [image, font, image] gives image (0,0), font (1,0) and image (2,1),
	 * then mcnt=2 and tcnt=1.
	 */
	public void setSendData(ArrayList<NameValuePair> pValues){
		int iOrderCount = 0;
		int iImageCount = 0;		
		int iFontCount = 0;
		for(mantaobjinfo info : m_ObjList){
			if(info.GetType() ==  mantaobjinfo.OBJ_IMAGE){
				info.AddSendData(iOrderCount,iImageCount,pValues);
				iImageCount++;
			}else if(info.GetType() ==  mantaobjinfo.OBJ_FONT){
				info.AddSendData(iOrderCount,iFontCount,pValues);
				iFontCount++;
			}
			iOrderCount++;
		}
		
		pValues.add(new BasicNameValuePair("mcnt",""+iImageCount));
		pValues.add(new BasicNameValuePair("tcnt",""+iFontCount));
		try{

			
			// mysound and mybackimage only report whether the names are set; the names themselves
			// are not sent.
			if(m_strVoiceFilename != null)
				pValues.add(new BasicNameValuePair("mysound","1"));
			else
				pValues.add(new BasicNameValuePair("mysound","0"));
			
			if(m_strBackUplaodImageFilename != null)
				pValues.add(new BasicNameValuePair("mybackimage","1"));
			else
				pValues.add(new BasicNameValuePair("mybackimage","0"));
			
			// The password and phone number pass through UTF-8 bytes that are decoded back with
			// the default charset; an encoding exception skips the remaining fields.
			if(m_strPasswd != null)
				pValues.add(new BasicNameValuePair("ps",new String(m_strPasswd.getBytes("UTF-8"))));
			else
				pValues.add(new BasicNameValuePair("ps",""));
			
			if(m_strPhoneNumber != null)
				pValues.add( new BasicNameValuePair( "pn", new String(m_strPhoneNumber.getBytes("UTF-8"))));
			else
				pValues.add(new BasicNameValuePair("pn",""));
			
			if(m_strUrl != null)
				pValues.add( new BasicNameValuePair("url", m_strUrl));
			else
				pValues.add( new BasicNameValuePair("url", ""));
			
			// The canvas size sent is fixed at 640 by 960.
			pValues.add(new BasicNameValuePair("width",""+640));
			pValues.add(new BasicNameValuePair("height",""+960));
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the same fields as a '&'-joined string, with the text values URL-encoded. mcnt comes
	 * before the image entries and tcnt before the font entries, using the same order and index
	 * scheme as setSendData.
	 */
	public String GetData(){
		String strData = new String();
		int iImageCount = 0;		
		int iFontCount = 0;
		String strImageData = new String();
		String strFontData = new String();
		int iOrderCount = 0;
		for(mantaobjinfo info : m_ObjList){
			
			if(info.GetType() ==  mantaobjinfo.OBJ_IMAGE){
				strImageData = strImageData + info.GetData(iOrderCount,iImageCount);
				
				iImageCount++;
			}else if(info.GetType() ==  mantaobjinfo.OBJ_FONT){
				strFontData = strFontData + info.GetData(iOrderCount,iFontCount);
				iFontCount++;
			}
			iOrderCount++;
		}
		
		// Counts are written before their object blocks, so the loop builds the blocks separately
		// and they are joined here.
		strData = "mcnt=" + iImageCount + "&";
		if(iImageCount > 0){
			strData = strData + strImageData;
		}
		
		strData = strData  + "tcnt=" + iFontCount+"&";
		if(iFontCount > 0){
			strData = strData + strFontData;
		}
		
		try{
			if(m_strVoiceFilename != null)
				strData = strData  + "mysound=1&";
			else
				strData = strData  + "mysound=0&";
			
			if(m_strBackUplaodImageFilename != null)
				strData = strData  + "mybackimage=1&";
			else
				strData = strData  + "mybackimage=0&";
			
			if(m_strPasswd != null)
				strData = strData  + "ps="+ URLEncoder.encode(new String(m_strPasswd.getBytes("UTF-8")), "UTF-8") + "&";
			else
				strData = strData  + "ps=&";
			
			// Unlike setSendData, this string also carries the phone name as pna.
			if(m_strPhoneName != null)
				strData = strData  + "pna="+ URLEncoder.encode(new String(m_strPhoneName.getBytes("UTF-8")), "UTF-8") + "&";
			else
				strData = strData  + "pna=&";
				
			if(m_strPhoneNumber != null)
				strData = strData  + "pn="+URLEncoder.encode(new String(m_strPhoneNumber.getBytes("UTF-8")), "UTF-8")+ "&";
			else
				strData = strData  + "pn=&";
			
			if(m_strUrl != null)
				strData = strData  + "url="+URLEncoder.encode(m_strUrl, "UTF-8") + "&";
			else
				strData = strData  + "url=&";
					
			
			strData = strData + "width=" + 640 + "&";
			// The last field has no trailing '&'.
			strData = strData + "height=" + 960;
		}catch(Exception e){
			e.printStackTrace();
		}
		return strData;
	}

	/**
	 * Deletes the back, thumbnail, voice and uploaded back image files, whose names are relative
	 * to MantaData.m_strFilePath, then clears the card.
	 */
	public void Remove(){
		if(m_strBackImageFilename != null){
			File File = new File(MantaData.m_strFilePath+m_strBackImageFilename);
			File.delete();
		}
		if(m_strThumbnailImageFilename != null){
			File File = new File(MantaData.m_strFilePath+m_strThumbnailImageFilename);
			File.delete();
		}
		if(m_strVoiceFilename != null){
			File File = new File(MantaData.m_strFilePath+m_strVoiceFilename);
			File.delete();
		}
		if(m_strBackUplaodImageFilename != null){
			File File = new File(MantaData.m_strFilePath+m_strBackUplaodImageFilename);
			File.delete();
		}
		Clear();
	}

	/**
	 * Clears every object before emptying the list, resets the contact strings and their length
	 * fields, and recycles all four bitmaps; m_iID, m_strPhoneName and the file, thumbnail and
	 * back image names are kept.
	 */
	public void Clear(){
		for(mantaobjinfo info : m_ObjList){
			info.Clear();
		}
		m_isVoice = 0;
		m_strVoiceFilename = null;
		m_isBackUplaodImage = 0;
		m_strBackUplaodImageFilename = null;
		m_isPasswd = 0;
		m_strPasswd = null;
		m_isEmail = 0;
		m_strEmail = null;
		m_isPhoneNumber = 0;
		m_strPhoneNumber = null;
		m_isUrl = 0;
		m_strUrl = null;
		
		m_isServerSave = 0;
		
		m_ObjList.clear();
		if(m_BackBitmap != null){
			m_BackBitmap.recycle();
			m_BackBitmap = null;
		}
		if(m_ThumnailBitmap != null){
			m_ThumnailBitmap.recycle();
			m_ThumnailBitmap = null;
		}
		if(m_QRcodeBitmap != null){
			m_QRcodeBitmap.recycle();
			m_QRcodeBitmap = null;
		}
		if(m_PhoneFaceBitmap != null){
			m_PhoneFaceBitmap.recycle();
			m_PhoneFaceBitmap = null;
		}
	}

}
