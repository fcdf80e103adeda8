package jp.selrerex.android.ui.view.container;

import android.support.v4.app.Fragment;

/**
 * コンテナーとしての機能を提供する画面用のinterface
 *
 */
public interface ContainerPage
{
    /**
     * このオブジェクトがFragmentであることを明示するため、自身をキャストして返してください。
     */
    public Fragment castToFragment();
    
    /**
     * タイトルを取得して下さい。タイトルを内部状態を参照して変化できます。
     */
    public String getTitle();
    
    /**
     * コールバックを設定します。
     * 子でもあらかじめ保持しておくとイベント通知などに利用できます。
     * 
     * @param callback
     */
    public void setCallback(ContainerCallback callback);

}
