/*
 * Shows the inherited icon service list without a toolbar and overlays a square close image in the
 * top-right corner of the DesktopServiceFrameLayout. It finishes when that image is tapped or when
 * the activity stops.
 */
package jp.selrerex.android.renew.core.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.selrerex.android.renew.core.ColorIds;
import jp.selrerex.android.renew.core.DimenIds;
import jp.selrerex.android.renew.core.DrawableIds;
import jp.selrerex.android.renew.core.ViewIds;
import jp.selrerex.android.ui.servicelist.IconTopServiceListActivity;

public class ServiceListMenuActivity extends IconTopServiceListActivity {

    /**
     * ---------------------------------------------------------------------
     * 右上に閉じるボタンを追加する。
     * ---------------------------------------------------------------------
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which has set up the inherited content.
        killToolbar();
        // dimen_40 sets both the width and the height; action_button_margin is applied on all four
        // sides.
        int size = getResources().getDimensionPixelOffset(DimenIds.dimen_40);
        int margin = getResources().getDimensionPixelOffset(DimenIds.action_button_margin);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.setMargins(margin, margin, margin, margin);
        // Gravity only takes effect because the parent is a FrameLayout.
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(DrawableIds.ic_white_close);
        imageView.setBackgroundColor(getResources().getColor(ColorIds.close_service_list_menu));
        imageView.setLayoutParams(layoutParams);
        // The cast assumes the view with this id is a FrameLayout, as the FrameLayout.LayoutParams
        // above need.
        FrameLayout findViewById = (FrameLayout) findViewById(ViewIds.DesktopServiceFrameLayout);
        findViewById.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceListMenuActivity.this.finish();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing in onStop keeps this screen off the back stack once another screen covers it
        // or the app goes to the background, so each launch starts fresh.
        finish();
    }
}
