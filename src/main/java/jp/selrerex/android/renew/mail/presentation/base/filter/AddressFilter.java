/*
 * Narrows a saved list of address tokens to those whose address or display name contains the typed
 * text, ignoring case. The Android Filter base runs performFiltering on a worker thread and hands
 * its result to publishResults on the UI thread. publishResults then passes the matching list to
 * the listener.
 */
package jp.selrerex.android.renew.mail.presentation.base.filter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressToken;
import jp.selrerex.common.util.StringUtils;

public class AddressFilter extends Filter {
    private List<AddressToken> savedAddressList;
    private AddressFilteredListener addressFilteredListener;

    public AddressFilter(List<AddressToken> savedAddressList, AddressFilteredListener addressFilteredListener) {
        this.savedAddressList = savedAddressList;
        this.addressFilteredListener = addressFilteredListener;
    }

    /**
     * A null or empty target never matches. The pattern must be non-null, which performFiltering
     * checks before it calls this. For example, target "Tanaka" and pattern "TAN" both become
     * lowercase, and "tanaka" contains "tan", so the result is true.
     */
    boolean checkForFilter(String target, String pattern) {
        if (StringUtils.isEmpty(target)) {
            return false;
        }
        String patternLowerCase = pattern.toLowerCase();
        String targetLowerCase = target.toLowerCase();
        return targetLowerCase.contains(patternLowerCase);
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // A chosen suggestion turns into its address text, not its display name.
        if (resultValue instanceof AddressToken) {
            return ((AddressToken) resultValue).getAddress();
        }
        return super.convertResultToString(resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        List<AddressToken> filterResultList = new ArrayList<>();
        // The search fields hand in their editable text.
        String pattern = constraint != null ? constraint.toString() : null;

        // A null or empty constraint gives an empty list with count 0, so the listener is told to
        // show no suggestions.
        if (!StringUtils.isEmpty(pattern)) {
            for (AddressToken address: savedAddressList) {
                // A token is added at most once, even when both its address and its name match.
                if (checkForFilter(address.getAddress(), pattern) || checkForFilter(address.getName(), pattern)) {
                    filterResultList.add(address);
                }
            }
        }

        filterResults.count = filterResultList.size();
        filterResults.values = filterResultList;
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The values are the ArrayList of AddressToken built in performFiltering.
        addressFilteredListener.addressFiltered((List<AddressToken>) results.values);
    }
}
