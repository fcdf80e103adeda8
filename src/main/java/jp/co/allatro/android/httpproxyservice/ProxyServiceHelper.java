/*
 * Static helpers around the local proxy service app: a yes/no dialog that leads either to opening
 * a download URL or to finishing the host, a lookup of the installed service's version, and
 * package signature fingerprint comparison. The service is found by scanning installed
 * applications for a process name equal to the package part of the IHttpProxyService class name.
 * The version-gate methods compare that version string against fixed older versions, and a null
 * version, which the lookup returns when nothing matches, passes every gate. The instance part
 * keeps an Application for capability checks.
 */
package jp.co.allatro.android.httpproxyservice;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import java.util.List;

import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.android.ui.util.PackageSignatureUtil;
import jp.selrerex.common.util.StringUtils;

public class ProxyServiceHelper {
    /**
     * Stored by the constructor; the instance methods cast it or pass it on.
     */
    Application application = null;

    public ProxyServiceHelper(Application application) {
        this.application = application;
    }

    /**
     * Both dialog texts are resolved from their resource ids before the dialog is shown.
     */
    public static void confirmHttpProxyServiceApplication(final UiHost uiHost, final String downloadUrl ,
            final int titleStringId, final int messageStringId){

        final String title = uiHost.getString(titleStringId);
        final String message = uiHost.getString(messageStringId);

        uiHost.showYesNoDialog(title, message,
                new YesNoListener() {

                    @Override
                    public void performYes() {
                        // The download path finishes the host after launching, or just finishes it
                        // when the URL is empty.
                        startHttpProxyServiceApplicationDownload(uiHost, downloadUrl);
                    }

                    @Override
                    public void performNo() {
                        // Declining closes the host without offering the service.
                        uiHost.finish();
                    }
                });
    }
    /**
     * Same dialog as the update case, but with the download title and message ids.
     */
    public static void confirmHttpProxyServiceApplicationDownload(final UiHost uiHost, final String downloadUrl) {

        confirmHttpProxyServiceApplication(uiHost, downloadUrl ,
                StringRes2.WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Title ,StringRes2.WebBrowserView_ConfirmHttpProxyServiceApplicationDownload_Message);
    }

    public static void confirmHttpProxyServiceApplicationUpdate(final UiHost uiHost,final String downloadUrl){
        confirmHttpProxyServiceApplication(uiHost, downloadUrl ,
                StringRes2.WebBrowserView_ConfirmHttpProxyServiceApplicationUpdate_Title, StringRes2.WebBrowserView_ConfirmHttpProxyServiceApplicationUpdate_Message);
    }

    private static String getProxyServiceProcessName(){
        final String serviceClassName = IHttpProxyService.class.getName();
        // Keeps everything before the last dot:
        // jp.co.allatro.android.httpproxyservice.IHttpProxyService yields
        // jp.co.allatro.android.httpproxyservice, the interface's own package.
        return serviceClassName.substring(0, serviceClassName.lastIndexOf('.'));
    }

    public static String getProxyServiceVersion(Application application){
        return getServiceVersion(application, getProxyServiceProcessName());
    }

    /**
     * Scans every installed application and stops at the first whose process name equals
     * processName, returning its versionName; returns null when no application matches or its
     * package info cannot be found.
     */
    public static String getServiceVersion(Context context, final String processName) {
        final PackageManager pm = context.getPackageManager();
        final List<ApplicationInfo> packages =
                pm.getInstalledApplications(PackageManager.GET_META_DATA);

        String versionName =null;
        for (final ApplicationInfo i : packages) {
            if (i.processName.equals(processName)) {
                try{
                    final PackageInfo packageInfo = pm.getPackageInfo(i.packageName, PackageManager.GET_META_DATA);
                    versionName = packageInfo.versionName;     
                }catch(NameNotFoundException e){
                    versionName = null;
                }
                break;
            }
        }
        return versionName;
    }

    /**
     * True only when both arguments are non-null, a fingerprint can be computed for the package,
     * and it equals targetFingerPrint as an exact string, so case and separators must match.
     */
    public static boolean isMatchPackageSignatureFingerPrint(PackageManager packageManager, String packageName, String targetFingerPrint) {
        if (packageName == null) {
            //不明なパッケージ名の場合は不一致
            return false;
        }

        if(targetFingerPrint == null){
            return false;
        }
        final String packageFinagerPrint = new PackageSignatureUtil(packageManager)
                .getPackageSignatureFingerprintSHA1(packageName);
        if(packageFinagerPrint==null){
            return false;
        }
        return packageFinagerPrint.equals(targetFingerPrint);
    }

