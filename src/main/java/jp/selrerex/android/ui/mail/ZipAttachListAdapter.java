/*
 * Provides a ZIP-aware attachment list: bulk selection, icon touch forwarding and row styling as
 * in the plain adapter, plus insertion of an archive's entries into the list and zip-specific
 * status icons. addZipEntries inserts a ZipAttachItem for each non-directory entry right after the
 * archive's row and passes the list back through setList. getView indents those rows and never
 * gives a checkbox to a row whose zip expand state is 1. Selection is a map keyed by the decimal
 * file-number string, toggled by setItemSelected and read by the count, array and isSelectedItem
 * methods.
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
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.ZipEntry;
import jp.selrerex.common.data.mail.ZipInfo;

public class ZipAttachListAdapter extends
        jp.selrerex.android.ui.view.ZipAttachListAdapter {

    ListButtonListener listBtnListener = null;
    protected boolean bulkMode;
    private HashMap<String, AttachItem> multiSelectList = new HashMap<String, AttachItem>();
    private Context context;

    public ZipAttachListAdapter(Context context, List<AttachItem> list,
            boolean w480x800, boolean w540x960) {
        super(context, list, w480x800, w540x960);
        this.context = context;
    }

    /**
     * Checked drawable when the item's file-number key is selected, otherwise unchecked.
     */
    private int getCheckBoxResource(AttachItem item) {
        if (multiSelectList.containsKey(Integer.toString(item.getFileNo()))) {
            return DrawableIds.btn_checkbox_on;
        }
        return DrawableIds.btn_checkbox_off;
    }

    @Override
    public void addZipEntries(ZipInfo zipInfo) {
        // The archive's file number as an int, compared with each item's getFileNo.
        int fileNo = Integer.valueOf(zipInfo.getFileNo());
        List<AttachItem> list = super.getAttachItemList();
        // Stays 1 when no row matches, so entries then go after the first row. On an empty list,
        // inserting a file entry at index 1 throws IndexOutOfBoundsException.
        int index = 1;

        // 展開元のindexを取る
        int size = list.size();
        // The first match wins. With the archive at position 3, the index becomes 4 and its files
        // land at 4, 5, 6, … in the order the zip lists them.
        for (int i = 0; i < size; i++) {
            AttachItem ai = list.get(i);
            if (ai.getFileNo() == fileNo) {
                index = i + 1; // 展開元の1番下に追加する
                break;
            }
        }

        // 項目展開
        for (ZipEntry zipEntry : zipInfo.getZipEntries()) {
            ZipAttachItem item = new ZipAttachItem(zipInfo, zipEntry);
            // 文字コード設定
            item.refresh(CHARSETS[super.getCharsetIdx()]);

            ZipEntry ent = item.getZipEntry();
            // Directory entries are skipped, and index advances only for inserted files, so the
            // files stay together and keep their zip order.
            if (!ent.isDir()) {
                list.add(index++, item);
            }
        }
        // The list taken from the superclass was changed in place and is now passed back through
        // setList.
        setList(list);
    }

    /**
     * 選択時アニメーションを行う。
     * 
     * @param view
     */
    public void doSelectedAnimation(final View view) {
        // Shows the check circle for the mailbulk_select animation and hides it again when the
        // animation ends.
        final ImageView cb = (ImageView) view.findViewById(ViewIds.AttachListRow_CheckCircle);
        cb.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(context, ResourceAnim.mailbulk_select);
        cb.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                cb.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationStart(Animation animation) {

            }
        });
    }

    /**
     * Counts distinct selected file-number keys.
     */
    public int getAttachCount() {
        return multiSelectList.values().size();
    }

    /**
     * Array order follows HashMap iteration, not list order; an empty selection gives a
     * zero-length array.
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
            return AttachUtils.getZipAttachStatusResource(
                    attachItem.getAttachStatus(), isZipEntry);
        }
        return super.getImageResource(attachItem, isZipEntry);
    }

    @Override
    protected int getLayoutResource() {
        return LayoutIds.attachlistux_row;
    }

    @Override
    protected int getStatusImage(AttachItem attachItem) {
        ZipAttachItem i = (ZipAttachItem) attachItem;
        jp.selrerex.common.data.mail.ZipEntry ent = i.getZipEntry();

        if (attachItem.isUploaded()) {

            if (ent.isConvert()) {
                if (ent.isEncrypted()) {
                    return DrawableIds.attach_status_lock_uploaded;
                }
                return DrawableIds.attach_status_success_uploaded;
            }
            return DrawableIds.attach_status_notsupport_uploaded;
        }
        return super.getStatusImage(attachItem);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the superclass row, zeroes its padding and hides the padding view. Zip entries
        // get the padding view back further down.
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
        int zipExpandState = item.getZipExpandState();
        boolean isItemDir = zipExpandState == 1;
        boolean isBulk = getBulkMode();
        if ((isBulk) && (!isItemDir)) {
            cbContainer.setVisibility(View.VISIBLE);
            cb.setImageResource(getCheckBoxResource(item));
            status.setVisibility(View.GONE);
        } else {
            cbContainer.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
        }

        // The padding view was hidden above, so on reused rows only ZipAttachItem rows end up
        // indented.
        if (item instanceof ZipAttachItem) {
            // ZIP中のファイルの場合は余白を表示する
            paddingView.setVisibility(View.VISIBLE);
        }

        // Alternates backgrounds by parity: even positions use the even drawable, odd ones the odd
        // drawable.
        mainList.setBackgroundResource((position % 2) == 0 ? DrawableIds.crmlist_even
                : DrawableIds.crmlist_odd);

        ViewGroup icons = (ViewGroup) v.findViewById(ViewIds.list_display_icon_container);
        // 各アイコンにイベントを積む
        if (icons != null) {
            // Each icon child gets a listener that captures this row's container and position at
            // bind time.
            for (int i = 0; i < icons.getChildCount(); i++) {
                ViewGroup icon = (ViewGroup) icons.getChildAt(i);
                if (icon != null) {
                    final ViewGroup vg = (ViewGroup) v
                            .findViewById(ViewIds.list_display_view_container);
                    final int pos = position;
                    icon.setOnTouchListener(new View.OnTouchListener() {

                        // This fires onUpload once per touch, on the down event. Returning false
                        // leaves the touch unconsumed.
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

    @Override
    protected int getZipStatusImage(AttachItem attachItem, ImageView status) {
        // アニメーションを止める
        status.clearAnimation();
        if (attachItem.isUploaded()) {

            if (attachItem.getZipExpandState() == 2) {
                return DrawableIds.accts_uploaded;
            }
            return DrawableIds.attach_status_notsupport_uploaded;
        }
        return super.getZipStatusImage(attachItem, status);
    }

    /**
     * Returns false without an item list, otherwise true when the selection map has any entry.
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
        // A position at or past the list size counts as not selected.
        List<AttachItem> items = getAttachItemList();
        if (items == null) {
            return false;
        }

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
     * Stores the flag only; rows show the new mode on their next bind.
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
        // Toggles the item's file-number key, so two calls restore the first state. An
        // out-of-range position does nothing.
        List<AttachItem> items = getAttachItemList();
        if (items == null) {
            return;
        }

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
     * Sets the selected state on the row's container view.
     */
    public void setSelected(ViewGroup vg, boolean b) {
        vg.findViewById(ViewIds.list_display_view_container).setSelected(b);
    }
}
