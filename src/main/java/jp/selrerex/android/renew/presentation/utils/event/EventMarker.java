/*
 * Declares an empty class with no fields or methods.
 */
package jp.selrerex.android.renew.presentation.utils.event;

public class EventMarker {
}