    /**
     * Checks the package named by the connector's constant against the given fingerprint.
     */
    public static boolean isMatchProxyServiceFingerPrint(PackageManager packageManager, String fingerPrint){
        return isMatchPackageSignatureFingerPrint(packageManager, ProxyServiceConnector.LOCALPROXY_PACKAGENAME, fingerPrint);
    }

    /**
     * 60Fix対応バージョンかどうかのチェック
     * @param application アプリケーション
     * @return true バージョンが1.0、1.1、1.2のいずれでもない
     */
    public static boolean isProxyService60FixSupportVersion(Application application){
        final String proxyServiceVersion = getProxyServiceVersion(application);
        return !"1.0".equals(proxyServiceVersion) && !"1.1".equals(proxyServiceVersion) && !"1.2".equals(proxyServiceVersion);
    }

    /**
     * Only 1.0 is excluded, so 1.1, any later version, and null all pass.
     */
    public static boolean isProxyServiceAttachSchemeSupportVersion(Application application){
        final String proxyServiceVersion = getProxyServiceVersion(application);
        return !"1.0".equals(proxyServiceVersion);
    }

    /**
     * 1.0 and 1.1 fail; 1.2 and anything else pass.
     */
    public static boolean isProxyServiceExtraHostHeaderSupportVersion(Application application) {
        final String proxyServiceVersion = getProxyServiceVersion(application);
        return !"1.0".equals(proxyServiceVersion) && !"1.1".equals(proxyServiceVersion);
    }

    /**
     * Versions 1.0 through 1.3 fail and 1.4 passes; because this is exact string equality, a
     * version such as 1.3.1 counts as supported.
     */
    public static boolean isProxyServiceExtraInfoSupportVersion(String proxyServiceVersion) {
        return !"1.0".equals(proxyServiceVersion) && !"1.1".equals(proxyServiceVersion)
                && !"1.2".equals(proxyServiceVersion)
                && !"1.3".equals(proxyServiceVersion);
    }

    /**
     * Looks up the installed version and applies the string overload.
     */
    public static boolean isProxyServiceExtraInfoSupportVersion(Application application) {
        final String proxyServiceVersion = getProxyServiceVersion(application);
        return isProxyServiceExtraInfoSupportVersion(proxyServiceVersion);
    }

    /**
     * Uses the same process-name match as the version lookup, so this is true exactly when
     * getServiceVersion would find a matching application.
     */
    public static boolean isProxyServiceInstalled(Application application) {
        return isServiceInstalled(application, getProxyServiceProcessName());
    }

    /**
     * Gated like the attach-scheme check: only 1.0 is excluded.
     */
    public static boolean isProxyServiceSslForHttpSupportVersion(Application application){
        final String proxyServiceVersion = getProxyServiceVersion(application);
        return !"1.0".equals(proxyServiceVersion);
    }

    public static boolean isServiceInstalled(final Application application, final String processName) {
        final PackageManager pm = application.getPackageManager();
        final List<ApplicationInfo> packages =
                pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (final ApplicationInfo i : packages) {
            // The first match returns true; the list is scanned in full only when nothing matches.
            if (i.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    static void startHttpProxyServiceApplicationDownload(UiHost uiHost, String downloadUrl) {
        // With no URL nothing is launched, but the host is still finished.
        if (StringUtils.isEmpty(downloadUrl)) {
            uiHost.finish();
            return;
        }
        // ACTION_VIEW with the parsed URI lets the system choose the app that opens it; the host
        // finishes right after starting it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(downloadUrl));
        uiHost.startActivity(intent);
        uiHost.finish();
    }

    public boolean isProxyHeaderImplSupportServer(){
        // The Application passed to the constructor must be a SelrerexApplication, or this cast
        // throws ClassCastException.
        return ((SelrerexApplication)application).isProxyHeaderImplSupportServer();
    }

    public boolean isProxyExtraHostHeaderSupportServer(){
        return ((SelrerexApplication)application).isProxyExtraHostHeaderSupportServer();
    }

    /**
     * Instance form of the version gate, using the stored Application.
     */
    public boolean isProxyServiceExtraInfoSupportVersion(){
        return isProxyServiceExtraInfoSupportVersion(application);
    }
}
