package jp.selrerex.android.ui.util;

import jp.selrerex.common.util.StringUtils;

public class ProxyHeaderSupport {
	private static final String HEADERPROXYIMPL_SUPPORT_SERVER_VERSION = "2.0.3.0";
	private static final String EXTRAHOSTHEADER_SUPPORT_SERVER_VERSION = "1.9.4.5";
	public static boolean isProxyHeaderImplSupportServer(String baseServerVersion){
		// A null or empty version returns false from both checks before any comparison.
		if(StringUtils.isEmpty(baseServerVersion)){
			return false;
		}
		return VersionUtil.isAndOver(baseServerVersion, HEADERPROXYIMPL_SUPPORT_SERVER_VERSION);
	}
	public static boolean isProxyExtraHostHeaderSupportServer(String baseServerVersion){
		if(StringUtils.isEmpty(baseServerVersion)){
			return false;
		}
		return VersionUtil.isAndOver(baseServerVersion, EXTRAHOSTHEADER_SUPPORT_SERVER_VERSION);
	}
	
}
