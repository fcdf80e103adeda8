package jp.selrerex.android.ui.util;

public enum PathStyle {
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
	NONE("");

	private final String value;

	private PathStyle(final String value) {
		this.value = value;
	}

	/**
	 * Matches the stored value ignoring case, and unknown text gives NONE. The value must not be
	 * null, since toLowerCase is called on it.
	 */
	public static PathStyle fromValue(final String value) {
		for (PathStyle pathStyle : PathStyle.values()) {
			if (pathStyle.value.toLowerCase().equals(value.toLowerCase())) {
				return (pathStyle);
			}
		}

		return (NONE);
	}

	public String getValue() {
		return value;
	}

}
