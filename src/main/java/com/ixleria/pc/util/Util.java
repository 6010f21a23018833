/*
 * Static helpers for image handling and small calculations: building Android ColorMatrix arrays
 * for channel gain, contrast and brightness, loading bitmaps from resources, assets or files with
 * downsampling, reading EXIF rotation, and measuring the angle between two vectors. Other helpers
 * build a timestamp file name, empty the cache directory recursively, resolve a MediaStore content
 * URI to a file path, and save a decoded stream as a JPEG. The methods share no state, and most
 * report failure by returning null, 0 or Uri.EMPTY instead of throwing.
 */
package com.ixleria.pc.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.ixleria.pc.data.MantaConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Util {
	/**
	 * ColorMatrix takes a row-major 4x5 array in which each row gives one output channel as a
	 * weighted sum of R, G, B and A plus an offset; here only the diagonal is set, so each colour
	 * is scaled independently and alpha passes through.
	 */
	public static void setColorMatrix(ColorMatrix cm, float fred, float fgreen, float fblue) {
		float[] array1 ={
				fred, 0, 0, 0, 0,
	        	0, fgreen, 0, 0, 0,
	        	0, 0, fblue, 0, 0,
	        	0, 0, 0, 1, 0 };
		cm.set(array1);
	}

	public static void setContrastMatrix(ColorMatrix cm, float fcontrastValue) {
        // Contrast 0 gives scale 1 and no offset; the translate keeps mid-grey fixed, e.g. value
        // 0.5 gives scale 1.5 and translate -63.75, and 127.5*1.5-63.75 = 127.5.
        float scale = fcontrastValue + 1.f;
        float translate = (-.5f * scale + .5f) * 255.f;
        float[] array1 ={
	                scale, 0, 0, 0, translate,
	                0,scale, 0, 0, translate,
	                0, 0,scale, 0, translate,
	                0, 0, 0, 1, 0 };
		cm.set(array1);
	}
	
	public static void setBrightnessMatrix(ColorMatrix cm, float fbrightValue) {
        // The offset column adds fbrightValue, in 0-255 channel units, to R, G and B, leaving
        // alpha unchanged.
        float[] array1 ={
                1, 0, 0, 0, fbrightValue,
                0, 1, 0, 0, fbrightValue,
                0, 0, 1, 0, fbrightValue,
                0, 0, 0, 1, 0 };
        cm.set(array1);
	}
	
	public static String MakeFileName()
	{
		String strFileName = "";
		
		DecimalFormat decimalFormat = new DecimalFormat("00");
		Calendar mCal = Calendar.getInstance();
		// Calendar.MONTH counts from 0 and HOUR is the 12-hour value; e.g. March 5, 3:09 with 45
		// ms gives "02"+"05"+"03"+"09"+"45" = "0205030945", while milliseconds of 100 or more add
		// a third digit.
		int month = mCal.get(Calendar.MONTH);
		int date = mCal.get(Calendar.DAY_OF_MONTH);
		int hour = mCal.get(Calendar.HOUR);
		int minute = mCal.get(Calendar.MINUTE);
		int ms = mCal.get(Calendar.MILLISECOND);
		
		strFileName = decimalFormat.format(month);
		strFileName += decimalFormat.format(date);
		strFileName += decimalFormat.format(hour);
		strFileName += decimalFormat.format(minute);
		strFileName += decimalFormat.format(ms);  
		
		return strFileName;
	}
	
	public static Bitmap readBitmap(String strfilename, Context context, int iSize) {
		int resId = 0;
		// getIdentifier returns 0 when no drawable has that name, and that 0 is passed on to the
		// overload below.
		resId = context.getResources().getIdentifier(strfilename, "drawable", context.getPackageName());
		
		return readBitmap(context, resId, iSize);
	}
	

	public static Bitmap readBitmap(Context context, int resId, int iSize) {
		Bitmap		bp = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 decodes at half width and half height, a quarter of the pixels; values of
        // 1 or less decode at full size.
        options.inSampleSize	= iSize;
        
        try
        {
			bp = BitmapFactory.decodeResource(context.getResources(), resId, options);
        }
		catch(OutOfMemoryError e)
		{
			e.printStackTrace();
		}
        // A decode that ran out of memory leaves bp null, so the caller gets null instead of an
        // exception.
        if (bp != null && bp.isRecycled()) bp = null;

        return bp;
    }
	

	public static Bitmap decodeFileed(String strfilename){
		Log.i("TAG", "@@@@@@@@ strfilename : "+strfilename);
		
		File f = new File(strfilename);
		if( !f.isFile() )
			return null;
		// Files of 9 MB or more, and paths that are not regular files, return null before any
		// decoding.
		if( f.length() >= 9*1024*1024 ){
			//Size limit 9M
			return null;
		}
		Bitmap b = null;
		try {
		    //Decode image size
		    BitmapFactory.Options o = new BitmapFactory.Options();
		    // The first pass with inJustDecodeBounds reads only outWidth and outHeight, so the
		    // sample size can be chosen before pixels are allocated.
		    o.inJustDecodeBounds = true;
		    o.inDither = true;		//Enable dithering
	        o.inPreferredConfig = Bitmap.Config.RGB_565;		//Decode as RGB_565

		    FileInputStream fis = new FileInputStream(f);
		    BitmapFactory.decodeStream(fis, null, o);
		    fis.close();

		    int scale = 1;
		    // Picks the power of two nearest to the ratio of the longer side to 1200; e.g. 4000 px
		    // gives log(0.3)/log(0.5) = 1.74, rounded to 2, so scale is 4 and the result is about
		    // 1000 px.
		    if (o.outHeight > 1200|| o.outWidth > 1200) {
		        scale = (int)Math.pow(2, (int) Math.round(Math.log(1200 / 
		           (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
		    }

		    //Decode with inSampleSize
		    BitmapFactory.Options o2 = new BitmapFactory.Options();
		    o2.inSampleSize = scale;
		    o2.inDither = true;		//Enable dithering
	        o2.inPreferredConfig = Bitmap.Config.RGB_565;		//Decode as RGB_565
		    fis = new FileInputStream(f);
		    b = BitmapFactory.decodeStream(fis, null, o2);
		    fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
	    return b;
	}
	

	/**
	 * @param filepath - image file path
	 * @return - rotation in degrees taken from the EXIF orientation
	 */
		public static int GetExifOrientation(String filepath) {   
		    // Returns 0 for a null path, a file whose EXIF cannot be read, and any orientation
		    // other than the three plain rotations, mirrored ones included.
		    int degree = 0;     
			ExifInterface exif = null;
		     
		    if( filepath!= null )
		    {
		        try {   
		            exif = new ExifInterface( filepath );  
		        } catch (Exception ex) {               
		        	ex.printStackTrace();
		        }   
		    }
		    
		    if (exif != null) {   
		        int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);   
		        if (ori != -1) {
		            switch (ori) {   
		            	case ExifInterface.ORIENTATION_ROTATE_90: degree = 90; break;
		            	case ExifInterface.ORIENTATION_ROTATE_180: degree = 180; break;   
		            	case ExifInterface.ORIENTATION_ROTATE_270: degree = 270; break;   
		            }   
		        }   
		    }   
		      
		    return degree;   
		}

		/**
		 * Returns null when the asset cannot be opened or its bytes do not decode as an image.
		 */
		public static Bitmap getBitmapFromAsset(Context context, String strName) {
		    AssetManager assetManager = context.getAssets();
		    Bitmap	bm	= null;
		 
		    InputStream istr;
			try {
				istr = assetManager.open(strName);
			    bm = BitmapFactory.decodeStream(istr);
			} catch (IOException e) {
			    // returns null when the asset can't be read
			}
		    return bm;
		}
		
	/**
	 * Returns an angle in degrees from the first vector to the second, derived from the dot
	 * product of the two unit vectors and then mapped into 0-360; a zero-length vector divides by
	 * zero and gives NaN.
	 */
	public static float ArcCalc(float fx1, float fy1, float fx2, float fy2)
	{
		float	flen1 = (float)Math.sqrt(fx1*fx1 + fy1*fy1);
		float flen2 = (float)Math.sqrt(fx2*fx2 + fy2*fy2);
		
		float fsx1 = fx1 / flen1;
		float fsy1 = fy1 / flen1;
		
		float fsx2 = fx2 / flen2;
		float fsy2 = fy2 / flen2;
		
		float fInner = (fsx1 * fsx2 + fsy1 * fsy2);
		float	fResult = (float)((Math.acos(fInner) * 180)/Math.PI);
		
		// acos alone gives only 0-180, so these tests choose the other side; e.g. (1,0) to (0,1)
		// gives 90, which becomes 270, while (0,1) to (1,0) stays 90.
		if( fsx1 > fsx2 )
			fResult = 360 - fResult;
		else if( fsy2 > 0 )
		{
			if( fsy2  > Math.abs(fsy1) )
				fResult = 360 - fResult;
		}

		return	fResult;
	}
	
	
    /**
     * Deletes files at every depth under dir but leaves the directories themselves; a null dir
     * starts from the app's cache directory.
     */
    public static void clearApplicationCache(Activity act,java.io.File dir){
        if(dir==null)
            dir = act.getCacheDir();
        if(dir==null)
            return;
        // When listing fails, children is null and the exception from reading its length is caught
        // and printed below.
        java.io.File[] children = dir.listFiles();
        try{
            for(int i=0;i<children.length;i++)
                if(children[i].isDirectory())
                    clearApplicationCache(act,children[i]);
                else children[i].delete();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }
    

	public static String getRealPathFromURI(Activity act, Uri contentUri) {
		String[] proj = {MediaStore.Images.Media.DATA};
		Cursor cursor = act.managedQuery(contentUri, proj, null, null, null);
		
		// With no cursor, the URI's own string is returned instead of a file path; otherwise the
		// DATA column of the first row is returned.
		if(cursor==null) return contentUri.toString();
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst(); 
		return cursor.getString(column_index); 
	}
	
	/**
	 * Re-encodes the stream as a quality-100 JPEG named by the current second. Two calls within
	 * the same second write to the same file. Returns Uri.EMPTY when the stream does not decode or
	 * the file cannot be opened, so the caller's path lookup gives "" and its decode fails.
	 */
	public static Uri getGoogleImageUri(InputStream is)
	{
		Log.i("TAG", "@@@@@   google\uaebc!!");
		BufferedInputStream bis = new BufferedInputStream(is); 
		Bitmap bitmapGoogle = BitmapFactory.decodeStream(bis); 
		if (bitmapGoogle == null) return Uri.EMPTY;
		Log.i("TAG", "@@@@@   google\uaebc!!bitmap "+bitmapGoogle.getByteCount());

		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss");
		String nowTime = sdfNow.format(new Date(System.currentTimeMillis()));
		String filename = "googleplusfile" + nowTime + ".jpg";

		// The path is MantaConfig.SELECT_PHOTO_PATH with the name appended directly, so that
		// prefix must end with a separator.
		String path = String.format(MantaConfig.SELECT_PHOTO_PATH + filename);

		FileOutputStream oStream = null; 
		File googleImageFile = new File(path); 
			//Create a new image file on device storage 
		try { 
			oStream = new FileOutputStream(googleImageFile); 
		} catch (FileNotFoundException e) { 
			e.printStackTrace(); 
			return Uri.EMPTY;
		} 
		//Save image on device storage 
		bitmapGoogle.compress(Bitmap.CompressFormat.JPEG, 100, oStream);
		try { 
			oStream.close(); 
		} catch (IOException e) { 
			e.printStackTrace(); 
		} 

		// Parsing a plain path gives a Uri with no scheme, whose string form is the file path
		// itself.
		Uri fileUri = Uri.parse(path);
		Log.i("TAG", "######  fileUri : "+fileUri);

		return fileUri;
	}
}
