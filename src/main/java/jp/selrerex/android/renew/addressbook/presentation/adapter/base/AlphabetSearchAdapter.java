/*
 * Shows a list of group headers as an alphabet index in a RecyclerView, highlights one of them,
 * and reports taps to a listener. setListItems replaces the groups. onBindViewHolder colours the
 * highlighted row red and the others gray, then leaves the header-specific content to subclasses
 * through bindInfoToVH. highlightIndex moves the highlight, and the position it stores is the
 * state that binding reads.
 */
package jp.selrerex.android.renew.addressbook.presentation.adapter.base;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import jp.selrerex.android.renew.addressbook.LayoutResources;
import jp.selrerex.android.renew.addressbook.model.wrapper.ContactGroup;

public abstract class AlphabetSearchAdapter<H, T> extends RecyclerView.Adapter<AlphabetViewHolder> {

    private List<ContactGroup<H, T>> mListGroup = new ArrayList<>();
    /**
     * Position of the highlighted row; it starts at 0, so the first row is drawn red until
     * highlightIndex picks another.
     */
    private AtomicInteger mHighlightPos = new AtomicInteger(0);
    AlphabetSearchListener mAction;

    protected abstract void bindInfoToVH(AlphabetViewHolder vh, H header);

    @Override
    public int getItemCount() {
        return mListGroup.size();
    }

    /**
     * Finds the first group whose header is equal to the argument, so the earliest of several
     * equal headers wins. On a match it redraws both the old and new rows and returns the new
     * position. Otherwise it returns 0 and leaves the highlight alone, so a miss gives the same
     * result as a hit on the first row.
     */
    public int highlightIndex(H header) {
        int hitIndex = -1;
        for (int index = 0; index < getItemCount(); index++) {
            if (mListGroup.get(index).getHeader().equals(header)) {
                hitIndex = index;
                break;
            }
        }
        if (hitIndex >= 0) {
            if (hitIndex >= mListGroup.size()) {
                return 0;
            }
            // Refresh the previously highlighted item and the newly highlighted one
            notifyItemChanged(mHighlightPos.get());
            notifyItemChanged(hitIndex);
            mHighlightPos.set(hitIndex);
            return hitIndex;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final AlphabetViewHolder holder, int position) {
        holder.mAlphabet.setVisibility(View.VISIBLE);
        holder.mAlphabet.setTextColor(mHighlightPos.get() == position ? Color.RED : Color.GRAY);
        final H header = mListGroup.get(position).getHeader();
        bindInfoToVH(holder, header);
        // The listener field is read when the click happens, not when the row is bound, so a later
        // setAction also applies to rows already on screen.
        holder.mItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mAction == null) {
                    return;
                }
                mAction.clickAlphabetSearch(header);
            }
        });
    }

    @NonNull
    @Override
    public AlphabetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutResources.item_quick_search, parent, false);
        return new AlphabetViewHolder(view);
    }

    public void setAction(AlphabetSearchListener<H> action) {
        mAction = action;
    }

    /**
     * A null list is ignored and the current groups stay; an empty list clears every row.
     */
    public void setListItems(List<ContactGroup<H, T>> list) {
        if (list == null) {
            return;
        }
        mListGroup.clear();
        mListGroup.addAll(list);
        notifyDataSetChanged();
    }

}
