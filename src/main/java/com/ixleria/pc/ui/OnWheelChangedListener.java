/*
 * A callback that receives the wheel together with its previous and new item index.
 */
package com.ixleria.pc.ui;

/**
 * Told by WheelView when its current item changes.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
