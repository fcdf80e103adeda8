/*
 * Two display mode constants, passed around as a serializable value.
 */
package jp.selrerex.businesschat.utils;

import java.io.Serializable;

public enum DisplayMode implements Serializable {
    LIST, GROUP_DEPARTMENT
}
