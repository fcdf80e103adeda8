/*
 * Extends the view-layer attachment list adapter with a bulk-selection mode and forwards touches
 * on row icons to a ListButtonListener. The selection lives in a map keyed by each item's file
 * number as a decimal string. setItemSelected toggles entries, resetItemSelected empties the map,
 * and isSelectedItem, getAttachCount and getAttachList read it. getView builds each row through
 * the superclass and then uses bulkMode and the map to choose between a checkbox and the status
 * icon. A change of mode or selection therefore shows only when rows are bound again.
 */
package jp.selrerex.android.ui.mail;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.res.ids.DrawableIds;
import jp.selrerex.res.ids.LayoutIds;
import jp.selrerex.res.ids.ResourceAnim;
import jp.selrerex.res.ids.ViewIds;
import jp.selrerex.android.ui.util.AttachUtils;
import jp.selrerex.common.data.mail.AttachItem;

public class AttachListAdapter extends jp.selrerex.android.ui.view.AttachListAdapter {

    /**
     * Target of the onUpload calls from row icon touches; while it is null, those touches call
     * nothing.
     */
    ListButtonListener listBtnListener = null;
    protected boolean bulkMode;
    /**
     * Maps Integer.toString(getFileNo()) to the item, so file number 7 is stored under "7". Two
     * items that share a file number share one entry, and selecting either marks both.
     */
    private HashMap<String, AttachItem> multiSelectList = new HashMap<String, AttachItem>();
    private Context context;

    public AttachListAdapter(Context context, List<AttachItem> list,
            boolean w480x800, boolean w540x960) {
        super(context, list, w480x800, w540x960);
        this.context = context;
    }

    /**
     * Picks the checked drawable when the item's file-number key is in the selection map,
     * otherwise the unchecked one.
     */
    private int getCheckBoxResource(AttachItem item) {
        if (multiSelectList.containsKey(Integer.toString(item.getFileNo()))) {
            return DrawableIds.btn_checkbox_on;
        }
        return DrawableIds.btn_checkbox_off;
    }

    /**
     * 選択時アニメーションを行う。
     * 
     * @param view
     */
    public void doSelectedAnimation(final View view) {
        // The check circle is made visible for the mailbulk_select animation and set back to GONE
        // by the listener when the animation ends.
        final ImageView cb = (ImageView) view.findViewById(ViewIds.AttachListRow_CheckCircle);
        cb.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(context, ResourceAnim.mailbulk_select);
        cb.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                cb.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }

    /**
     * Counts distinct selected keys, not rows.
     */
    public int getAttachCount() {
        return multiSelectList.values().size();
    }

    /**
     * Fills a new array in HashMap iteration order, which need not match list order. An empty
     * selection gives a zero-length array.
     */
    public AttachItem[] getAttachList() {
        AttachItem[] array = new AttachItem[multiSelectList.values().size()];
        int c = 0;
        for (AttachItem s : multiSelectList.values()) {
            array[c++] = s;
        }
        return array;
    }

    public boolean getBulkMode() {
        return bulkMode;
    }

    @Override
    protected int getImageResource(AttachItem attachItem, boolean isZipEntry) {
        if (attachItem.isUploaded()) {

            if (!attachItem.isConvert()) {
                return DrawableIds.attach_status_notsupport_uploaded;
            }
            return AttachUtils.getZipAttachStatusResource(attachItem.getAttachStatus(),
                    isZipEntry);
        }
        return super.getImageResource(attachItem, isZipEntry);
    }

