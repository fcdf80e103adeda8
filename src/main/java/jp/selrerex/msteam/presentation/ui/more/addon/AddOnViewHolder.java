/*
 * Holds the views of one add-on row, looked up by id once when the holder is created, so that
 * AddOnAdapter can fill them on each bind without searching again.
 */
package jp.selrerex.msteam.presentation.ui.more.addon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.resources.IdRes;

public class AddOnViewHolder extends RecyclerView.ViewHolder {

    final AddOnAdapter adapter;
    ImageView ivAddon;
    TextView addonName;
    /**
     * Text badge shown in place of ivAddon when an add-on has no thumbnail; the adapter always
     * toggles the two together.
     */
    TextView tv_addon_default_thumbnail;
    LinearLayout llContainerAddon;
    AddOnViewHolder(AddOnAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ivAddon = (ImageView) itemView.findViewById(IdRes.iv_addon);
        addonName = (TextView) itemView.findViewById(IdRes.addon_name);
        tv_addon_default_thumbnail = (TextView) itemView.findViewById(IdRes.tv_addon_default_thumbnail);
        llContainerAddon = (LinearLayout) itemView.findViewById(IdRes.ll_container_addon);
    }
}
