/*
 * Backs the local file RecyclerView. Each row shows a file name with a .pdf suffix, the time
 * remaining until its deadline, its creation date and its size, plus a swipe layout whose delete
 * action asks the host for confirmation. Selection is stored on the FileItem objects themselves,
 * so counts and selected lists are recomputed by scanning displayList. Selection toggles and swipe
 * deletes report through FileListCallback, which must be set before either happens. Bulk mode and
 * name-edit mode are flags that redraw every row when they change; in edit mode each row shows an
 * editable name whose changes go to a FileNameTextWatcher.
 */
package jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.android.localfile.sorting.LocalFileUtils;
import jp.selrerex.android.renew.core.custom.swipe_layout.SwipeLayout;
import jp.selrerex.android.renew.localfiles.LayoutIds;
import jp.selrerex.android.renew.localfiles.LocalFileColorIds;
import jp.selrerex.android.renew.localfiles.LocalFilesDrawableIds;
import jp.selrerex.android.renew.localfiles.base.view.LocalFileView;
import jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.FileListCallback;
import jp.selrerex.android.renew.localfiles.presentation.ui.local_file_list.holder.FileListHolder;
import jp.selrerex.android.renew.localfiles.presentation.ui.theme.ThemeManager;
import jp.selrerex.common.data.storage.FileItem;
import jp.selrerex.common.util.StringUtils;

public class FileListAdapter extends RecyclerView.Adapter<FileListHolder> {

    private final String PDF = ".pdf";
    List<FileItem> displayList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Either set by the host through setListSelect or rebuilt by getSelectedItems;
     * checkShowIconBulkMode copies its selection onto displayList by matching ids.
     */
    private List<FileItem> selectedFileList;

    private LocalFileView<FileItem> recyclerViewItemAction;

    /**
     * index item delete in sliding
     */
    private int deleteIndex = -1;

    private boolean isBulkMode;

    private boolean isEditName = false;

    private FileListCallback fileListAdapterCallback;

