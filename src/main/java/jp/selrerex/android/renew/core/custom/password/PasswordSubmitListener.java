package jp.selrerex.android.renew.core.custom.password;

/**
 * Define the listener on click ok button passing value parameter
 */

public interface PasswordSubmitListener {
    /**
     * get value from input of dialog password
     *
     * @param passwordRead  the password for reading
     * @param passWordWrite the password for writing
     */
    void submitPassword(String passwordRead, String passWordWrite);

}
