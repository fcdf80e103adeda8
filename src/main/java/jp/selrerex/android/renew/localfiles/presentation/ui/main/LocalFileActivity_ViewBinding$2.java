package jp.selrerex.android.renew.localfiles.presentation.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a debounced click on the setting row to settingClick. The clicked view is not passed
 * on.
 */
class LocalFileActivity_ViewBinding$2 extends DebouncingOnClickListener {
  final LocalFileActivity val$target;

  final LocalFileActivity_ViewBinding this$0;

  LocalFileActivity_ViewBinding$2(LocalFileActivity_ViewBinding binding, LocalFileActivity activity) {
    this$0 = binding;
    val$target = activity;
  }

  @Override
  public void doClick(View view) {
    val$target.settingClick();
  }
}
