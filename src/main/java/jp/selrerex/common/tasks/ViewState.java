/*
 * One saved screen: the activity class to relaunch, an optional request code and free-form
 * parameters for its owner.
 */
package jp.selrerex.common.tasks;

import java.util.HashMap;

public class ViewState {
  public final HashMap<Object, Object> params;
  public final Integer requestCode;
  public final Class<?> vcType;

  public ViewState(Class<?> vcType, Integer requestCode) {
    this.vcType = vcType;
    this.requestCode = requestCode;
    this.params = new HashMap<>();
  }
}
