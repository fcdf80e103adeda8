/*
 * Binds a list of FileInfo entries to RecyclerView rows that show a name, an icon and a one-line
 * description. onCreateViewHolder inflates the row layout, and the ViewHolder binds its four views
 * through ButterKnife. onBindViewHolder then picks the icon and description by the entry's type
 * string. It also installs a click handler that reports the entry at the holder's current position
 * to the supplied OnItemClickListener. ViewHolder_ViewBinding does the same view lookups by hand
 * and clears them on unbind.
 */
package jp.selrerex.msteam.presentation.ui.files.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.selrerex.android.renew.core.base.listener.OnItemClickListener;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.resources.DrawableRes2;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;
import jp.selrerex.msteam.presentation.ui.chat2.ChatUtils;
import jp.selrerex.msteam.presentation.ui.chat2.FileTypeResolver;
import jp.selrerex.msteam.repository.file.FileInfo;

public class MstFileAdapter extends RecyclerView.Adapter<MstFileAdapter.ViewHolder>
{
    /**
     * Receives the clicked view and its FileInfo; every row's container listener calls it.
     */
    OnItemClickListener<FileInfo>   recyclerViewItemClick;
    /**
     * Held by reference. getItemCount and both lookups by position read it directly.
     */
    List<FileInfo>                  fileList;
    private Context                 context;
    private SelrerexApplication     application;

    public MstFileAdapter(List<FileInfo> fileList, OnItemClickListener<FileInfo> recyclerViewItemClick, final Context context, SelrerexApplication application)
    {
        this.fileList = fileList;
        this.recyclerViewItemClick = recyclerViewItemClick;
        this.context = context;
        this.application = application;
    }

    /**
     * Builds "size, modify_info" text: the size formatted by ChatUtils.convertByte, then the
     * modify_info string filled with the modifier name and the converted modified time.
     */
    private String getDescription(Context context, FileInfo fileInfo)
    {
        String size = ChatUtils.convertByte(fileInfo.getSize());
        String timeModified = ChatUtils.convertTime(Long.valueOf(fileInfo.getModifiedTime()));

        return size + ", " + context.getString(StringRes2.modify_info, fileInfo.getModifiedBy(), timeModified);
    }

    /**
     * Same as getDescription without the size prefix; used for folder rows.
     */
    private String getDescriptionFolder(Context context, FileInfo fileInfo)
    {
        String timeModified = ChatUtils.convertTime(Long.valueOf(fileInfo.getModifiedTime()));

        return context.getString(StringRes2.modify_info, fileInfo.getModifiedBy(), timeModified);
    }

    /**
     * Returns the held list itself, so changes made through it change what the adapter shows.
     */
    public List<FileInfo> getFileList()
    {
        return fileList;
    }

    @Override
    public int getItemCount()
    {
        return fileList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position)
    {
        FileInfo fileInfo = fileList.get(position);

        String fileName = fileInfo.getFileName();
        String fileType = fileInfo.getFileType();

        holder.tvFileName.setText(fileName);

        // The type string must be non-null. "package" and "file" rows get size plus modify text,
        // "folder" rows get only modify text, and any other value sets neither view.
        if (fileType.equals("package")) {
            holder.ivThumbnail.setImageResource(DrawableRes2.mst_browser);
            holder.tvDescription.setText(getDescription(holder.itemView.getContext(), fileInfo));

        } else if (fileType.equals("folder")) {
            holder.ivThumbnail.setImageResource(DrawableRes2.ic_folder);
            holder.tvDescription.setText(getDescriptionFolder(holder.itemView.getContext(), fileInfo));

        } else if (fileType.equals("file")) {
            // FileTypeResolver chooses the icon from the file name.
            holder.ivThumbnail.setImageResource(FileTypeResolver.geResourceId(fileName, application));
            holder.tvDescription.setText(getDescription(holder.itemView.getContext(), fileInfo));
        }

        holder.container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The position is read at click time rather than taken from the bind, since rows
                // can move after binding. NO_POSITION means the holder no longer maps to an item,
                // so the click is dropped.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                recyclerViewItemClick.onItemClick(v, fileList.get(position));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_mst_file, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Only swaps the reference and sends no change notification, so the caller must notify the
     * adapter for rows to refresh.
     */
    public void setFileList(List<FileInfo> fileList)
    {
        this.fileList = fileList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(IdRes.tvFileName)
        TextView           tvFileName;

        @BindView(IdRes.tvFileDescription)
        TextView           tvDescription;

        @BindView(IdRes.ivFileThumbnail)
        ImageView          ivThumbnail;

        @BindView(IdRes.rvContainer)
        LinearLayout       container;

        public ViewHolder(View itemView)
        {
            super(itemView);
            // Fills the four annotated fields from the row view; each id must exist in
            // item_mst_file.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Looks up the same four views as the ViewHolder annotations and sets them to null again in
     * unbind.
     */
    public static class ViewHolder_ViewBinding<T extends MstFileAdapter.ViewHolder> implements Unbinder
    {
        protected T target;


        @UiThread
        public ViewHolder_ViewBinding(T target, View source)
        {
            this.target = target;

            target.tvFileName = Utils.findRequiredViewAsType(source, IdRes.tvFileName, "field 'tvFileName'", TextView.class);
            target.tvDescription = Utils.findRequiredViewAsType(source, IdRes.tvFileDescription, "field 'tvDescription'", TextView.class);
            target.ivThumbnail = Utils.findRequiredViewAsType(source, IdRes.ivFileThumbnail, "field 'ivThumbnail'", ImageView.class);
            target.container = Utils.findRequiredViewAsType(source, IdRes.rvContainer, "field 'container'", LinearLayout.class);
        }

        @Override
        @CallSuper
        public void unbind()
        {
            // A second unbind finds target null and throws, so each binding can be released only
            // once.
            T target = this.target;

            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.tvFileName = null;
            target.tvDescription = null;
            target.ivThumbnail = null;
            target.container = null;

            this.target = null;
        }
    }
}
