/*
 * Holds one drawable UI node: up to three bitmaps, a position, a scale, a rotation and flip/mirror
 * flags, plus child nodes kept in a CanvasObjMgr. Init pushes this node's screen position and
 * parent scale down to the children. Update turns the pose into the matrix m_matPos and then
 * updates the children. Draw paints the current bitmap with that matrix and then the children, so
 * Update has to run before Draw. Draw2 and DrawCapture2 rebuild the same matrix themselves, and
 * picking is handed to the children through the manager.
 */
package com.ixleria.pc.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.MotionEvent;

import com.ixleria.pc.util.PointF;

public class CanvasObj {

    /**
     * These are type tags stored by SetType and read by GetType. The base class never branches on
     * them; a subclass such as CanvasPopUpMenu sets its own in its constructor.
     */
    public static final int OBJ_NONE        = 1;

    public static final int OBJ_IMAGE       = 2;
    public static final int OBJ_BUTTON      = 3;
    public static final int OBJ_GAUGE       = 4;
    public static final int OBJ_TEXT        = 5;
    public static final int OBJ_BTNLABLE    = 6;
    public static final int OBJ_PROGRESSBAR	= 7;
    public static final int OBJ_VIEW	    = 8;
    public static final int OBJ_POPUP 	    = 9;
    public static final int OBJ_DRAW        = 10;
    public static final int OBJ_GRID        = 11;
    public static final int OBJ_HSCROLLVIEW        = 12;
    public static final int OBJ_SLIDERBAR        = 13;
    public static final int OBJ_GROUP        = 14;
    public static final int OBJ_PROGRESSBAR2	= 15;
    public static final int OBJ_BUTTON2      = 16;
    public static final int OBJ_GRIDVIEW = 17;
    public static final int OBJ_VIEOBJ  = 18;

    private int m_iID                 = 0;
	private int	m_iType		          = 0;
	/**
	 * Index into m_Bitmaps that picks the bitmap Draw paints; ChangeImageIndex keeps it below 3.
	 */
	protected int	m_iCurrentImage       = 0;

	/**
	 * Local position. GetScreenPos adds the scroll offset to it and, when linked, the parent
	 * position.
	 */
	protected PointF m_Pos                = new PointF(0.0f, 0.0f);
	protected float m_fAngle              = 0.0f;
	protected float m_fscale_x            = 1.0f;
	protected float m_fscale_y            = 1.0f;
	protected float m_fClipPercent        = 1.0f;
	/**
	 * Unscaled size of the last usable bitmap passed to SetBitmap. It starts at 1 so that sizes
	 * and pivots are not zero before any bitmap is set.
	 */
	protected float m_fOrgWidth           = 1.0f;
	protected float m_fOrgHeight          = 1.0f;
	/**
	 * Rebuilt by Update, Draw2 and DrawCapture2 and only read by Draw, so whichever of these ran
	 * last decides where Draw paints.
	 */
	protected Matrix m_matPos             = new Matrix();
	/**
	 * Three slots; Draw2 paints slot 2 underneath the current image.
	 */
	protected Bitmap[] m_Bitmaps          = new Bitmap[3];
	/**
	 * While false, Update, Draw, the captures and picking all do nothing; Create or
	 * SetActive(true) turns it on.
	 */
	protected boolean m_bActive           = false;
	protected PointF m_fParentPos         = new PointF(0.0f, 0.0f);
	/**
	 * Scale handed down by Init. Screen sizes multiply it by this node's own scale.
	 */
	protected float m_fParentScale        = 1.0f;
	protected boolean m_bUseParentPos     = false;
	protected int m_iStatus               = 0;
	private boolean m_bToggle             = false;
	protected CanvasObjMgr m_ChildObjMgr  = new CanvasObjMgr();
	protected boolean m_bCenterPos        = false;
	protected boolean m_bMirror           = false;
	protected boolean m_bFlip             = false;
	private boolean m_bTapStyle           = false;
    protected boolean m_bDisable          = false;
	protected PointF m_ScrollPos          = new PointF(0.0f, 0.0f);
	/**
	 * GetScreenPos returns this one shared object on every call.
	 */
	protected PointF m_ScreenPos          = new PointF(0.0f, 0.0f);
	protected boolean m_bBottomPos        = false;


