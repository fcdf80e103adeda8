/*
 * Holds read-only lists of the screen classes that each service type supports and exposes them as
 * a map keyed by ServiceType. The map block reads both lists, so it must stay after the blocks
 * that assign them. Pop maps to the two mail list screens, and Exchange maps to those two plus the
 * icon top screen.
 */
package jp.selrerex.android.data.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.MailListActivity;
import jp.selrerex.android.ui.mail.MailListUxActivity;
import jp.selrerex.android.ui.top.icontop.IconTopActivity;
import jp.selrerex.common.tasks.ServiceType;
import jp.selrerex.common.tasks.ViewStateOwner;

public class SupportedActivities {

	private static final List<Class<? extends ViewStateOwner>> POP_SUPPORTED_ACTIVITIES;
	private static final List<Class<? extends ViewStateOwner>> EXCHANGE_SUPPORTED_ACTIVITIES;

	static {
		List<Class<? extends ViewStateOwner>> supportedActivities = new ArrayList<Class<? extends ViewStateOwner>>();
		supportedActivities.add(MailListActivity.class);
		supportedActivities.add(MailListUxActivity.class);
		POP_SUPPORTED_ACTIVITIES = Collections.unmodifiableList(supportedActivities);
	}

	static {
		List<Class<? extends ViewStateOwner>> supportedActivities = new ArrayList<Class<? extends ViewStateOwner>>();
		supportedActivities.add(IconTopActivity.class);
		supportedActivities.add(MailListActivity.class);
		supportedActivities.add(MailListUxActivity.class);
		EXCHANGE_SUPPORTED_ACTIVITIES = Collections.unmodifiableList(supportedActivities);
	}

	private static final Map<ServiceType, List<Class<? extends ViewStateOwner>>> type2supported;

	static {
		Map<ServiceType, List<Class<? extends ViewStateOwner>>> temp = new HashMap<ServiceType, List<Class<? extends ViewStateOwner>>>();
		temp.put(ServiceType.Pop, POP_SUPPORTED_ACTIVITIES);
		temp.put(ServiceType.Exchange, EXCHANGE_SUPPORTED_ACTIVITIES);
		type2supported = Collections.unmodifiableMap(temp);
	}

	/**
	 * The map and its lists are unmodifiable views, so put or add throws
	 * UnsupportedOperationException, and a type with no entry gets null.
	 */
	public static Map<ServiceType, List<Class<? extends ViewStateOwner>>> getType2supported() {
		return type2supported;
	}

}
