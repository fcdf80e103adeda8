/*
 * Decides whether the PDF rendering service can be offered on this device and inspects its
 * installation. It is available only when the OS version passes isAvailableOsVersion and the
 * supplied list has a download entry for the device architecture. The same architecture match also
 * selects the download URL. Installation and version are found by scanning installed applications
 * for one whose process name equals the service interface's package.
 */
package jp.co.allatro.android.pdfrenderingservice;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.util.List;

import jp.selrerex.android.ui.util.DeviceInfo;
import jp.selrerex.common.data.Architecture;
import jp.selrerex.common.data.convert.AppliDownloadInfo;

public class PDFRenderingServiceUtil {
	/**
	 * Returns the URL of the first entry whose architecture equals the device's, or null when the
	 * list is null or no entry matches.
	 */
	public static String extractPDFRenderingServiceAppliDownloadUrl(List<AppliDownloadInfo> appliDownloadInfoes) {
		if (appliDownloadInfoes == null) {
			return null;
		}
		Architecture architecture = DeviceInfo.getArchtecture();
		for(AppliDownloadInfo info : appliDownloadInfoes) {
			if (info.getArchitecture() == architecture) {
				return info.getPDFRenderingServiceAppliDownloadUrl();
			}
		}
		return null;
	}
	
   
  private static String getPDFRenderingServiceProcessName() {
    // The interface's package, "jp.co.allatro.android.pdfrenderingservice", which equals
    // LOCAL_PDFRENDER_PACKAGENAME; installed applications are matched against it as a process
    // name.
    String name = IPDFRenderingService.class.getName();
    int lastDot = name.lastIndexOf('.');
    return name.substring(0, lastDot);
  }

  
  /**
   * Returns the versionName of the first installed application whose process name matches, or null
   * if none matches or its package cannot be looked up.
   */
  public static String getPDFRenderingServiceVersion(Application app) {
    PackageManager packageManager = app.getPackageManager();
    for(ApplicationInfo info : packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
      if(info.processName.equals(getPDFRenderingServiceProcessName())) {
        try {
          PackageInfo packageInfo = packageManager.getPackageInfo(info.packageName, PackageManager.GET_META_DATA);
          return packageInfo.versionName;
        }
        catch(NameNotFoundException nnfe) {
          return null;
        }
      }
    }
    return null;
  }
  
	private static boolean isAvailableArchitecture(List<AppliDownloadInfo> appliDownloadInfoes) {
		if (appliDownloadInfoes == null) {
			return false;
		}
		Architecture architecture = DeviceInfo.getArchtecture();
		for(AppliDownloadInfo info : appliDownloadInfoes) {
			if (info.getArchitecture() == architecture) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Accepts major versions above 2 and rejects those below; for major 2 the minor part decides.
	 * Traced: "4.0" gives true, "2.3.4" true, "2.1" false and "2" false, while a non-numeric major
	 * fails parsing and gives false.
	 */
	private static boolean isAvailableOsVersion() {
		String osversion = DeviceInfo.getOsVersion();
		if (osversion == null) {
			return false;
		}

		String[] versions = osversion.split("\\.");
		try {
			int majorVersion = Integer.parseInt(versions[0]);
			if (majorVersion < 2) {
				return false;
			} else if (majorVersion > 2) {
				return true;
			}
			
			// majorVersion == 2
			if (versions.length < 2) {
				return false;
			}
			if (versions[1].startsWith("0")) {
				return false;
			}
			if (versions[1].startsWith("1")) {
				return false;
			}
		} catch (NumberFormatException e) {
			return false;
		}

		return true;
	}
	
	public static boolean isPDFRenderingServiceAvailable(List<AppliDownloadInfo> appliDownloadInfoes) {
		if (!isAvailableOsVersion()) {
			return false;
		}

		if (!isAvailableArchitecture(appliDownloadInfoes)) {
			return false;
		}

		return true;
	}
	
	/**
	 * Checks presence only, using the same process-name match as getPDFRenderingServiceVersion.
	 */
	public static boolean isPDFRenderingServiceInstalled(Application app) {
		PackageManager packageManager = app.getPackageManager();
		String prName = getPDFRenderingServiceProcessName();
		for(ApplicationInfo info : packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
			if(info.processName.equals(prName)) {
				return true;
			}
		}
		return false;
	}

}
