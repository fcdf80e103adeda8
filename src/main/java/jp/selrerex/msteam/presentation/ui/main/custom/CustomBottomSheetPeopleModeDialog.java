/*
 * Bottom sheet that lets the user choose between the all and teams people modes. The current mode
 * goes in as a fragment argument through newInstance and is read back in onViewCreated. That
 * method marks the current row with a check and blue text and makes it unclickable. Tapping the
 * other row dismisses the sheet and tells the hosting MSTMainActivity to switch the people
 * fragment.
 */
package jp.selrerex.msteam.presentation.ui.main.custom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.selrerex.resources.ColorRes;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;

public class CustomBottomSheetPeopleModeDialog extends BottomSheetDialogFragment {
    public static final String TAG = CustomBottomSheetPeopleModeDialog.class.getSimpleName();
    @BindView(IdRes.checked_people_all_mode)
    ImageView checkedPeopleAllMode;
    @BindView(IdRes.checked_people_teams_mode)
    ImageView checkedPeopleTeamsMode;
    @BindView(IdRes.ll_bottom_sheet_all_mode)
    LinearLayout llBottomSheetAllMode;
    @BindView(IdRes.ll_bottom_sheet_teams_mode)
    LinearLayout llBottomSheetTeamsMode;
    @BindView(IdRes.tv_bottom_sheet_all_mode)
    TextView tvAllMode;
    @BindView(IdRes.tv_bottom_sheet_teams_mode)
    TextView tvTeamMode;
    /**
     * Mode string read from the arguments; it stays null if no arguments were set.
     */
    private String peopleMode;
    private MSTMainActivity mstMainActivity;

    /**
     * Null arguments are ignored, leaving peopleMode as it was.
     */
    private void handleArgument(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        peopleMode = arguments.getString("PEOPLE_MODE_KEY");
    }

    /**
     * Keeping the mode in the arguments rather than only in a field lets it survive the system
     * recreating the fragment.
     */
    public static CustomBottomSheetPeopleModeDialog newInstance(String peopleMode) {
        Bundle bundle = new Bundle();
        bundle.putString("PEOPLE_MODE_KEY", peopleMode);
        CustomBottomSheetPeopleModeDialog fragment = new CustomBottomSheetPeopleModeDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.bottom_sheet_dialog_people_mode_layout, container, false);
        // Binding has to happen here, before onViewCreated touches the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read after binding because the switch below needs both peopleMode and
        // the views.
        handleArgument(getArguments());
        // The host must be an MSTMainActivity, or this cast throws ClassCastException; the
        // reference is kept for the click handlers.
        mstMainActivity = (MSTMainActivity) getActivity();
        // A null mode throws NullPointerException on this String switch, and any value other than
        // the two cases changes nothing, leaving the layout's defaults. Making the current row
        // unclickable means tapping the already-selected mode does nothing.
        switch (peopleMode) {
            case "PEOPLE_MODE_ALL":
                checkedPeopleAllMode.setVisibility(View.VISIBLE);
                checkedPeopleTeamsMode.setVisibility(View.GONE);
                tvAllMode.setTextColor(getResources().getColor(ColorRes.default_blue));
                tvTeamMode.setTextColor(getResources().getColor(ColorRes.black));
                llBottomSheetAllMode.setClickable(false);
                llBottomSheetTeamsMode.setClickable(true);
                break;
            case "PEOPLE_MODE_TEAMS":
                checkedPeopleAllMode.setVisibility(View.GONE);
                checkedPeopleTeamsMode.setVisibility(View.VISIBLE);
                tvAllMode.setTextColor(getResources().getColor(ColorRes.black));
                tvTeamMode.setTextColor(getResources().getColor(ColorRes.default_blue));
                llBottomSheetAllMode.setClickable(true);
                llBottomSheetTeamsMode.setClickable(false);
                break;
        }
    }

    @OnClick(IdRes.ll_bottom_sheet_all_mode)
    public void onAllModeButtonClick() {
        // The sheet closes before the activity swaps the people fragment to the chosen mode.
        dismiss();
        mstMainActivity.performSwitchPeopleFragment("PEOPLE_MODE_ALL");
    }

    @OnClick(IdRes.ll_bottom_sheet_teams_mode)
    public void onTeamsModeButtonClick() {
        dismiss();
        mstMainActivity.performSwitchPeopleFragment("PEOPLE_MODE_TEAMS");
    }
}
