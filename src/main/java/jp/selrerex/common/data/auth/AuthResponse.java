/*
 * Carries the parsed result of an Auth.do call: authentication method, auth session id, password
 * and pre-auth flags, web-auth accounts and services, and PIN settings. AuthApiImpl creates it,
 * lets ResponseParser fill the common ApiResponse part, and then sets the rest through the setters
 * below. The getters return the stored values with no further logic. It is Serializable, so
 * changes to its fields affect the stored form, which serialVersionUID identifies.
 */
package jp.selrerex.common.data.auth;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public class AuthResponse extends ApiResponse implements Serializable {
    /**
     * Fixed serialization identifier; changing it makes instances serialized under the old value
     * fail to deserialize.
     */
    private static final long serialVersionUID = 5329871740552158896L;

    private String mAuthMethod;

    /**
     * Stays false when the reply lacks isSharedTerminal, because AuthApiImpl sets it only when the
     * attribute is present.
     */
    private boolean mSharedTerminal;

    private String mAuthSessionID;

    /**
     * Null until setAccountList is called. When AuthApiImpl builds the response it is the
     * WebAuthResult list, either empty or holding one account.
     */
    private List<ServiceAccount> mAccountList;

    /**
     * Null until set. When AuthApiImpl builds the response it holds at most one service, and only
     * when a web-auth account was also present.
     */
    private List<ServiceItem> mServiceItemList;

    private boolean mDisplayInputPassword;

    private boolean mRequirePreAuth;

    private boolean mNeedPasswdChange;

    private int mTimeZoneType;

    /**
     * Becomes true only when the reply's webAuth element contains an account element.
     */
    private boolean mOAuthWithSecureBrowser = false;

    private boolean mTerminalRegAuth;

    private String webLoginUrl;
    
    // PIN情報
    private boolean misPincode;
    /**
     * The PIN values below matter only when misPincode is true. Otherwise they stay 0, just as
     * they do when a present pincode block lacks the attributes.
     */
    private int mPincodeAppliLock;
    private int mPincodeSimpleLogin;
    private int mPincodeTouchID;
    private int mPincodeTouchIDRetry;
    private int mPincodeTouchIDUsedStandard;
    private int mPincodeMaxLen;
    private int mPincodeLogoutMax;
    
    public List<ServiceAccount> getAccountList()
    {
        return mAccountList;
    }

    public String getAuthMethod()
    {
        return mAuthMethod;
    }

    public String getAuthSessionID()
    {
        return mAuthSessionID;
    }

    public int getPincodeAppliLock()
    {
        return mPincodeAppliLock;
    }

    public int getPincodeLogoutMax()
    {
        return mPincodeLogoutMax;
    }

    public int getPincodeMaxLen()
    {
        return mPincodeMaxLen;
    }

    public int getPincodeSimpleLogin()
    {
        return mPincodeSimpleLogin;
    }

    public int getPincodeTouchID()
    {
        return mPincodeTouchID;
    }

    public int getPincodeTouchIDRetry()
    {
        return mPincodeTouchIDRetry;
    }

    public int getPincodeTouchIDUsedStandard()
    {
        return mPincodeTouchIDUsedStandard;
    }

    public List<ServiceItem> getServiceItemList() {
        return mServiceItemList;
    }

    public String getWebLoginUrl() {
        return webLoginUrl;
    }
    
    public boolean isDisplayInputPassword()
    {
        return mDisplayInputPassword;
    }

    public boolean isNeedPasswdChange()
    {
        return mNeedPasswdChange;
    }

    public boolean isOAuthWithSecureBrowser()
    {
        return mOAuthWithSecureBrowser;
    }

    /**
     * PINコード情報があるか
     */
    public boolean isPincode()
    {
        return misPincode;
    }

    public boolean isRequirePreAuth()
    {
        return mRequirePreAuth;
    }

    public boolean isSharedTerminal()
    {
        return mSharedTerminal;
    }

    public boolean isTerminalRegAuth()
    {
        return mTerminalRegAuth;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getAccountList.
     */
    public void setAccountList(List<ServiceAccount> accountList)
    {
        mAccountList = accountList;
    }


    public void setAuthMethod(String authMethod)
    {
        mAuthMethod = authMethod;
    }

    public void setAuthSessionID(String authSessionID)
    {
        mAuthSessionID = authSessionID;
    }

    public void setDisplayInputPassword(boolean displayInputPassword)
    {
        mDisplayInputPassword = displayInputPassword;
    }

    public void setNeedPasswdChange(boolean needPasswdChange)
    {
        mNeedPasswdChange = needPasswdChange;
    }

    public void setOAuthWithSecureBrowser(boolean oAuthWithSecureBrowser)
    {
        mOAuthWithSecureBrowser = oAuthWithSecureBrowser;
    }

    public void setPincodeAppliLock(int pincodeAppliLock)
    {
        mPincodeAppliLock = pincodeAppliLock;
    }

    public void setPincodeLogoutMax(int pincodeLogoutMax)
    {
        mPincodeLogoutMax = pincodeLogoutMax;
    }

    public void setPincodeMaxLen(int pincodeMaxLen)
    {
        mPincodeMaxLen = pincodeMaxLen;
    }

    public void setPincodeSimpleLogin(int pincodeSimpleLogin)
    {
        mPincodeSimpleLogin = pincodeSimpleLogin;
    }

    public void setPincodeTouchID(int pincodeTouchID)
    {
        mPincodeTouchID = pincodeTouchID;
    }

    public void setPincodeTouchIDRetry(int pincodeTouchIDRetry)
    {
        mPincodeTouchIDRetry = pincodeTouchIDRetry;
    }

    public void setPincodeTouchIDUsedStandard(int pincodeTouchIDUsedStandard)
    {
        mPincodeTouchIDUsedStandard = pincodeTouchIDUsedStandard;
    }

    public void setRequirePreAuth(boolean requirePreAuth)
    {
        mRequirePreAuth = requirePreAuth;
    }

    public void setServiceItemList(List<ServiceItem> serviceItemList) {
        this.mServiceItemList = serviceItemList;
    }

    public void setSharedTerminal(boolean sharedTerminal)
    {
        mSharedTerminal = sharedTerminal;
    }

    public void setTerminalRegAuth(boolean terminalRegAuth)
    {
        mTerminalRegAuth = terminalRegAuth;
    }

    public void setWebLoginUrl(String webLoginUrl) {
        this.webLoginUrl = webLoginUrl;
    }
    
    public void setisPincode(boolean value)
    {
        misPincode = value;
    }
}
