/*
 * Opens the Fun menu by intent after the app's start and checks that each of its two canvas
 * buttons starts its scene: the collage button starts FunCollageActivity and the business-card
 * button starts FunBusinesscardActivity. The same FunActivity serves both taps, so the first
 * started scene is read before the second tap.
 */
package com.ixleria.pc.fun;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.AppDriver;
import com.ixleria.pc.main.Main3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FunMenuTest {

	@Test
	public void funMenuButtonsOpenCollageAndBusinessCard() {
		Main3Activity main = AppDriver.start();
		FunActivity fun = (FunActivity) AppDriver.open(new Intent(main, FunActivity.class));
		View view = fun.findViewById(R.id.FunView);

		AppDriver.tap(view, "m_btn_Collage");
		assertEquals(FunCollageActivity.class.getName(), AppDriver.started(fun));
		AppDriver.tap(view, "m_btn_Businesscard");
		assertEquals(FunBusinesscardActivity.class.getName(), AppDriver.started(fun));
	}
}
