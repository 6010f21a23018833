/*
 * Keeps the ordered list of child CanvasObj nodes for one node and fans Init, Update, Draw,
 * picking and clearing out over it. List order is drawing order, and picking walks the list
 * backwards so the node drawn last is tested first.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class CanvasObjMgr {
    public  List<CanvasObj> m_List        = new ArrayList<CanvasObj>();

    /**
     * Static and shared by all managers, so IDs handed out by Add rise across every list, starting
     * at 1.
     */
    private static int m_iCreateCount = 0;
    //! 생성
    public void Create() { }

    //! 추가.
    public void Add(CanvasObj Obj)
    {
        Obj.SetID(++m_iCreateCount);
        m_List.add(Obj);
    }

    public void RemoveList(CanvasObj Obj) {
        m_List.remove(Obj);
    }

    public void Update(float ftime)
    {
    	for(CanvasObj obj : m_List)
    	{
    		obj.Update(ftime);
    	}
    }

	public void Init(float fParentPosx, float fParentPosy, float fParentScale)
	{
		for(CanvasObj obj : m_List)
		{
			obj.Init(fParentPosx, fParentPosy, fParentScale);
		}
	}

    public void Draw(Canvas canvas, float ftime)
    {
		// Each child is updated right before it is drawn, so its matrix matches current values
		// even when the caller only draws.
		for(CanvasObj obj : m_List) {
			obj.Update(ftime);
			obj.Draw(canvas, ftime);
		}
    }

    public CanvasObj IsPick(float fx, float fy) {
    	CanvasObj checkobj = null;
    	
        // Returns the hit reported by the child's own IsPick, which may be a deeper descendant.
        for( int i = m_List.size() - 1 ; i >= 0 ; -- i ) {
            checkobj = m_List.get(i).IsPick(fx, fy);
            if( checkobj != null ) {
                return checkobj;
            }
        }

        return checkobj;
    }
    
    public int IsPickIndex(float fx, float fy) {
    	CanvasObj checkobj = null;
    	
        for( int i = m_List.size() - 1 ; i >= 0 ; -- i ) {
            checkobj = m_List.get(i).IsPick(fx, fy);
            if( checkobj != null ) {
                return i;
            }
        }

        return -1;
    }

    //! 해제
    public void Clear() {
    	// Clears each child's subtree before emptying this list.
    	for(CanvasObj obj : m_List) {
    		obj.Clear();
    	}

    	m_List.clear();
    }
}
