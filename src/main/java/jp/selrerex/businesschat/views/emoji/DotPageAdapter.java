/*
 * Pager adapter whose pages are rows of indicator dots, splitting total dots into pages of at most
 * maxDotsPerScreen each. For each page, instantiateItem inflates a layout and fills its dot row
 * with selector images padded 5dp on each side. It then adds the page to the container and returns
 * the page view itself as the key. That makes the identity check in isViewFromObject valid, and
 * destroyItem removes the same view.
 */
package jp.selrerex.businesschat.views.emoji;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.resources.DrawableRes2;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

class DotPageAdapter extends PagerAdapter {
	@NonNull
	final EmojiRelativeLayout emojiRelativeLayout;
	private final Context context;
	private final LayoutInflater inflater;
	private final int total;
	private final int maxDotsPerScreen;

	DotPageAdapter(@NonNull EmojiRelativeLayout l, Context c, int maxDotsPerScreen, int total) {
		emojiRelativeLayout = l;
		context = c;
		this.maxDotsPerScreen = maxDotsPerScreen;
		this.total = total;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// The object is the page view returned by instantiateItem, so the cast holds.
		container.removeView((View) object);
	}


	/**
	 * Rounds up so a partial last page counts: total 10 with maxDotsPerScreen 4 gives 3 pages. A
	 * maxDotsPerScreen of 0 throws.
	 */
	@Override
	public int getCount() {
		return (total + maxDotsPerScreen - 1) / maxDotsPerScreen;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View layout = inflater.inflate(LayoutIds.dot_test_slide, container, false);
		LinearLayout l = (LinearLayout) layout.findViewById(IdRes.dotsLayoutPaging);
		// Counts the dots on this page, at most maxDotsPerScreen, e.g. total 10 and maxDotsPerScreen 4
		// give 4 dots on page 0, 4 on page 1 and 2 on page 2.
		int count = Math.min(maxDotsPerScreen, total - maxDotsPerScreen * position);
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(DrawableRes2.selector_dot);
			imageView.setFocusable(false);
			l.addView(imageView);
			// Yields the same pixel value on every pass, since the dp amount and resources do not
			// change.
			int pxFromDp = NameUtils.getPxFromDp(5, emojiRelativeLayout.getResources());
			imageView.setPadding(pxFromDp, 0, pxFromDp, 0);
		}
		layout.setTag(position);
		container.addView(layout);
		return layout;

	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}


}
