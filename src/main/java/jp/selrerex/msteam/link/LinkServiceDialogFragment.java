/*
 * Shows a frameless, translucent dialog holding a contact panel for one MSTUser2. newInstance
 * stores the tap's y position and the user in the argument bundle, and onCreate reads them back.
 * onCreateView inflates the layout, binds the views and adds the panel at that vertical offset.
 * The mail and phone buttons ask ChatUtils both whether to be enabled and what to do when tapped,
 * then dismiss the dialog. onDestroyView releases the view bindings.
 */
package jp.selrerex.msteam.link;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.msteam.presentation.ui.chat2.ChatUtils;
import jp.selrerex.msteam.repository.MSTUser2;
import jp.selrerex.android.R;
import jp.selrerex.resources.DimenResources;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

/**
 * Floating mail and phone buttons for one user, placed at the height of the row that was tapped.
 * A tap outside the buttons closes the dialog.
 */
public class LinkServiceDialogFragment extends DialogFragment {
    /**
     * Bundle keys used only between newInstance and onCreate.
     */
    private static final String ARGS_COORDINATE_Y = "ARGS_COORDINATE_Y";
    private static final String ARGS_USER = "ARGS_USER";

    @BindView(IdRes.rl_root)
    RelativeLayout rlRoot;
    @BindView(IdRes.view_dump)
    View viewDump;
    private Unbinder unbinder;
    /**
     * Becomes the panel's top margin in pixels. The int cast truncates, so 312.8 places the panel
     * at 312.
     */
    private float coorY;
    private MSTUser2 user;

    public static LinkServiceDialogFragment newInstance(float y, MSTUser2 user) {
        Bundle bundle = new Bundle();
        bundle.putFloat(ARGS_COORDINATE_Y, y);
        bundle.putSerializable(ARGS_USER, user);
        LinkServiceDialogFragment fragment = new LinkServiceDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog frame and title and gives a see-through background, so the layout's
        // own root can cover the window. Called in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
        Bundle arguments = getArguments();
        // If the fragment was made without newInstance, coorY stays 0 and user stays null. The
        // panel then sits at the top and both buttons are disabled.
        if (arguments != null) {
            coorY = arguments.getFloat(ARGS_COORDINATE_Y);
            user = (MSTUser2) arguments.getSerializable(ARGS_USER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.dialog_fragment_mst_link_service, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Must run after binding, because it adds the panel to rlRoot.
        addServiceButtons();
        viewDump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /**
     * Mail takes the first slot and phone the second; the chat slot is hidden. A button whose
     * service is not available for this user is disabled.
     */
    private void addServiceButtons() {
        // Inflated with no parent, so the layout parameters below decide the panel's size and
        // position.
        View panel = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_fab_contact, null);
        Resources resources = getResources();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                resources.getDimensionPixelSize(DimenResources.width_of_address_services),
                resources.getDimensionPixelSize(DimenResources.height_of_address_services));
        params.topMargin = (int) coorY;
        // Together with the top margin, this pins the panel's top-right corner at the right edge
        // and height coorY.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlRoot.addView(panel, params);

        FloatingActionButton fabMail = panel.findViewById(R.id.fab_1);
        FloatingActionButton fabTel = panel.findViewById(R.id.fab_2);
        FloatingActionButton fabChat = panel.findViewById(R.id.fab_3);
        // GONE also frees the space the third button would occupy.
        fabChat.setVisibility(View.GONE);

        // The host must be a TimerBaseActivity or this cast throws. The reference is final so the
        // click listeners can capture it.
        final TimerBaseActivity activity = (TimerBaseActivity) getActivity();
        // The null check comes first, so ChatUtils is never asked about a missing user. A disabled
        // button does not deliver the clicks set below.
        fabMail.setEnabled(user != null && ChatUtils.mailVisible(user, activity));
        fabMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatUtils.gotoMailService(user, activity);
                dismiss();
            }
        });
        fabTel.setEnabled(user != null && ChatUtils.telVisible(user));
        fabTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatUtils.gotoTelService(user, activity);
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never bound any views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
