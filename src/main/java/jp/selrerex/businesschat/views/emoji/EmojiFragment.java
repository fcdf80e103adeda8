/*
 * Shows one page of up to eight stickers in a four-column grid, cut from a sticker holder by the
 * page position stored in the fragment's arguments. newInstance puts the holder and position into
 * the argument bundle. onCreateView builds the grid, and onActivityCreated, which runs after it,
 * slices the page and attaches a new StickerAdapter with the listeners set so far. updateEmojiData
 * and updateData later rebuild the adapter from new data. When isGallaho() is true, a 500 ms
 * handler loop runs between onResume and onDestroyView and moves focus back to the focused grid
 * cell while the activity's emoji drawer is open.
 */
package jp.selrerex.businesschat.views.emoji;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.BaseChatActivity;
import jp.selrerex.businesschat.extendables.CustomFragment;
import jp.selrerex.businesschat.models.Sticker;
import jp.selrerex.businesschat.models.StickersHolder;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

public class EmojiFragment extends CustomFragment {
    private RecyclerView stickerRecyclerView;
    private StickerAdapter mStickerRecycleAdapter;
    private List<Sticker> listEmojisOfPage;

    private OnEmojiSelectListener mListener = null;
    private OnStickerClickedListener stickerOnClickedListener;

    public static EmojiFragment newInstance(StickersHolder stickersHolder, int position) {

        EmojiFragment emojiFragment = new EmojiFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("stickersHolder", stickersHolder);
        bundle.putSerializable("position", position);
        emojiFragment.setArguments(bundle);
        return emojiFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no arguments or no holder, no adapter is attached and the grid stays empty.
        if (getArguments() == null) return;
        int position = getArguments().getInt("position", 0);

        if (getArguments().getSerializable("stickersHolder") == null) return;

        StickersHolder stickersHolder = (StickersHolder) getArguments().getSerializable("stickersHolder");
        if (stickersHolder == null) return;

        List<Sticker> listEmojis = stickersHolder.stickers;
        final List<Sticker> subListEmojis = new ArrayList<>();

        // Each page shows up to 8 stickers
        for (int i = 0; i < 8; i ++) {
            // Page position 2 takes indices 16 to 23; with 20 stickers it adds 16 to 19, then
            // breaks at index 20.
            int indexAdd = position * 8 + i;
            if (indexAdd <= listEmojis.size() - 1) {
                subListEmojis.add(listEmojis.get(indexAdd));
            } else {
                break;
            }
        }

        listEmojisOfPage = subListEmojis;
        // The adapter keeps the listeners as they are now, so setListener or
        // setStickerClickedListener must be called before this point; later calls only reach an
        // adapter built by updateData.
        mStickerRecycleAdapter = new StickerAdapter(getContext(), listEmojisOfPage, mListener, spiceManager);
        mStickerRecycleAdapter.setStickerClickedListener(stickerOnClickedListener);
        mStickerRecycleAdapter.setPageNumber(position);
        mStickerRecycleAdapter.setGallaho(isGallaho());
        stickerRecyclerView.setAdapter(mStickerRecycleAdapter);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.layout_emoji_fragment, container, false);
        stickerRecyclerView = view.findViewById(IdRes.photo_recycle);
        // With four columns, a full page of eight stickers fills two rows.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 4);
        stickerRecyclerView.setLayoutManager(mLayoutManager);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isGallaho()) {
            stopUpdateHandler();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stopping before starting leaves only one queued runnable, even if onResume runs again
        // without onDestroyView in between.
        if (isGallaho()) {
            stopUpdateHandler();
            startUpdateHandler();
        }
    }

    /**
     * A Handler made without arguments uses the looper of the thread that creates the fragment, so
     * the runnable runs on that thread.
     */
    final Handler mHandler = new Handler();
    private final int ROUTINE_TIME = 500;

    // Create runnable for posting
    final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears any other queued copy, so that after the repost at the end only one copy is
            // pending.
            mHandler.removeCallbacks(mRunnable);

            if (getActivity() == null) return;

            // Returning here skips the repost, so the loop stops once the drawer closes and starts
            // again only at the next onResume.
            if (!(getActivity() instanceof BaseChatActivity) || !((BaseChatActivity) getActivity()).isDrawerEmojiOpening()) {
                return;
            }

            // Gives -1 when no focused child maps to an adapter position, and then focus is left
            // as it is.
            int positionChildFocus = getPositionChildFocus();
            if (positionChildFocus != -1) {
                setFocus(positionChildFocus);
            }

            mHandler.postDelayed(mRunnable, ROUTINE_TIME);
        }
    };

    private void startUpdateHandler() {
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, ROUTINE_TIME);
    }

    private void stopUpdateHandler() {
        mHandler.removeCallbacks(mRunnable);
    }

    public int getChildCount() {
        if (stickerRecyclerView != null) {
            return stickerRecyclerView.getChildCount();
        }
        return 0;
    }

    public int getPositionChildFocus() {
        if (stickerRecyclerView != null) {
            // getChildAdapterPosition gives RecyclerView.NO_POSITION, which is -1, when the
            // focused child has no adapter position.
            return stickerRecyclerView.getChildAdapterPosition(stickerRecyclerView.getFocusedChild());
        }
        return -1;
    }

    public void resetSizeForSticker() {
        if (mStickerRecycleAdapter != null) {
            mStickerRecycleAdapter.resetSizeForClickedWebview();
        }
    }

    public boolean setFocus(int index) {
        // Gives false if the grid does not exist yet, if the position has no laid-out view holder,
        // or if the view refuses focus.
        return stickerRecyclerView != null && stickerRecyclerView.findViewHolderForAdapterPosition(index) != null && stickerRecyclerView.findViewHolderForAdapterPosition(index).itemView.requestFocus();
    }

    public void setListener(OnEmojiSelectListener listener) {
        this.mListener = listener;
    }

    public void setStickerClickedListener(OnStickerClickedListener listener) {
        stickerOnClickedListener = listener;
    }

    public void updateData(int position, final List<Sticker> list) {
        if (list != null) {
            // A null context means the fragment is not attached, and then the update is dropped.
            if (getContext() == null) return;
            listEmojisOfPage = list;
            // A new adapter replaces the old one instead of swapping its list, and it picks up the
            // current listeners, page number and gallaho flag.
            mStickerRecycleAdapter = new StickerAdapter(getContext(), listEmojisOfPage, mListener, spiceManager);
            mStickerRecycleAdapter.setStickerClickedListener(stickerOnClickedListener);
            mStickerRecycleAdapter.setPageNumber(position);
            mStickerRecycleAdapter.setGallaho(isGallaho());
            stickerRecyclerView.setAdapter(mStickerRecycleAdapter);
            mStickerRecycleAdapter.notifyDataSetChanged();
        }
    }

    public void updateEmojiData(StickersHolder stickersHolder) {
        if (getArguments() != null) {
            // Saving the new holder in the arguments lets a recreated fragment rebuild its page
            // from it in onActivityCreated.
            getArguments().putSerializable("stickersHolder", stickersHolder);
        }
        List<Sticker> subListEmojis = null;
        int position = getArguments() != null ? getArguments().getInt("position", 0) : 0;

        // Takes this page's up to 8 stickers as a view over the holder's list. A null or empty
        // holder leaves the list null, so updateData changes nothing.
        if (stickersHolder != null && stickersHolder.stickers != null && stickersHolder.stickers.size() > 0) {
            // With 20 stickers, position 2 gives start 16 and end 20, so the page holds four
            // stickers. Position 3 gives start 20 and end 20, an empty page.
            int start = Math.min(stickersHolder.stickers.size(), position * 8);
            int min = Math.min(stickersHolder.stickers.size(), start + 8);
            subListEmojis = stickersHolder.stickers.subList(start, min);
        }

        listEmojisOfPage = subListEmojis;
        updateData(position, listEmojisOfPage);
    }
}
