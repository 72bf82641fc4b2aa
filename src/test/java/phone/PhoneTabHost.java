package phone;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Stands for the phone: the real TabHost runs, so a tab's intent starts its activity inside the tab. */
@Implements(TabHost.class)
public class PhoneTabHost extends ShadowViewGroup {
}
