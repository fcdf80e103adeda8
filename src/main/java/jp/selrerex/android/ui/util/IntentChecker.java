/*
 * Checks whether some activity on the device can handle an intent, either a given one or a
 * GET_CONTENT request for a MIME type. The activity must resolve and be exported to count as
 * valid.
 */
package jp.selrerex.android.ui.util;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

public class IntentChecker {
    private static Intent createSampleIntenGetContent(String type){
        return new Intent().setType(type).setAction(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
    }
    public static boolean isValidIntentForActivityWithType(String type, @NonNull PackageManager packageManager){
        return isValidIntentForActivity(createSampleIntenGetContent(type), packageManager);
    }

    public static boolean isValidIntentForActivity(@NonNull Intent intent, @NonNull PackageManager packageManager){
        if(intent == null || packageManager == null){
            return false;
        }
        // With flags 0, resolveActivityInfo returns null when no activity matches, which gives
        // false.
        ActivityInfo acviyatyInfo = intent.resolveActivityInfo(packageManager, 0);
        if(acviyatyInfo != null){
            // An activity that is not exported cannot be started from outside its own app, so it
            // is rejected. A required permission is only logged and does not change the result.
            if(acviyatyInfo.exported == true){
                if(acviyatyInfo.permission != null){
                    PerfTimer.debug("mocodebug activityInfo has permission '%s", acviyatyInfo.permission + "'");
                }
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
}
