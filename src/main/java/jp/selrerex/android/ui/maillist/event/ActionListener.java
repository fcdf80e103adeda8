/*
 * Callback receiving one lifecycle event with its request, result and any extra values.
 */
package jp.selrerex.android.ui.maillist.event;

/**
 * 処理イベントリスナ.
 */
public interface ActionListener<ParamsRequest, Result> {

    void onEvent(
            ActionEvent event,
            ParamsRequest param,
            Result result,
            Object... values);

}