    public boolean IsDisable() {
        return m_bDisable;
    }

    public void SetDisable(boolean bdisable)
    {
        m_bDisable = bdisable;
    }

	/**
	 * Stores the scroll and pushes the same value to every descendant, so a whole subtree scrolls
	 * together through GetScreenPos.
	 */
	public void SetHScroll(float fScrollx)
	{
		m_ScrollPos.m_fx = fScrollx;
		for(CanvasObj obj : m_ChildObjMgr.m_List) {
			obj.SetHScroll(m_ScrollPos.m_fx);;
		}
	}

	public void SetVScroll(float fScrolly)
	{
		m_ScrollPos.m_fy = fScrolly;
		for(CanvasObj obj : m_ChildObjMgr.m_List) {
			obj.SetVScroll(m_ScrollPos.m_fy);;
		}
	}

	public void SetTapStyle(boolean btapstyle)
	{
		m_bTapStyle = btapstyle;
	}

	public boolean IsTapStyle()
	{
 		return m_bTapStyle ;
	}

	public void SetActive(boolean bactive)
	{
		m_bActive = bactive;
	}

	public boolean IsActive()
	{
		return m_bActive;
	}

	/**
	 * Wraps only once, so -90 becomes 270 and 450 becomes 90. The matrix code honours flip and
	 * mirror only at exactly 0, 90, 180 or 270.
	 */
	public void SetAngle(float fAngle)
	{
	    m_fAngle = fAngle;
		if( m_fAngle < 0.0f )
		{
			m_fAngle += 360.0f;
		}
		else if( m_fAngle >= 360.0f )
		{
		    m_fAngle -= 360.0f;
		}
	}

	public float GetAngle()
	{
		return m_fAngle;
	}

	public void SetFlip(boolean bflip)
	{
		m_bFlip = bflip;
	}

	public boolean IsFlip()
	{
		return m_bFlip;
	}

	public void SetMirror(boolean bMirror)
	{
		m_bMirror = bMirror;
	}

	public boolean IsMirror()
	{
		return m_bMirror;
	}

	public void SetCenterPos( boolean bCenterpos )
	{
		m_bCenterPos = bCenterpos;
	}

    public void SetBottomPos( boolean bCenterpos )
    {
        m_bBottomPos = bCenterpos;
    }

	/**
	 * Null is ignored. The manager gives the child a new ID, which replaces any ID set earlier
	 * with SetID.
	 */
	public void AddChild(CanvasObj obj)
	{
		if( obj != null )
		{
			m_ChildObjMgr.Add(obj);
		}
	}

	public void RemoveList(CanvasObj obj)
	{
		if( obj != null ) {
            m_ChildObjMgr.RemoveList(obj);
        }
	}

	public void RemoveAll()
	{
	    m_ChildObjMgr.Clear();
	}

	public void SetToggle( boolean btoggle )
	{
		m_bToggle = btoggle;
	}

	public boolean IsToggle()
	{
		return m_bToggle;
	}

	/**
	 * Children get this node's screen position, including scroll and any parent offset, as their
	 * parent position. They get m_fParentScale unchanged, not multiplied by this node's own scale.
	 * Example: m_Pos (10,20), linked to a parent at (100,0), gives the children (110,20).
	 */
	public void Init(float fParentPosx, float fParentPosy, float fParentScale)
	{
		m_fParentPos.m_fx = fParentPosx;
		m_fParentPos.m_fy = fParentPosy;
		m_fParentScale = fParentScale;

		PointF Pos = GetScreenPos();

	    for(CanvasObj obj : m_ChildObjMgr.m_List)
	    {
	    	obj.Init(Pos.m_fx, Pos.m_fy, m_fParentScale);
	    }
	}

	public void SetID(int id)
	{
		m_iID = id;
	}
	
	public int GetID()
	{
		return m_iID;
	}

	public void SetScale(float fscale)
	{
	    m_fscale_x = fscale;
	    m_fscale_y = fscale;
	}

	public void SetScaleWidth(float fscale)
	{
	    m_fscale_x = fscale;
	}

	public void SetScale(float fscale_x, float fscale_y)
	{
	    m_fscale_x = fscale_x;
	    m_fscale_y = fscale_y;
	}

