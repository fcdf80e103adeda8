package jp.selrerex.android.renew.localfiles.presentation.ui.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Forwards a debounced click on the drawer toggle to toggleClick.
 */
class LocalFileActivity_ViewBinding$1 extends DebouncingOnClickListener {
  final LocalFileActivity val$target;

  final LocalFileActivity_ViewBinding this$0;

  LocalFileActivity_ViewBinding$1(LocalFileActivity_ViewBinding binding, LocalFileActivity activity) {
    this$0 = binding;
    val$target = activity;
  }

  @Override
  public void doClick(View view) {
    // castParam throws if the clicked view is not an ImageView.
    val$target.toggleClick(Utils.<ImageView>castParam(view, "doClick", 0, "toggleClick", 0));
  }
}
