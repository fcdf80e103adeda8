package jp.selrerex.businesschat.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.View;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import jp.selrerex.businesschat.dialogs.ErrorDialog;
import jp.selrerex.businesschat.security.CryptoHelper;

/**
 * Helpers of the chat screens: display names, error dialogs, app state, files and hashing.
 */
public class NameUtils {

    /**
     * Told when a request failed for lack of a network connection.
     */
    public interface InternetErrorListener {
        void onInternetError();
    }

    /**
     * Joins first and last name with the separator; a null part counts as empty.
     */
    public static String concatDisplayName(String firstName, String separator, String lastName) {
        return (firstName == null ? "" : firstName) + separator + (lastName == null ? "" : lastName);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes; the form in which passwords are sent.
     */
    public static String getHexString(String value) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            builder.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static void onFailedUniversal(String message, Activity activity) {
        onFailedUniversal(message, activity, 0, false);
    }

    public static void onFailedUniversal(String message, Activity activity, int code, boolean isFinish) {
        onFailedUniversal(message, activity, code, isFinish, null, null);
    }

    /**
     * Shows the failure in an ErrorDialog: the message, else the text of the code, else the
     * generic error. A failure without network goes to the listener instead when one is given.
     * A failed request that brings neither (the groupware screen has shown its error already, or
     * was asked to show none) shows no second dialog.
     */
    public static void onFailedUniversal(String message, Activity activity, int code, boolean isFinish, SpiceException exception, InternetErrorListener listener) {
        if (activity == null || activity.isFinishing() || (message == null && code == 0 && exception == null)) {
            return;
        }
        if (exception != null && listener != null && exception.getCause() instanceof java.io.IOException) {
            listener.onInternetError();
            return;
        }
        ErrorDialog dialog = new ErrorDialog(activity, isFinish);
        if (message != null) {
            dialog.setFailed(message);
        } else if (code != 0) {
            dialog.setFailed(code);
        } else {
            dialog.setFailed((String) null);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static boolean isBuildOver(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    public static int getPxFromDp(int dp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * True when a process of this app runs in the foreground.
     */
    public static boolean isActiveApp(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the app still has a task.
     */
    public static boolean isAppAlive(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && !manager.getAppTasks().isEmpty();
    }

    /**
     * True when the activity is the top activity of its task.
     */
    public static boolean isActivityTop(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            if (task.getTaskInfo().topActivity != null
                    && activity.getClass().getName().equals(task.getTaskInfo().topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns the screen on for a short time.
     */
    @SuppressWarnings("deprecation")
    public static void wakeUpScreen(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "businesschat:wakeup");
        wakeLock.acquire(3000);
    }

    /**
     * Private folder of downloaded and decrypted chat files.
     */
    public static File getFilesFolder(Context context) {
        File folder = new File(context.getFilesDir(), "chat");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * Deletes the downloaded chat files.
     */
    public static void clearCache(Context context) {
        if (context == null) {
            return;
        }
        File[] files = getFilesFolder(context).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * A new picture file in the folder, for the camera to write into.
     */
    public static String createImgPath(Context context) {
        return new File(getFilesFolder(context), "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * The content Uri of the file (the app's file provider), which the camera app is allowed to write.
     */
    public static Uri createImageUri(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path));
    }

    /**
     * True when the file id names a picture, judged by its extension.
     */
    public static boolean isMessageFilePhoto(String fileId) {
        if (fileId == null) {
            return false;
        }
        String name = fileId.toLowerCase(Locale.US);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".bmp");
    }

    /**
     * Decodes the picture at path scaled down to about width x height.
     */
    public static Bitmap resizeBitmap(int width, int height, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Encrypts the file for upload into the files folder; the path of the copy, or null.
     */
    public static String handleFileEncryption(String path, Context context) {
        try {
            File target = new File(getFilesFolder(context), "enc_" + System.currentTimeMillis());
            CryptoHelper.encryptFile(new File(path), target);
            return target.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decrypts the downloaded file at source into destination; destination, or null on failure.
     */
    public static String handleFileDecryptionToPath(String source, String destination, Context context) {
        try {
            FileInputStream in = new FileInputStream(source);
            try {
                CryptoHelper.decryptIsForLoader(in, new File(destination), context);
            } finally {
                in.close();
            }
            return destination;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
