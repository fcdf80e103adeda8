/*
 * Caches a license row's name and content TextViews between getView calls.
 */
package jp.selrerex.android.ui.licenses;

import android.widget.TextView;

class LicenseViewHolder {
    TextView licenseName;
    TextView licenseContent;
}
