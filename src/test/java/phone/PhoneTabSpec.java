package phone;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Stands for the phone: the real TabHost.TabSpec keeps its indicator and content. */
@Implements(TabHost.TabSpec.class)
public class PhoneTabSpec {
}
