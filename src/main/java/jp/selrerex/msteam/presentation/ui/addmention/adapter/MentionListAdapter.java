/*
 * Shows a list of users in a RecyclerView, one row per user with name, thumbnail and a select
 * button whose selected state mirrors the user's flag. Callers supply the list, image loader,
 * listener and mode through setters. The row holder reads listData, isShowSelected and the
 * listener directly when its button is clicked, so these fields are package visible.
 */
package jp.selrerex.msteam.presentation.ui.addmention.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.resources.LayoutIds;
import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.msteam.repository.MSTUser2;

public class MentionListAdapter extends RecyclerView.Adapter<MentionViewHolder> {
    /**
     * Replaced wholesale by setData; the holder flips flags on these same user objects when rows
     * are clicked.
     */
    List<MSTUser2> listData = new ArrayList<>();
    boolean isShowSelected;
    MentionListener iAdapterSearchMention;
    private ImageLoader imageLoaderSpice;

    @NonNull
    @Override
    public MentionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View contactView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mst_item_mention, parent, false);

        // Return a new holder instance
        return new MentionViewHolder(this, contactView);
    }

    @Override
    public void onBindViewHolder(@NonNull MentionViewHolder holder, int position) {
        MSTUser2 user = listData.get(position);

        holder.tvUserName.setText(user.getNameDisplay());
        // Selection comes from the stored flag on every bind, so a recycled row never keeps the
        // previous user's state.
        holder.btnAdd.setSelected(user.isSelected());

        // Without a loader the thumbnail view is left as it was and only a debug line is logged.
        if (imageLoaderSpice != null && user != null)
            imageLoaderSpice.displayImage(holder.imgUser, user.getImageThumb(), ImageLoader.DEFAULT_USER_IMAGE);
        else
            Log.d("imageLoaderSpice", "imageLoaderSpice null");
    }

    public void setData(List<MSTUser2> listUreData) {
        // Keeps the caller's list reference and does not notify, so the caller must refresh the
        // view afterwards.
        listData = listUreData;

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoaderSpice = imageLoader;
    }

    public void setInterface(MentionListener iAdapterSearchMention) {
        this.iAdapterSearchMention = iAdapterSearchMention;
    }

    public void setMode(boolean isShowBtn) {
        this.isShowSelected = isShowBtn;
    }
}
