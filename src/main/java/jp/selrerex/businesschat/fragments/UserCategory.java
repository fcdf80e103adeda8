/*
 * Enumerates four user list categories, with DEFAULT_VALUE first.
 */
package jp.selrerex.businesschat.fragments;

public enum UserCategory {
    DEFAULT_VALUE,
    RECENT,
    PEOPLE,
    GROUPS;
}
