/*
 * Drives the update and install flow for the main app and two companion service apps, each
 * identified by one of the key strings below. A server list of ApkInfo entries is fetched once and
 * cached on the application object. Later checks compare each entry's version name against the
 * installed version to decide whether an update is due. User-facing flows may first offer to
 * shrink the system font, then show a yes/no confirmation. Its yes path either starts a network
 * download or, when a saved file in private storage is at least as new as the server entry,
 * launches the system package installer on it.
 */
package jp.selrerex.common.data.updateapk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.common.exception.ServerException;

public class ApkUpdateHelper {
    /**
     * Ids are matched against the id of server ApkInfo entries, and each also names its saved file
     * as the id plus ".apk", as the literals in deleteApks show.
     */
    public static final String SELREREX_KEY = "main";
    public static final String PDFRENDERING_KEY = "pdfrenderingservice";
    public static final String HTTPPROXY_KEY = "httpproxyservice";
    /**
     * Largest system font scale still treated as small; at or below it the font-size prompt is
     * skipped.
     */
    private static final float SMALLFONT_SCALE = 1.3f;

    /**
     * Results of compareApkVersion, seen from the first argument: Ascending means the first
     * version is lower than the second, Descending higher, Unknown that either string could not be
     * parsed. Callers rely on the numeric order, e.g. "< Version_OrderedSame" meaning Unknown or
     * Descending.
     */
    private static final int Version_Unknown = 0;
    private static final int Version_OrderedDescending = 1;
    private static final int Version_OrderedSame = 2;
    private static final int Version_OrderedAscending = 3;

    /**
     * True only when the cached server list has an entry with this id; no versions are compared
     * here.
     */
    public static boolean availableUpdateApk(UiHost controller, String id) {
        boolean ret = false;
        ApkInfo info = getApkInfoById(controller, id);
        if (info != null) {
            ret = true;
        }
        return ret;
    }

    /**
     * compare Apk Version
     *
     * @param strVer1 adk version
     * @param strVer2 adk version
     * @return return 0 (unknown), 1, 2, 3
     */

    private static int compareApkVersion(String strVer1, String strVer2) {
        final ApkVersion ver1;
        final ApkVersion ver2;
        // A null or malformed version makes the ApkVersion constructor throw, and that is reported
        // as Version_Unknown rather than propagated.
        try {
            ver1 = new ApkVersion(strVer1);
            ver2 = new ApkVersion(strVer2);
        } catch (IllegalArgumentException e) {
            //Fallback
            return Version_Unknown;
        }
        // compareTo yields only -1, 0 or 1; e.g. "1.2" against "1.10" compares 2 with 10, gives -1
        // and maps to Version_OrderedAscending.
        final int result = ver1.compareTo(ver2);
        if (result == -1) return Version_OrderedAscending;
        if (result == 0) return Version_OrderedSame;
        return Version_OrderedDescending;
    }

    /**
     * Only the two companion service ids have a download prompt; the main id and any other id show
     * nothing.
     */
    static void confirmApplicationDownload(UiHost controller, String id) {
        if (id.equals(PDFRENDERING_KEY) == true) {
            confirmPDFRenderingServiceApplicationDownload(controller);
        } else if (id.equals(HTTPPROXY_KEY) == true) {
            confirmHttpProxyServiceApplicationDownload(controller);
        }
    }

    /**
     * The ifs are independent but the keys differ, so at most one confirmation is shown.
     */
    static void confirmApplicationUpdate(UiHost controller, String id) {
        if (id.equals(SELREREX_KEY) == true) {
            confirmSelrerexApplicationUpdate(controller);
        }

        if (id.equals(PDFRENDERING_KEY) == true) {
            confirmPDFViewerServiceApplicationUpdate(controller);
        }

        if (id.equals(HTTPPROXY_KEY) == true) {
            confirmHttpProxyServiceApplicationUpdate(controller);
        }
    }

