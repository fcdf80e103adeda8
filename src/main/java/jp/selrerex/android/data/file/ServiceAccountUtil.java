/*
 * Static lookups over service accounts and their property items. Most readers go through find,
 * which picks the first account whose provider number equals the profile. They then use
 * getPropertyItem, which picks that account's first property with a matching key. getBool, getInt
 * and getRadio turn that property into a typed value and fall back to a default or null when a
 * step finds nothing. Other helpers read a plain property list by id or name, or flatten it into a
 * key-to-text map.
 */
package jp.selrerex.android.data.file;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.PropertyItem.PropertyType;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.util.StringUtils;

public class ServiceAccountUtil {

    /**
     * This is a linear scan, so when provider numbers repeat only the first matching account is
     * returned. A null list or no match gives null.
     */
    public static ServiceAccount find(List<ServiceAccount> list, int profile) {
        if (list == null) {
            return null;
        }

        for (ServiceAccount item : list) {
            if (item.getProviderNo() == profile) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns the name itself when some item carries exactly that name, so the result is either
     * the argument or null. A null or empty name returns null at once, and the list must be
     * non-null.
     */
    public static String findFromName(List<PropertyItem> list, String name) {
        if (name == null || name.length() <= 0) {
            return null;
        }

        for (PropertyItem item : list)
            if (name.equals(item.getName())) {
                return item.getName();
            }
        return null;
    }

    public static boolean getBool(List<ServiceAccount> list, int profile, String key,
            boolean defValue) {
        PropertyItem item = getPropertyItem(list, profile, key);

        if (item == null) {
            return defValue;
        }

        String result = item.getText();

        if (result == null) {
            return defValue;
        }

        // Numeric flags are checked first: "1" gives true and "0" gives false. Any other text goes
        // to Boolean.valueOf, which is true only for "true" in any letter case, so "yes" or "2"
        // yields false rather than defValue.
        if ("1".equals(result)) {
            return true;
        }
        if ("0".equals(result)) {
            return false;
        }

        return Boolean.valueOf(result);
    }

    public static int getInt(List<ServiceAccount> list, int profile, String key, int defValue) {
        PropertyItem item = getPropertyItem(list, profile, key);

        if (item == null) {
            return defValue;
        }

        String result = item.getText();

        if (result == null) {
            return defValue;
        }
        // Text that does not parse, such as "abc" or " 12" with a leading space, is logged as a
        // warning and falls through to defValue.
        try {
            return Integer.valueOf(result).intValue();
        } catch (NumberFormatException e) {
            Log.w("ServiceAccountUtil", e.toString());
        }

        return defValue;
    }

    public static String getItemValue(PropertyItem item) {
        if (item == null) {
            return null;
        }
        // Non-radio items return their text as is. Radio items return the value of the first
        // checked option, or null when none is checked.
        if (item.getType() != PropertyType.RADIO)
            return item.getText();
        List<PropertyItem.PropertyValueItem> list = item.getValueList();
        Iterator<PropertyItem.PropertyValueItem> itr = list.iterator();
        while (itr.hasNext()) {
            PropertyItem.PropertyValueItem item_in = itr.next();
            if (item_in.isChecked())
                return item_in.getValue();
        }
        return null;
    }

    public static String getPrefixValue(String key, List<ServiceAccount> list, TimerBaseActivity t, int profile) {
        try {

            ServiceAccount sa;
            List<PropertyItem> pi;
            String targetName = null;
            // Unlike find, this keeps scanning past an account with the right provider number when
            // that account's matching text is empty or absent, and returns the first non-empty
            // text it finds.
            for (Iterator<ServiceAccount> itr = list.iterator(); itr.hasNext(); ) {
                sa = itr.next();
                if (sa.getProviderNo() == profile) {
                    pi = sa.getList();
                    for (Iterator<PropertyItem> itr2 = pi.iterator(); itr2.hasNext(); ) {
                        PropertyItem item = itr2.next();
                        if (key.equals(item.getKey())) {
                            targetName = item.getText();
                            break;
                        }
                    }
                    if (targetName != null && !targetName.isEmpty()) {
                        return targetName;
                    }
                }
            }
            // targetName is not reset between accounts, so when no account yields non-empty text
            // the result is the last text seen, which may be empty, or null if no key matched.
            return targetName;
        } catch (Exception e) {
            return null;
        }

    }

    public static PropertyItem getPropertyItem(List<ServiceAccount> list, int profile, String key) {
        ServiceAccount sa = find(list, profile);
        if (sa == null) {
            return null;
        }
        List<PropertyItem> pi = sa.getList();

        if (pi == null) {
            return null;
        }
        // key must not be null, because it is compared with key.equals. The first property with
        // that key wins.
        for (PropertyItem item : pi) {
            if (key.equals(item.getKey())) {
                return item;
            }
        }

        return null;
    }

    public static List<PropertyItem> getPropertyItems(List<ServiceAccount> list, int profile) {
        ServiceAccount sa = find(list, profile);
        if (sa == null) {
            return null;
        }
        return sa.getList();
    }

    public static String getRadio(List<ServiceAccount> list, int profile, String key) {
        PropertyItem item = getPropertyItem(list, profile, key);

        if (item == null) {
            return null;
        }
        // Only RADIO properties are read here. Any other type gives null even when it has text,
        // unlike getItemValue.
        if (item.getType() != PropertyItem.PropertyType.RADIO) {
            return null;
        }
        List<PropertyItem.PropertyValueItem> pvi = item.getValueList();
        if (pvi == null) {
            return null;
        }
        for (PropertyItem.PropertyValueItem item2 : pvi) {
            if (item2.isChecked()) {
                return item2.getValue();
            }
        }

        return null;
    }

    public static List<ServiceAccount> getServiceAccountList(SelrerexApplication mSelrerexApp) {
        // Reads the account list the application keeps under "AccountList". The cast does not
        // check the element type.
        List<ServiceAccount> list = (List<ServiceAccount>) mSelrerexApp
                .getGlobalObject("AccountList");
        return list;
    }

    public static String getTextFromId(List<PropertyItem> list, int id) {
        // Negative ids count as no selection and give null without scanning.
        if (id < 0) {
            return null;
        }
        for (PropertyItem item : list) {
            if (item.getId() == id) {
                return getItemValue(item);
            }
        }

        return null;
    }

    public static Map<String, String> toStringMap(List<PropertyItem> list) {
        Map<String, String> returnMap = new HashMap<String, String>();

        String key = null;
        String value = null;
        for (PropertyItem item : list) {
            if (item == null) {
                continue;
            }
            // Items without a key cannot be mapped, so they are skipped.
            if (StringUtils.isEmpty(item.getKey())) {
                continue;
            }
            // Checkbox items store their checked state as "true" or "false". Every other type
            // stores its raw text, which may be null.
            if (item.getType() == PropertyType.CHECKBOX) {
                key = item.getKey();
                value = String.valueOf(item.isChecked());
            } else {
                key = item.getKey();
                value = item.getText();
            }
            // A later item with the same key overwrites the earlier value.
            returnMap.put(key, value);
        }
        return returnMap;
    }

}
