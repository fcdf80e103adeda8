/*
 * Names the check states; cmp tests a string against a constant's toString name.
 */
package jp.selrerex.common.data.mail;

public enum CheckStatus {
    NO_CHECK, CHECK_OK, CHECK_NG;

    public boolean cmp(String name) {
        return toString().equals(name);
    }
}
