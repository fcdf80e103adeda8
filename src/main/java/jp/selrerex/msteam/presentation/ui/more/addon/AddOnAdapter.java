/*
 * Fills a RecyclerView with one row per MSTAddOn from the list given at construction. Each row
 * shows the add-on's display name and either its thumbnail image or, when it has none, a coloured
 * two-letter text badge. A tap on a row's container passes that row's add-on to the
 * AddOnItemClickListener. setImageLoaderSpice must be called before any add-on with a thumbnail is
 * bound.
 */
package jp.selrerex.msteam.presentation.ui.more.addon;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.msteam.repository.MSTAddOn;
import jp.selrerex.resources.LayoutIds;

public class AddOnAdapter extends RecyclerView.Adapter<AddOnViewHolder> {

    private List<MSTAddOn> mstAddOnList;

    /**
     * Null until setImageLoaderSpice is called, and read only for add-ons that have a thumbnail.
     */
    private ImageLoader imageLoaderSpice;

    AddOnItemClickListener iOnClickItemMore;

    public AddOnAdapter(List<MSTAddOn> mstAddOnList, AddOnItemClickListener listener) {
        this.mstAddOnList = mstAddOnList;
        iOnClickItemMore = listener;
    }

    @Override
    public int getItemCount() {
        return mstAddOnList.size();
    }

    @Override
    public void onBindViewHolder(final AddOnViewHolder holder, int position) {
        final MSTAddOn mstAddOn = mstAddOnList.get(position);
        String imageThumb = mstAddOn.getImageThumb();
        String name = mstAddOn.getDisplayName();
        // Null and empty thumbnails both fall back to the text badge, and the name must be
        // non-null because its length is read here.
        if (imageThumb == null || imageThumb.isEmpty()) {
            holder.ivAddon.setVisibility(View.GONE);
            holder.tv_addon_default_thumbnail.setVisibility(View.VISIBLE);
            // The badge uses the first two characters, e.g. "Weather" gives "We", while a name of
            // two characters or fewer is shown whole.
            holder.tv_addon_default_thumbnail.setText(name.length() > 2 ? name.substring(0, 2): name);
            // Each channel is an int from 0 to 254, drawn afresh on every bind, so a row that is
            // rebound can get a new colour.
            int r = (int) (Math.random()*255);
            int g = (int) (Math.random()*255);
            int b = (int) (Math.random()*255);
            holder.tv_addon_default_thumbnail.setBackgroundColor(Color.rgb(r, g, b));
        } else {
            holder.ivAddon.setVisibility(View.VISIBLE);
            holder.tv_addon_default_thumbnail.setVisibility(View.GONE);
            imageLoaderSpice.displayImage(holder.ivAddon, imageThumb, ImageLoader.DEFAULT_USER_IMAGE);
        }
        holder.addonName.setText(name);

        holder.llContainerAddon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnClickItemMore.onItemClick(mstAddOn);
            }
        });
    }

    @Override
    public AddOnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mst_addon_view_item, parent, false);
        return new AddOnViewHolder(this, view);
    }

    public void setImageLoaderSpice(ImageLoader imageLoaderSpice) {
        this.imageLoaderSpice = imageLoaderSpice;
    }
}
