package stubdevice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

/**
 * Stand-in for another app on the device: an extension-phone (PBX) softphone that binds this
 * app's exported caller service (com.belnonex.smartb.ns.QSConnectionManager) to have the caller
 * of an incoming call shown. Like that app, it binds with its security code (extra
 * "securityCode"), and when a call rings it sends the service's messenger a GET_ADDR_INFO (11)
 * message whose data holds the caller's number ("telno"). Its package is signed with a
 * self-signed test certificate (SHA-1 fingerprint {@link #SIGNER_SHA1}).
 */
public class ExtensionPhoneApp {

    public static final String PACKAGE = "com.example.extensionphone";
    public static final int UID = 10321;
    public static final String SIGNER_SHA1 = "05:7B:58:43:A7:A3:86:B9:2E:1A:39:0C:1B:91:27:3F:EC:4C:51:85";
    private static final String SERVICE = "com.belnonex.smartb.ns.QSConnectionManager";
    private static final String SECURITY_CODE = "YOUR_SECURITY_CODE";
    private static final int GET_ADDR_INFO = 11;
    private static final String CERTIFICATE = ""
            + "MIICHDCCAYWgAwIBAgIUJOUimmdhFMcUmAwJTjBUyYGIWakwDQYJKoZIhvcNAQELBQAwHzEdMBsGA1UEAwwURXh0ZW5zaW9u"
            + "IFBob25lIFRlc3QwIBcNMjYxMjE3MTIyNzE0WhgPMjEyNjExMjMxMjI3MTRaMB8xHTAbBgNVBAMMFEV4dGVuc2lvbiBQaG9u"
            + "ZSBUZXN0MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC61MsUMMAHU3SqSr9IWLw+2PM0GnnFbI7gQKqBr4V2yHmM3bj8"
            + "FpQ7vzk9/Y1zg/F9SZ/3oFnG7QNptKWmwSUZ9d/XsLP9T2aQ3AYHfrUPyNIRlD85MwVjMLAIX1MfQxhj2T6d25tyM5VF/Vsf"
            + "wLLLd68tEFaGinxuTy5bKI6tnwIDAQABo1MwUTAdBgNVHQ4EFgQUmHcqTOzVqiYyZl7B/vCMlw2wkjwwHwYDVR0jBBgwFoAU"
            + "mHcqTOzVqiYyZl7B/vCMlw2wkjwwDwYDVR0TAQH/BAUwAwEB/zANBgkqhkiG9w0BAQsFAAOBgQAQC+mK0Rb15RZwxoZjd/v+"
            + "mIZ+l8QrhdeXLBggA7QXvy2OOD3QWYmsBNUYhRtJGQFke0PlpAb7ZjhUnRKAiv7BV/CuNaQrKPdWiv/wFCDeOdrFiBwAOOWu"
            + "PBslHScRwgcgj/nzf6v0oP9o5oXfKL91SxROv9RljO/Sm1Rl0mK4NQ==";

    private volatile Messenger service;

    /** The app's package as the device's package manager holds it (with its signature). */
    public static PackageInfo packageInfo() {
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        info.applicationInfo.uid = UID;
        info.signatures = new Signature[] {new Signature(java.util.Base64.getDecoder().decode(CERTIFICATE))};
        return info;
    }

    /** The intent the app binds the caller service of this (target) app package with. */
    public static Intent bindIntent(String targetPackage) {
        return new Intent().setClassName(targetPackage, SERVICE).putExtra("securityCode", SECURITY_CODE);
    }

    /** Binds the caller service (as the app does at its start); true if the bind request was taken. */
    public boolean bind(Context context) {
        return context.bindService(bindIntent(context.getPackageName()), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = binder == null ? null : new Messenger(binder);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /** True once the service has handed its messenger. */
    public boolean connected() {
        return service != null;
    }

    /** A call from this number rings on the softphone: it asks the service to show the caller. */
    public void ring(String number) throws android.os.RemoteException {
        Message message = Message.obtain(null, GET_ADDR_INFO);
        Bundle data = new Bundle();
        data.putString("telno", number);
        message.setData(data);
        service.send(message);
    }
}
