package jp.selrerex.android.mvp;

/**
 * This interface is used in a class that has a lifecycle owner on its
 * interior. (at this point, only Activity or Fragments).
 * <p>
 * 
 * このインターフェイスはライフサイクルオーナーがクラス内部に保持している場合に使用します。
 * 現時点ではActivityもしくはFragementクラスのみが対象になります。
 * 
 */
public interface MvpView<P extends Presenter> {

}
