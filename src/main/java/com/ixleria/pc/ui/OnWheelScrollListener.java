/*
 * A callback pair that brackets one drag on a WheelView: started, then finished.
 */
package com.ixleria.pc.ui;

/**
 * Told by WheelView when a drag on it starts and when it has settled on an item.
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