    private static void confirmHttpProxyServiceApplicationDownload(UiHost controller) {
        // This first-download path passes terminate=true, so answering No finishes the calling
        // screen; every other prompt in this class passes false.
        confirmHttpProxyServiceApplicationDownload(controller, true);
    }

    private static void confirmHttpProxyServiceApplicationDownload(UiHost controller,
                                                                   final boolean terminate) {

        String title = controller
                .getString(StringRes2.WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Title);
        String msg = controller
                .getString(StringRes2.WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Message);
        showYesNoDialog(controller, title, msg, HTTPPROXY_KEY, terminate);
    }

    private static void confirmHttpProxyServiceApplicationUpdate(UiHost controller) {
        String title = controller
                .getString(StringRes2.UpdateApk_ConfirmHttpProxyServiceApplicationUpdate_Title);
        String msg = controller
                .getString(StringRes2.UpdateApk_ConfirmHttpProxyServiceApplicationUpdate_Message);
        showYesNoDialog(controller, title, msg, HTTPPROXY_KEY, false);
    }

    /**
     * confirm update selrerex application dialog
     *
     * @param controller controller
     */
    private static void confirmSelrerexApplicationUpdate(UiHost controller) {
        String title = controller
                .getString(StringRes2.UpdateApk_ConfirmSelrerexApplicationUpdate_Title);
        String msg = controller
                .getString(StringRes2.UpdateApk_ConfirmSelrerexApplicationUpdate_Message);
        showYesNoDialog(controller, title, msg, SELREREX_KEY, false);
    }

    private static void confirmPDFRenderingServiceApplicationDownload(UiHost controller) {
        int id = StringRes2.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message;

        // An alternate message is chosen when the application reports that mode; the title stays
        // the same.
        if (((SelrerexApplication) controller.getApplication()).isMcfgwMode() == true) {
            id = StringRes2.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message_McForGw;
        }

        String title = controller
                .getString(StringRes2.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Title);
        String msg = controller.getString(id);

        showYesNoDialog(controller, title, msg, PDFRENDERING_KEY, false);
    }

    /**
     * confirm update pdf viewer service
     *
     * @param controller controller
     */
    private static void confirmPDFViewerServiceApplicationUpdate(UiHost controller) {
        String title = controller
                .getString(StringRes2.UpdateApk_ConfirmPDFViewerServiceApplicationUpdate_Title);
        String msg = controller
                .getString(StringRes2.UpdateApk_ConfirmPDFViewerServiceApplicationUpdate_Message);
        showYesNoDialog(controller, title, msg, PDFRENDERING_KEY, false);
    }

    /**
     * confirm yes or no to setting fontsize
     *
     * @param controller controller
     */
    private static void confirmSettingFontSizeWithDownload(final UiHost controller,
                                                           final String id) {
        // No skips the font change and goes on to the download confirmation; Yes opens display
        // settings instead, and the confirmation is not shown from here.
        showSettingFontSizeDialog(controller, new YesNoListener() {

            @Override
            public void performNo() {
                confirmApplicationDownload(controller, id);
            }

            @Override
            public void performYes() {
                startActivity(controller);
            }

        });
    }

    /**
     * confirm yes or no to setting fontsize
     *
     * @param controller controller
     */
    private static void confirmSettingFontSizeWithUpdate(final UiHost controller,
                                                         final String id) {
        // Same choice as the download variant, but No leads to the update confirmation.
        showSettingFontSizeDialog(controller, new YesNoListener() {

            @Override
            public void performNo() {
                confirmApplicationUpdate(controller, id);
            }

            @Override
            public void performYes() {
                startActivity(controller);
            }

        });
    }

    public static void deleteApk(Context context, String id) {
        // id is the full file name inside the app's private files directory; a missing file causes
        // no error because delete's result is ignored.
        context.getFileStreamPath(id).delete();
    }

    public static void deleteApks(Context context) {
        // Removes any saved archive for each of the three known keys.
        deleteApk(context, "main.apk");
        deleteApk(context, "pdfrenderingservice.apk");
        deleteApk(context, "httpproxyservice.apk");
    }

