/*
 * Nothing here clears the per-id dialog map, so an id's first dialog is reused for the activity's
 * life, unlike Android, where removeDialog makes the next showDialog rebuild it.
 */
package com.ixleria.pc.host;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's managed dialogs (test host): a Robolectric shadow of Activity whose showDialog builds
 * each id's dialog once through onCreateDialog(int, Bundle) and prepares and shows it, as Android
 * does; Robolectric's own calls only onCreateDialog(int). Use with
 * {@code @Config(shadows = HostManagedDialogs.class)}.
 */
@Implements(Activity.class)
public class HostManagedDialogs extends ShadowActivity {

	@RealObject
	private Activity m_Activity;
	private final Map<Integer, Dialog> m_Dialogs = new HashMap<>();

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		ClassParameter<Integer> iId = ClassParameter.from(int.class, id);
		ClassParameter<Bundle> bundle = ClassParameter.from(Bundle.class, args);
		Dialog dialog = m_Dialogs.get(id);
		if (dialog == null) {
			dialog = ReflectionHelpers.callInstanceMethod(Activity.class, m_Activity, "onCreateDialog", iId, bundle);
			if (dialog == null)
				return false;
			m_Dialogs.put(id, dialog);
		}
		ReflectionHelpers.callInstanceMethod(Activity.class, m_Activity, "onPrepareDialog", iId, ClassParameter.from(Dialog.class, dialog), bundle);
		dialog.show();
		return true;
	}
}
