package net.a.visibility;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The root view of the activity's content, i.e. the first child of android.R.id.content.
     */
    static View getActivityRoot(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
