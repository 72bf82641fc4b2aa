package phone;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Stands for the phone: the real ActivityGroup runs, and a group answers getParent() and finish() as any activity. */
@Implements(ActivityGroup.class)
public class PhoneActivityGroup extends PhoneActivity {
}
