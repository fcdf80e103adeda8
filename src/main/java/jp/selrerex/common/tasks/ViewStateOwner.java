package jp.selrerex.common.tasks;

/**
 * {@link #loadViewState(ViewState)}が呼び出されるかは{@link #vcType()}が返すクラスと{@link ViewState#vcType}が一致するか否かのみで判断される。<br>
 */
public interface ViewStateOwner {
  /**
   * @return Activityで状態復帰すればtrue
   */
  boolean canSaveViewState();

  /**
   * @return 必要なパラメータを読み込んだらtrue
   */
  boolean loadViewState(ViewState state);

  /**
   * The result's vcType must equal vcType(), or popViewStateIfMatch will never hand it back.
   */
  ViewState saveViewState();

  /**
   * @return getClass()と一致するクラスを返す
   */
  Class<?> vcType();
}