    @Override
    protected int getLayoutResource() {
        return LayoutIds.attachlistux_row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row from getLayoutResource. Padding is zeroed and
        // the padding view hidden, so rows here are never indented.
        View v = super.getView(position, convertView, parent);
        v.setPadding(0, 0, 0, 0);
        ViewGroup mainList = (ViewGroup) v.findViewById(ViewIds.list_display_view_container);

        View paddingView = mainList.findViewById(ViewIds.list_paddingview);
        paddingView.setVisibility(View.GONE);

        AttachItem item = (AttachItem) getItem(position);

        ImageView cb = (ImageView) mainList.findViewById(ViewIds.AttachListRow_NewCheckBox);
        ImageView status = (ImageView) mainList.findViewById(ViewIds.AttachListRow_Status);
        View cbContainer = (View) mainList.findViewById(ViewIds.AttachListRow_CheckBoxContainer);

        // チェックボックス表示
        boolean isBulk = getBulkMode();
        // Both branches set every visibility explicitly because rows are reused and may still
        // carry the other mode's state.
        if (isBulk) {
            cbContainer.setVisibility(View.VISIBLE);
            cb.setImageResource(getCheckBoxResource(item));
            status.setVisibility(View.GONE);
        } else {
            cbContainer.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
        }

        // Even positions (0, 2, …) get the even background and odd positions get the odd one.
        mainList.setBackgroundResource((position % 2) == 0 ? DrawableIds.crmlist_even
                : DrawableIds.crmlist_odd);

        ViewGroup icons = (ViewGroup) v.findViewById(ViewIds.list_display_icon_container);
        // 各アイコンにイベントを積む
        if (icons != null) {
            // Each icon child gets a fresh listener that captures this row's container and
            // position, so a reused row reports its current position rather than an older one.
            for (int i = 0; i < icons.getChildCount(); i++) {
                ViewGroup icon = (ViewGroup) icons.getChildAt(i);
                if (icon != null) {
                    final ViewGroup vg = (ViewGroup) v
                            .findViewById(ViewIds.list_display_view_container);
                    final int pos = position;
                    icon.setOnTouchListener(new View.OnTouchListener() {

                        // This fires onUpload once per touch, on the down event. Returning
                        // false leaves the touch unconsumed, so other handlers still get it.
                        public boolean onTouch(View v, MotionEvent event) {
                            if (listBtnListener != null
                                    && event.getAction() == MotionEvent.ACTION_DOWN) {
                                listBtnListener.onUpload(vg, pos);
                            }
                            return false;
                        }
                    });
                }
            }
        }
        return v;
    }

    /**
     * Returns false when the adapter has no item list. Otherwise it returns true if any entry is
     * in the map, whether or not that item is still in the list.
     */
    public boolean isSelectedItem() {

        List<AttachItem> items = getAttachItemList();
        if (items == null) {
            return false;
        }

        return multiSelectList.size() > 0;
    }

    /**
     * 指定位置のファイルが選択されているかを返す。
     * 
     * @param position
     */
    public boolean isSelectedItem(int position) {
        List<AttachItem> items = getAttachItemList();
        if (items == null) {
            return false;
        }

        // A position at or past the list size is reported as not selected.
        if (position < items.size()) {
            AttachItem item = items.get(position);
            String key = Integer.toString(item.getFileNo());
            if (multiSelectList.containsKey(key)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 選択されているリストをクリアする。
     */
    public void resetItemSelected() {
        multiSelectList.clear();
    }

    /**
     * Only stores the flag; the selection is kept, and rows show the new mode when getView binds
     * them again.
     */
    public void setBulkMode(boolean bulkMode) {
        this.bulkMode = bulkMode;
    }

    /**
     * 指定位置のファイルの選択状態を切り替える。
     * 
     * @param position
     */
    @Override
    public void setItemSelected(int position) {
        List<AttachItem> items = getAttachItemList();
        if (items == null) {
            return;
        }

        // Toggles the entry, so two calls with the same position restore the first state. A
        // position at or past the end does nothing.
        if (position < items.size()) {
            AttachItem item = items.get(position);
            String key = Integer.toString(item.getFileNo());
            if (multiSelectList.containsKey(key)) {
                multiSelectList.remove(key);
            } else {
                multiSelectList.put(key, item);
            }
        }

    }

    public void setOnListButtonListener(ListButtonListener listener) {
        listBtnListener = listener;
    }

    /**
     * Sets the selected state on the row's container, which drives any state-list drawables on it.
     */
    public void setSelected(ViewGroup vg, boolean b) {
        vg.findViewById(ViewIds.list_display_view_container).setSelected(b);
    }

    /**
     * Unlike the listeners set in getView, this one calls onUpload for every touch event, not only
     * ACTION_DOWN. A single gesture can therefore trigger it several times. It always returns
     * false, so the touch is not consumed.
     */
    static class UploadTouchListener implements View.OnTouchListener {
        final AttachListAdapter adapter;
        final ViewGroup viewGroup;
        final int position;

        UploadTouchListener(AttachListAdapter adapter, ViewGroup viewGroup, int position) {
            this.adapter = adapter;
            this.viewGroup = viewGroup;
            this.position = position;
        }

        @Override
        public boolean onTouch(final View view, MotionEvent motionEvent) {

            if (this.adapter.listBtnListener != null) {
                this.adapter.listBtnListener.onUpload(this.viewGroup, this.position);
            }
            return false;
        }
    }

    /**
     * Hides the given image when an animation ends, the same work the anonymous listener in
     * doSelectedAnimation does.
     */
    static class HideOnAnimationEndListener implements Animation.AnimationListener {
        final AttachListAdapter adapter;
        final ImageView imageView;

        HideOnAnimationEndListener(AttachListAdapter adapter, ImageView imageView) {
            this.adapter = adapter;
            this.imageView = imageView;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            this.imageView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }
}
