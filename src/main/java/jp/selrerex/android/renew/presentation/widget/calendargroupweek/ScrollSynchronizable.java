/*
 * Receiver of a shared scroll position, so that several views can follow one offset.
 */
package jp.selrerex.android.renew.presentation.widget.calendargroupweek;

public interface ScrollSynchronizable {
    void onUpdate(int position);
}
