/*
 * Shows another user's profile. The values passed in the intent are displayed at once, then
 * loadProfile fetches the profile and replaces the name, image, department and detail list.
 * openOtherProfile is the way in: it packs the user id as a string together with the known names.
 * The cached user and names in the fields are what the talk button hands to ChatActivity, so once
 * the load succeeds the button uses the server's values. The button is hidden when the screen
 * comes from a private chat or shows the signed-in user.
 */
package jp.selrerex.businesschat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.io.Serializable;

import jp.selrerex.businesschat.adapter.DetailAdapter;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.UserProfile;
import jp.selrerex.businesschat.requests.UserProfileRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;

/**
 * Profile of another user: image, name, department and the public profile entries (GET
 * /user/profile), with a button that opens the private chat with the user.
 */
public class ProfileOtherActivity extends BaseActivity {

    /**
     * Intent keys shared by openOtherProfile and onCreate; both sides must use the same strings.
     */
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_IMAGE = "image";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_USER = "user";
    private static final String EXTRA_CHAT = "chat";
    private static final String EXTRA_FIRST_NAME = "firstname";
    private static final String EXTRA_LAST_NAME = "lastname";

    /**
     * These start as the intent values and are replaced by a loaded profile; the talk button uses
     * whatever they hold when it is clicked.
     */
    private String mUserId;
    private ActiveUser mUser;
    private String mFirstName;
    private String mLastName;

    private ImageView profileImage;
    private TextView profileName;
    private TextView tvDepartment;
    private DetailAdapter detailAdapter;

    /**
     * user: the user as known so far (may be null); chat: the private chat with the user it is
     * opened from, if any (then there is no button to open it again); firstName, lastName: null to
     * take them from user.
     */
    public static void openOtherProfile(Activity activity, int userId, String image, String name, ActiveUser user,
                                        Chat chat, String firstName, String lastName) {
        Intent intent = new Intent(activity, ProfileOtherActivity.class);
        // The id travels as a string, the form compared with UserSession.getUserId and sent in the
        // profile request.
        intent.putExtra(EXTRA_USER_ID, String.valueOf(userId));
        intent.putExtra(EXTRA_IMAGE, image);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_CHAT, (Serializable) chat);
        // Names given explicitly win, then those of user, else null. For example, with firstName
        // null and a user known, the user's first name is sent.
        intent.putExtra(EXTRA_FIRST_NAME, firstName != null ? firstName : user != null ? user.getFirstName() : null);
        intent.putExtra(EXTRA_LAST_NAME, lastName != null ? lastName : user != null ? user.getLastName() : null);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_other_profile);

        Intent intent = getIntent();
        mUserId = intent.getStringExtra(EXTRA_USER_ID);
        mUser = (ActiveUser) intent.getSerializableExtra(EXTRA_USER);
        mFirstName = intent.getStringExtra(EXTRA_FIRST_NAME);
        mLastName = intent.getStringExtra(EXTRA_LAST_NAME);
        // Only the presence of the chat extra matters; its content is not read.
        boolean isFromPrivateChat = intent.getSerializableExtra(EXTRA_CHAT) != null;

        profileImage = (ImageView) findViewById(IdRes.profileImage);
        profileName = (TextView) findViewById(IdRes.profileName);
        tvDepartment = (TextView) findViewById(IdRes.tvDepartment);
        setDefaultTextColorToViewIfSet(profileName);

        findViewById(IdRes.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shown from the extras straight away, so the screen is not empty while the profile loads.
        profileName.setText(intent.getStringExtra(EXTRA_NAME));
        getImageLoader().displayImage(profileImage, intent.getStringExtra(EXTRA_IMAGE), ImageLoader.DEFAULT_USER_IMAGE);
        showDepartment(mUser);

        // no chat with oneself, and none again from the chat it is opened from
        View talkButton = findViewById(IdRes.chatTalkButton);
        // TextUtils.equals also treats two nulls as equal, so a missing id together with a missing
        // session id hides the button too.
        if (isFromPrivateChat || TextUtils.equals(mUserId, UserSession.getUserId())) {
            talkButton.setVisibility(View.GONE);
        } else {
            talkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish removes the profile from the back stack, so going back from the chat
                    // skips it.
                    ChatActivity.startWithUserId(ProfileOtherActivity.this, mUserId, false, mFirstName, mLastName, mUser);
                    finish();
                }
            });
        }

        // Starts without entries; loadProfile fills it.
        detailAdapter = new DetailAdapter(this, null, false);
        ((ListView) findViewById(IdRes.mainListView)).setAdapter(detailAdapter);

        loadProfile();
    }

    final void loadProfile() {
        showNetDialog();
        spiceManager.execute(new UserProfileRequest(mUserId, true), new SpiceRequestListener<UserProfile>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                super.onRequestFailure(spiceException);
                dismissNetDialog();
                NameUtils.onFailedUniversal(null, ProfileOtherActivity.this, 0, false);
            }

            @Override
            public void onRequestSuccess(UserProfile profile) {
                super.onRequestSuccess(profile);
                dismissNetDialog();
                // Only code 2000 is success. Otherwise the server's message is shown when it has
                // one, else a generic text, and the screen keeps the intent values.
                if (profile == null || profile.getCode() != 2000) {
                    NameUtils.onFailedUniversal(profile != null && !TextUtils.isEmpty(profile.getMessage())
                                    ? profile.getMessage() : getString(StringRes2.e_something_went_wrong),
                            ProfileOtherActivity.this, profile != null ? profile.getCode() : 0, false);
                    return;
                }
                // Without a user in the reply, the header keeps the intent values, but the details
                // are still set.
                if (profile.user != null) {
                    mUser = profile.user;
                    mFirstName = profile.user.getFirstName();
                    mLastName = profile.user.getLastName();
                    // The name is rebuilt from first and last name, replacing the name extra shown
                    // so far.
                    profileName.setText(NameUtils.concatDisplayName(mFirstName, " ", mLastName));
                    getImageLoader().displayImage(profileImage, profile.user.getImage(), ImageLoader.DEFAULT_USER_IMAGE);
                    showDepartment(profile.user);
                }
                detailAdapter.setData(profile.details);
            }
        });
    }

    /**
     * Only the last part of the department path is shown: "Sales/Tokyo" gives "Tokyo".
     */
    private void showDepartment(ActiveUser user) {
        // A missing user or an empty department hides the line.
        if (user == null || TextUtils.isEmpty(user.department_name)) {
            tvDepartment.setVisibility(View.GONE);
            return;
        }
        tvDepartment.setVisibility(View.VISIBLE);
        // With no slash, lastIndexOf gives -1, so the whole name is kept: "Sales" stays "Sales". A
        // trailing slash leaves an empty text.
        tvDepartment.setText(getString(StringRes2.deparment_info,
                user.department_name.substring(user.department_name.lastIndexOf("/") + 1)));
    }
}
