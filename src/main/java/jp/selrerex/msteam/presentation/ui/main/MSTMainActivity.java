/*
 * Drives the main screen: a drawer whose header shows the session user, and a two-page pager for
 * teams and people. onViewReady asks the presenter for data, caches the toggle icon's level-list
 * drawable and registers the activity as drawer listener. It then reads the session user before
 * filling the drawer header and the pager, so mstUser is set before initDrawerLeftMenu reads it.
 * Page changes, including those from the tab clicks, pass through one listener that updates
 * fragment visibility, tab selection, title and the people-mode bar. The people display mode lives
 * in peopleDisplayMode; the public setters and performSwitchPeopleFragment update it, its label
 * and the people fragment separately.
 */
package jp.selrerex.msteam.presentation.ui.main;

import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.SearchResponse;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;
import jp.selrerex.msteam.presentation.base.MSTBaseActivity;
import jp.selrerex.msteam.presentation.ui.custom.DisabledSwipeViewPager;
import jp.selrerex.msteam.presentation.ui.main.custom.CustomBottomSheetPeopleModeDialog;
import jp.selrerex.msteam.presentation.ui.main.a.MainPagerAdapter;
import jp.selrerex.msteam.presentation.ui.main.a.PageVisibleListener;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.repository.MSTUser2;