    public static void downloadWithConfirm(final UiHost controller, final String id) {
        // With a large font scale the user is first offered the display settings; otherwise the
        // download confirmation is shown directly.
        if (isFontSmall(controller) == false) {
            confirmSettingFontSizeWithDownload(controller, id);
        } else {
            confirmApplicationDownload(controller, id);
        }

    }

    /**
     * get apk info by id from local list.
     *
     * @param controller controller
     * @return ApkInfo
     */
    public static ApkInfo getApkInfoById(UiHost controller, String id) {
        // Linear search of the cached list that returns the first entry whose id equals the
        // argument, or null when nothing is cached or nothing matches.
        SelrerexApplication app = controller.getSelrerexApplication();
        List<ApkInfo> apkInfos = app.getApkInfos();
        if (apkInfos != null) {
            ApkInfo apkInfo;
            for (int i = 0; i < apkInfos.size(); i++) {
                apkInfo = apkInfos.get(i);
                if (apkInfo.getId().equals(id)) {
                    return apkInfo;
                }
            }
        }

        return null;
    }

    public static ApkInfoList getApkInfos(BaseActivity activity) throws ServerException {
        SelrerexApplication app = activity.getSelrerexApplication();
        // Only in this application mode is the list fetched; otherwise nothing is deleted or
        // cached and null is returned.
        if (app.isGalaho() == true) {
            // With the saved files gone, startDownloadAPK finds no saved version afterwards and
            // downloads again.
            deleteApks(activity);

            activity.updateNetDialogMessage(activity.getString(StringRes2.UpdateApk_Getting_info));

            ApkService apkService = activity.getDataAccessInstance(ApkService.class);

            // A ServerException from the service reaches the caller; a null result leaves the
            // cached list as it was and is returned unchanged.
            ApkInfoList apkInfoList = apkService.getApkInfos();
            if (apkInfoList != null) {
                app.setApkInfos(apkInfoList.getApkInfos());
            }
            return apkInfoList;
        }
        return null;
    }

