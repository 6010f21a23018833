/*
 * A single test that inflates every layout named in R.layout, finding them by reflection over its
 * static int fields. Before inflating, it starts the app and fills the static photo data. A
 * runtime exception from any layout is rethrown with that layout's name.
 */
package com.ixleria.pc;

import static org.junit.Assert.assertNotNull;

import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;

import com.dorrevex.mobileprinter.R;
import com.ixleria.pc.data.MantaData;
import com.ixleria.pc.host.HostContacts;
import com.ixleria.pc.main.Main3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		// The canvas views read the screen metrics the launcher sets, so the app starts first.
		Main3Activity main = AppDriver.start();
		// The editors and the player open on a chosen photo; the secret view editor looks up contacts.
		Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
		String strPhoto = AppDriver.photo().getAbsolutePath();
		MantaData.m_strVieBackName = strPhoto;
		// The same photo is given both as a path and as a decoded bitmap.
		MantaData.m_MainBackImage = BitmapFactory.decodeFile(strPhoto);
		LayoutInflater inflater = LayoutInflater.from(main);
		for (Field f : R.layout.class.getFields()) {
			try {
				View view = inflater.inflate(f.getInt(null), null);
				assertNotNull(f.getName(), view);
			} catch (RuntimeException e) {
				throw new AssertionError("layout " + f.getName(), e);
			}
		}
	}
}
