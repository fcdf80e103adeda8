/*
 * Classifies the active data connection as WWAN, WIFI or UNKNOWN. getCurrentNetworkState takes the
 * NetworkInfo path below API 23 and the NetworkCapabilities path from API 23 on. Any exception on
 * either path is folded into UNKNOWN.
 */
package jp.selrerex.android.security;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * ネットワーク状態を検出します．
 * 
 */
public class NetworkStateDetector {

  /**
   * データ通信接続状態を調べて，返します．
   * 
   * <p>
   * 例外が発生した時はUNKNOWNと判断します．
   * 
   * @param context
   *          コンテキスト
   * @return 接続状態．contextがnullの時はnull
   */
  public NetworkType getCurrentNetworkState(final Context context) {
    if (context == null) {
      return null;
    }
    // 上手く読み取れない場合はUNKNOWNとみなす
    NetworkType result;
    try {
      final ConnectivityManager connMng = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connMng != null) {
        // Build.VERSION_CODES.M is API 23: before it the active NetworkInfo is read, and from it
        // on the capabilities of the active network are read.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          result = getStateFromNetworkInfoType(connMng);
        } else {
          result = getStateFromNetworkCapadbility(connMng);
        }
      } else {
        result = NetworkType.UNKNOWN;
      }
    } catch (final Exception e) {
      result = NetworkType.UNKNOWN;
    }
    return result;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  NetworkType getStateFromNetworkCapability(
      NetworkCapabilities networkCapabilities) {
    // Any capabilities without the cellular transport count as WIFI, so for a non-null argument
    // this path never yields UNKNOWN.
    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
      return NetworkType.WWAN;
    } else {
      return NetworkType.WIFI;
    }
  }

  @TargetApi(Build.VERSION_CODES.M)
  NetworkType getStateFromNetworkCapadbility(ConnectivityManager connMng) {
    Network network = connMng.getActiveNetwork();
    NetworkCapabilities capabilities = connMng.getNetworkCapabilities(network);
    return getStateFromNetworkCapability(capabilities);
  }

  NetworkType getStateFromNetworkInfoType(int type) {
    // The mobile variants and WIMAX map to WWAN; every other type, such as TYPE_WIFI or
    // TYPE_ETHERNET, maps to WIFI.
    switch (type) {
    case ConnectivityManager.TYPE_MOBILE_SUPL:
    case ConnectivityManager.TYPE_MOBILE:
    case ConnectivityManager.TYPE_MOBILE_DUN:
    case ConnectivityManager.TYPE_MOBILE_HIPRI:
    case ConnectivityManager.TYPE_MOBILE_MMS:
    case ConnectivityManager.TYPE_WIMAX:
      return NetworkType.WWAN;
    default:
      return NetworkType.WIFI;
    }
  }

  NetworkType getStateFromNetworkInfoType(ConnectivityManager connMng) {
    // 今，接続しているネットワークの情報を取得
    return getStateFromNetworkInfoType(connMng.getActiveNetworkInfo());
  }

  NetworkType getStateFromNetworkInfoType(NetworkInfo info) {
    // Missing network info and a network that is not connected both give UNKNOWN; only a connected
    // network is classified by its type.
    if (info == null) {
      return NetworkType.UNKNOWN;
    }
    if (!info.isConnected()) {
      // 使用可能なネットワークなし
      return NetworkType.UNKNOWN;
    } else {
      return getStateFromNetworkInfoType(info.getType());
    }
  }
}
