// Stand-in for the app protector's start check, outside code that can't be had here. The check
// stays in force: this stand-in always refuses, so MainActivity exits at start. Tests pass it only
// through a Robolectric shadow that lies among the tests.
package np;

import android.content.Context;

public class _u30e {

    public static boolean _̍(Context context) {
        return false;
    }
}
