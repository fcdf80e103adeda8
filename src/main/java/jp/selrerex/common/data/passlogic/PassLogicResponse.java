/*
 * Holds one parsed PassLogic reply: the code, comment, cookie, password, two auth keys and three
 * rand values, on top of the fields inherited from UiDefaults. The code string set through
 * setPassLogicCode drives isPassLogicError and the five get...ErrorType methods. Each of those
 * methods maps selected codes to an ERRORTYPE constant for one step and returns ERRORTYPE_UNKNOWN
 * for a null or unlisted code. One code can map differently per step: 21030302 gives
 * ERRORTYPE_4_E, ERRORTYPE_5_B or ERRORTYPE_6_E depending on whether getChgPass2ErrorType,
 * getChgPass3ErrorType or getChgPass4ErrorType is asked. Callers must therefore use the method
 * that matches the action they sent.
 */
package jp.selrerex.common.data.passlogic;

import java.io.Serializable;

import jp.selrerex.common.data.base.UiDefaults;

/**
 * PassLogic APIレスポンスクラスです。
 */
public class PassLogicResponse extends UiDefaults
        implements Serializable {

    /** シリアルID */
    private static final long serialVersionUID = 1L;

    /** エラー種別（未定義）*/
    public static final int ERRORTYPE_UNKNOWN = 0;
    /** エラー種別（リクエストキー取得 エラー1a）*/
    public static final int ERRORTYPE_1_A = 1;
    /** エラー種別（リクエストキー取得 エラー1b）*/
    public static final int ERRORTYPE_1_B = 2;
    /** エラー種別（リクエストキー取得 エラー1c）*/
    public static final int ERRORTYPE_1_C = 3;
    /** エラー種別（ユーザ情報取得 エラー2a） */
    public static final int ERRORTYPE_2_A = 4;
    /** エラー種別（ユーザ情報取得 エラー2b） */
    public static final int ERRORTYPE_2_B = 5;
    /** エラー種別（ユーザ情報取得 エラー2c） */
    public static final int ERRORTYPE_2_C = 6;
    /** エラー種別（ユーザ情報取得 エラー2d） */
    public static final int ERRORTYPE_2_D = 7;
    /** エラー種別（パスワード変更1 エラー3a） */
    public static final int ERRORTYPE_3_A = 8;
    /** エラー種別（パスワード変更1 エラー3b） */
    public static final int ERRORTYPE_3_B = 9;
    /** エラー種別（パスワード変更2 エラー4a） */
    public static final int ERRORTYPE_4_A = 10;
    /** エラー種別（パスワード変更2 エラー4b） */
    public static final int ERRORTYPE_4_B = 11;
    /** エラー種別（パスワード変更2 エラー4c） */
    public static final int ERRORTYPE_4_C = 12;
    /** エラー種別（パスワード変更2 エラー4d） */
    public static final int ERRORTYPE_4_D = 13;
    /** エラー種別（パスワード変更2 エラー4e） */
    public static final int ERRORTYPE_4_E = 14;
    /** エラー種別（パスワード変更3 エラー5a） */
    public static final int ERRORTYPE_5_A = 15;
    /** エラー種別（パスワード変更3 エラー5b） */
    public static final int ERRORTYPE_5_B = 16;
    /** エラー種別（パスワード変更3 エラー5c） */
    public static final int ERRORTYPE_5_C = 17;
    /** エラー種別（パスワード変更3 エラー5d） */
    public static final int ERRORTYPE_5_D = 18;
    /** エラー種別（パスワード変更4 エラー6a） */
    public static final int ERRORTYPE_6_A = 19;
    /** エラー種別（パスワード変更4 エラー6b） */
    public static final int ERRORTYPE_6_B = 20;
    /** エラー種別（パスワード変更4 エラー6c） */
    public static final int ERRORTYPE_6_C = 21;
    /** エラー種別（パスワード変更4 エラー6d） */
    public static final int ERRORTYPE_6_D = 22;
    /** エラー種別（パスワード変更4 エラー6e） */
    public static final int ERRORTYPE_6_E = 23;

    /**
     * Filled from the authKey element directly under response, not from the passlogic block, which
     * fills mPLAuthKey instead.
     */
    private String mAuthKey;

    private String mPLAuthKey;

    /**
     * Stays null when the reply had no passlogic/code element; every check below then reports no
     * error or ERRORTYPE_UNKNOWN. Being protected, it can also be set by subclasses without going
     * through setPassLogicCode.
     */
    protected String mPLCode;

    private String mPLComment;

    /**
     * Filled from the pl_cookie child of passlogic.
     */
    private String mPLCookie;

    private String mPLPassword;

    private String mPLRand1;

    private String mPLRand2;

    private String mPLRand3;

    /**
     * Starts as false; convertTo in PassLogicClient never sets it, so only
     * setUseNonnumericStaticPassword changes it.
     */
    private boolean mUseNonnumericStaticPassword = false;

    /**
     * 認証キーの値を返します。
     *
     * @return 認証キーの値
     */
    public String getAuthKey() {

        return mAuthKey;
    }

    /**
     * @return the useNonnumericStaticPassword
     */
    public boolean getUseNonnumericStaticPassword() {

        return mUseNonnumericStaticPassword;
    }

    /**
     * @param useNonnumericStaticPassword the useNonnumericStaticPassword to
     *        set
     */
    public void setUseNonnumericStaticPassword(
            boolean useNonnumericStaticPassword
    ) {

        mUseNonnumericStaticPassword = useNonnumericStaticPassword;
    }

    /**
     * パスワード変更1のエラーかどうかを判定します。
     *
     * @return エラー種別
     */
    public int getChgPass1ErrorType() {

        if (mPLCode == null) {
            return ERRORTYPE_UNKNOWN;
        }

        // The code must hold a decimal integer here, because a non-numeric code makes
        // Integer.parseInt throw NumberFormatException instead of returning a type. Only two codes
        // are recognised for this step, e.g. "21030316" gives ERRORTYPE_3_B, which is 9.
        switch (Integer.parseInt(mPLCode)) {
        case 21030301:
            return ERRORTYPE_3_A;
        case 21030316:
            return ERRORTYPE_3_B;
        }
        return ERRORTYPE_UNKNOWN;
    }

    /**
     * パスワード変更2のエラーかどうかを判定します。
     *
     * @return エラー種別
     */
    public int getChgPass2ErrorType() {

        if (mPLCode == null) {
            return ERRORTYPE_UNKNOWN;
        }

        switch (Integer.parseInt(mPLCode)) {
        case 21030301:
            return ERRORTYPE_4_A;
        case 21030302:
            return ERRORTYPE_4_E;
        case 21030311:
            return ERRORTYPE_4_C;
        case 21030312:
        // Fall-through maps both codes to the same ERRORTYPE_4_D; 21030399 gives ERRORTYPE_4_B,
        // which is 11.
        case 21030313:
            return ERRORTYPE_4_D;
        case 21030399:
            return ERRORTYPE_4_B;
        }
        return ERRORTYPE_UNKNOWN;
    }

    /**
     * パスワード変更3のエラーかどうかを判定します。
     *
     * @return エラー種別
     */
    public int getChgPass3ErrorType() {

        if (mPLCode == null) {
            return ERRORTYPE_UNKNOWN;
        }

        // The same number maps differently per step: here 21030301 and 21030303 both give
        // ERRORTYPE_5_A, while getChgPass2ErrorType maps 21030301 to ERRORTYPE_4_A.
        switch (Integer.parseInt(mPLCode)) {
        case 21030301:
        case 21030303:
            return ERRORTYPE_5_A;
        case 21030302:
        case 21030316:
        case 21030399:
            return ERRORTYPE_5_B;
        case 21030311:
            return ERRORTYPE_5_C;
        case 21030312:
        case 21030313:
        case 21030314:
        case 21030317:
        case 21030320:
            return ERRORTYPE_5_D;
        }
        return ERRORTYPE_UNKNOWN;
    }

    /**
     * パスワード変更4のエラーかどうかを判定します。
     *
     * @return エラー種別
     */
    public int getChgPass4ErrorType() {

        if (mPLCode == null) {
            return ERRORTYPE_UNKNOWN;
        }

        // 21030315 appears only in this step's mapping and gives ERRORTYPE_6_C; the other codes
        // reuse numbers seen in steps two and three.
        switch (Integer.parseInt(mPLCode)) {
        case 21030301:
            return ERRORTYPE_6_A;
        case 21030302:
            return ERRORTYPE_6_E;
        case 21030311:
            return ERRORTYPE_6_D;
        case 21030315:
            return ERRORTYPE_6_C;
        case 21030399:
            return ERRORTYPE_6_B;
        }
        return ERRORTYPE_UNKNOWN;
    }

    /**
     * コメントの値を返します。
     *
     * @return コメントの値
     */
    public String getComment() {

        return mPLComment;
    }

    /**
     * クッキー名の値を返します。
     *
     * @return クッキー名の値
     */
    public String getCookie() {

        return mPLCookie;
    }

    /**
     * PassLogic応答のAuthKeyの値を返します。
     *
     * @return PassLogic応答のAuthKeyの値
     */
    public String getPassLogicAuthKey() {

        return mPLAuthKey;
    }

    /**
     * コードの値を返します。
     *
     * @return コードの値
     */
    public String getPassLogicCode() {

        return mPLCode;
    }

    /**
     * パスワードの値を返します。
     *
     * @return パスワードの値
     */
    public String getPassLogicPassword() {

        return mPLPassword;
    }

    /**
     * ユーザ情報取得のエラーかどうかを判定します。
     *
     * @return エラー種別
     */
    public int getPasslogicGetUserErrorType() {

        if (mPLCode == null) {
            return ERRORTYPE_UNKNOWN;
        }

        // Every code recognised here starts with 210401, while the change steps use 210303 and the
        // request key step uses 210301. Six codes share ERRORTYPE_2_B.
        switch (Integer.parseInt(mPLCode)) {
        case 21040101:
            return ERRORTYPE_2_A;
        case 21040111:
            return ERRORTYPE_2_C;
        case 21040112:
        case 21040113:
        case 21040115:
        case 21040117:
        case 21040118:
        case 21040119:
            return ERRORTYPE_2_B;
        case 21040114:
            return ERRORTYPE_2_D;
        }
        return ERRORTYPE_UNKNOWN;
    }

    /**
     * リクエストキー取得のエラーかどうかを判定します。
     *
     * @return エラー種別
     */
    public int getPasslogicReqKeyErrorType() {

        if (mPLCode == null) {
            return ERRORTYPE_UNKNOWN;
        }

        // Case order in a switch has no effect, so 21030199 being listed first changes nothing;
        // each code maps to exactly one type, e.g. "21030115" gives ERRORTYPE_1_C.
        switch (Integer.parseInt(mPLCode)) {
        case 21030101:
        case 21030118:
            return ERRORTYPE_1_A;
        case 21030199:
        case 21030111:
        case 21030112:
        case 21030113:
        case 21030114:
        case 21030116:
            return ERRORTYPE_1_B;
        case 21030115:
            return ERRORTYPE_1_C;
        }
        return ERRORTYPE_UNKNOWN;
    }

    /**
     * 必要情報のRand1の値を返します。
     *
     * @return 必要情報のRand1の値
     */
    public String getRand1() {

        return mPLRand1;
    }

    /**
     * 必要情報のRand2の値を返します。
     *
     * @return 必要情報のRand2の値
     */
    public String getRand2() {

        return mPLRand2;
    }

    /**
     * 必要情報のRand3の値を返します。
     *
     * @return 必要情報のRand3の値
     */
    public String getRand3() {

        return mPLRand3;
    }

    /**
     * Returns true for any non-null code except those ending in 01 and the two codes listed below.
     * A null code, meaning no passlogic/code element was read, is never an error. For example,
     * "21030302" is an error, while "21030301" and "21030303" are not.
     */
    public boolean isPassLogicError() {

        if (mPLCode == null) {
            return false;
        }
        // This is a string suffix test rather than a numeric parse, so a non-numeric code does not
        // throw here, unlike in the get...ErrorType methods; "21040101" passes as well as
        // "21030301".
        if (mPLCode.endsWith("01")) {
            return false; // 接尾語が「01」の場合は正常処理
        }
        // This code is excluded even though it does not end in 01.
        if (mPLCode.equals("21030118")) {
            return false;
        }
        // PassLogicチェックエラー後はエラーとしない
        if (mPLCode.equals("21030303")) {
            return false;
        }
        return true;
    }

    /**
     * PL応答データの表示処理です（処理なし）。
     */
    public void print() {
    }

    /**
     * PassLogic応答情報の表示処理です（処理なし）。
     */
    public void printA() {
    }

    /**
     * PassLogic応答情報の表示処理です（処理なし）。
     */
    public void printR() {
    }

    /**
     * Called by convertTo with the text of the authKey element under response; it has no link to
     * setPassLogicAuthKey.
     */
    public void setAuthKey(String authKey) {

        mAuthKey = authKey;
    }

    /**
     * コメントの値をセットします。
     *
     * @param comment コメントの値
     */
    public void setComment(String comment) {

        mPLComment = comment;
    }

    /**
     * クッキー名の値をセットします。
     *
     * @param cookie クッキー名の値
     */
    public void setCookie(String cookie) {

        mPLCookie = cookie;
    }

    /**
     * PassLogic応答のAuthKeyの値をセットします。
     *
     * @param authKey PassLogic応答のAuthKeyの値
     */
    public void setPassLogicAuthKey(String authKey) {

        mPLAuthKey = authKey;
    }

    /**
     * コードの値をセットします。
     *
     * @param code コードの値
     */
    public void setPassLogicCode(String code) {

        mPLCode = code;
    }

    /**
     * パスワードの値をセットします。
     *
     * @param password パスワードの値
     */
    public void setPassLogicPassword(String password) {

        mPLPassword = password;
    }

    /**
     * 必要情報のRand1の値をセットします。
     *
     * @param rand1 必要情報のRand1の値
     */
    public void setRand1(String rand1) {

        mPLRand1 = rand1;
    }

    /**
     * 必要情報のRand2の値をセットします。
     *
     * @param rand2 必要情報のRand2の値
     */
    public void setRand2(String rand2) {

        mPLRand2 = rand2;
    }

    /**
     * 必要情報のRand3の値をセットします。
     *
     * @param rand3 必要情報のRand3の値
     */
    public void setRand3(String rand3) {

        mPLRand3 = rand3;
    }
}
