/*
 * Reports screen mirroring when the route selected for live video has a presentation display. A
 * missing MediaRouter service or route counts as not mirroring.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.media.MediaRouter;
import android.view.Display;

/**
 * ミラーリング状態を確認する
 */
public class MirroringChecker {

	public static boolean isMirroring(Context context) {
		MediaRouter m = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
		if (m == null) {
			return false;
		}

		MediaRouter.RouteInfo info = m.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
		Display display = info != null ? info.getPresentationDisplay() : null;
		if (display != null) {
			return true;
		}
		return false;
	}
}
