package jp.selrerex.android.renew.core.base.util;

//------------------------------------------------------------------------------------------------------
//選択肢ダイアログ 一つだけ選択できるタイプ Listener
//------------------------------------------------------------------------------------------------------

public interface OptionClickListener {
    /**
     * Event when click on an option
     *
     * @param position: the option position chosen
     */
    public void onClickOption(int position);
}
