/*
 * Presses each view by id in the given order, then idles the main looper once, so all work the
 * clicks posted has run before the caller checks. text reads a TextView's text as a String.
 */
package com.melneren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

/** Presses keys and reads views the way a user does. */
class Keys {
    static void press(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
