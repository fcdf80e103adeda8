/*
 * Shows a modal dialog where the user ticks filter and sort options, grouped in a list that stays
 * fully expanded. The constructor inflates the layout, wires OK and Cancel, and then builds a
 * FilterSortAdapter from the caller's icons, titles and option map. On OK it clears the shared
 * ContactViewState filter and sort and writes back what the adapter reports as checked. It then
 * calls the callback so the list can be refreshed, and closes. Cancel only closes and leaves the
 * shared state as it was.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.filtersort;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;

import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.model.FilterSortType;
import jp.selrerex.android.renew.addressbook.presentation.adapter.FilterSortAdapter;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;

public class FilterSortDialog extends Dialog {
    private ExpandableListView mElvOptions;
    FilterSortCallback mChoose;
    FilterSortAdapter mAdapter;
    public FilterSortDialog(@NonNull Context context,
                            List<Integer> listIcon,
                            List<String> listTitle,
                            LinkedHashMap<String, List<FilterSortType>> mapOption,
                            FilterSortCallback mChoose) {
        super(context);
        // Removes the default window background so that only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither the back key nor a tap outside can close the dialog; only OK or Cancel do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(LayoutResources.dialog_filter_and_sort);
        this.mChoose = mChoose;
        // bindView must run before prepareList, because prepareList uses the mElvOptions that
        // bindView looks up.
        bindView();
        prepareList(context, listIcon, listTitle, mapOption);
    }

    private void bindView() {
        TextView tvOk = (TextView) findViewById(AddressBookIds.tv_ok);
        TextView tvCancel = (TextView) findViewById(AddressBookIds.tv_cancel);
        mElvOptions = (ExpandableListView) findViewById(AddressBookIds.elv_options);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the adapter or the callback is missing, OK does nothing and the dialog stays
                // open.
                if (mAdapter != null && mChoose != null) {
                    // Both values are reset first so that an earlier choice does not survive an
                    // option left unchecked now; with nothing checked, both stay null.
                    ContactViewState.getInstance().setTypeSort(null);
                    ContactViewState.getInstance().setTypeFilter(null);
                    // When several options of one kind are checked, the last one in the adapter's
                    // order wins, so checking name and then company leaves SORT_BY_COMPANY; other
                    // enum values match no case and are ignored.
                    for (FilterSortType type : mAdapter.getListOptionChecked()) {
                        switch (type) {
                            case FILTER_BY_USER_ONLINE:
                            case FILTER_BY_USER_OFFLINE:
                                ContactViewState.getInstance().setTypeFilter(type);
                                break;
                            case SORT_BY_NAME:
                            case SORT_BY_DEPARTMENT:
                            case SORT_BY_COMPANY:
                                ContactViewState.getInstance().setTypeSort(type);
                                break;
                        }
                    }
                    // The callback runs with the shared state already updated, and before the
                    // dialog is dismissed.
                    mChoose.filterAndSortList();
                    dismiss();
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void prepareList(Context context,
                            List<Integer> listIcon,
                            List<String> listTitle,
                            LinkedHashMap<String, List<FilterSortType>> mapOption) {
        mAdapter = new FilterSortAdapter(context, listIcon, listTitle, mapOption);
        mElvOptions.setAdapter(mAdapter);

        // Expands groups 0 through listTitle.size()-1, taking the number of titles as the number
        // of groups.
        for (int i=0;i<listTitle.size();i++) {
            mElvOptions.expandGroup(i);
        }

        mElvOptions.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Returning false marks the child click as not handled here, so the list's default
                // handling still runs.
                return false;
            }
        });

        // Groups stay expanded: consume group clicks
        mElvOptions.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                return true;
            }
        });
    }
}
