/*
 * Shows the contact settings screen, where the user picks the app's color theme from the primary
 * colors kept in ThemeManager. When the view is ready, it sets up the host ListContactActivity's
 * toolbar, paints the color swatch with the saved primary color and makes clicks open a
 * ColorPickerDialog. Picking a color saves it through ThemeManager, then reapplies the theme, view
 * colors and status bar color in the host activity and recolors the swatch. The host must be a
 * ListContactActivity, because it is cast without a check.
 */
package jp.selrerex.android.renew.addressbook.presentation.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import javax.inject.Inject;

import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.AddressBookStrings;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.MenuResources;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.ui.BaseContactFragment;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenter;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingPresenterContract;
import jp.selrerex.android.renew.addressbook.presentation.ui.setting.di.ContactSettingView;
import jp.selrerex.android.renew.core.view.ViewHelper;
import jp.selrerex.android.renew.core.widget.colorpicker.ColorPickerDialog;
import jp.selrerex.android.renew.core.widget.colorpicker.OnColorSelectedListener;
import jp.selrerex.android.renew.core.widget.colorpicker.StatusBarUtils;

public class ContactSettingFragment extends BaseContactFragment<ContactSettingView, ContactSettingPresenterContract>
        implements ContactSettingView {

    public static final String TAG = ContactSettingFragment.class.getName();
    /**
     * Set by ContactSettingFragmentMembersInjector and handed out by initPresenter, so it stays
     * null until injection has run.
     */
    @Inject
    ContactSettingPresenter contactSettingPresenter;

    /**
     * Color swatch whose background shows the current primary color. It is assigned in onViewReady
     * and recolored after each pick.
     */
    View chooseColor;

    /**
     * No arguments bundle is attached, because all state this screen shows is read from
     * ThemeManager.
     */
    public static ContactSettingFragment newInstance() {
        return new ContactSettingFragment();
    }

    @Override
    protected int getResourceLayout() {
        return LayoutResources.fragment_contact_setting;
    }

    @Override
    protected int getMenuResource() {
        return MenuResources.calendar_settings;
    }

    @Override
    protected ContactSettingPresenterContract initPresenter() {
        // Returns the injected field, so members injection must happen before the base class asks
        // for its presenter.
        return contactSettingPresenter;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // An unchecked cast: any other host activity throws ClassCastException here and again in
        // the color callback.
        final ListContactActivity activity = (ListContactActivity) getActivity();
        activity.setToolbarLayout(false, false, true);
        activity.setVisibilityItemMenu(false);
        activity.setVisibilitySearchContainer(false);

        chooseColor = getView().findViewById(AddressBookIds.choose_color);
        // The swatch starts with the saved theme's color. For example, a saved index of 1 gives
        // ColorIds.theme_blue_primary.
        chooseColor.setBackgroundResource(ThemeManager.getInstance().getPrimaryColorRes());

        chooseColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickChooseTheme();
            }
        });

        setViewForGalaho();
    }

    final void onClickChooseTheme() {
        // The color count is passed as both size arguments of initialize, so with four colors both
        // are 4.
        int columns = ThemeManager.primaryColors.length;
        // The saved index both preselects a color and indexes primaryColors, so it must lie within
        // that array's bounds or the lookup throws.
        int positionSave = ThemeManager.getInstance().getPositionSave();
        ColorPickerDialog dialog = new ColorPickerDialog();
        dialog.initialize(AddressBookStrings.title_dialog_choose_theme, ThemeManager.primaryColors, ThemeManager.primaryColors[positionSave], columns, columns);
        dialog.show(getChildFragmentManager(), "");
        dialog.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int colorRes) {
                // The theme is saved first, because getAppTheme and getPrimaryDarkColorRes below
                // read the index that was just stored.
                ThemeManager.getInstance().saveThemeByResColor(colorRes);
                final ListContactActivity activity = (ListContactActivity) getActivity();
                activity.setTheme(ThemeManager.getInstance().getAppTheme());
                activity.updateColorThemeForView(colorRes);

                StatusBarUtils.changeStatusBarColor(activity,ThemeManager.getInstance().getPrimaryDarkColorRes());

                // The swatch takes the picked resource directly instead of reading it back from
                // ThemeManager.
                chooseColor.setBackgroundResource(colorRes);
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String message, String buttonText, boolean shouldReload) {

    }

    public void onChangeThemeSuccess(String theme) {

    }

    // On Galaho devices the whole theme row is made clickable as well.
    private void setViewForGalaho() {
        if (ContactViewState.getInstance().isGalaho()) {
            // The row is cast to RelativeLayout, so the layout must declare view_choose_theme as
            // one.
            RelativeLayout rlChooseTheme = (RelativeLayout) getView().findViewById(AddressBookIds.view_choose_theme);
            ViewHelper.setViewEnableForGalaho(rlChooseTheme);
            // Row clicks go to the same handler as the swatch, so both open an identical dialog.
            rlChooseTheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickChooseTheme();
                }
            });
        }
    }
}
