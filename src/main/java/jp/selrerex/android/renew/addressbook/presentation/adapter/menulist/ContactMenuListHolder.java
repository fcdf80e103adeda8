/*
 * Row view for one FolderItem. It shows the item's name, and a click anywhere on the row passes
 * the currently bound item to the listener. Views are looked up once, at construction. The text
 * scale is also applied then, so a later change of scale level reaches only rows created
 * afterwards.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.menulist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.selrerex.android.renew.addressbook.AddressBookIds;
import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.presentation.linkify.ContactViewState;
import jp.selrerex.android.renew.core.base.listener.OnItemClickListener;
import jp.selrerex.android.renew.core.base.util.GalahoViewUtil;
import jp.selrerex.android.ui.util.ScalableViewUtil;
import jp.selrerex.common.data.mail.FolderItem;

public class ContactMenuListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public static int LAYOUT_ID_LIST = LayoutResources.menu_contact_item;
    @BindView(AddressBookIds.iv_avatar)
    ImageView tvAvatar;
    @BindView(AddressBookIds.tv_group_name)
    TextView tvGroupName;
    private FolderItem folderItem;
    private OnItemClickListener<FolderItem> onRecyclerViewItemClick;

    public ContactMenuListHolder(View itemView) {
        super(itemView);
        // Fills tvAvatar and tvGroupName through ContactMenuListHolder_ViewBinding. It must run
        // before tvGroupName is tagged and styled below.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);

        if (ContactViewState.getInstance().isGalaho()) {
            GalahoViewUtil.setViewEnableForGalaho(itemView);
        }

        ScalableViewUtil.addScaleTag(tvGroupName);
        ScalableViewUtil.setViewStyle(tvGroupName, ContactViewState.getInstance().getScaleLevel());
    }

    public void fillData(FolderItem val) {
        // A null item leaves the previous name on screen but clears the stored item, so a later
        // click reports null.
        folderItem = val;
        if (folderItem != null) {
            tvGroupName.setText(folderItem.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Until a listener is set, clicks are ignored.
        if (onRecyclerViewItemClick != null) {
            onRecyclerViewItemClick.onItemClick(v, folderItem);
        }
    }

    public void setOnRecyclerViewItemClick(OnItemClickListener<FolderItem> onRecyclerViewItemClick) {
        this.onRecyclerViewItemClick = onRecyclerViewItemClick;
    }

}
