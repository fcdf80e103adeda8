package jp.selrerex.common.data.securematrix;

import java.util.Vector;
import jp.selrerex.common.data.ApiResponse;

public class SecureMatrixResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private String charCheck;
	private String confType;
	private Vector<String> confirmMatrixRand1;
	private Vector<String> confirmMatrixRand2;
	private String confirmMatrixRand3;
	private String confirmMatrixRand4;
	private String licenseVersion;
	private String matrix1Rand1;
	private String matrix1Rand2;
	private String matrix1Rand3;
	private String matrix1Rand4;
	private String matrix2Rand1;
	private String matrix2Rand2;
	private String matrix2Rand3;
	private String matrix2Rand4;
	private String matrixRand1;
	private String matrixRand2;
	private String matrixRand3;
	private String matrixRand4;
	private String matrixSeed;
	private String message;
	private String passwordInfo;
	private String secureMatrixSessionCookie;
	private String smxStatus;
	private boolean existMatrixElement;
	private boolean existMatrixOneElement;
	private boolean sMXStatusPaswordchangeRequired;
	private boolean sMXStatusSuccess;
	private int addressUIDefault;
	private int addressUISelectable;
	private String apiKey;
	private boolean autoEnd;
	private int autoEndTime;
	private int autoOpenProviderNo;
	private String autoOpenStatus;
	private int calendarUISelectable;
	private String chance;
	private boolean changeApn;
	private int displayFormat;
	private boolean enableAddressExport;
	private boolean enableAddressImport;
	private boolean existConfirmMatrixElement;
	private int formatExtortion;
	private int mailUIDefault;
	private int mailUISelectable;
	private int pincodeAppliLock;
	private int pincodeLogoutMax;
	private int pincodeMaxLen;
	private int pincodeSimpleLogin;
	private int pincodeTouchID;
	private int pincodeTouchIDRetry;
	private int pincodeTouchIDUsedStandard;
	private boolean pwdExpired;
	private String serverVersion;
	private String status;
	private int storageLevel;
	private String version;
	private boolean isPincode;
	private int mTimeZoneType;

	public SecureMatrixResponse() {
	}

	// TODO addConfirmMatrixRand1(String)

	// TODO addConfirmMatrixRand2(String)

	// TODO addConfirmMatrixRand3(String)

	// TODO addConfirmMatrixRand4(String)

	public String getCharCheck() {
		return charCheck;
	}

	public String getConfType() {
		return confType;
	}

	public Vector<String> getConfirmMatrixRand1() {
		return confirmMatrixRand1;
	}

	public Vector<String> getConfirmMatrixRand2() {
		return confirmMatrixRand2;
	}

	public String getConfirmMatrixRand3() {
		return confirmMatrixRand3;
	}

	public String getConfirmMatrixRand4() {
		return confirmMatrixRand4;
	}

	public String getLicenseVersion() {
		return licenseVersion;
	}

	public String getMatrix1Rand1() {
		return matrix1Rand1;
	}

	public String getMatrix1Rand2() {
		return matrix1Rand2;
	}

	public String getMatrix1Rand3() {
		return matrix1Rand3;
	}

	public String getMatrix1Rand4() {
		return matrix1Rand4;
	}

	public String getMatrix2Rand1() {
		return matrix2Rand1;
	}

	public String getMatrix2Rand2() {
		return matrix2Rand2;
	}

	public String getMatrix2Rand3() {
		return matrix2Rand3;
	}

	public String getMatrix2Rand4() {
		return matrix2Rand4;
	}

	public String getMatrixRand1() {
		return matrixRand1;
	}

	public String getMatrixRand2() {
		return matrixRand2;
	}

	public String getMatrixRand3() {
		return matrixRand3;
	}

	public String getMatrixRand4() {
		return matrixRand4;
	}

	public String getMatrixSeed() {
		return matrixSeed;
	}

	public String getMessage() {
		return message;
	}

	public String getPasswordInfo() {
		return passwordInfo;
	}

	public String getSecureMatrixSessionCookie() {
		return secureMatrixSessionCookie;
	}

	public String getSmxStatus() {
		return smxStatus;
	}

	public boolean isExistMatrixElement() {
		return existMatrixElement;
	}

	public boolean isExistMatrixOneElement() {
		return existMatrixOneElement;
	}

	public boolean isSMXStatusPaswordchangeRequired() {
		return sMXStatusPaswordchangeRequired;
	}

	public boolean isSMXStatusSuccess() {
		return sMXStatusSuccess;
	}

	public void setAddressUIDefault(int addressUIDefault) {
		this.addressUIDefault = addressUIDefault;
	}

	public void setAddressUISelectable(int addressUISelectable) {
		this.addressUISelectable = addressUISelectable;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setAutoEnd(boolean autoEnd) {
		this.autoEnd = autoEnd;
	}

	public void setAutoEndTime(int autoEndTime) {
		this.autoEndTime = autoEndTime;
	}

	public void setAutoOpenProviderNo(int autoOpenProviderNo) {
		this.autoOpenProviderNo = autoOpenProviderNo;
	}

	public void setAutoOpenStatus(String autoOpenStatus) {
		this.autoOpenStatus = autoOpenStatus;
	}

	public void setCalendarUISelectable(int calendarUISelectable) {
		this.calendarUISelectable = calendarUISelectable;
	}

	public void setChance(String chance) {
		this.chance = chance;
	}

	public void setChangeApn(boolean changeApn) {
		this.changeApn = changeApn;
	}

	public void setCharCheck(String charCheck) {
		this.charCheck = charCheck;
	}

	public void setConfType(String confType) {
		this.confType = confType;
	}

	public void setDisplayFormat(int displayFormat) {
		this.displayFormat = displayFormat;
	}

	public void setEnableAddressExport(boolean enableAddressExport) {
		this.enableAddressExport = enableAddressExport;
	}

	public void setEnableAddressImport(boolean enableAddressImport) {
		this.enableAddressImport = enableAddressImport;
	}

	public void setExistConfirmMatrixElement(boolean existConfirmMatrixElement) {
		this.existConfirmMatrixElement = existConfirmMatrixElement;
	}

	public void setExistMatrixElement(boolean existMatrixElement) {
		this.existMatrixElement = existMatrixElement;
	}

	public void setExistMatrixOneElement(boolean existMatrixOneElement) {
		this.existMatrixOneElement = existMatrixOneElement;
	}

	public void setFormatExtortion(int formatExtortion) {
		this.formatExtortion = formatExtortion;
	}

	public void setLicenseVersion(String licenseVersion) {
		this.licenseVersion = licenseVersion;
	}

	public void setMailUIDefault(int mailUIDefault) {
		this.mailUIDefault = mailUIDefault;
	}

	public void setMailUISelectable(int mailUISelectable) {
		this.mailUISelectable = mailUISelectable;
	}

	public void setMatrix1Rand1(String matrix1Rand1) {
		this.matrix1Rand1 = matrix1Rand1;
	}

	public void setMatrix1Rand2(String matrix1Rand2) {
		this.matrix1Rand2 = matrix1Rand2;
	}

	public void setMatrix1Rand3(String matrix1Rand3) {
		this.matrix1Rand3 = matrix1Rand3;
	}

	public void setMatrix1Rand4(String matrix1Rand4) {
		this.matrix1Rand4 = matrix1Rand4;
	}

	public void setMatrix2Rand1(String matrix2Rand1) {
		this.matrix2Rand1 = matrix2Rand1;
	}

	public void setMatrix2Rand2(String matrix2Rand2) {
		this.matrix2Rand2 = matrix2Rand2;
	}

	public void setMatrix2Rand3(String matrix2Rand3) {
		this.matrix2Rand3 = matrix2Rand3;
	}

	public void setMatrix2Rand4(String matrix2Rand4) {
		this.matrix2Rand4 = matrix2Rand4;
	}

	public void setMatrixRand1(String matrixRand1) {
		this.matrixRand1 = matrixRand1;
	}

	public void setMatrixRand2(String matrixRand2) {
		this.matrixRand2 = matrixRand2;
	}

	public void setMatrixRand3(String matrixRand3) {
		this.matrixRand3 = matrixRand3;
	}

	public void setMatrixRand4(String matrixRand4) {
		this.matrixRand4 = matrixRand4;
	}

	public void setMatrixSeed(String matrixSeed) {
		this.matrixSeed = matrixSeed;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPasswordInfo(String passwordInfo) {
		this.passwordInfo = passwordInfo;
	}

	public void setPincodeAppliLock(int pincodeAppliLock) {
		this.pincodeAppliLock = pincodeAppliLock;
	}

	public void setPincodeLogoutMax(int pincodeLogoutMax) {
		this.pincodeLogoutMax = pincodeLogoutMax;
	}

	public void setPincodeMaxLen(int pincodeMaxLen) {
		this.pincodeMaxLen = pincodeMaxLen;
	}

	public void setPincodeSimpleLogin(int pincodeSimpleLogin) {
		this.pincodeSimpleLogin = pincodeSimpleLogin;
	}

	public void setPincodeTouchID(int pincodeTouchID) {
		this.pincodeTouchID = pincodeTouchID;
	}

	public void setPincodeTouchIDRetry(int pincodeTouchIDRetry) {
		this.pincodeTouchIDRetry = pincodeTouchIDRetry;
	}

	public void setPincodeTouchIDUsedStandard(int pincodeTouchIDUsedStandard) {
		this.pincodeTouchIDUsedStandard = pincodeTouchIDUsedStandard;
	}

	public void setPwdExpired(boolean pwdExpired) {
		this.pwdExpired = pwdExpired;
	}

	public void setSecureMatrixSessionCookie(String secureMatrixSessionCookie) {
		this.secureMatrixSessionCookie = secureMatrixSessionCookie;
	}

	public void setServerVersion(String serverVersion) {
		this.serverVersion = serverVersion;
	}

	public void setSmxStatus(String smxStatus) {
		this.smxStatus = smxStatus;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStorageLevel(int storageLevel) {
		this.storageLevel = storageLevel;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setisPincode(boolean isPincode) {
		this.isPincode = isPincode;
	}

	public void setmTimeZoneType(int mTimeZoneType) {
		this.mTimeZoneType = mTimeZoneType;
	}
}
