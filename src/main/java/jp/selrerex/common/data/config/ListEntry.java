/*
 * Builds an application-list tree from XML. parseApplications turns each application child into a
 * TYPE_APPLICATION leaf, and parseGroup wraps such a list in one AND or OR entry. The public parse
 * methods only choose which path and group type apply, and black and white lists share the same
 * leaf parsing. A null element yields null, while an element with no application children yields
 * an empty list.
 */
package jp.selrerex.common.data.config;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtils;

public class ListEntry implements Serializable {
	private static final long serialVersionUID = 1L;

	private String appName;
	private boolean confirmAppRunning;
	private String packageName;
	private int type;
	/**
	 * Children of a TYPE_AND or TYPE_OR group; this stays null on leaves, which use packageName,
	 * appName and confirmAppRunning instead.
	 */
	private List<ListEntry> whiteBlackListConfigs;

	public ListEntry() {
	}

	public String getAppName() {
		return appName;
	}

	public boolean getConfirmAppRunning() {
		return confirmAppRunning;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getType() {
		return type;
	}

	public List<ListEntry> getWhiteBlackListConfigs() {
		return whiteBlackListConfigs;
	}

	/** 単一アプリケーション */
	public static final int TYPE_APPLICATION = 1;
	/** 子要素のAND条件 */
	public static final int TYPE_AND = 2;
	/** 子要素のOR条件 */
	public static final int TYPE_OR = 3;

	/**
	 * ブラックリスト要素からアプリケーションの一覧を作成します
	 *
	 * @param element blackList要素
	 * @return 一覧。要素がない場合はnull
	 */
	public static List<ListEntry> parseBlackList(XmlElement element) {
		return parseApplications(element);
	}

	/**
	 * AND条件のブラックリスト要素から一覧を作成します
	 *
	 * @param element blackListAnd要素
	 * @return AND条件1件の一覧。要素がない場合はnull
	 */
	public static List<ListEntry> parseBlackListAnd(XmlElement element) {
		return parseGroup(element, TYPE_AND);
	}

	/**
	 * ホワイトリスト要素からアプリケーションの一覧を作成します
	 *
	 * @param element whiteList要素
	 * @return 一覧。要素がない場合はnull
	 */
	public static List<ListEntry> parseWhiteList(XmlElement element) {
		return parseApplications(element);
	}

	/**
	 * OR条件のホワイトリスト要素から一覧を作成します
	 *
	 * @param element whiteListOr要素
	 * @return OR条件1件の一覧。要素がない場合はnull
	 */
	public static List<ListEntry> parseWhiteListOr(XmlElement element) {
		return parseGroup(element, TYPE_OR);
	}

	/**
	 * Wraps the leaves in one group entry; for example, a blackListAnd element with two
	 * application children yields a one-item list whose entry has type TYPE_AND and two children.
	 * The group's name fields stay null, and an empty element still yields one group with an empty
	 * child list.
	 */
	private static List<ListEntry> parseGroup(XmlElement element, int type) {
		List<ListEntry> children = parseApplications(element);
		if (children == null) {
			return null;
		}
		ListEntry group = new ListEntry();
		group.type = type;
		group.whiteBlackListConfigs = children;
		List<ListEntry> result = new ArrayList<ListEntry>();
		result.add(group);
		return result;
	}

	private static List<ListEntry> parseApplications(XmlElement element) {
		if (element == null) {
			return null;
		}
		List<ListEntry> result = new ArrayList<ListEntry>();
		// Children are fetched by index, so the XML order of application elements is kept.
		for (int i = 0; i < element.getElementCount("application"); i++) {
			XmlElement app = element.getElement("application", i);
			ListEntry entry = new ListEntry();
			entry.type = TYPE_APPLICATION;
			entry.packageName = app.getAttribute("packageName");
			entry.appName = app.getAttribute("appName");
			// Name attributes are copied raw; only confirmAppRunning is converted, with false
			// passed as the default.
			entry.confirmAppRunning = StringUtils.toBoolean(app.getAttribute("confirmAppRunning"), false);
			result.add(entry);
		}
		return result;
	}
}
