/*
 * Shows a list of licenses read from two parallel string-array resources, with a back button that
 * closes the screen. onCreate delegates to internal_onCreate. That method sets the layout and
 * pairs each name with the content at the same index into a LicenseItem, then hands the items to a
 * LicenseAdapter.
 */
package jp.selrerex.android.ui.licenses;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.res.ids.ArrayIds;
import jp.selrerex.res.ids.LayoutIds;
import jp.selrerex.res.ids.ViewIds;
import jp.selrerex.android.ui.BaseActivity;

public class LicensesViewActivity extends BaseActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void internal_onCreate() {
        super.internal_onCreate();

        setContentView(LayoutIds.licenses_view);
        ListView listView = (ListView) findViewById(ViewIds.Licenses_ListView);
        Button backBtn = (Button) findViewById(ViewIds.Navigation_BackBtn);
        List<LicenseItem> licensedList = new ArrayList<LicenseItem>();
        String[] licensesNames = this.getResources().getStringArray(ArrayIds.LicensesName);
        String[] licensesContents = this.getResources().getStringArray(ArrayIds.LicensesContent);
        // The loop length comes from the names array alone, so the contents array needs at least
        // as many entries. A shorter one throws ArrayIndexOutOfBoundsException, and extra content
        // entries are ignored.
        int listLength = licensesNames.length;
        LicenseItem licenseItem;
        for (int index = 0; index < listLength; index++) {
            licenseItem = new LicenseItem();
            licenseItem.setLicenseName(licensesNames[index]);
            licenseItem.setLicenseContent(licensesContents[index]);
            licensedList.add(licenseItem);
        }
        listView.setAdapter(new LicenseAdapter(licensedList, this));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes only this activity.
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        internal_onCreate();
    }
}
