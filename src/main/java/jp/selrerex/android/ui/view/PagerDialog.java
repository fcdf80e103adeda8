/*
 * A pager dialog pinned to the top of the window at full width, showing formatted page text and a
 * seek bar. The bar runs from 0 to SEEK_MAX. resetPtogress maps a page to a thumb position, and
 * the listener's getPage maps the thumb back to a page. While the user drags, only the text and
 * mCurrentSelectedPage follow the thumb. On release, the thumb snaps to that page's position and
 * the PageChangeListener is told if the page differs from mCurrentPage; the D-pad center key
 * commits mCurrentSelectedPage the same way. setPageMax should run before setCurrentPage or any
 * drag, because mTotalPage starts at -1 and only setPageMax sets the bar's maximum.
 */
package jp.selrerex.android.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.AndroidDeviceHelper;

/**
 * ページ番号とシークバーでページを選択するページャーダイアログです。
 * 
 */
public class PagerDialog extends Dialog {

    /**
     * Fixed resolution of the bar: progress spans 0 to 100 whatever the page count.
     */
    private static final int SEEK_MAX = 100;

    private TextView mPageView;

    private SeekBar mSeekBar;

    private String mPageFormat;

    /**
     * Last page committed and reported to the listener.
     */
    int mCurrentPage;

    /**
     * Page picked by user input or set by setCurrentPage but not yet committed; the D-pad center
     * key compares it with mCurrentPage.
     */
    int mCurrentSelectedPage;

    /**
     * -1 means no total yet; setPageMax uses this to set the bar's maximum on its first valid call
     * only.
     */
    int mTotalPage = -1;

    PageChangeListener mPageListener;

    /**
     * Read by initDocWindow to choose the window flags, so it must be set before that call.
     */
    private boolean mGalaho = false;

    private Window mWindow;

    public PagerDialog(Context context) {
        super(context);
        mWindow = getWindow();
        // The content view must be in place before initDocWindow, which looks up the page text and
        // seek bar inside it.
        mWindow.setContentView(LayoutIds.svgt_pager);
        initDocWindow();
    }

    public PagerDialog(Context context, int theme) {
        super(context, theme);
        mWindow = getWindow();
        mWindow.setContentView(LayoutIds.svgt_pager);
        initDocWindow();
    }

    public PagerDialog(Context context, int theme, boolean galaho) {
        super(context, theme);
        mWindow = getWindow();
        mWindow.setContentView(LayoutIds.svgt_pager);
        // Assigned before initDocWindow, which reads it to decide whether the window stays
        // focusable.
        mGalaho = galaho;
        initDocWindow();
    }

    /**
     * 現在のページと総ページ数からシークバーのツマミの位置を設定します。
     */
    static void resetPtogress(SeekBar bar, int currentPage, int totalPage) {

        // The first and last pages pin the thumb to the ends. Without this, page 10 of 10 would
        // land at 19 * 100 / 20 = 95 instead of 100.
        if (currentPage == 1) {
            bar.setProgress(0);
            return;
        }
        if (currentPage == totalPage) {
            bar.setProgress(SEEK_MAX);
            return;
        }
        // Puts the thumb in the middle of the page's slice of the bar, with integer division. With
        // 10 pages, page 4 gives (8 - 1) * 100 / 20 = 35. That lies in 30..39, which getPage maps
        // back to page 4.
        int position = (2 * currentPage - 1) * SEEK_MAX / (2 * totalPage);
        bar.setProgress(position);
    }

    /**
     * ページビューを更新します。
     * 
     */
    final void updatePageText(int page) {
        // The format receives the page first and mTotalPage second; mPageFormat is loaded in
        // initDocWindow.
        String str = String.format(mPageFormat, page, mTotalPage);
        mPageView.setText(str);
    }

    /**
     * 画面サイズを取得します。
     * 
     * @return サイズ
     */
    public int getSize() {
        LayoutParams param = getWindow().getAttributes();
        // Only gravity exactly TOP or BOTTOM counts as portrait and returns the height. Any other
        // value returns the width, including TOP | FILL_HORIZONTAL as set by initDocWindow.
        int screenOrientation = (param.gravity == Gravity.TOP || param.gravity == Gravity.BOTTOM) ? Configuration.ORIENTATION_PORTRAIT
                : Configuration.ORIENTATION_LANDSCAPE;
        return (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) ? param.width
                : param.height;
    }

