package jp.selrerex.android.ui.maillist.event;

/**
 * 処理結果から次のリクエストを決める.
 */

public interface NextActionMapper<ParamsRequest, ParamsResponse> {
    /**
     * 処理結果から次のリクエストパラメータを返す.
     */
    ParamsRequest onNextAction(ParamsResponse executeResult);
}
