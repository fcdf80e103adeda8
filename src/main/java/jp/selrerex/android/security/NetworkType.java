package jp.selrerex.android.security;

/**
 * Kind of the active network; getState() is the value of the packet aggregation header.
 */
public enum NetworkType {
  UNKNOWN("unknown"),
  WIFI("wifi"),
  WWAN("wwan");

  private final String state;

  NetworkType(final String state) {
    this.state = state;
  }

  public String getState() {
    return state;
  }
}
