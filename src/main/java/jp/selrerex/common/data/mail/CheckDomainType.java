/*
 * Names three domain-check kinds; cmp matches a string against a constant's toString name.
 */
package jp.selrerex.common.data.mail;

public enum CheckDomainType {
    CHECK_DOMAIN, NO_CHECK_FILE_PASSWORD, NO_ENCRYPTED_FILE;

    public boolean cmp(String name) {
        return toString().equals(name);
    }
}