	public float GetScaleX()
	{
		return m_fscale_x ;
	}

	
	public float GetScaleY()
	{
		return m_fscale_y ;
	}
	
	public void SetType( int itype )
	{
		m_iType = itype;
	}
	
	public int GetType()
	{
		return m_iType;
	}

	public void SetPos( float fPosx, float fPosy )
    {
        m_Pos.m_fx = fPosx;
        m_Pos.m_fy = fPosy;
    }

    public PointF GetPos()
    {
		return m_Pos;
    }

    /**
     * Returns false and keeps the current image when iIndex is 3 or more. It does not check that
     * the slot holds a bitmap; Draw simply skips an empty slot.
     */
    public boolean ChangeImageIndex( int iIndex )
    {
 		boolean bChanged = true;
    	
        if( m_Bitmaps.length <= iIndex )
        {
        	bChanged = false;
        }
        else
        {
        	m_iCurrentImage = iIndex;        	
        }
        
        return bChanged;
    }

    public float GetWidth()
    {
		return m_fOrgWidth;
    }

    public float GetHeight()
    {
		return m_fOrgHeight;
    }

    /**
     * Example: a 100-wide bitmap with scale 2 and parent scale 0.5 is 100 pixels wide on screen.
     */
    public float GetScreenWidth()
    {
		return m_fOrgWidth * m_fscale_x * m_fParentScale;
    }

    public float GetScreenHeight()
    {
		return m_fOrgHeight * m_fscale_y * m_fParentScale;
    }

    public void ChangeState(int iStatus)
    {
    	m_iStatus = iStatus;
    }
    
    /**
     * The slot is overwritten even with null or a recycled bitmap. Only a usable bitmap returns
     * true and resets the original size, which all three slots share.
     */
    public boolean SetBitmap( int iIndex, Bitmap bitmap )
    {
    	boolean bSet = false;
    	
    	if( m_Bitmaps.length > iIndex )
    	{
    		m_Bitmaps[iIndex] = bitmap;

			if (bitmap != null && bitmap.isRecycled() == false) {
				bSet = true;

				m_fOrgWidth = m_Bitmaps[iIndex].getWidth();
				m_fOrgHeight = m_Bitmaps[iIndex].getHeight();
			}
		}

    	return bSet;   	
    }

    /**
     * Returns null for an out-of-range, empty or recycled slot.
     */
    public Bitmap GetBitmap( int iIndex )
    {
		if( m_Bitmaps.length > iIndex && m_Bitmaps[iIndex] != null && m_Bitmaps[iIndex].isRecycled() == false ) {
			return m_Bitmaps[iIndex];
		}
        return null;
    }

    //! 생성
    public void Create(boolean bUseParentPos)
    {
	    // Creation activates the node, so it takes part in Update, Draw and picking from here on.
	    m_bUseParentPos = bUseParentPos;

		m_bActive = true;
    }

    public void SetParentLink( boolean blink )
    {
	    m_bUseParentPos = blink;
    }

