package jp.selrerex.android.ui.util;

/**
 * Login method of the app, as stored in the auth method preference and sent by the server.
 */
public enum AuthMethod {
	STANDARD("Standard"),
	NSAS("NSAS"),
	PASSLOGIC("PassLogic"),
	PASSLOGICENTERPRISE("PassLogicEnterprise"),
	SECUREMATRIX("SECUREMATRIX"),
	VPNSSO("VPNSSO"),
	MobileConnectMCOP("MobileConnectMCOP"),
	MobileConnectBasic("MobileConnectBasic"),
	MobileConnectMCOPTerm("MobileConnectMCOPTerm"),
	MobileConnectBasicTerm("MobileConnectBasicTerm"),
	MobileConnectTermAuth("MobileConnectTermAuth"),
	WEB("WEB"),
	UNKNOWN("");

	public static final AuthMethod MOBILECONNECT_BASIC = MobileConnectBasic;
	public static final AuthMethod MOBILECONNECT_MCOP = MobileConnectMCOP;
	public static final AuthMethod MOBILECONNECT_BASIC_TERM = MobileConnectBasicTerm;
	public static final AuthMethod MOBILECONNECT_MCOP_TERM = MobileConnectMCOPTerm;
	public static final AuthMethod MOBILECONNECT_TERM = MobileConnectTermAuth;

	private final String value;

	private AuthMethod(final String value) {
		this.value = value;
	}

	/**
	 * Matches the stored value ignoring case, and unknown text gives UNKNOWN. The value must not be
	 * null, since toLowerCase is called on it.
	 */
	public static AuthMethod fromValue(final String value) {
		for (AuthMethod pathStyle : AuthMethod.values()) {
			if (pathStyle.value.toLowerCase().equals(value.toLowerCase())) {
				return (pathStyle);
			}
		}

		return (UNKNOWN);
	}

	public String getValue() {
		return value;
	}

}
