/*
 * Shows a list of MSTUser2 in a RecyclerView and filters it by display name. userList holds the
 * full set and displayList holds the rows on screen. Both start as the same list, and the filter
 * replaces displayList when it publishes. Row taps and more-button taps go to the
 * ItemClickListener with the user at the holder's current position. setImageLoaderSpice has to be
 * called before rows are bound, because onBindViewHolder uses the loader without a null check.
 */
package jp.selrerex.msteam.presentation.ui.people.people_mode_all.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.resources.R;
import jp.selrerex.msteam.repository.MSTUser2;

public class UserAdapter extends RecyclerView.Adapter<UserViewHolder> implements Filterable {

    ItemClickListener iOnItemClick;
    List<MSTUser2> userList;
    /**
     * Read by getItemCount, binding and the click handlers; it is the same list as userList until
     * a non-empty filter result is published.
     */
    List<MSTUser2> displayList;
    private ImageLoader imageLoaderSpice;
    public UserAdapter(List<MSTUser2> userList, ItemClickListener onItemClick) {
        this.userList = userList;
        this.displayList = userList;
        this.iOnItemClick = onItemClick;
    }

    /**
     * First and last name joined with a space; the filter matches against this same string, so
     * what is shown is what is searched.
     */
    final String getDisplayName(MSTUser2 user) {
        return NameUtils.concatDisplayName(user.getFirstName(), " ", user.getLastName());
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both the query and each name are lowercased, so matching ignores case: the query
                // "TAN" matches the display name "Ken Tanaka".
                String string = constraint.toString().toLowerCase();
                List<MSTUser2> filterList = new ArrayList<>();
                if (StringUtils.isEmpty(string)) {
                    // An empty query returns userList itself rather than a copy, so publishing it
                    // makes displayList the full list again.
                    filterList = userList;
                } else {
                    for (MSTUser2 user : userList) {
                        if (getDisplayName(user).toLowerCase().contains(string)) {
                            filterList.add(user);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filterList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the filtered list and redraws every row; Android's Filter delivers this
                // on the UI thread.
                displayList = (List<MSTUser2>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        final MSTUser2 pojoOfJsonArray = displayList.get(position);
        imageLoaderSpice.displayImage(holder.imgUser, pojoOfJsonArray.getImageThumb(),
                ImageLoader.DEFAULT_USER_IMAGE);
        holder.userName.setText(getDisplayName(pojoOfJsonArray));

        holder.ln_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, because
                // filtering can move rows. NO_POSITION means the holder is no longer in the
                // adapter, and the click is then ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                iOnItemClick.onClickItem(displayList.get(holder.getAdapterPosition()));
            }
        });

        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                // getLocationInWindow fills {x, y} with the button's top-left corner in window
                // coordinates; only y is passed to onClickMore.
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int y = location[1];
                iOnItemClick.onClickMore(y, displayList.get(holder.getAdapterPosition()));
            }
        });

    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mst_people_view_item, parent, false);
        return new UserViewHolder(this, view);
    }

    public void setImageLoaderSpice(ImageLoader imageLoaderSpice) {
        this.imageLoaderSpice = imageLoaderSpice;
    }

    /**
     * Resets both lists without notifying the RecyclerView, so the caller has to call
     * notifyDataSetChanged; any active filter is dropped.
     */
    public void setUserList(List<MSTUser2> userList) {
        this.userList = userList;
        this.displayList = userList;
    }
}
