package com.ixleria.pc.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter for wheel items.
 */
public interface WheelViewAdapter {
    /**
     * Returns the number of items in wheel.
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Returns the wheel item by <i>position</i>.
     * @param position the item position
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item view
     */
    public View getItem(int position, View convertView, ViewGroup parent);

    /**
     * Returns empty item
     *
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item view or null
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Register observer for data set changes listen.
     *
     * @param observer the observer to register
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister observer for data set changes listen.
     * @param observer the observer to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