    //! 갱신
    public void Update(float ftime)
    {
        // Builds m_matPos as flip/mirror, then rotate about the unscaled centre, then scale, then
        // translate to the screen position. Children are updated last.
        if( m_bActive )
        {
    	   	PointF Pos    = GetScreenPos();
			float fscale_x = GetScreenScaleX();
			float fscale_y = GetScreenScaleY();
        	m_matPos.reset();

			// A negative pre-scale moves the bitmap into negative coordinates, and the position
			// shift moves it back. Example at 0 degrees with mirror, width 100 and scale 2: x
			// 0..100 becomes -100..0, scaling gives -200..0, and adding 200 to Pos.x puts it back
			// at Pos.x..Pos.x+200.
			float fFlip = 1.0f;
			float fMirror = 1.0f;
			if( m_fAngle == 0.0f || m_fAngle == 180.0f ) {
				if( IsFlip() )
				{
					fFlip = -1.0f;
					if( m_fAngle == 0.0f ) {
						Pos.m_fy += m_fOrgHeight*fscale_y;
					}
					if( m_fAngle == 180.0f ) {
						Pos.m_fy -= m_fOrgHeight*fscale_y;
					}
				}

				if( IsMirror() )
				{
					fMirror = -1.0f;
					if( m_fAngle == 0.0f ) {
						Pos.m_fx += m_fOrgWidth*fscale_x;
					}
					if( m_fAngle == 180.0f ) {
						Pos.m_fx -= m_fOrgWidth*fscale_x;
					}
				}

				m_matPos.preScale(fMirror, fFlip);
			}
			else if( m_fAngle == 90.0f || m_fAngle == 270.0f ) {
				if( IsFlip() )
				{
					fFlip = -1.0f;
					if( m_fAngle == 90.0f ) {
						Pos.m_fy += m_fOrgWidth*fscale_x;
					}
					if( m_fAngle == 270.0f ) {
						Pos.m_fy -= m_fOrgWidth*fscale_x;
					}
				}

				if( IsMirror() )
				{
					fMirror = -1.0f;
					if( m_fAngle == 90.0f ) {
						Pos.m_fx -= m_fOrgHeight*fscale_y;
					}
					if( m_fAngle == 270.0f ) {
						Pos.m_fx += m_fOrgHeight*fscale_y;
					}
				}

				m_matPos.preScale(fFlip, fMirror);
			}
		  	// The pivot is in unscaled bitmap units because rotation comes before postScale.
		  	m_matPos.postRotate(m_fAngle,0.5f*m_fOrgWidth,0.5f*m_fOrgHeight);
		    m_matPos.postScale(fscale_x, fscale_y);

			// Centre anchoring subtracts half the scaled size. Example: width 100, scale 2 and
			// Pos.x 300 give a left edge at 200.
			if( m_bCenterPos )
			{
				m_matPos.postTranslate( Pos.m_fx-0.5f*m_fOrgWidth*fscale_x, Pos.m_fy-0.5f*m_fOrgHeight*fscale_y );
			}
			else
			{
				m_matPos.postTranslate( Pos.m_fx, Pos.m_fy);
			}

			// Bottom anchoring adds a further shift of 0.2 of the scaled size up and to the left.
			if( m_bBottomPos )
			{
				m_matPos.postTranslate( -0.2f*m_fOrgWidth*fscale_x, -0.2f*m_fOrgHeight*fscale_y );
			}

			m_ChildObjMgr.Update(ftime);
        }    	
    }

    /**
     * Each call recomputes and overwrites m_ScreenPos. Callers such as Update and GetScreenRealPos
     * then change it in place, so a held reference changes on the next call.
     */
    public PointF GetScreenPos()
	{
	    m_ScreenPos.m_fx = m_Pos.m_fx+m_ScrollPos.m_fx;
	    m_ScreenPos.m_fy = m_Pos.m_fy+m_ScrollPos.m_fy;

	    if( m_bUseParentPos )
	    {
            m_ScreenPos.m_fx += m_fParentPos.m_fx;
            m_ScreenPos.m_fy += m_fParentPos.m_fy;
	    }

		return m_ScreenPos;
	}

	/**
	 * Gives the top-left corner with the same centre and bottom offsets Update applies to the
	 * translation, ignoring rotation, flip and mirror.
	 */
	public PointF GetScreenRealPos()
	{
		PointF Pos    = GetScreenPos();
		if( m_bCenterPos )
		{
			Pos.m_fx -= 0.5f*m_fOrgWidth*GetScreenScaleX();
			Pos.m_fy -= 0.5f*m_fOrgHeight*GetScreenScaleY();
		}
		if( m_bBottomPos )
		{
			Pos.m_fx -= 0.2f*m_fOrgWidth*GetScreenScaleX();
			Pos.m_fy -= 0.2f*m_fOrgHeight*GetScreenScaleY();
		}

		return Pos;
	}

    public float GetScreenScaleX()
    {
		return m_fscale_x * m_fParentScale;
    }

    public float GetScreenScaleY()
    {
		return m_fscale_y * m_fParentScale;
    }

	//! 그리기
  	public void Draw(Canvas canvas, float ftime)
  	{
	    // Uses the matrix from the last Update and skips an empty or recycled slot. Children draw
	    // afterwards, on top; CanvasObjMgr.Draw updates each child just before drawing it.
	    if( m_bActive )
	    {
    		if( m_iCurrentImage < m_Bitmaps.length	)
	    	{
			   if( m_Bitmaps[m_iCurrentImage] != null && m_Bitmaps[m_iCurrentImage].isRecycled() == false )
			   {
					canvas.drawBitmap( m_Bitmaps[m_iCurrentImage], m_matPos, null );
			   }
	    	}

			m_ChildObjMgr.Draw(canvas, ftime);
	    }
  	}

