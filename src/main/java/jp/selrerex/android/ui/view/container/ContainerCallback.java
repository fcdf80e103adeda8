package jp.selrerex.android.ui.view.container;

/**
 * The container implements this. Pages call it to request closing or a title refresh.
 */
public interface ContainerCallback
{
    /**
     * コンテナ側にクローズを要求します。
     * 
     * @param page
     * @param direct
     */
    public void requestClose(ContainerPage page, boolean direct);
    
    /**
     * コンテナ側にタイトルの変更を要求します。
     * 
     * @param page
     */
    public void updateTitle(ContainerPage page);
    
}
