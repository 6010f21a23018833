/*
 * A canvas button that tags itself with the type OBJ_BUTTON2 when built and hands every frame to
 * the inherited Draw2 rather than the default drawing.
 */
package com.ixleria.pc.ui;

import android.graphics.Canvas;

/**
 * Tile button (stickers, effects, categories): slot 2 is drawn under the current image.
 */
public class CanvasButtonObj2 extends CanvasButtonObj
{
	public CanvasButtonObj2()
	{
		super();
		SetType(OBJ_BUTTON2);
	}

	@Override
	public void Draw(Canvas canvas, float ftime)
	{
		// Draw2 skips empty or recycled slots and builds its own matrix.
		Draw2(canvas, ftime);
	}
}
