/*
 * Callbacks that show or update a card, each described by an Intent.
 */
package jp.selrerex.android.ui.fragment;

import android.content.Intent;

public interface CardListener {
    public void showCard(Intent intent);
    public void updateCard(Intent intent);
}
