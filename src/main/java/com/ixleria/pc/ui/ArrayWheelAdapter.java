/*
 * Adapts a fixed array to the wheel view. The count is the array length, and each requested
 * position gets a new black, 20-sp, centred TextView showing String.valueOf of the element, so a
 * null element shows "null".
 */
package com.ixleria.pc.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over an array: each item is a centred TextView showing the element's text.
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
	private Context m_Context;
	private T[] m_Items;

	public ArrayWheelAdapter(Context context, T[] items) {
		m_Context = context;
		m_Items = items;
	}

	@Override
	public int getItemsCount() {
		return m_Items.length;
	}

	@Override
	public View getItem(int position, View convertView, ViewGroup parent) {
		// An out-of-range position gives null, as getEmptyItem always does.
		if (position < 0 || position >= m_Items.length)
			return null;
		// convertView is ignored, and a new view is built on every call.
		TextView textView = new TextView(m_Context);
		textView.setText(String.valueOf(m_Items[position]));
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(20f);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
