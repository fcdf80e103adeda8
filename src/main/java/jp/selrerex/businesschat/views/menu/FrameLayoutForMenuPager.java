/*
 * Hosts a ViewPager of image-menu pages. Each constructor inflates the pager layout and keeps the
 * context. setViews reads the business chat config to pick an image source mode and page count,
 * gathers image paths when the gallery is allowed, and installs a MenuPagerAdapter. clearAdapters
 * detaches that adapter again.
 */
package jp.selrerex.businesschat.views.menu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatManager;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.common.data.config.BusinessChatConfig;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

public class FrameLayoutForMenuPager extends FrameLayout {

    /**
     * An immutable single-entry list; permissions() hands out this same instance.
     */
    private static final List<String> REQUIRED_PERMISSIONS = Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE);

    private ViewPager viewPager;
    private Context context;

    public FrameLayoutForMenuPager(Context context) {
        super(context);

        createView(context);
    }

    public FrameLayoutForMenuPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        createView(context);
    }

    public FrameLayoutForMenuPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        createView(context);
    }

    public static List<String> permissions() {
        return REQUIRED_PERMISSIONS;
    }

    public void clearAdapters() {
        viewPager.setAdapter(null);
    }

    public void createView(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without attaching, so the root is added exactly once by the addView call below.
        ViewGroup view = (ViewGroup)layoutInflater.inflate(LayoutIds.layout_frame_for_menu_pager, this, false);

        viewPager = (ViewPager)view.findViewById(IdRes.viewPagerMenu);

        addView(view);
    }

    /**
     * Needs createView to have run, and the stored context must be a BaseActivity, or the casts
     * below throw ClassCastException.
     */
    public void setViews(ImageSelectListener listener) {
        int count;
        List<String> filesList = null;
        MenuPagerAdapter menuPagerAdapter = null;

        ImageSourceMode mode;
        BusinessChatConfig businessChatConfig = BusinessChatManager.INSTANCE.getBusinessChatConfig();
        if (businessChatConfig != null) {
            if (businessChatConfig.isImageSendFromLocalDisable()) {
                mode = ImageSourceMode .CAMERA_ONLY;
                // Camera only needs a single page, and filesList stays null when it reaches the
                // adapter.
                count = 1;
            } else if (businessChatConfig.isImageShootAndSendDisable()) {
                mode = ImageSourceMode .GALLERY_ONLY;
                // With 10 paths, (10 + 3) / 4 gives 3 pages; with no paths it gives 0 pages.
                filesList = UserSession.getAllShownImagesPath((Activity) context);
                // four images per page, rounded up
                count = (filesList.size() + 4 - 1) / 4;
            } else {
                mode = ImageSourceMode .CAMERA_AND_GALLERY;
                filesList = UserSession.getAllShownImagesPath((Activity) context);
                // This count is one page more than the number of whole groups of four: 8 paths
                // give 1 + 2 = 3 pages, and 10 paths also give 3.
                count = 1 + filesList.size() / 4;
            }
        } else {
            // Without a config every source is allowed, the same as the last else branch.
            mode = ImageSourceMode .CAMERA_AND_GALLERY;
            filesList = UserSession.getAllShownImagesPath((Activity) context);
            count = 1 + filesList.size() / 4;
        }

        menuPagerAdapter = new MenuPagerAdapter(((BaseActivity)context).getSupportFragmentManager(), count, filesList, listener, mode);
        viewPager.setAdapter(menuPagerAdapter);
    }
}
