/*
 * Binds MailActivity's view fields and click handlers to views found under a given root view, and
 * undoes that binding in unbind. The constructor looks up each required view by its IdRes id and
 * checks it against the field's type. For each clickable view it also keeps the view in a private
 * field and attaches a DebouncingOnClickListener that forwards the click to a method on the
 * target. unbind nulls every bound field, detaches each listener and then clears the target, so a
 * second call throws. The layout must already contain every id, because each lookup is required.
 */
package jp.selrerex.android.renew.mail.presentation.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.presentation.custom.CustomDrawerlayout;
import jp.selrerex.android.ui.view.SecureEditText;

public class MailActivity_ViewBinding<T extends MailActivity> implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, and the guard in unbind uses that null to mark
     * the bindings as cleared.
     */
    protected T target;

    /**
     * Each view that gets a listener has its own field here so unbind can remove that listener
     * later. Views bound only to target fields are not tracked.
     */
    private View view2131494044;

    private View view2131494039;

    private View view2131494053;

    private View view2131494052;

    private View view2131494045;

    private View view2131494357;

    private View view2131494051;

    private View view2131494025;

    private View view2131494020;

    private View view2131494189;

    private View view2131494295;

    private View view2131494026;

    private View view2131494021;

    private View view2131494022;

    /**
     * Runs on the UI thread because it touches views and sets listeners. Any id missing from
     * source, or a view of the wrong class, makes a lookup throw, and the activity is then left
     * only partly bound.
     */
    @UiThread
    public MailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One local is reused for every view that both fills a field and receives a listener. Each
        // value is copied into its tracking field before the next lookup overwrites it.
        View view;
        target.tvProfileAvatar = Utils.findRequiredViewAsType(source, IdRes.tvProfileAvatar, "field 'tvProfileAvatar'", TextView.class);
        target.tvSlideAddress = Utils.findRequiredViewAsType(source, IdRes.tvSlideAddress, "field 'tvSlideAddress'", TextView.class);
        // The description names both the field and the method, so a failure message points at
        // every binding that depends on this id. castView then checks the class separately.
        view = Utils.findRequiredView(source, IdRes.iv_toggle, "field 'ivToggle' and method 'toggle'");
        target.ivToggle = Utils.castView(view, IdRes.iv_toggle, "field 'ivToggle'", ImageView.class);
        view2131494044 = view;
        // The debouncing listener collapses rapid repeated clicks, so toggle is not run twice for
        // a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to ImageView to match toggle's parameter. The
                // string and index arguments only feed its error message.
                target.toggle(Utils.<ImageView>castParam(p0, "doClick", 0, "toggle", 0));
            }
        });
        view = Utils.findRequiredView(source, IdRes.iv_selector_toggle, "field 'ivInsideDrawerToggle' and method 'toggleClick'");
        target.ivInsideDrawerToggle = Utils.castView(view, IdRes.iv_selector_toggle, "field 'ivInsideDrawerToggle'", ImageView.class);
        view2131494039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleClick(Utils.<ImageView>castParam(p0, "doClick", 0, "toggleClick", 0));
            }
        });
        // Plain field bindings with no listener, so unbind only nulls these fields.
        target.rlDrawer = Utils.findRequiredViewAsType(source, IdRes.rl_drawer, "field 'rlDrawer'", RelativeLayout.class);
        target.tvToolbarListTitle = Utils.findRequiredViewAsType(source, IdRes.tv_toolbar_title, "field 'tvToolbarListTitle'", TextView.class);
        view = Utils.findRequiredView(source, IdRes.iv_toolbar_send_mail, "field 'ivSendMail' and method 'sendMail'");
        target.ivSendMail = Utils.castView(view, IdRes.iv_toolbar_send_mail, "field 'ivSendMail'", ImageView.class);
        view2131494053 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendMail(Utils.<ImageView>castParam(p0, "doClick", 0, "sendMail", 0));
            }
        });
        view = Utils.findRequiredView(source, IdRes.iv_toolbar_search, "field 'ivSearch' and method 'showSearchBar'");
        target.ivSearch = Utils.castView(view, IdRes.iv_toolbar_search, "field 'ivSearch'", ImageView.class);
        view2131494052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // showSearchBar takes no parameter, so the clicked view is not passed on.
                target.showSearchBar();
            }
        });
        view = Utils.findRequiredView(source, IdRes.iv_toolbar_attach_file, "field 'ivToolbarAttachFile' and method 'selectAttachFileClicked'");
        target.ivToolbarAttachFile = Utils.castView(view, IdRes.iv_toolbar_attach_file, "field 'ivToolbarAttachFile'", ImageView.class);
        view2131494045 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAttachFileClicked();
            }
        });
        view = Utils.findRequiredView(source, IdRes.tv_toolbar_current_email, "field 'tvCurrentEmail' and method 'showCurrentUser'");
        target.tvCurrentEmail = Utils.castView(view, IdRes.tv_toolbar_current_email, "field 'tvCurrentEmail'", TextView.class);
        view2131494357 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is cast to TextView here, not ImageView, because this id is
                // bound to the TextView field tvCurrentEmail.
                target.showCurrentUser(Utils.<TextView>castParam(p0, "doClick", 0, "showCurrentUser", 0));
            }
        });
        view = Utils.findRequiredView(source, IdRes.iv_toolbar_drop_down, "field 'ivToolbarDropdown' and method 'ivDropdownClick'");
        target.ivToolbarDropdown = Utils.castView(view, IdRes.iv_toolbar_drop_down, "field 'ivToolbarDropdown'", ImageView.class);
        view2131494051 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivDropdownClick(Utils.<ImageView>castParam(p0, "doClick", 0, "ivDropdownClick", 0));
            }
        });
        // These lookups use findRequiredViewAsType, which finds and casts in one step. The layout
        // must declare the exact classes used here, such as ControllableAppBarLayout and
        // CustomDrawerlayout, or binding fails.
        target.appBarLayout = Utils.findRequiredViewAsType(source, IdRes.mail_appbar_layout, "field 'appBarLayout'", ControllableAppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, IdRes.mail_collapsing_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, IdRes.drawer_mail, "field 'drawerLayout'", CustomDrawerlayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, IdRes.rl_content, "field 'rlContent'", CoordinatorLayout.class);
        target.rlToolbarBulkMode = Utils.findRequiredViewAsType(source, IdRes.rl_toolbar_bulk_mode, "field 'rlToolbarBulkMode'", RelativeLayout.class);
        target.rlToolbarNormalMode = Utils.findRequiredViewAsType(source, IdRes.rl_toolbar_normal_mode, "field 'rlToolbarNormalMode'", RelativeLayout.class);
        target.rlToolbarSearch = Utils.findRequiredViewAsType(source, IdRes.rl_toolbar_search, "field 'rlToolbarSearch'", RelativeLayout.class);
        target.rlToolbarDetail = Utils.findRequiredViewAsType(source, IdRes.rl_toolbar_detail, "field 'rlToolbarDetail'", RelativeLayout.class);
        // The search box is bound as SecureEditText. A plain EditText in the layout would fail the
        // type check.
        target.searchView = Utils.findRequiredViewAsType(source, IdRes.edt_search_mail, "field 'searchView'", SecureEditText.class);
        target.rvSuggestionSearch = Utils.findRequiredViewAsType(source, IdRes.rvSearchSuggestion, "field 'rvSuggestionSearch'", RecyclerView.class);
        target.lnSearchSuggestion = Utils.findRequiredViewAsType(source, IdRes.lnSearchSuggestion, "field 'lnSearchSuggestion'", LinearLayout.class);
        target.rlGradientColor = Utils.findRequiredViewAsType(source, IdRes.rlGradientColor, "field 'rlGradientColor'", RelativeLayout.class);
        target.composeMailTitle = Utils.findRequiredViewAsType(source, IdRes.tv_toolbar_compose_title, "field 'composeMailTitle'", TextView.class);
        // ivClear, like ivBackComposition below, gets both a field and a click handler whose
        // target method takes no argument.
        view = Utils.findRequiredView(source, IdRes.iv_clear, "field 'ivClear' and method 'ivClearClicked'");
        target.ivClear = Utils.castView(view, IdRes.iv_clear, "field 'ivClear'", ImageView.class);
        view2131494025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivClearClicked();
            }
        });
        view = Utils.findRequiredView(source, IdRes.iv_back_composition, "field 'ivBackComposition' and method 'onBackCompositionClick'");
        target.ivBackComposition = Utils.castView(view, IdRes.iv_back_composition, "field 'ivBackComposition'", ImageView.class);
        view2131494020 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackCompositionClick();
            }
        });
        // Views from here through iv_back_setting are bound only for clicks. The activity has no
        // field for them, so the private field is the only reference this binding keeps for
        // unbinding.
        view = Utils.findRequiredView(source, IdRes.rlSettingContainer, "method 'openSetting'");
        view2131494189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openSetting();
            }
        });
        view = Utils.findRequiredView(source, IdRes.transparentView, "method 'transparentViewClicked'");
        view2131494295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.transparentViewClicked();
            }
        });
        view = Utils.findRequiredView(source, IdRes.iv_close_search_bar, "method 'closeSearchBar'");
        view2131494026 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeSearchBar();
            }
        });
        view = Utils.findRequiredView(source, IdRes.iv_back_detail, "method 'closeDetailFragment'");
        view2131494021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDetailFragment();
            }
        });
        view = Utils.findRequiredView(source, IdRes.iv_back_setting, "method 'closeMailSetting'");
        view2131494022 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeMailSetting();
            }
        });
        // toolbarList collects six toolbar containers in this order. The first four are the same
        // ids already bound to rlToolbarBulkMode through rlToolbarDetail, looked up again here.
        // The last two, toolbar_composition and rl_toolbar_setting, have no separate field.
        target.toolbarList = Utils.listOf(
                Utils.findRequiredViewAsType(source, IdRes.rl_toolbar_bulk_mode, "field 'toolbarList'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, IdRes.rl_toolbar_normal_mode, "field 'toolbarList'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, IdRes.rl_toolbar_search, "field 'toolbarList'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, IdRes.rl_toolbar_detail, "field 'toolbarList'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, IdRes.toolbar_composition, "field 'toolbarList'", RelativeLayout.class),
                Utils.findRequiredViewAsType(source, IdRes.rl_toolbar_setting, "field 'toolbarList'", RelativeLayout.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so the null check and all the clearing below act on one
        // snapshot of the target.
        T target = this.target;
        // A repeated call arrives here with target already null and throws instead of failing
        // midway on the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field, including toolbarList, stops the activity from holding views
        // after they are torn down. Any later use of these fields in the activity will see null.
        target.tvProfileAvatar = null;
        target.tvSlideAddress = null;
        target.ivToggle = null;
        target.ivInsideDrawerToggle = null;
        target.rlDrawer = null;
        target.tvToolbarListTitle = null;
        target.ivSendMail = null;
        target.ivSearch = null;
        target.ivToolbarAttachFile = null;
        target.tvCurrentEmail = null;
        target.ivToolbarDropdown = null;
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.toolbar = null;
        target.drawerLayout = null;
        target.rlContent = null;
        target.rlToolbarBulkMode = null;
        target.rlToolbarNormalMode = null;
        target.rlToolbarSearch = null;
        target.rlToolbarDetail = null;
        target.searchView = null;
        target.rvSuggestionSearch = null;
        target.lnSearchSuggestion = null;
        target.rlGradientColor = null;
        target.composeMailTitle = null;
        target.ivClear = null;
        target.ivBackComposition = null;
        target.toolbarList = null;

        // Each listener is an anonymous class that captures target. Detaching it before dropping
        // the view reference ensures no view keeps the activity reachable through its click
        // listener.
        view2131494044.setOnClickListener(null);
        view2131494044 = null;
        view2131494039.setOnClickListener(null);
        view2131494039 = null;
        view2131494053.setOnClickListener(null);
        view2131494053 = null;
        view2131494052.setOnClickListener(null);
        view2131494052 = null;
        view2131494045.setOnClickListener(null);
        view2131494045 = null;
        view2131494357.setOnClickListener(null);
        view2131494357 = null;
        view2131494051.setOnClickListener(null);
        view2131494051 = null;
        view2131494025.setOnClickListener(null);
        view2131494025 = null;
        view2131494020.setOnClickListener(null);
        view2131494020 = null;
        // Click-only views need the same cleanup, since their listeners also capture target even
        // though no activity field points at them.
        view2131494189.setOnClickListener(null);
        view2131494189 = null;
        view2131494295.setOnClickListener(null);
        view2131494295 = null;
        view2131494026.setOnClickListener(null);
        view2131494026 = null;
        view2131494021.setOnClickListener(null);
        view2131494021 = null;
        view2131494022.setOnClickListener(null);
        view2131494022 = null;

        // Cleared last, after every field and listener, so the guard at the top of unbind trips
        // only once the whole teardown has finished.
        this.target = null;
    }
}
