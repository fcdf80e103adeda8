/*
 * Holds the views of one contact row, looked up once when the row is created so BaseContactItem
 * and its subclasses can set them on every bind. The constructor also applies the font scale from
 * ContactViewState to the load-more text and to the text inside the contact layout. Under Galaho
 * it enables the row container and the more-option icon and links their left and right focus.
 * Scrolling always uses the scale animator.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

import android.animation.Animator;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;
import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ScaleAnimations;
import jp.selrerex.android.renew.core.view.ViewHelper;
import jp.selrerex.android.ui.util.FontScale;
import jp.selrerex.android.ui.util.ScalableViewUtil;

public class ContactViewHolder extends FlexibleViewHolder {

    /**
     * Set once from the item whose createViewHolder built this holder.
     */
    final BaseContactItem<?> baseContactItem;
    LinearLayout mLLContact;
    public TextView line1;
    public TextView line2;
    public TextView line3;
    RelativeLayout mRlAva;
    public ImageView mImgAva;
    View mViewDecor;
    ImageView mImgMoreOption;
    RelativeLayout mRlGroupMail;
    View mImgUnChoose;
    ImageView mImgChoose;
    View mViewPresence;
    TextView mTvLoadMore;
    RelativeLayout childItemContainer;


    /**
     * Package-private, so only items in this package can create holders.
     */
    ContactViewHolder(final BaseContactItem<?> contactItem, View view, FlexibleAdapter adapter) {
        super(view, adapter);
        this.baseContactItem = contactItem;
        mLLContact = (LinearLayout) view.findViewById(AddressBookIds.ll_contact);
        line1 = (TextView) view.findViewById(AddressBookIds.tv_line_1);
        line2 = (TextView) view.findViewById(AddressBookIds.tv_line_2);
        line3 = (TextView) view.findViewById(AddressBookIds.tv_line_3);
        mRlAva = (RelativeLayout) view.findViewById(AddressBookIds.rl_contain_ava);
        mImgAva = (ImageView) view.findViewById(AddressBookIds.img_ava);
        mViewDecor = view.findViewById(AddressBookIds.view_decoration);
        mImgMoreOption = (ImageView) view.findViewById(AddressBookIds.img_more_option);
        mRlGroupMail = (RelativeLayout) view.findViewById(AddressBookIds.rl_group_mail);
        mImgUnChoose = view.findViewById(AddressBookIds.img_un_choose);
        mImgChoose = (ImageView) view.findViewById(AddressBookIds.img_choose);
        mViewPresence = view.findViewById(AddressBookIds.view_presence);
        mTvLoadMore = (TextView) view.findViewById(AddressBookIds.tv_item_load_more);
        childItemContainer = (RelativeLayout) view.findViewById(AddressBookIds.child_item_container);


        // The scale is read once here, so a holder made earlier keeps its old text size after the
        // level changes.
        FontScale scaleLevel = ContactViewState.getInstance().getScaleLevel();
        ScalableViewUtil.addScaleTag(mTvLoadMore);
        ScalableViewUtil.setViewStyle(mTvLoadMore, scaleLevel);
        ScalableViewUtil.setTextSizeForTextView(mLLContact, scaleLevel);
        if (ContactViewState.getInstance().isGalaho()) {
            ViewHelper.setViewEnableForGalaho(childItemContainer, mImgMoreOption);

            // Right from the row moves focus to the more-option icon, and left from the icon moves
            // it back.
            childItemContainer.setNextFocusRightId(AddressBookIds.img_more_option);
            mImgMoreOption.setNextFocusLeftId(AddressBookIds.child_item_container);
        }
    }

    @Override
    public void scrollAnimators(@NonNull List<Animator> animators, int position, boolean isForward) {
        // Every row gets the same scale animator, whatever its position or scroll direction.
        ScaleAnimations.scaleAnimator(animators, itemView, 0);
    }
}
