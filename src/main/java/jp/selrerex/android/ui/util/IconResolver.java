/*
 * Maps icon type names and layout file paths to drawable resource ids through one static table,
 * filled once when the class loads. getAreaImage translates three area names, case-insensitively,
 * into table keys. getSubAreaImage strips a file extension and a leading directory from a path and
 * looks up what remains as a key directly. Both return UNKNOWN_IMAGE when no entry matches.
 */
package jp.selrerex.android.ui.util;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.common.util.StringUtils;

/**
 * アイコンの種別名に応じたアイコンを取得します。
 */
public class IconResolver {

    /**
     * The fallback id returned for empty input or any key that has no entry.
     */
    public static int UNKNOWN_IMAGE = DrawableRes2.tree_folderclose;

    /**
     * Keys are case-sensitive, and several keys share one drawable, such as "18_contacts" and
     * "18_conts", or "ico_16_3" and "ico_16_4".
     */
    private static Map<String, Integer> mResourceMap = new HashMap<String, Integer>();
    static
    {
        mResourceMap.put("16_send", DrawableRes2.send);
        mResourceMap.put("18_activities", DrawableRes2.activities);
        mResourceMap.put("18_calendar", DrawableRes2.calendar);
        mResourceMap.put("18_accts", DrawableRes2.accts);
        mResourceMap.put("18_answers", DrawableRes2.answer);
        mResourceMap.put("18_cases", DrawableRes2.cases);
        mResourceMap.put("18_comps", DrawableRes2.comps);
        mResourceMap.put("18_contacts", DrawableRes2.contacts);
        mResourceMap.put("18_contracts", DrawableRes2.contracts);
        mResourceMap.put("18_conts", DrawableRes2.contacts);
        mResourceMap.put("18_invoices", DrawableRes2.invoices);
        mResourceMap.put("18_leads", DrawableRes2.leads);
        mResourceMap.put("18_lists", DrawableRes2.lists);
        mResourceMap.put("18_news", DrawableRes2.news);
        mResourceMap.put("18_oppts", DrawableRes2.oppts);
        mResourceMap.put("18_orders", DrawableRes2.orders);
        mResourceMap.put("18_products", DrawableRes2.products);
        mResourceMap.put("18_queues", DrawableRes2.queues);
        mResourceMap.put("18_quotes", DrawableRes2.quotes);
        mResourceMap.put("18_saleslit", DrawableRes2.saleslit);
        mResourceMap.put("18_services", DrawableRes2.services);
        mResourceMap.put("ico_16_1", DrawableRes2.accts);
        mResourceMap.put("ico_16_1010", DrawableRes2.contracts);
        mResourceMap.put("ico_16_1011", DrawableRes2.ico16_1011);
        mResourceMap.put("ico_16_1024", DrawableRes2.products);
        mResourceMap.put("ico_16_1026", DrawableRes2.ico16_1026);
        mResourceMap.put("ico_16_1038", DrawableRes2.ico16_1070);
        mResourceMap.put("ico_16_1070", DrawableRes2.ico16_1070);
        mResourceMap.put("ico_16_1071", DrawableRes2.ico16_1071);
        mResourceMap.put("ico_16_1083", DrawableRes2.ico16_1083);
        mResourceMap.put("ico_16_1084", DrawableRes2.quotes);
        mResourceMap.put("ico_16_1085", DrawableRes2.ico16_1085);
        mResourceMap.put("ico_16_1088", DrawableRes2.orders);
        mResourceMap.put("ico_16_1089", DrawableRes2.ico16_1089);
        mResourceMap.put("ico_16_1090", DrawableRes2.invoices);
        mResourceMap.put("ico_16_1091", DrawableRes2.ico16_1091);
        mResourceMap.put("ico_16_112", DrawableRes2.cases);
        mResourceMap.put("ico_16_123", DrawableRes2.comps);
        mResourceMap.put("ico_16_2", DrawableRes2.contacts);
        mResourceMap.put("ico_16_3", DrawableRes2.oppts);
        mResourceMap.put("ico_16_4", DrawableRes2.oppts);
        mResourceMap.put("ico_16_4200", DrawableRes2.activities);
        mResourceMap.put("ico_16_4300", DrawableRes2.lists);
        mResourceMap.put("ico_16_4400", DrawableRes2.ico16_4400);
        mResourceMap.put("ico_16_4401", DrawableRes2.ico16_4401);
        mResourceMap.put("ico_16_4402", DrawableRes2.ico16_4402);
        mResourceMap.put("ico_16_4406", DrawableRes2.ico16_4406);
        mResourceMap.put("ico_16_4502", DrawableRes2.ico16_4503);
        mResourceMap.put("ico_16_4503", DrawableRes2.ico16_4503);
        mResourceMap.put("ico_18_126", DrawableRes2.query);
        mResourceMap.put("ico_18_history", DrawableRes2.history);
        mResourceMap.put("ico_18_minicamps", DrawableRes2.minicamps);
        mResourceMap.put("ico_18_servicecal", DrawableRes2.servicecal);
        mResourceMap.put("sales_24x24", DrawableRes2.sales);
        mResourceMap.put("services_24x24", DrawableRes2.service);
        mResourceMap.put("workplace_24x24", DrawableRes2.workplace);
    }

    private IconResolver() {
    }

    /**
     * 種別名に応じたアイコンを取得します。
     * @param name 種別名
     * @return アイコン
     */
    public static int getAreaImage(String name) {
    	Integer i = null;
        // Only "Workplace", "SFA" and "CS" are recognized, in any letter case. A null name matches
        // none, since equalsIgnoreCase returns false for null, so it gets UNKNOWN_IMAGE.
        if ("Workplace".equalsIgnoreCase(name)) {
        	i = mResourceMap.get("workplace_24x24");
        }
        else if ("SFA".equalsIgnoreCase(name)) {
        	i = mResourceMap.get("sales_24x24");
        }
        else if ("CS".equalsIgnoreCase(name)) {
        	i = mResourceMap.get("services_24x24");
        }
        if (i == null) {
            return UNKNOWN_IMAGE;
        }
        return i;
    }

    /**
     * 配置XMLファイル名に応じたアイコンを取得します。
     * 
     * @param path ファイルのパス
     * @return アイコン
     */
    public static int getSubAreaImage(String path) {     	
    	// A null or empty path returns the fallback before any string handling.
    	if (StringUtils.isEmpty(path)) {
    		return UNKNOWN_IMAGE;
    	}
    	// The extension is cut at the last dot before the directory is removed. For example,
    	// "layout/ico_16_2.xml" becomes "layout/ico_16_2", then "ico_16_2".
    	int idx1 = path.lastIndexOf('.');
    	if (idx1 != -1) {
    		path = path.substring(0, idx1);
    	}
    	// Only the text up to the first slash is removed, so "a/b/18_news.xml" becomes
    	// "b/18_news", which is no key and yields UNKNOWN_IMAGE.
    	int idx2 = path.indexOf('/');
    	if (idx2 != -1) {
    		path = path.substring(idx2 + 1);
    	}

    	Integer i = mResourceMap.get(path);
        if (i == null) {
            return UNKNOWN_IMAGE;
        }
        return i;
    }
}
