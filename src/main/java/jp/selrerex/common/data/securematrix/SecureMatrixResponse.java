/*
 * Holds a parsed secureMatrix reply as a bean built on UiDefaults. Nearly every member only stores
 * or returns a value. setSmxStatus is the one method that derives state: it sets the two status
 * flags from the status text, so the flags always match smxStatus. The four confirm lists start
 * empty and grow through the add methods, while each other matrix string is replaced whole by its
 * setter. Callers fill the object first and then read results through the getters.
 */
package jp.selrerex.common.data.securematrix;

import java.util.Vector;
import jp.selrerex.common.data.base.UiDefaults;

public class SecureMatrixResponse extends UiDefaults {
	private static final long serialVersionUID = 1L;

	/**
	 * Plain strings, null until their setter runs; no setter in this class checks or converts its
	 * argument.
	 */
	private String charCheck;
	private String confType;
	/**
	 * Each list is created empty with the instance, so the add methods and getters never meet a
	 * null; being a Vector, each single add or get call is synchronized.
	 */
	private Vector<String> confirmMatrixRand1 = new Vector<String>();
	private Vector<String> confirmMatrixRand2 = new Vector<String>();
	private Vector<String> confirmMatrixRand3 = new Vector<String>();
	private Vector<String> confirmMatrixRand4 = new Vector<String>();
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
	/**
	 * These default to false and change only through their setters; nothing infers them from the
	 * matrix fields.
	 */
	private boolean existMatrixElement;
	private boolean existMatrixOneElement;
	/**
	 * Written only by setSmxStatus, which has no direct counterpart setter, so a new instance
	 * reports both flags false until a status arrives.
	 */
	private boolean sMXStatusPaswordchangeRequired;
	private boolean sMXStatusSuccess;
	/**
	 * chance and existConfirmMatrixElement have setters here but no getters.
	 */
	private String chance;
	private boolean existConfirmMatrixElement;

	/**
	 * Leaves every string null, every flag false and the four lists empty.
	 */
	public SecureMatrixResponse() {
	}

	/**
	 * Appends in call order and keeps duplicates and null as given; adding "a" then "b" yields [a,
	 * b].
	 */
	public void addConfirmMatrixRand1(String rand) {
		confirmMatrixRand1.add(rand);
	}

	public void addConfirmMatrixRand2(String rand) {
		confirmMatrixRand2.add(rand);
	}

	public void addConfirmMatrixRand3(String rand) {
		confirmMatrixRand3.add(rand);
	}

	public void addConfirmMatrixRand4(String rand) {
		confirmMatrixRand4.add(rand);
	}

	public String getCharCheck() {
		return charCheck;
	}

	public String getConfType() {
		return confType;
	}

	/**
	 * Returns the live Vector, not a copy, so changes made by the caller are seen by this object.
	 */
	public Vector<String> getConfirmMatrixRand1() {
		return confirmMatrixRand1;
	}

	public Vector<String> getConfirmMatrixRand2() {
		return confirmMatrixRand2;
	}

	public Vector<String> getConfirmMatrixRand3() {
		return confirmMatrixRand3;
	}

	public Vector<String> getConfirmMatrixRand4() {
		return confirmMatrixRand4;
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

	/**
	 * True only when the last status given to setSmxStatus was exactly "1".
	 */
	public boolean isSMXStatusPaswordchangeRequired() {
		return sMXStatusPaswordchangeRequired;
	}

	/**
	 * True only when the last status given to setSmxStatus was exactly "0".
	 */
	public boolean isSMXStatusSuccess() {
		return sMXStatusSuccess;
	}

	public void setChance(String chance) {
		this.chance = chance;
	}

	public void setCharCheck(String charCheck) {
		this.charCheck = charCheck;
	}

	public void setConfType(String confType) {
		this.confType = confType;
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

	public void setSecureMatrixSessionCookie(String secureMatrixSessionCookie) {
		this.secureMatrixSessionCookie = secureMatrixSessionCookie;
	}

	/** The secureMatrix status text; "0" is success and "1" asks for a password change, any other value is an error. */
	public void setSmxStatus(String smxStatus) {
		this.smxStatus = smxStatus;
		// The literal comes first so that a null status yields false rather than an exception;
		// with null, both flags end false.
		this.sMXStatusSuccess = "0".equals(smxStatus);
		// For "1" only this flag is true; any other text, including "01" or " 0", leaves both
		// flags false.
		this.sMXStatusPaswordchangeRequired = "1".equals(smxStatus);
	}

}
