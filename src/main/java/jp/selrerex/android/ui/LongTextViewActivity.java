/*
 * Displays a title and a long body of text passed in through the launching Intent's string extras,
 * hiding the title view when the title is empty.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.common.util.StringUtils;

public class LongTextViewActivity extends TimerBaseActivity {
  public static final String CONTENT_KEY = "ContentString";
  
  public static final String TITLE_KEY = "TitleString";
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.longtextview);
    TextView titleView = (TextView)findViewById(IdRes.LongTextView_Title);
    TextView contentView = (TextView)findViewById(IdRes.LongTextView_Content);
    Intent intent = getIntent();
    // These literal keys equal TITLE_KEY and CONTENT_KEY, so senders using those constants match;
    // both must change together.
    String title = intent.getStringExtra("TitleString");
    String content = intent.getStringExtra("ContentString");
    // GONE, unlike INVISIBLE, frees the title's layout space.
    if (StringUtils.isEmpty(title)) {
      titleView.setVisibility(View.GONE);
    } else {
      titleView.setText(title);
    } 
    contentView.setText(content);
  }
}