	//! 그리기
  	public void Draw2(Canvas canvas, float ftime)
  	{
	    // Rebuilds the matrix exactly as Update does but does not update the children here, then
	    // draws slot 2 and the current image with that same matrix.
	    if( m_bActive )
	    {
	    	PointF Pos = GetScreenPos();

			float fscale_x = m_fscale_x * m_fParentScale;
			float fscale_y = m_fscale_y * m_fParentScale;

			m_matPos.reset();

			float fFlip = 1.0f;
			float fMirror = 1.0f;
			if( m_fAngle == 0.0f || m_fAngle == 180.0f )
			{
				if( IsFlip()  )
				{
					fFlip = -1.0f;
					if( m_fAngle == 0.0f ) {
						Pos.m_fy += m_fOrgHeight*fscale_y;
					}
					if( m_fAngle == 180.0f ) {
						Pos.m_fy -= m_fOrgHeight*fscale_y;
					}
				}

				if( IsMirror() )
				{
					fMirror = -1.0f;
					if( m_fAngle == 0.0f )
					{
						Pos.m_fx += m_fOrgWidth*fscale_x;
					}
					if( m_fAngle == 180.0f )
					{
						Pos.m_fx -= m_fOrgWidth*fscale_x;
					}
				}

				m_matPos.preScale(fMirror, fFlip);
			}
			else if( m_fAngle == 90.0f || m_fAngle == 270.0f ) {
				if( IsFlip() )
				{
					fFlip = -1.0f;
					if( m_fAngle == 90.0f ) {
						Pos.m_fy += m_fOrgWidth*fscale_x;
					}
					if( m_fAngle == 270.0f ) {
						Pos.m_fy -= m_fOrgWidth*fscale_x;
					}
				}

				if( IsMirror() )
				{
					fMirror = -1.0f;
					if( m_fAngle == 90.0f ) {
						Pos.m_fx -= m_fOrgHeight*fscale_y;
					}
					if( m_fAngle == 270.0f ) {
						Pos.m_fx += m_fOrgHeight*fscale_y;
					}
				}

				m_matPos.preScale(fFlip, fMirror);
			}

			m_matPos.postRotate(m_fAngle,0.5f*m_fOrgWidth,0.5f*m_fOrgHeight);
			m_matPos.postScale(fscale_x, fscale_y);
			if( m_bCenterPos )
			{
				m_matPos.postTranslate( Pos.m_fx-0.5f*m_fOrgWidth*fscale_x, Pos.m_fy-0.5f*m_fOrgHeight*fscale_y );
			}
			else
			{
				m_matPos.postTranslate( Pos.m_fx, Pos.m_fy);
			}

			if( m_bBottomPos )
			{
				m_matPos.postTranslate( -0.2f*m_fOrgWidth*fscale_x, -0.2f*m_fOrgHeight*fscale_y );
			}


			if( m_Bitmaps[2] != null && m_Bitmaps[2].isRecycled() == false )
		   {
				canvas.drawBitmap( m_Bitmaps[2], m_matPos, null );
		   }

	    	if( m_Bitmaps[m_iCurrentImage] != null && m_Bitmaps[m_iCurrentImage].isRecycled() == false )
	    	{
			     canvas.drawBitmap( m_Bitmaps[m_iCurrentImage], m_matPos, null );
	    	}

			m_ChildObjMgr.Draw(canvas, ftime);
	    }
  	}

  	/**
  	 * Scales uniformly by the x scale alone. Example: scale_x 2, parent scale 0.5 and fScale 3
  	 * give 3.
  	 */
  	public void DrawCapture(Canvas canvas, float fPosx, float fPosy, float fScale) {
	    if( m_bActive )
		{
			float fscale = m_fscale_x * m_fParentScale * fScale;
			DrawCapture2(canvas, fPosx, fPosy, fscale, m_bCenterPos);
		}
	}

