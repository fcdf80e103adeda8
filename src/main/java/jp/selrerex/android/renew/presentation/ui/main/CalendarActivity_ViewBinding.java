/*
 * Binds views from an inflated layout into a CalendarActivity's fields by id, and wires two click
 * handlers. The constructor looks up each required view, which fails if an id is missing. It keeps
 * the two clickable views so that unbind can remove their listeners. unbind nulls every bound
 * field, detaches both listeners and clears the target, so it may run only once; a second call
 * throws IllegalStateException.
 */
package jp.selrerex.android.renew.presentation.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.widget.appbar_layout.ControllableAppBarLayout;
import jp.selrerex.android.renew.IdRes;
import jp.selrerex.android.renew.presentation.widget.calendarsimpleview.CalendarSimpleView;

public class CalendarActivity_ViewBinding<T extends CalendarActivity> implements Unbinder {
    protected T target;

    private View toolbarToggleFrameView;

    private View btnBackView;

    @UiThread
    public CalendarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused holder for the views that also get a click listener, so each one is found once
        // and then cast to its field type.
        View view;
        target.calendarSimpleView = Utils.findRequiredViewAsType(source, IdRes.calendar, "field 'calendarSimpleView'", CalendarSimpleView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, IdRes.appbar_layout, "field 'appBarLayout'", ControllableAppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, IdRes.collapsing_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.toolbarToggle = Utils.findRequiredViewAsType(source, IdRes.toolbar_toggle, "field 'toolbarToggle'", CheckedTextView.class);
        // The description names both the field and the method, so a failed lookup reports
        // everything that depended on this view.
        view = Utils.findRequiredView(source, IdRes.toolbar_toggle_frame, "field 'toolbarToggleFrame' and method 'onToggleTitle'");
        target.toolbarToggleFrame = Utils.castView(view, IdRes.toolbar_toggle_frame, "field 'toolbarToggleFrame'", FrameLayout.class);
        // Kept in this binding so that unbind can clear the listener after the target field has
        // been nulled.
        toolbarToggleFrameView = view;
        // DebouncingOnClickListener suppresses a rapid repeat click before doClick forwards to the
        // activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToggleTitle();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, IdRes.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        // Same find, cast, keep and listen sequence as the toggle frame, this time forwarding
        // clicks to onBackClick.
        view = Utils.findRequiredView(source, IdRes.btn_back, "field 'btnBack' and method 'onBackClick'");
        target.btnBack = Utils.castView(view, IdRes.btn_back, "field 'btnBack'", ImageView.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        target.actionButton = Utils.findRequiredViewAsType(source, IdRes.fab, "field 'actionButton'", FloatingActionButton.class);
        target.dragContainer = Utils.findRequiredViewAsType(source, IdRes.coordinator_layout, "field 'dragContainer'", CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the null check and the clears all use one reference.
        T target = this.target;
        // Guard against a repeat call: target is nulled at the end, so bindings can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.calendarSimpleView = null;
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.toolbarToggle = null;
        target.toolbarToggleFrame = null;
        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.btnBack = null;
        target.actionButton = null;
        target.dragContainer = null;

        // Listeners are removed from the stored views, not from the target fields, which are
        // already null at this point.
        toolbarToggleFrameView.setOnClickListener(null);
        toolbarToggleFrameView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;

        // The anonymous listeners captured the constructor's target parameter, so detaching them
        // above releases that reference along with this one.
        this.target = null;
    }
}
