package jp.selrerex.android.renew.localfiles.presentation.ui.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Back button listener of the setting toolbar.
class LocalFileSettingFragment$SettingToolbarHolder_ViewBinding$1 extends DebouncingOnClickListener {
  final LocalFileSettingFragment$SettingToolbarHolder_ViewBinding binding;
  
  final LocalFileSettingFragment$SettingToolbarHolder target;
  
  LocalFileSettingFragment$SettingToolbarHolder_ViewBinding$1(LocalFileSettingFragment$SettingToolbarHolder_ViewBinding binding, LocalFileSettingFragment$SettingToolbarHolder target) {
    this.binding = binding;
    this.target = target;
  }
  
  /**
   * DebouncingOnClickListener drops taps that come in quick succession, so a double tap triggers
   * back only once.
   */
  @Override
  public void doClick(View view) {
    this.target.back();
  }
}
