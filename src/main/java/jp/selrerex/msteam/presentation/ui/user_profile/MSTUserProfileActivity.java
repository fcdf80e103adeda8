/*
 * Shows one user's profile: the avatar, then rows for surname, given name, job, mail and phone,
 * plus mail and phone buttons. onViewReady reads the launch Intent. If it carries a serialized
 * user, that user is shown at once. Otherwise a user id and chat id go to the presenter, which
 * replies through getUserSuccess or getUserError. showData fills the rows and then calls
 * bindLinkServiceView. That sets the two visibility flags, which both the button styling and the
 * click listeners read.
 */
package jp.selrerex.msteam.presentation.ui.user_profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.ui.chat2.ChatUtils;
import jp.selrerex.msteam.repository.MSTUser2;
import jp.selrerex.resources.R;

public class MSTUserProfileActivity extends MSTBaseActivity<UserProfileView, UserProfilePresenterContract> implements UserProfileView {
    /**
     * Intent extra keys. MST_USER_KEY carries a serialized MSTUser2 and wins when present;
     * MST_USER_ID (String) and MST_CHAT_ID (int) are read only when it is absent.
     */
    public static final String MST_USER_KEY = "MST_USER_KEY";
    public static final String MST_CHAT_ID = "MST_CHAT_ID";
    public static final String MST_USER_ID = "MST_USER_ID";
    /**
     * Type codes for setupLinkServiceImageView; its switch ignores any other value.
     */
    private static final int IV_MAIL = 1;
    private static final int IV_TEL = 2;

    @BindView(R.id.img_ava)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_mail)
    ImageView ivMail;
    @BindView(R.id.iv_tel)
    ImageView ivTel;
    @BindView(R.id.root_container)
    LinearLayout rootContainer;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    @Inject
    MSTUserProfilePresenter presenter;

    MSTUser2 mstUser;
    /**
     * Stays 0 when MST_CHAT_ID is missing, and idUser stays null when MST_USER_ID is missing; both
     * are still sent to the presenter.
     */
    private int chatId;
    private String idUser;
    private ImageLoader imageLoaderSpice;
    /**
     * Written only by bindLinkServiceView, so both stay false until a user has been shown.
     */
    boolean isMailVisible;
    boolean isTelVisible;
    /**
     * The listener checks the flag itself because setupLinkServiceImageView attaches it even when
     * the button is styled as disabled.
     */
    private View.OnClickListener mClickMail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isMailVisible)
                ChatUtils.gotoMailService(mstUser, MSTUserProfileActivity.this);
        }
    };

    private View.OnClickListener mClickTel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isTelVisible)
                ChatUtils.gotoTelService(mstUser, MSTUserProfileActivity.this);
        }
    };

    /**
     * Inflates one label/content row and appends it to rootContainer. Rows are never removed, so
     * each showData call appends five more rows.
     */
    private void addSection(String label, String content){
        View v = getLayoutInflater().inflate(R.layout.section_mst_user_profile,null, false);
        TextView tvLabel = (TextView) v.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
        tvLabel.setText(label);
        tvContent.setText(content);
        rootContainer.addView(v);
    }
    @OnClick(R.id.iv_back)
    public void onBackButtonClick(){
        onBackPressed();
    }

    @Override
    protected UserProfilePresenterContract initPresenter() {
        return presenter;
    }

    private void bindLinkServiceView() {
        isMailVisible = ChatUtils.mailVisible(mstUser, this);
        isTelVisible = ChatUtils.telVisible(mstUser);
        setupLinkServiceImageView(ivMail, IV_MAIL);
        setupLinkServiceImageView(ivTel, IV_TEL);
    }

    /**
     * The spinner is shown before the request, and both presenter callbacks hide it again.
     */
    private void loadDataUser() {
        pbLoading.setVisibility(View.VISIBLE);
        presenter.getUser(chatId, idUser);
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_mst_profile;
    }

    @Override
    protected void onViewReady(Bundle bundle) {
        Intent intent = getIntent();
        // Created before the extras checks so that showData can use it on either path.
        imageLoaderSpice = ImageLoader.getInstance(this);
        if (intent == null)
            return;
        Bundle b = intent.getExtras();
        // With no extras, nothing is shown and no request is made.
        if (b == null) {
            return;
        } else if (b.containsKey(MST_USER_KEY)) {
            mstUser = (MSTUser2) b.getSerializable(MST_USER_KEY);
            showData();
        } else {
            if (b.containsKey(MST_USER_ID)) {
                idUser = b.getString(MST_USER_ID);
            }
            if (b.containsKey(MST_CHAT_ID)) {
                chatId = b.getInt(MST_CHAT_ID);
            }
            loadDataUser();
        }
    }

    /**
     * Only the first user in the list is shown. A null or empty list leaves the rows empty, with
     * the spinner hidden.
     */
    @Override
    public void getUserSuccess(List<MSTUser2> userList) {
        pbLoading.setVisibility(View.GONE);
        if (userList != null && userList.size() > 0) {
            mstUser = userList.get(0);
            showData();
        }
    }

    @Override
    public void getUserError() {
        pbLoading.setVisibility(View.GONE);
    }


    private void showData() {
        imageLoaderSpice.displayImage(ivAvatar, mstUser.imageThumb, ImageLoader.DEFAULT_USER_IMAGE);
        addSection(getString(R.string.surname),mstUser.lastName);
        addSection(getString(R.string.given_name),mstUser.firstName);
        addSection(getString(R.string.job),mstUser.job);
        addSection(getString(R.string.mail),mstUser.getEmail());
        addSection(getString(R.string.phone),mstUser.getPhone());
        bindLinkServiceView();
    }

    /**
     * Example: when isMailVisible is false, ivMail is not activated and gets
     * bg_button_link_disable. It still receives mClickMail, which then ignores taps.
     */
    private void setupLinkServiceImageView(ImageView view, int type) {
        switch (type) {
            case IV_MAIL:
                view.setActivated(isMailVisible);
                view.setBackground(ContextCompat.getDrawable(this, isMailVisible ? R.drawable.bg_button_link_mail : R.drawable.bg_button_link_disable));
                view.setOnClickListener(mClickMail);
                break;
            case IV_TEL:
                view.setActivated(isTelVisible);
                view.setBackground(ContextCompat.getDrawable(this, isTelVisible ? R.drawable.bg_button_link_tel : R.drawable.bg_button_link_disable));
                view.setOnClickListener(mClickTel);
                break;
        }
    }
}
