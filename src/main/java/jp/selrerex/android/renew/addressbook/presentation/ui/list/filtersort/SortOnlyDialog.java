/*
 * Shows a modal dialog with two checkboxes that exclude each other. One chooses sorting by name;
 * the other chooses department or company, depending on isFolderCompany. The state lives in the
 * shared ContactViewState: bindData reads the current sort to preset the boxes, and each check
 * writes the new sort there at once, before OK or Cancel is pressed. OK calls the callback so the
 * list is re-sorted, then closes.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.list.filtersort;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.model.FilterSortType;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.core.view.ViewHelper;

public class SortOnlyDialog extends AppCompatDialog {
    CheckBox mChkName, mChkCompany;
    FilterSortType mCurrentType, mTypeCompany;
    FilterSortCallback mChoose;
    boolean isFolderCompany;

    public SortOnlyDialog(@NonNull Context context,
                          boolean isFolderCompany,
                          FilterSortCallback mChoose) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(LayoutResources.dialog_only_sort);
        this.mChoose = mChoose;
        this.isFolderCompany = isFolderCompany;
        // bindView must come first, because bindData sets text and checks on the boxes that
        // bindView finds. Its setChecked calls also pass through the listeners bindView installs;
        // with a null sort, checking the company box, if it was unchecked, writes SORT_BY_COMPANY
        // or SORT_BY_DEPARTMENT into ContactViewState.
        bindView();
        bindData();
    }

    private void bindData() {
        mCurrentType = ContactViewState.getInstance().getTypeSort();
        // Any value other than SORT_BY_NAME, including null, preselects the company or department
        // box.
        boolean isName = FilterSortType.SORT_BY_NAME.equals(mCurrentType);
        mChkName.setChecked(isName);
        mChkCompany.setChecked(!isName);
        // mTypeCompany is chosen here before the label is taken from it, and the company listener
        // recomputes it by the same rule.
        mTypeCompany = isFolderCompany
                ? FilterSortType.SORT_BY_DEPARTMENT : FilterSortType.SORT_BY_COMPANY;
        mChkName.setText(FilterSortType.SORT_BY_NAME.getType());
        mChkCompany.setText(mTypeCompany.getType());
    }

    private void bindView() {
        TextView tvOk = (TextView) findViewById(AddressBookIds.tv_ok);
        TextView tvCancel = (TextView) findViewById(AddressBookIds.tv_cancel);
        mChkName = (CheckBox) findViewById(AddressBookIds.chk_name);
        mChkCompany = (CheckBox) findViewById(AddressBookIds.chk_company);

        // On isGalaho devices, ViewHelper adjusts the OK and Cancel views.
        if (ContactViewState.getInstance().isGalaho()) {
            ViewHelper.setViewInAppBarEnableForGalaho(tvOk, tvCancel);
        }

        tvOk.setOnClickListener(onClick);
        tvCancel.setOnClickListener(onClick);
        // The boxes also get the click listener, which re-checks the box just clicked. Clicking
        // the checked name box toggles it off, then the listener sets it back on, so one box
        // always stays checked.
        mChkName.setOnClickListener(onClick);
        mChkCompany.setOnClickListener(onClick);

        mChkName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only the change to checked acts. Unchecking the other box from here fires its
                // listener with false, which does nothing, so the two listeners do not loop.
                if (isChecked) {
                    mChkCompany.setChecked(false);
                    mCurrentType = FilterSortType.SORT_BY_NAME;
                    ContactViewState.getInstance().setTypeSort(mCurrentType);
                }
            }
        });

        mChkCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mChkName.setChecked(false);
                    // Recomputed on every check by the same rule as bindData: true gives
                    // SORT_BY_DEPARTMENT and false gives SORT_BY_COMPANY.
                    mTypeCompany = isFolderCompany
                            ? FilterSortType.SORT_BY_DEPARTMENT : FilterSortType.SORT_BY_COMPANY;
                    mCurrentType = mTypeCompany;
                    ContactViewState.getInstance().setTypeSort(mCurrentType);
                }
            }
        });
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // One listener serves all four views and branches on the view id.
            if (id == AddressBookIds.tv_ok) {
                // Even with a null callback the dialog still closes, and the sort is already
                // stored in ContactViewState by then.
                if (mChoose != null) mChoose.filterAndSortList();
                dismiss();

            } else if (id == AddressBookIds.tv_cancel) {
                dismiss();

            } else if (id == AddressBookIds.chk_name) {
                mChkName.setChecked(true);

            } else if (id == AddressBookIds.chk_company) {
                mChkCompany.setChecked(true);
            }
        }
    };
}
