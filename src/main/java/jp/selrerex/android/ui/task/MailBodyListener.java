/*
 * Callback base for mail body fetch results. Every method here does nothing, so a subclass
 * overrides only the events it needs, and MailBodyEventListener calls them on the UI thread.
 */
package jp.selrerex.android.ui.task;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.exception.NetAccessException;

/**
 * メッセージ本文非同期取得の場合のイベントリスナー。
 * <p>
 * 呼び出し元Activityは、このクラスを継承しイベントを捕らえる。
 */
public class MailBodyListener
{
    final MailBodyTaskQueue owner;

    public MailBodyListener( MailBodyTaskQueue owner )
    {
        this.owner = owner;
    }

    public void onCancel( ApiRequest request )
    {
    }

    public void onError( ApiRequest request, NetAccessException exception )
    {
    }

    public void onSucessfull( ApiRequest request, ApiResponse responce )
    {
    }
}
