package jp.selrerex.android.renew.localfiles.presentation.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

// Click listener of the red theme entry.
class LocalFileSettingFragment_ViewBinding$3 extends DebouncingOnClickListener {
  final LocalFileSettingFragment_ViewBinding binding;
  
  final LocalFileSettingFragment target;
  
  LocalFileSettingFragment_ViewBinding$3(LocalFileSettingFragment_ViewBinding binding, LocalFileSettingFragment target) {
    this.binding = binding;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    // castParam casts the tapped view to RelativeLayout and throws, naming both methods, if it is
    // not one; this selects the red theme.
    this.target.themeClicked((RelativeLayout)Utils.castParam(view, "doClick", 0, "themeClicked", 0));
  }
}