public class MSTMainActivity extends MSTBaseActivity<MSTMainView, MSTMainPresenterContract>
    implements DrawerLayout.DrawerListener, MSTMainView
{

    /**
     * Key and values for the people display mode; PEOPLE_MODE_ALL is the starting value of
     * peopleDisplayMode.
     */
    public static final String PEOPLE_MODE_KEY = "PEOPLE_MODE_KEY";
    public static final String PEOPLE_MODE_ALL = "PEOPLE_MODE_ALL";
    public static final String PEOPLE_MODE_TEAMS = "PEOPLE_MODE_TEAMS";

    /**
     * Pager positions of the two pages, used by the tab clicks and the page listener.
     */
    public static final int PAGE_NUMBER_TEAMS = 0;
    public static final int PAGE_NUMBER_PEOPLE = 1;

    @Inject
    MSTMainPresenter presenter;

    @BindView(IdRes.mst_container)
    RelativeLayout mstContainer;

    @BindView(IdRes.drawer_team)
    DrawerLayout drawerTeam;

    @BindView(IdRes.ivtoggle)
    ImageView ivToggle;

    @BindView(IdRes.rdDrawer)
    RelativeLayout rlDrawer;

    @BindView(IdRes.ivTeams)
    ImageView ivTeams;

    @BindView(IdRes.ivPeople)
    ImageView ivPeople;

    @BindView(IdRes.tvPageName)
    TextView tvPageName;

    @BindView(IdRes.main_tvUserName)
    TextView tvUserName;

    @BindView(IdRes.main_tvUserStatus)
    TextView tvUserStatus;

    @BindView(IdRes.main_ivProfilePicture)
    ImageView ivProfilePicture;

    @BindView(IdRes.main_view_pager)
    DisabledSwipeViewPager viewPager;

    @BindView(IdRes.main_ll_people_mode)
    LinearLayout llPeopleMode;

    @BindView(IdRes.main_tv_people_mode)
    TextView tvSwitchPeopleMode;

    /**
     * The toggle icon's level-list drawable: level 0 while the drawer is closed, 1 while it is
     * open.
     */
    private LevelListDrawable drawableMenu;

    private MSTUser2 mstUser;

    /**
     * Passed to the mode dialog when it opens; only setDisplayMode changes it.
     */
    private String peopleDisplayMode = PEOPLE_MODE_ALL;

    @Override
    protected int getResourceLayout()
    {
        return  LayoutIds.activity_mst_main;
    }

    @Override
    protected MSTMainPresenterContract initPresenter()
    {
        return presenter;
    }

    @Override
    protected void onViewReady(Bundle bundle)
    {
        this.presenter.getData();
        // The cast requires the toggle ImageView's drawable to be a LevelListDrawable.
        drawableMenu = (LevelListDrawable) ivToggle.getDrawable();
        drawerTeam.addDrawerListener(this);
        mstUser = UserSession.getMSTUser();

        initDrawerLeftMenu();
        initView();
    }

    private void initDrawerLeftMenu()
    {
        // mstUser must be non-null here, since it comes straight from UserSession.
        tvUserName.setText(NameUtils.concatDisplayName(mstUser.getFirstName(), " ", mstUser.getLastName()));
        ImageLoader glider = ImageLoader.getInstance(this);
        // The loader gets the activity's spiceManager before the first displayImage call.
        glider.setSpiceManager(spiceManager);
        glider.displayImage(ivProfilePicture, this.mstUser.getImageThumb(), ImageLoader.DEFAULT_USER_IMAGE);
    }

    private void initView()
    {
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Marks the teams tab as selected for the starting page before any page change is
        // reported.
        ivTeams.setSelected(true);

        // register OnPageChangeListener to get Main page selected
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // Runs first for every position, including positions outside the switch.
                onMainPageSelected(position);

                switch (position)
                {
                    case PAGE_NUMBER_TEAMS:
                        MSTMainActivity.this.setUnSelectedAllTextView();
                        ivTeams.setSelected(true);
                        tvPageName.setText(getResources().getText(StringRes2.teams));
                        llPeopleMode.setVisibility(View.GONE);
                        break;

                    case PAGE_NUMBER_PEOPLE:
                        MSTMainActivity.this.setUnSelectedAllTextView();
                        ivPeople.setSelected(true);
                        tvPageName.setText(getResources().getText(StringRes2.people));
                        llPeopleMode.setVisibility(View.VISIBLE);
                        break;

                    // Other positions leave the tabs, title and mode bar as they are.
                    default:
                        return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }

    /**
     * Finds each page fragment by a tag built from "android:switcher:", the pager id and the
     * index. Those that implement PageVisibleListener are told whether they are the selected page:
     * with two pages and index 1, page 0 gets false and page 1 gets true. Pages not yet created
     * are skipped.
     */
    final void onMainPageSelected(final int index)
    {
        final int count = viewPager.getAdapter().getCount();

        for (int i = 0; i < count; i++) {
            final Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdRes.main_view_pager + ":" + i);
            if (f != null && f instanceof PageVisibleListener) {
                ((PageVisibleListener) f).setPageVisible(i == index);
            }
        }
    }

    final void setUnSelectedAllTextView()
    {
        ivPeople.setSelected(false);
        ivTeams.setSelected(false);
    }

    @OnClick(IdRes.main_back_btn)
    public void onBackButton()
    {
        onBackPressed();
    }

    @OnClick(IdRes.main_ivProfilePicture)
    public void onAvatarClick()
    {
        Intent profileIntent = new Intent(this, MSTUserProfileActivity.class);
        Bundle bundle = new Bundle();
        // MSTUser2 is stored as a Serializable under MST_USER_KEY for the profile screen.
        bundle.putSerializable("MST_USER_KEY", mstUser);
        profileIntent.putExtras(bundle);

        startActivity(profileIntent);
    }

    @OnClick(IdRes.ivtoggle)
    public void onToogleClick()
    {
        drawerTeam.openDrawer(Gravity.START);
    }

    @OnClick(IdRes.main_rlTeams)
    public void onRlTeamsClick()
    {
        viewPager.setCurrentItem(PAGE_NUMBER_TEAMS);
    }

    @OnClick(IdRes.main_rlPeople)
    public void onRlPeopleClick()
    {
        viewPager.setCurrentItem(PAGE_NUMBER_PEOPLE);
    }

    @OnClick(IdRes.main_ll_people_mode)
    public void onPeopleModeClick()
    {
        CustomBottomSheetPeopleModeDialog dialog = CustomBottomSheetPeopleModeDialog.newInstance(peopleDisplayMode);
        dialog.show(getSupportFragmentManager(), CustomBottomSheetPeopleModeDialog.TAG);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset)
    {
        // Shifts the content by the drawer's visible width so it moves with the drawer; a 300 px
        // drawer at offset 0.5 moves it 150 px.
        float moveFactor = drawerView.getWidth() * slideOffset;
        mstContainer.setTranslationX(moveFactor);
    }

    @Override
    public void onDrawerOpened(View drawerView)
    {
        drawableMenu.setLevel(1);
    }

    @Override
    public void onDrawerClosed(View drawerView)
    {
        drawableMenu.setLevel(0);
    }

    @Override
    public void onDrawerStateChanged(int newState)
    {

    }

    public void updateData(SearchResponse data)
    {
        // not implement for this Activity
    }

    @OnClick(IdRes.main_tvUserStatus)
    public void onUserStatusClick(TextView userStatus)
    {
        // A click on an inactive status only activates it; once it is activated, clicks call
        // addViewStatus.
        if (userStatus.isActivated()) {
            addViewStatus();

        } else {
            userStatus.setActivated(!userStatus.isActivated());
        }
    }

    private void addViewStatus()
    {

    }

    /**
     * Returns the first MSTPeopleFragment known to the fragment manager, or null when there is
     * none; instanceof also skips null entries in the list.
     */
    private MSTPeopleFragment getFragmentPeople()
    {
        FragmentManager fm = getSupportFragmentManager();
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof MSTPeopleFragment) {
                return (MSTPeopleFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Does nothing while the people fragment has not been created.
     */
    public void performSwitchPeopleFragment(String displayMode) {
        MSTPeopleFragment fragmentPeople = getFragmentPeople();
        if (fragmentPeople == null) {
            return;
        }
        fragmentPeople.showPeopleWithMode(displayMode);
    }

    /**
     * Only stores the mode for the next dialog; setTextPeopleMode and performSwitchPeopleFragment
     * update the label and the fragment.
     */
    public void setDisplayMode(String displayMode) {
        this.peopleDisplayMode = displayMode;
    }

    public void setTextPeopleMode(String text) {
        tvSwitchPeopleMode.setText(text);
    }

}