    public FileListAdapter(Context context, LocalFileView<FileItem> recyclerViewItemAction) {
        this.recyclerViewItemAction = recyclerViewItemAction;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Strips the extension only when the name ends in .pdf: "report.v2.pdf" gives "report.v2",
     * while "notes.txt" is returned unchanged.
     */
    private String getName(String fileName) {
        return fileName.endsWith(PDF) ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
    }

    /**
     * Rebuilt on every bind with one delete icon on the right and none on the left. deleteIndex is
     * set to 0, the position of that single icon, which the swipe listener in onBindViewHolder
     * compares against.
     */
    private void setupSwipeIcon(SwipeLayout swipeLayout) {
        List<Integer> rightListIcon = new ArrayList<>();
        rightListIcon.add(LocalFilesDrawableIds.ic_delete_menu);

        List<Integer> leftListIcon = new ArrayList<>();

        deleteIndex = 0;

        swipeLayout.setLeftIcons(LocalFileUtils.convertListIntegerToArray(leftListIcon));

        swipeLayout.setRightIcons(LocalFileUtils.convertListIntegerToArray(rightListIcon));

        swipeLayout.createItemLayouts();
    }

    /**
     * Re-applies a remembered selection after displayList has been replaced: each selected entry
     * in selectedFileList marks every display item with the same id as selected. It only sets
     * flags to true and does not notify the adapter.
     */
    public void checkShowIconBulkMode() {
        if (selectedFileList != null) {
            for (int i = 0; i < selectedFileList.size(); i++) {
                if (selectedFileList.get(i).isSelected()) {

                    for (int j = 0; j < displayList.size(); j++) {
                        if (selectedFileList.get(i).getId().equals(displayList.get(j).getId())) {
                            displayList.get(j).setSelected(true);
                        }
                    }

                }
            }
        }
    }

    public void clearListSelected() {
        selectedFileList.clear();
    }

    public List<FileItem> getDisplayList() {
        return this.displayList;
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    public List<FileItem> getListSelect() {
        return selectedFileList;
    }

    /**
     * Collects items whose new name differs from the current name, ignoring a trailing .pdf on
     * either side. For example, "a.pdf" renamed to "a" is not a change, while "a" renamed to
     * "b.pdf" compares "a" with "b" and is included.
     */
    public List<FileItem> getListUpdate() {
        List<FileItem> list = new ArrayList<>();
        for (int i = 0; i < displayList.size(); i++) {
            FileItem fileItem = displayList.get(i);
            String name = getName(fileItem.getName());
            String newVersionName = getName(fileItem.getNewName());

            if (!newVersionName.equals(name)) {
                list.add(displayList.get(i));
            }
        }
        return list;
    }

    public int getSelectedItemCount() {
        int count = 0;
        for (FileItem fileItem : displayList) {
            if (fileItem.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds a fresh list on each call and also stores it in selectedFileList, so any list given
     * earlier through setListSelect is replaced.
     */
    public List<FileItem> getSelectedItems() {
        selectedFileList = new ArrayList<>();
        for (FileItem fileItem : displayList) {
            if (fileItem.isSelected()) {
                selectedFileList.add(fileItem);
            }
        }
        return selectedFileList;
    }

    public boolean isBulkMode() {
        return isBulkMode;
    }

    public boolean isEditName() {
        return isEditName;
    }

    /**
     * An empty list returns false, so it is not reported as fully selected.
     */
    public boolean isSelectedAll() {
        if (LocalFileUtils.isEmptyList(displayList)) {
            return false;
        }
        for (FileItem fileItem : displayList) {
            if (!fileItem.isSelected()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull FileListHolder holder, int position) {
        FileItem fileItem = displayList.get(position);

        if (fileItem == null)
            return;

        String nameFile = fileItem.getName();
        Date deadlineDate = fileItem.getDeadline();
        Date createDate = fileItem.getCreated();
        String fileSize = fileItem.getSize();

        holder.edNameFile.setTag(position);

        String timeRemain = LocalFileUtils.getTimeRemain(context, deadlineDate);

        holder.tvTimeView.setText(timeRemain);

        int textHoldColor = LocalFileUtils.getTextColorIdWithTimeView(deadlineDate);

        holder.tvTimeView.setTextColor(context.getResources().getColor(textHoldColor));
        holder.tvDtDownload.setText(createDate != null ? LocalFileUtils.dateWithDayString(context, createDate) : "");
        // The size is held as text and parsed as an int; non-numeric text makes parseInt throw
        // here.
        holder.tvSizeFile.setText(LocalFileUtils.convertSizeFile(Integer.parseInt(fileSize)));

        holder.lnItemFile.setBackgroundColor(fileItem.isSelected() ? context.getResources().getColor(LocalFileColorIds.light_gray) : 0xFFFFFFFF);

        holder.swipeContainer.setItemState(2, false);

        setupSwipeIcon(holder.swipeContainer);

        holder.ivBulkMode.setVisibility(isBulkMode ? View.VISIBLE : View.GONE);

        holder.ivBulkMode.setImageResource(displayList.get(position).isSelected() ? LocalFilesDrawableIds.ic_ticked : LocalFilesDrawableIds.ic_unticked);

        holder.ivBulkMode.setColorFilter(context.getResources().getColor(ThemeManager.getInstance().getPrimaryColorRes()));

        // Listeners read getAdapterPosition when the event fires rather than using the bound
        // position, because rows shift after removals. NO_POSITION means the row is not currently
        // laid out for data, and the event is ignored.
        holder.swipeContainer.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            recyclerViewItemAction.onItemClick(v, displayList.get(pos), pos);
        });

        // Only the delete action reacts. The row is collapsed before the host is asked to confirm
        // deleting that single file, outside bulk mode.
        holder.swipeContainer.setOnSwipeItemClickListener((layoutItem, index) -> {
            if (index == deleteIndex) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                holder.swipeContainer.collapseAll(true);

                fileListAdapterCallback.showDeleteFileConfirm(Collections.singletonList(displayList.get(pos)), false);
            }
        });

        // Returns true in every case, so the long press is always consumed.
        holder.swipeContainer.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return true;
            }
            recyclerViewItemAction.onItemLongClick(v, displayList.get(pos), pos);
            return true;
        });

        // Shown name always carries the ".pdf" extension
        nameFile = !StringUtils.isEmpty(nameFile) ? nameFile.contains(PDF) ? nameFile : nameFile + PDF : "";

        // For example, "report" is shown as "report.pdf", a name already containing ".pdf" is left
        // as is, and a null or empty name is shown blank.
        holder.tvFileName.setText(nameFile);

        if (isEditName) {

            // Cuts at the last dot of the shown name, so "my.report.pdf" becomes "my.report". The
            // field is only filled in edit mode, since it is hidden otherwise.
            String edFileName = !StringUtils.isEmpty(nameFile) ? nameFile.contains(PDF) ? nameFile.substring(0, nameFile.lastIndexOf('.')) : nameFile : "";

            holder.edNameFile.setText(edFileName);
        }

        holder.tvFileName.setVisibility(isEditName ? View.GONE : View.VISIBLE);

        holder.edNameFile.setVisibility(isEditName ? View.VISIBLE : View.GONE);

        // A watcher is made for this position on each bind. It is attached only while the field
        // has focus and removed when focus leaves, so edits reach it only during active typing.
        TextWatcher watcher = new FileNameTextWatcher(this, position);

        // Swiping is turned off while names are being edited or bulk selection is active.
        holder.swipeContainer.setSwipeEnabled(!isEditName && !isBulkMode);

        holder.edNameFile.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                holder.edNameFile.setPressed(true);

                holder.edNameFile.setSelection(holder.edNameFile.getText().length());

                holder.edNameFile.addTextChangedListener(watcher);

            } else {
                holder.edNameFile.removeTextChangedListener(watcher);
            }
        });
    }

    @Override
    public FileListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(LayoutIds.item_swipe_file_list, parent, false);

        return new FileListHolder(itemView);
    }

    /**
     * Removes every item whose id is in oldItemId and then redraws the whole list, since several
     * scattered rows may disappear at once.
     */
    public void removeFileList(List<String> oldItemId) {
        Iterator<FileItem> iter = displayList.iterator();

        while (iter.hasNext()) {
            FileItem item = iter.next();
            if (oldItemId.contains(item.getId())) {
                iter.remove();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * A position at or past the end of the list is ignored.
     */
    public void removeItem(int position) {

        if (position < displayList.size()) {
            displayList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removes only the first item with the given id. Its index is taken before iter.remove, so
     * notifyItemRemoved receives the row's position from before the list shifted. An unknown id
     * changes nothing.
     */
    public void removeTaskItem(String itemId) {

        Iterator<FileItem> iter = displayList.iterator();
        int index = -1;

        while (iter.hasNext()) {
            FileItem file = iter.next();
            if (itemId.equals(file.getId())) {
                index = displayList.indexOf(file);
                iter.remove();
                notifyItemRemoved(index);
                break;
            }
        }
    }

    /**
     * Redraws every row, because the mode controls tick icon visibility and swiping on all of
     * them.
     */
    public void setBulkMode(boolean bulkMode) {
        isBulkMode = bulkMode;

        notifyDataSetChanged();
    }

    /**
     * Swaps the list reference without notifying, so a notify call is needed before the
     * RecyclerView shows the new data.
     */
    public void setDisplayList(List<FileItem> displayList) {
        this.displayList = displayList;
    }

    /**
     * Redraws every row so each one switches between the plain name and the edit field.
     */
    public void setEditName(boolean editName) {
        isEditName = editName;

        notifyDataSetChanged();
    }

    public void setFileListAdapterCallback(FileListCallback fileListAdapterCallback) {
        this.fileListAdapterCallback = fileListAdapterCallback;
    }

    /**
     * Flips the flag on the item itself, redraws just that row and then tells the host, so the
     * callback must already be set.
     */
    public void setItemSelection(int position) {
        FileItem fileItem = displayList.get(position);

        fileItem.setSelected(!fileItem.isSelected());

        notifyItemChanged(position);

        fileListAdapterCallback.itemSelectionChanged();
    }

    public void setListSelect(List<FileItem> selectedFileList) {
        this.selectedFileList = selectedFileList;
    }

    /**
     * Gives every item the same state, informs the host and then redraws all rows.
     */
    public void setSelectionForAllItems(boolean isSelectedAll) {
        for (FileItem fileItem : displayList) {
            fileItem.setSelected(isSelectedAll);
        }

        fileListAdapterCallback.itemSelectionChanged();

        notifyDataSetChanged();
    }

}
