/*
 * Draws the adapter's item views itself instead of holding them as children. Each onDraw asks the
 * adapter for the rows around m_iCurrentItem, lays each one out at the row height, and shifts it
 * by the live drag offset. onTouchEvent tracks a drag in m_fScrollOffset. On release it turns the
 * distance into a whole number of rows and passes the result to setCurrentItem, which clamps the
 * index and notifies the listeners. Measuring, drawing and touch handling all take the row height
 * from GetItemHeight.
 */
package com.ixleria.pc.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the current item sits in the middle row with its neighbours above and below.
 * A drag moves the items and settles on the nearest one when released; a tap on a row picks it.
 */
public class WheelView extends View {
	private WheelViewAdapter m_Adapter;
	/**
	 * GetItemHeight divides the view height by this count, and onDraw uses it to pick how many
	 * rows to draw.
	 */
	private int m_iVisibleItems = 5;
	private int m_iCurrentItem = 0;
	private float m_fStartY;
	/**
	 * The pixels the finger has moved since ACTION_DOWN while dragging. It is reset to 0 on
	 * release, so the settled item draws in place.
	 */
	private float m_fScrollOffset = 0.0f;
	private boolean m_bScrolling = false;
	/**
	 * The platform's scaled touch slop: a touch must move further than this before it counts as a
	 * drag.
	 */
	private final int m_iTouchSlop;
	private final Paint m_Paint = new Paint();
	private List<OnWheelChangedListener> m_ChangingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> m_ScrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_iTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Translucent black, painted as the band behind the middle row.
		m_Paint.setColor(0x30000000);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		m_Adapter = adapter;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		m_iVisibleItems = count;
		requestLayout();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		m_ChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		m_ScrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return m_iCurrentItem;
	}

	/**
	 * Clamps the index to the adapter's items; a change tells the changing listeners.
	 */
	public void setCurrentItem(int index) {
		// An unset or empty adapter leaves the index unchanged and notifies nobody.
		if (m_Adapter == null || m_Adapter.getItemsCount() == 0)
			return;
		// Example: with 10 items, -3 becomes 0 and 12 becomes 9.
		index = Math.max(0, Math.min(index, m_Adapter.getItemsCount() - 1));
		if (index == m_iCurrentItem)
			return;
		int iOld = m_iCurrentItem;
		m_iCurrentItem = index;
		// Listeners run synchronously, in the order they were added, before the redraw.
		// getCurrentItem already returns the new value while they run.
		for (OnWheelChangedListener listener : m_ChangingListeners)
			listener.onChanged(this, iOld, index);
		invalidate();
	}

	/**
	 * The view's height over the visible rows once laid out, else item 0's own height.
	 */
	private int GetItemHeight() {
		// Integer division: a 250-pixel view with 5 rows gives 50, and a 252-pixel view also gives
		// 50, with 2 pixels left over.
		if (getHeight() > 0 && m_iVisibleItems > 0)
			return getHeight() / m_iVisibleItems;
		// Before layout the height is 0, so item 0 is measured without limits. This lets onMeasure
		// size the view from its content.
		View item = (m_Adapter != null) ? m_Adapter.getItem(0, null, null) : null;
		if (item == null)
			return 0;
		item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return item.getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int iWidth = MeasureSpec.getSize(widthMeasureSpec);
		int iHeight = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// Example: 40-pixel items and 5 rows want 200 pixels. Under AT_MOST 150 the view gets
			// 150; under UNSPECIFIED it gets 200.
			int iWanted = GetItemHeight() * Math.max(m_iVisibleItems, 1);
			iHeight = (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) ? Math.min(iWanted, iHeight) : iWanted;
		}
		setMeasuredDimension(iWidth, iHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int iItemHeight = GetItemHeight();
		if (m_Adapter == null || iItemHeight <= 0)
			return;
		// Top of the middle row: 100 for a 250-pixel view with 50-pixel rows.
		float fCenterTop = (getHeight() - iItemHeight) * 0.5f;
		canvas.drawRect(0, fCenterTop, getWidth(), fCenterTop + iItemHeight, m_Paint);
		// Two extra rows beyond each edge are drawn so that rows sliding in during a drag are
		// already painted. With 5 visible rows, the items drawn run from current-4 to current+4.
		int iRange = m_iVisibleItems / 2 + 2;
		for (int i = m_iCurrentItem - iRange; i <= m_iCurrentItem + iRange; i++) {
			// Indices outside the adapter's range are requested as they are; a null view skips
			// that row.
			View item = m_Adapter.getItem(i, null, null);
			if (item == null)
				continue;
			item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(iItemHeight, MeasureSpec.EXACTLY));
			item.layout(0, 0, getWidth(), iItemHeight);
			canvas.save();
			// Example: current 3, i 4, 50-pixel rows, centre top 100 and offset -20 place row 4 at
			// 130.
			canvas.translate(0, fCenterTop + (i - m_iCurrentItem) * iItemHeight + m_fScrollOffset);
			item.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int iItemHeight = GetItemHeight();
		if (m_Adapter == null || iItemHeight <= 0)
			return false;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			m_fStartY = ev.getY();
			m_bScrolling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag begins only past the slop, and the scroll listeners hear onScrollingStarted
			// once per drag.
			if (!m_bScrolling && Math.abs(ev.getY() - m_fStartY) > m_iTouchSlop) {
				m_bScrolling = true;
				for (OnWheelScrollListener listener : m_ScrollingListeners)
					listener.onScrollingStarted(this);
			}
			if (m_bScrolling) {
				m_fScrollOffset = ev.getY() - m_fStartY;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (m_bScrolling) {
				// Dragging down by one row brings the previous item to the middle.
				int iShift = Math.round(-(ev.getY() - m_fStartY) / iItemHeight);
				m_fScrollOffset = 0.0f;
				m_bScrolling = false;
				// setCurrentItem clamps the index, so a long drag stops at the first or last item.
				// onChanged fires before onScrollingFinished.
				setCurrentItem(m_iCurrentItem + iShift);
				for (OnWheelScrollListener listener : m_ScrollingListeners)
					listener.onScrollingFinished(this);
			} else {
				float fCenterTop = (getHeight() - iItemHeight) * 0.5f;
				// A tap picks the row under the finger. With centre top 100 and 50-pixel rows, y
				// 170 gives floor(1.4) = 1, the next item, and y 90 gives -1, the previous item.
				setCurrentItem(m_iCurrentItem + (int) Math.floor((ev.getY() - fCenterTop) / iItemHeight));
			}
			invalidate();
			break;
		}
		// Every event is consumed once an adapter and a row height exist, so the wheel keeps the
		// rest of each gesture.
		return true;
	}
}