  	public void DrawCapture2(Canvas canvas, float fPosx, float fPosy, float fScale, boolean bcenter) {
	    if( m_bActive )
		{
			// The given position replaces m_Pos, scroll, parent offset and bottom anchoring.
			// Children are not drawn, and m_matPos is overwritten, so Update must run again before
			// the next Draw.
			if( m_Bitmaps[m_iCurrentImage] != null && m_Bitmaps[m_iCurrentImage].isRecycled() == false) {
				// 그리기.
				PointF Pos = new PointF(0.0f, 0.0f);
				Pos.m_fx = fPosx;
				Pos.m_fy = fPosy;
				final float fscale = fScale;

				m_matPos.reset();
				float fFlip = 1.0f;
				float fMirror = 1.0f;
				if (m_fAngle == 0.0f || m_fAngle == 180.0f) {
					if (IsFlip()) {
						fFlip = -1.0f;
						if (m_fAngle == 0.0f) {
							Pos.m_fy += m_fOrgHeight * fscale;
						}
						if (m_fAngle == 180.0f) {
							Pos.m_fy -= m_fOrgHeight * fscale;
						}
					}

					if (IsMirror()) {
						fMirror = -1.0f;
						if (m_fAngle == 0.0f) {
							Pos.m_fx += m_fOrgWidth * fscale;
						}
						if (m_fAngle == 180.0f) {
							Pos.m_fx -= m_fOrgWidth * fscale;
						}
					}

					m_matPos.preScale(fMirror, fFlip);
				} else if (m_fAngle == 90.0f || m_fAngle == 270.0f) {
					if (IsFlip()) {
						fFlip = -1.0f;
						if (m_fAngle == 90.0f) {
							Pos.m_fy += m_fOrgWidth * fscale;
						}
						if (m_fAngle == 270.0f) {
							Pos.m_fy -= m_fOrgWidth * fscale;
						}
					}

					if (IsMirror()) {
						fMirror = -1.0f;
						if (m_fAngle == 90.0f) {
							Pos.m_fx -= m_fOrgHeight * fscale;
						}
						if (m_fAngle == 270.0f) {
							Pos.m_fx += m_fOrgHeight * fscale;
						}
					}

					m_matPos.preScale(fFlip, fMirror);
				}
				m_matPos.postRotate(m_fAngle, 0.5f * m_fOrgWidth, 0.5f * m_fOrgHeight);
				m_matPos.postScale(fscale, fscale);

				if( bcenter )
				{
					m_matPos.postTranslate(Pos.m_fx - 0.5f * m_fOrgWidth * fscale, Pos.m_fy - 0.5f * m_fOrgHeight * fscale);
				}
				else
				{
					m_matPos.postTranslate(Pos.m_fx , Pos.m_fy);
				}

				canvas.drawBitmap(m_Bitmaps[m_iCurrentImage], m_matPos, null);


                // Set after drawBitmap, so it affects later drawing on this canvas, not this
                // bitmap.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(
                        0,
                        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

			}
		}
	}

    //! 픽킹 처리
    public CanvasObj IsPick(float fx, float fy)
    {
        // The base node only reports hits on its children and never returns itself; subclasses add
        // their own hit test.
        CanvasObj ret = null;
   	   if( m_bActive )
   	   {
	        ret = m_ChildObjMgr.IsPick(fx, fy);

	        if( ret != null )
	        {
	      	  return ret;
	        }
   	   }

        return ret;
    }

    /**
     * Returns the position, within this node's child list, of the topmost child that was hit, or
     * -1 when inactive or nothing is hit.
     */
    public int IsPickIndex(float fx, float fy)
    {
		if( m_bActive == false )
		{
			return -1;
		}

        return m_ChildObjMgr.IsPickIndex(fx, fy);
    }

	/**
	 * Returning false means the touch is not handled; subclasses override these.
	 */
	public boolean touch_start(MotionEvent ev)
	{
		return false;
	}

	public boolean touch_move(MotionEvent ev)
	{
		return false;
	}

	public boolean touch_up(MotionEvent ev)
	{
		return false;
	}

    //! 해제
    public void Clear()
    {
		// Empties the child lists through the whole subtree. Bitmaps, flags and pose stay as they
		// are.
		m_ChildObjMgr.Clear();
    }
}
