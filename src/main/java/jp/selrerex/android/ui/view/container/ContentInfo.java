/*
 * Holds one page's record for ContentPagerAdapter: the fragment class name and arguments, its tag
 * and title, and its list index and pager position.
 */
package jp.selrerex.android.ui.view.container;

import android.os.Bundle;

/**
 * コンテンツ情報
 */
class ContentInfo
{
    final ContentPagerAdapter adapter;

    String fragmentName;
    Bundle args;

    String windowId; // ターゲットとなるタグ
    String title; // タイトル

    /**
     * Adapter内部のposition
     */
    int innerPos;

    /**
     * ViewPager上のposition
     */
    int outerPos;

    ContentInfo(ContentPagerAdapter adapter, String f, Bundle args)
    {
        this.adapter = adapter;
        this.fragmentName = f;
        this.args = args;

        // -1 in both means not yet numbered or placed by the pager.
        this.outerPos = -1; // 初期設定
        this.innerPos = -1;
    }
}
