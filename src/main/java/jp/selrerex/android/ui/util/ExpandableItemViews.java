/*
 * Holds the widgets of one expandable item: an expander button, an image, a button, a number text
 * view and a child view group. Code that built the item can reach them again without searching the
 * layout. The constructor sets all five at once, and each setter replaces one reference; nothing
 * here checks for null or touches the views themselves.
 */
package jp.selrerex.android.ui.util;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 展開可能な項目のViewをまとめて保持するクラス
 */
public class ExpandableItemViews {

	/** 展開ボタン */
	private ImageButton mExpanderButton = null;
	/**
	 * Each of these starts null, but the constructor overwrites all of them, so a null here only
	 * comes from a null argument or setter call.
	 */
	private ImageView mItemImage = null;
	private Button mItemButton = null;
	private TextView mNumView = null;
	private ViewGroup mChild = null;

	/** コンストラクタ  */
	public ExpandableItemViews(ImageButton expanderButton, ImageView imageView, Button button, TextView textView, ViewGroup child) {

		mExpanderButton = expanderButton;
	    mItemImage = imageView;
	    mItemButton = button;
	    mNumView = textView;
	    mChild = child;

	}

    public ViewGroup getChild()
    {
        return mChild;
    }

    public ImageButton getExpanderButton()
    {
        return mExpanderButton;
    }

    public Button getItemButton()
    {
        return mItemButton;
    }

    public ImageView getItemImage()
    {
        return mItemImage;
    }

    public TextView getNumView()
    {
        return mNumView;
    }

    public void setChild(ViewGroup child)
    {
        mChild = child;
    }

    public void setExpanderButton(ImageButton expanderButton)
    {
        mExpanderButton = expanderButton;
    }

    public void setItemButton(Button itemButton)
    {
        mItemButton = itemButton;
    }

    public void setItemImage(ImageView itemImage)
    {
        mItemImage = itemImage;
    }

    public void setNumView(TextView numView)
    {
        mNumView = numView;
    }
}
