package phone;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Stands for the phone: a tab or group child reaches its group through getParent(), and its finish() finishes the group. */
@Implements(Activity.class)
public class PhoneActivity extends ShadowActivity {
	@Override
	@Implementation
	protected Activity getParent() {
		Activity parent = super.getParent();
		return parent != null ? parent : ReflectionHelpers.getField(realActivity, "mParent");
	}

	@Override
	@Implementation
	protected void finish() {
		Activity parent = ReflectionHelpers.getField(realActivity, "mParent");
		if (parent != null) parent.finishFromChild(realActivity);
		else super.finish();
	}
}
