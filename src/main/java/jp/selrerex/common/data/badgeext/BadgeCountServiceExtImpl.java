/*
 * Extension client that adds no behaviour: it injects the same parser and request object, inherits
 * every call from BadgeCountServiceImpl and also implements BadgeCountServiceExt.
 */
package jp.selrerex.common.data.badgeext;

import com.google.inject.Inject;

import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.badge.BadgeCountServiceImpl;

import org.xmlpull.v1.XmlPullParser;

/**
 * ホームUI(HomeUI.do)のAPIクライアント(拡張)
 */
public class BadgeCountServiceExtImpl extends BadgeCountServiceImpl implements BadgeCountServiceExt {

	@Inject
	public BadgeCountServiceExtImpl(XmlPullParser parser, ApiHttpRequest access) {
		super(parser, access);
	}
}
