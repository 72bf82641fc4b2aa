package phone;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Stands for the phone: the real TabActivity finds its TabHost and runs its tabs' activities. */
@Implements(TabActivity.class)
public class PhoneTabActivity extends PhoneActivityGroup {
}
