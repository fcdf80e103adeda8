/*
 * Adds the X-MC-connectionType header, naming the current connection type, to a map of headers, an
 * ApiHttpRequest or an Apache HttpRequest. The IfNeed variants first check
 * PacketAggregationSettings, then ask NetworkStateDetector for the current type and call the
 * matching setExtraHeader. That method sends the state of WWAN, or of WIFI for any other value.
 * The Map variant also remembers the last detected type in a static field and reports whether it
 * changed.
 */
package jp.selrerex.android.security;

import android.content.Context;

import java.util.Map;

import jp.selrerex.common.PacketAggregationSettings;
import jp.selrerex.common.data.ApiHttpRequest;

import org.apache.http.HttpRequest;

/**
 * パケット集約のための拡張ヘッダ
 * 
 */
public class PacketAggregationHeaders {
  /** 拡張ヘッダ名 */
  public static final String PACKET_AGGREGATION_HEADER_NAME = "X-MC-connectionType";

  /**
   * Last detected type, shared by every caller of the Map variant; it stays null until that
   * variant first runs with the setting enabled.
   */
  private static NetworkType LASTSTATE = null;

  /**
   * パケット集約なヘッダをMapに埋め込みます．
   * @param headers 追加対象のヘッダー
   * @param type 現在のネットーワーク
   */
  public static void setExtraHeader(final Map<String, String> headers,
      NetworkType type) {
  	// UNKNOWN and null both become WIFI, so the header carries one of only two states; only the
  	// parameter is reassigned, not the caller's variable.
  	if (type != NetworkType.WWAN) {
  		type = NetworkType.WIFI;
  	}
    headers.put(PACKET_AGGREGATION_HEADER_NAME, type.getState());
  }

  /**
   * パケット集約なヘッダをApiHttpRequestへ埋め込みます．
   * @param request 送信オブジェクト
   * @param type 現在のネットーワーク
   */
  public static void setExtraHeader(final ApiHttpRequest request,
      NetworkType type) {
  	// Same two-way mapping as the Map variant, without reassigning the parameter.
  	NetworkType localType = type == NetworkType.WWAN ? NetworkType.WWAN : NetworkType.WIFI; 
    request.setRequestHeader(PACKET_AGGREGATION_HEADER_NAME, localType.getState());
  }

  /**
   * パケット集約なヘッダをHttpClientRequestへ埋め込みます．
   * @param request 送信オブジェクト
   * @param type 現在のネットーワーク
   */
  public static void setExtraHeader(final HttpRequest request,
      NetworkType type) {
  	NetworkType localType = type == NetworkType.WWAN ? NetworkType.WWAN : NetworkType.WIFI; 
    request.setHeader(PACKET_AGGREGATION_HEADER_NAME, localType.getState());
  }

  /**
   * パケット集約なヘッダを対象のApiHttpRequestへ必要に応じて埋め込みます．
   * 
   * @param request 対象ApiHttpRequest
   * @param context コンテキスト
   */
  public static void setExtraHeaderIfNeed(final ApiHttpRequest request,
      final Context context) {
    // The setting is read fresh from the context on each call; when it is off, nothing is added.
    if (new PacketAggregationSettings(context)
        .isAppendExtraHeaderForPacketAggregation()) {
      final NetworkStateDetector networkStateDetector = new NetworkStateDetector();
      final NetworkType state = networkStateDetector
          .getCurrentNetworkState(context);
      setExtraHeader(request, state);
    }
  }

  /**
   * パケット集約なヘッダを対象のHttpClientRequestへ必要に応じて埋め込みます．
   * 
   * @param request 対象HttpClientRequest
   * @param context コンテキスト
   */
  public static void setExtraHeaderIfNeed(final HttpRequest request,
      final Context context) {
    if (new PacketAggregationSettings(context)
        .isAppendExtraHeaderForPacketAggregation()) {
      final NetworkStateDetector networkStateDetector = new NetworkStateDetector();
      final NetworkType state = networkStateDetector
          .getCurrentNetworkState(context);
      setExtraHeader(request, state);
    }
  }

  /**
   * パケット集約なヘッダを必要に応じて埋め込みます．
   * 
   * <p>
   * 同時に，前回からネットワークの状態に変化があったかを返します．
   * <p>
   * もし，まだネットワークの状態が保持されていなかったら，変化ありとみなす．
   * 
   * @param headers 対象Map
   * @param context コンテキスト
   * @param useHttp421Handling trueの時は状態に関わらず変化ありとみなす
   * @return ネットワークに変化があったか
   */
  public static boolean setExtraHeaderIfNeed(
      final Map<String, String> headers, final Context context,
      final boolean useHttp421Handling) {
    boolean result = false;
    if (new PacketAggregationSettings(context)
        .isAppendExtraHeaderForPacketAggregation()) {
      final NetworkStateDetector networkStateDetector = new NetworkStateDetector();
      final NetworkType state = networkStateDetector
          .getCurrentNetworkState(context);
      // Example: a first call on Wi-Fi finds LASTSTATE null and returns true. A second call still
      // on Wi-Fi returns false unless useHttp421Handling is true, and a switch to cellular returns
      // true. UNKNOWN is stored as-is, so UNKNOWN followed by WIFI counts as a change even though
      // both send the WIFI value.
      if (state != LASTSTATE || useHttp421Handling) {
        result = true;
      }
      LASTSTATE = state;
      setExtraHeader(headers, LASTSTATE);
    }
    // Returns false whenever the setting is off, leaving LASTSTATE unchanged.
    return result;
  }

}
