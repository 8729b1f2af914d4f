// Stand-in for AndroidX core's ActivityCompat, which no registry here serves: hands the
// permission request on to the framework's Activity.
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
