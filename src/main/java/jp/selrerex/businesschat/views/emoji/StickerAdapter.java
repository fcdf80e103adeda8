/*
 * RecyclerView adapter that shows stickers in ClickableWebViews. Each GIF loads through a shared
 * GifImageLoader; a bundled placeholder page loads instead when the sticker is missing or its file
 * name is "FAIL". Choosing a sticker takes two taps. The first enlarges the tapped view, shrinks
 * every other one and reports this adapter's page number. A second tap on the same item passes its
 * sticker to OnEmojiSelectListener. Bound web views and their tap counts are kept in two parallel
 * lists that grow on each bind.
 */
package jp.selrerex.businesschat.views.emoji;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.image.GifImageLoader;
import jp.selrerex.businesschat.models.Sticker;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.resources.DimenResources;
import jp.selrerex.resources.LayoutIds;

public class StickerAdapter extends RecyclerView.Adapter<StickerViewHolder> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;
    private List<Sticker> mStickersList;
    private OnEmojiSelectListener mListener;
    private GifImageLoader mGifLoaderSpice;
    private int pageNumber;
    /**
     * Parallel to mWebviewClickedCountList and filled in bind order. Each count is 0 or 1, where 1
     * marks the view that is currently enlarged.
     */
    private List<ClickableWebView> mClickableWebViewList;
    private List<Integer> mWebviewClickedCountList;
    private OnStickerClickedListener stickerOnClickedListener;
    private boolean isGallaho;

    public void setGallaho(boolean gallaho) {
        isGallaho = gallaho;
    }

    public StickerAdapter(Context context, List<Sticker> stickers,
                          OnEmojiSelectListener listener, RequestExecutor requestExecutor) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mStickersList = stickers;
        mListener = listener;
        // The loader is a shared instance, and every new adapter gives it this request executor.
        mGifLoaderSpice = GifImageLoader.getInstance(context);
        mGifLoaderSpice.setSpiceManager(requestExecutor);

        mClickableWebViewList = new ArrayList<>();
        mWebviewClickedCountList = new ArrayList<>();
    }

    /**
     * Resizes the sticker view to a centred square of sticker_expand_size.
     */
    private void expanseStickerWebView(StickerViewHolder holder) {
        int margin = (int) mContext.getResources().getDimension(DimenResources.sticker_expand_size);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin, margin);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        holder.photoWebview.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        if (mStickersList == null) return 0;
        return mStickersList.size();
    }

    /**
     * Trace for item 2: on the first tap its stored count is 0, so the local count becomes 1 and
     * the view expands. On the second tap the stored 1 becomes 2, so the sticker is selected. The
     * reset before the branch also shrinks the view and zeroes all counts.
     * stickerOnClickedListener must be set before any tap.
     */
    final void stickerOnClicked(StickerViewHolder holder) {
        final int index = holder.getAdapterPosition();
        int clickCount = mWebviewClickedCountList.get(index);
        clickCount++;
        // Runs before the branch, so only one view stays enlarged at a time; tapping another item
        // moves the enlargement to it.
        resetSizeForClickedWebview();

        if (clickCount == 1) {
            stickerOnClickedListener.onClickedListener(this.pageNumber);
            expanseStickerWebView(holder);
            mWebviewClickedCountList.set(index, 1);
        } else {
            if (mListener != null) mListener.onEmojiSelect(mStickersList.get(index));
        }
    }

    @Override
    public void onBindViewHolder(final StickerViewHolder holder, final int position) {
        mClickableWebViewList.add(holder.photoWebview);
        mWebviewClickedCountList.add(0);
        // A null list or a position past its end is shown as a disabled placeholder rather than
        // throwing.
        boolean isNull = mStickersList == null || mStickersList.size() <= position;
        Sticker s = isNull ? null : mStickersList.get(position);
        boolean isEnable = s != null && !"FAIL".equals(s.getFileName());
        holder.photoWebview.setClickableEnabled(isEnable);
        if (isEnable) {
            String url = s.getUrl();
            mGifLoaderSpice.displayImage(mContext, url, holder.photoWebview,
                    "style=\"border: solid #eee 1px;border-radius: 10px;\"");
        } else {
            holder.photoWebview.loadUrl("file:///android_asset/default_image.html");
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerOnClicked(holder);
            }
        };

        holder.photoWebview.setOnClickListener(listener);
        // In this mode a tap anywhere on the cell background counts as a sticker tap.
        if (isGallaho) {
            holder.photoBackgroundView.setOnClickListener(listener);
        }
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View stickerView = mLayoutInflater.inflate(LayoutIds.layout_stciker, parent, false);
        return new StickerViewHolder(this, stickerView);

    }

    /**
     * Returns every recorded web view to a centred sticker_normal_size square and sets every tap
     * count to 0.
     */
    public void resetSizeForClickedWebview() {
        for (int i = 0; i < mClickableWebViewList.size(); i++) {

            int margin = (int) mContext.getResources().getDimension(DimenResources.sticker_normal_size);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin, margin);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mClickableWebViewList.get(i).setLayoutParams(layoutParams);
            mWebviewClickedCountList.set(i, 0);

        }
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setStickerList(List<Sticker> stickerList) {
        this.mStickersList = stickerList;
    }

    public void setStickerClickedListener(OnStickerClickedListener clickedListener) {
        this.stickerOnClickedListener = clickedListener;
    }

}