    /**
     * get downloaded apk version.
     *
     * @param controller controller
     * @return string
     */
    private static String getDownloadedApkVersion(UiHost controller, String id) {
        Context appContext = controller.getApplication().getApplicationContext();
        // Reads the version name straight from the saved archive without installing it; null when
        // the file is absent or not a parseable package.
        String filePath = appContext.getFileStreamPath(id + ".apk").getPath();
        PackageManager pm = controller.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, 0);
        if (packageInfo != null) {
            return packageInfo.versionName;
        } else {
            return null;
        }

    }

    /**
     * get selrerex application version
     *
     * @return string
     */
    private static String getSelrerexVersion(UiHost controller) {
        try {
            Application a = controller.getApplication();
            String movpackage = a.getPackageName();
            PackageInfo packageInfo = controller.getPackageManager().getPackageInfo(movpackage, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup gives an empty string instead of an exception.
            return "";
        }
    }

    private static String getVersion(UiHost controller, String id) {
        // Stays null for any id other than the three keys.
        String version = null;
        if (id.equals(SELREREX_KEY) == true) {
            version = getSelrerexVersion(controller);
        } else if (id.equals(PDFRENDERING_KEY) == true) {
            version = PDFRenderingServiceUtil.getPDFRenderingServiceVersion(controller
                    .getApplication());
        } else if (id.equals(HTTPPROXY_KEY) == true) {
            version = ProxyServiceHelper.getProxyServiceVersion(controller.getApplication());
        }
        return version;
    }

    public static boolean isFontSmall(UiHost controller) {
        // Reads the global font_scale setting, defaulting to 1.0 when absent; e.g. 1.15 counts as
        // small, 1.5 does not.
        float fontScale = Settings.System.getFloat(controller.getContentResolver(), "font_scale",
                1.0f);

        return (fontScale <= SMALLFONT_SCALE);
    }

    public static boolean isInstalled(UiHost controller, String id) {
        // The main app is the one running this code, so it always counts as installed; unknown ids
        // count as not installed.
        if (id.equals(SELREREX_KEY) == true) {
            return true;
        } else if (id.equals(PDFRENDERING_KEY) == true) {
            return PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(controller
                    .getApplication());
        } else if (id.equals(HTTPPROXY_KEY) == true) {
            return ProxyServiceHelper.isProxyServiceInstalled(controller.getApplication());
        }
        return false;
    }

    public static boolean isUpdated(UiHost controller, ApkInfo apkInfo) {
        boolean ret = false;
        String version = getVersion(controller, apkInfo.getId());
        if (version != null) {
            // Only Ascending, meaning the installed version is lower than the listed one, counts
            // as outdated; e.g. installed 2.0 against listed 1.9 gives Descending, so ret is true.
            int comparePdfResult = compareApkVersion(version, apkInfo.getVersionName());
            if (comparePdfResult < Version_OrderedAscending) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Tells whether an explicitly targeted intent can be started: it must resolve to an activity
     * that is exported to other apps. A required permission is only logged and not treated as
     * failure.
     */
    private static boolean isValidIntentForActivity(Intent intent, PackageManager pm) {

        if (intent == null) {
            return false;
        }
        if (pm == null) {
            return false;
        }

        final ActivityInfo activityInfo = intent.resolveActivityInfo(pm, intent.getFlags());
        if (activityInfo == null) {
            return false;
        }

        if (!activityInfo.exported) {
            return false;
        }

        if (activityInfo.permission != null) {
            Log.d("mocodebug", "activityInfo has permission '" + activityInfo.permission + "'");
        }

        return true;
    }

    /**
     * @param controller controller
     * @return boolean
     */
    public static boolean needUpdate(UiHost controller) {
        SelrerexApplication app = controller.getSelrerexApplication();
        List<ApkInfo> apkInfos = app.getApkInfos();
        if (apkInfos == null) {
            return false;
        }
        ApkInfo apkInfo;
        String version;
        int result;
        // Returns true at the first cached entry whose installed version is strictly lower than
        // the listed one; false when nothing is cached or no entry is behind.
        for (int i = 0; i < apkInfos.size(); i++) {
            apkInfo = apkInfos.get(i);
            version = getVersion(controller, apkInfo.getId());
            // A null version makes compareApkVersion return Unknown, and the null check below also
            // excludes it, so a missing version never triggers an update.
            result = compareApkVersion(version, apkInfo.getVersionName());

            if ((version != null)
                    && (result == Version_OrderedAscending)) {
                return true;
            }
        }

        return false;
    }

    /**
     * save downloaded apk file
     *
     * @param controller controller
     * @param id         file name
     * @param filedata   byte data
     * @return true if success, false if error
     */
    public static boolean saveApk(UiHost controller, String id, byte[] filedata) {
        Context appContext = controller.getApplication().getApplicationContext();
        try {
            // MODE_PRIVATE replaces any existing file of this name; closing in finally releases
            // the stream even if write throws.
            FileOutputStream fileOut = appContext.openFileOutput(id, Context.MODE_PRIVATE);
            try {
                fileOut.write(filedata);
            } finally {
                fileOut.close();
            }
        } catch (Exception e) {
            // Any failure, including opening the file, is reported as false instead of being
            // thrown.
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static void showSettingFontSizeDialog(UiHost controller, YesNoListener listener) {
        String title = controller
                .getString(StringRes2.UpdateApk_ConfirmSettingFontSize_Title);
        String msg = controller
                .getString(StringRes2.UpdateApk_ConfirmSettingFontSize_Message);
        controller.showYesNoDialog(title, msg, listener);
    }

    private static void showYesNoDialog(final UiHost controller, String title, String msg,
                                        final String id, final boolean terminate) {

        // The listener captures id and terminate: Yes starts the download-or-install step for id,
        // and No only finishes the screen when terminate is set.
        controller.showYesNoDialog(title, msg, new YesNoListener() {

            @Override
            public void performNo() {
                if (terminate) {
                    controller.finish();
                }
            }

            @Override
            public void performYes() {
                startDownloadAPK(controller, id);
            }

        });
    }

    static void startActivity(UiHost controller) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_DISPLAY_SETTINGS);
        // The result code lets the calling activity react when the user returns from display
        // settings.
        controller.startActivityForResult(intent, BaseActivity.RESULT_FOR_DISPLAYSETTINGS);

    }

    /**
     * start downloading apk file
     *
     * @param controller controller
     */
    static void startDownloadAPK(UiHost controller, String id) {

        // Ids without a cached entry do nothing.
        ApkInfo apkInfo = getApkInfoById(controller, id);
        if (apkInfo != null) {
            String downloadedApkVersion = getDownloadedApkVersion(controller, id);
            // Compares the server version with the saved file's version. Server 2.1 against saved
            // 2.0 gives Descending (1), which is below Same, so the old file is deleted and a
            // fresh download starts. Server 2.0 against saved 2.0 gives Same and installs the
            // saved file. With no saved file the result is Unknown, so it always downloads.
            int compareApkResult = compareApkVersion(apkInfo.getVersionName(),
                    downloadedApkVersion);
            if (compareApkResult < Version_OrderedSame) {
                // Deletes only when a saved archive was actually parsed.
                if (downloadedApkVersion != null) {
                    deleteApk(controller.getApplication().getApplicationContext(), id + ".apk");
                }
                String apkUrl = apkInfo.getApkUrl();
                controller.showNetDialog(controller.getString(StringRes2.UpdateApk_Getting_apk));
                // The ApkRequest carries id as the file name to save and the server URL to fetch.
                controller.startNetAccess(73, new ApkRequest(id,
                                apkUrl));
            } else {
                // The saved file is at least as new as the server entry, so it is installed
                // without downloading.
                updateApk(controller, id + ".apk");
            }
        }
    }

    /**
     * update apk file
     *
     * @param controller controller
     * @param id         apk name
     */
    public static void updateApk(UiHost controller, String id) {
        // id here is the full file name, including ".apk".
        Context appContext = controller.getApplication().getApplicationContext();
        File target = appContext.getFileStreamPath(id);
        Uri uri;

        // Marks the private file readable by everyone so the installer, running as another app,
        // can open it through a plain file URI on older releases.
        target.setReadable(true, false);

        boolean enabledFileProvider = false;
        // From Android N a content URI from FileProvider is used. Its authority, the package name
        // plus ".fileProvider", must match the provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            enabledFileProvider = true;
        }

        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);

        if (enabledFileProvider) {
            intent.setData(FileProvider.getUriForFile(appContext, appContext.getPackageName()
                            + ".fileProvider",
                    target));
            // Grants the installer temporary read access to the content URI; setFlags replaces all
            // flags, so this path carries no NEW_TASK flag.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(target);
            // Targets the platform installer activity explicitly. If that component does not
            // resolve to an exported activity, a second package name with the same activity class
            // is used without a further check.
            ComponentName com = new ComponentName("com.android.packageinstaller",
                    "com.android.packageinstaller.PackageInstallerActivity");
            intent.setComponent(com);
            if (isValidIntentForActivity(intent, controller.getPackageManager()) == false) {
                com = new ComponentName("com.google.android.packageinstaller",
                        "com.android.packageinstaller.PackageInstallerActivity");
                intent.setComponent(com);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The result code lets the caller react when the installer returns.
        controller.startActivityForResult(intent, BaseActivity.RESULT_FOR_PACKAGEINSTALLER);

    }

    public static void updateWithConfirm(final UiHost controller, final String id) {
        // Same font-size gate as downloadWithConfirm, but leading to the update confirmation.
        if (isFontSmall(controller) == false) {
            confirmSettingFontSizeWithUpdate(controller, id);
        } else {
            confirmApplicationUpdate(controller, id);
        }
    }

}
