package com.ixleria.pc.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that keeps the current bitmap set and a pending-removal set. Both are static lists
 * shared across the app.
 */
public class BitmapMgr 
{
	public static final int OUT_OF_MEMORY = 1000000;
	public static final int OUT_OF_MEMORY_SAVE = 1000001;
	
	private static final BitmapMgr INSTANCE = new BitmapMgr();

	private static List<Bitmap> m_BitmapList = new ArrayList<Bitmap>();
	private static List<Bitmap> m_RemoveBitmapList = new ArrayList<Bitmap>();
	
	private BitmapMgr()
	{
	}
	
	public static BitmapMgr getInstance() 
	{
		return INSTANCE;
	}
	
	/**
	 * The previous bitmaps move to the removal list, and any bitmap that reappears in the new list
	 * is taken back off. Example: current [A,B], new [B,C] gives removal [A] and current [B,C]. A
	 * null list throws.
	 */
	public void UpdateData(List<Bitmap> list)
	{
		if( m_BitmapList.size() > 0 )
		{
			for( Bitmap bitmp : m_BitmapList )
			{
				if( bitmp != null )
				{
					if( !bitmp.isRecycled() )
					{
						// Prevents duplicates, so one remove() per bitmap later is enough to drop
						// it.
						if( !m_RemoveBitmapList.contains(bitmp) )
						{
							m_RemoveBitmapList.add(bitmp);
						}//if( !m_RemoveBitmapList.contains(bitmp) )
					}//if( !bitmp.isRecycled() )
				}//if( bitmp != null )
			}//for( Bitmap bitmp : m_BitmapList )
		}//if( m_BitmapList.size() > 0 )
		
		// The old list may be cleared only after its bitmaps have been copied into the removal
		// list.
		m_BitmapList.clear();
		
		if( list.size() > 0 )
		{
			// bitmaps still in use are no longer candidates for removal
			if( m_RemoveBitmapList.size() > 0 )
			{
				for( Bitmap bitmp : list)
				{
					m_RemoveBitmapList.remove(bitmp);
				}//for( Bitmap bitmp : list)
			}//if( m_RemoveBitmapList.size() > 0 )
			m_BitmapList.addAll(list);
		}//if( list.size() > 0 )
	}//UpdateData(List<Bitmap> list)

	/**
	 * Empties the removal list and requests a garbage collection.
	 */
	public void Clear()
	{
		for( Bitmap bitmp : m_RemoveBitmapList )
		{
			if( bitmp != null )
			{
				bitmp.isRecycled();
			}//if( bitmp != null )
		}//for( Bitmap bitmp : m_RemoveBitmapList )
		m_RemoveBitmapList.clear();
		System.gc();
	}//Clear()
	
}//public class BitmapMgr
