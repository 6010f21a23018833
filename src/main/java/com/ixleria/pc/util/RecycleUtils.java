/*
 * Walks a view tree depth first. It clears every background and every ImageView drawable, and
 * empties each ViewGroup except AdapterViews.
 */
package com.ixleria.pc.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Frees a closing screen's bitmaps by dropping the drawables of its view tree. The bitmaps are
 * not recycled: drawables from resources share them with other screens.
 */
public class RecycleUtils {
	public static void recursiveRecycle(View root) {
		if (root == null) {
			return;
		}
		root.setBackground(null);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			// Children are visited before the group is emptied, while getChildAt can still reach
			// them.
			for (int i = 0; i < group.getChildCount(); i++) {
				recursiveRecycle(group.getChildAt(i));
			}
			// AdapterView throws from removeAllViews, so its rows only lose their drawables.
			if ((root instanceof AdapterView) == false) {
				group.removeAllViews();
			}
		}
		if (root instanceof ImageView) {
			((ImageView) root).setImageDrawable(null);
		}
	}
}
