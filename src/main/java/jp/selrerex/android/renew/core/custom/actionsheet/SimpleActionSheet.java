/*
 * An action sheet built only through ActionSheetDialog's icon-list constructor. Its onCreate adds
 * nothing beyond the parent's, so rows, clicks and the cancel area behave the same as there.
 */
package jp.selrerex.android.renew.core.custom.actionsheet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.List;

public class SimpleActionSheet extends ActionSheetDialog{


    public SimpleActionSheet(Context context, @NonNull List<String> listOption, int theme, boolean isShowIcon , OptionClickListener listener ,List<Integer> listIcon) {
        super(context, listOption, theme, isShowIcon ,listener,listIcon);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