    /**
     * ウィンドウの属性を設定し、ページ表示とシークバーを初期化します。
     */
    public void initDocWindow() {
        LayoutParams param = mWindow.getAttributes();
        param.type = LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        param.gravity = Gravity.TOP | Gravity.FILL_HORIZONTAL;
        param.width = AndroidDeviceHelper.WM_MATCH_PARENT;
        mWindow.setAttributes(param);

        // Flags in flagMask but missing from flagOn are cleared, so FLAG_DIM_BEHIND is always
        // removed. FLAG_NOT_FOCUSABLE is set only when mGalaho is false; otherwise it is cleared.
        final int flagOn = (mGalaho) ? WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                : (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        final int flagMask = (mGalaho) ? WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_DIM_BEHIND
                : (WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mWindow.setFlags(flagOn, flagMask);
        mPageView = (TextView) findViewById(IdRes.SvgtPager_PageNum);
        mPageFormat = mWindow.getContext().getString(StringRes2.Svgt_PageView);
        mSeekBar = (SeekBar) findViewById(IdRes.SvgtPager_SeekBar);

        // The dialog's fields are shared with this listener, which reads mTotalPage and writes
        // mCurrentSelectedPage and mCurrentPage.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int getPage(SeekBar seekBar) {
                // Full progress maps to the last page; otherwise progress * total / SEEK_MAX + 1
                // is used. With 10 pages, 0 gives 1, 99 gives 10, and 100 would give 11 without
                // the special case.
                return (seekBar.getProgress() / SEEK_MAX == 1) ? mTotalPage
                        : seekBar.getProgress() * mTotalPage / SEEK_MAX + 1;
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes caused by resetPtogress's own setProgress calls are not from the user,
                // so they leave the text and the selected page alone.
                if (fromUser) {
                    int page = getPage(seekBar);
                    mCurrentSelectedPage = page;
                    updatePageText(page);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onStopTrackingTouch(SeekBar seekBar) {
                int page = getPage(seekBar);
                // Snaps the thumb to the committed page's position so the bar and the page agree
                // after release.
                resetPtogress(seekBar, page, mTotalPage);
                if (page != mCurrentPage) {
                    mCurrentPage = page;
                    if (mPageListener != null) {
                        mPageListener.onChanged(mCurrentPage);
                    }
                }
            }

        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Commits a page chosen through onProgressChanged with no release afterwards. When nothing
        // differs it returns false so the key stays unhandled.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (mCurrentSelectedPage != mCurrentPage) {
                mCurrentPage = mCurrentSelectedPage;
                if (mPageListener != null) {
                    mPageListener.onChanged(mCurrentPage);
                }

            } else {
                return false;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 現在のページを設定します。
     * 
     * @param page
     *            ページ
     */
    public void setCurrentPage(int page) {
        // Values below 1 become 1. resetPtogress also divides by mTotalPage, so the total should
        // already be set.
        if (page < 1) {
            page = 1;
        }

        mCurrentPage = page;
        mCurrentSelectedPage = page;

        resetPtogress(mSeekBar, mCurrentPage, mTotalPage);

        updatePageText(page);
        Log.d(getClass().getSimpleName(), "max:" + mTotalPage + " pos=" + mSeekBar.getProgress());
    }

    /**
     * 画面上での配置を設定します。 Gravity.TOP or Gravity.BOTTOM とそれ以外の配置が切り替わる場合は<br/>
     * 幅と高さを入れ替えます。
     * 
     * @param gravity
     *            Gravity
     */
    public void setGravity(int gravity) {
        LayoutParams param = getWindow().getAttributes();
        // Only gravity exactly TOP or BOTTOM counts as portrait. setAttributes is called only when
        // the category changes. For example, TOP to LEFT with width 800 and height 200 becomes
        // width 200 and height 800.
        int oldOri = (param.gravity == Gravity.TOP || param.gravity == Gravity.BOTTOM) ? Configuration.ORIENTATION_PORTRAIT
                : Configuration.ORIENTATION_LANDSCAPE;

        param.gravity = gravity;
        int newOri = (param.gravity == Gravity.TOP || param.gravity == Gravity.BOTTOM) ? Configuration.ORIENTATION_PORTRAIT
                : Configuration.ORIENTATION_LANDSCAPE;

        if (oldOri != newOri) {
            int temp = param.width;
            param.width = param.height;
            param.height = temp;

            getWindow().setAttributes(param);
        }
    }

    /**
     * ページの変化のリスナを設定します。
     * 
     * @param listener
     *            リスナ
     */
    public void setOnPageChangeListener(PageChangeListener listener) {
        mPageListener = listener;
    }

    /**
     * 最大ページ数を設定します。
     * 
     * @param max
     *            最大ページ数
     */
    public void setPageMax(int max) {
        // Totals below 1 are ignored and leave the previous total in place.
        if (max < 1) {
            return;
        }
        if (mTotalPage < 1) {
            mSeekBar.setMax(SEEK_MAX);
        }
        mTotalPage = max;
        Log.d(getClass().getSimpleName(), "max:" + mTotalPage);
    }

    /**
     * 画面サイズを設定します。 画面がGravity.TOP or
     * Gravity.BOTTOMの場合には高さが、Gravity.LEFT や Gravity.RIGHTの場合には幅が変化します。
     * 
     * @param size
     *            画面サイズ
     */
    public void setSize(int size) {
        LayoutParams param = getWindow().getAttributes();
        // Portrait gravities fill the width and take size as height; every other gravity takes
        // size as width and fills the height.
        if (param.gravity == Gravity.TOP || param.gravity == Gravity.BOTTOM) {
            param.width = AndroidDeviceHelper.WM_MATCH_PARENT;
            param.height = size;
        } else {
            param.width = size;
            param.height = AndroidDeviceHelper.WM_MATCH_PARENT;
        }
        getWindow().setAttributes(param);
    }
}
