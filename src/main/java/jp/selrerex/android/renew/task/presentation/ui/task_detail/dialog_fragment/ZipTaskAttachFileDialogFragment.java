/*
 * Shows the entries of one zip attachment in a dialog list, under a header with the zip's file
 * icon and name. newInstance puts the clicked attachment and its zip info into the fragment
 * arguments. onViewCreated reads them back, builds the adapter and binds the header. Taps on a row
 * go through this fragment's onItemClick to the listener given by setInterfaceAttachItemClick. The
 * listener receives the tapped entry and the same zip info. The encode icon passes control to the
 * adapter, and the cancel button closes the dialog.
 */
package jp.selrerex.android.renew.task.presentation.ui.task_detail.dialog_fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.util.FileIconUtil;
import jp.selrerex.android.renew.task.LayoutResources;
import jp.selrerex.android.renew.task.TaskIdRes;
import jp.selrerex.android.renew.task.base.listener.ItemClickListener;
import jp.selrerex.android.renew.task.presentation.ui.modify.adapter.TaskAttachFileAdapter;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.ZipInfo;

public class ZipTaskAttachFileDialogFragment extends DialogFragment implements ItemClickListener<AttachItem> {
    /**
     * Argument keys shared by newInstance and handleArgument, so the two must stay equal.
     */
    private static final String CURRENT_CLICKED_ATTACH_ITEM_KEY = "CURRENT_CLICKED_ATTACH_ITEM_KEY";
    private static final String ZIP_ENTRIES_RESPONSE_KEY = "ZIP_ENTRIES_RESPONSE_KEY";
    /**
     * Kept as a field so the encode click listener can reach it after onViewCreated returns.
     */
    TaskAttachFileAdapter adapter;
    private AttachItem currentClickedAttachItem;
    private ZipInfo zipEntriesResponse;
    /**
     * Starts empty and is handed to the adapter, which owns its contents from then on.
     */
    private List<AttachItem> attachItemList = new ArrayList<>();
    /**
     * Not stored in the arguments, so it is set only by setInterfaceAttachItemClick.
     */
    private ZipAttachItemClickListener<AttachItem> onAttachItemClick;

    /**
     * Without arguments both fields stay null, and onViewCreated then fails when it reads the file
     * name. The fragment must therefore be built through newInstance.
     */
    private void handleArgument() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            currentClickedAttachItem = (AttachItem) bundle.getSerializable(CURRENT_CLICKED_ATTACH_ITEM_KEY);
            zipEntriesResponse = (ZipInfo) bundle.getSerializable(ZIP_ENTRIES_RESPONSE_KEY);
        }
    }

    /**
     * Both values must be Serializable, because they travel through the fragment arguments and are
     * read back by handleArgument.
     */
    public static ZipTaskAttachFileDialogFragment newInstance(AttachItem currentClickedAttachItem, ZipInfo zipEntriesResponse) {
        Bundle args = new Bundle();
        args.putSerializable(CURRENT_CLICKED_ATTACH_ITEM_KEY, currentClickedAttachItem);
        args.putSerializable(ZIP_ENTRIES_RESPONSE_KEY, zipEntriesResponse);
        ZipTaskAttachFileDialogFragment instance = new ZipTaskAttachFileDialogFragment();
        instance.setArguments(args);
        return instance;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature is requested here, before the fragment's view is placed in the
        // dialog, because a Window accepts feature requests only before content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the inflated layout's own background show
        // around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.dialog_fragment_zip_task_attach_file, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first, because the adapter setup and the header below both use the
        // two fields.
        this.handleArgument();
        RecyclerView rvAttachFile = view.findViewById(TaskIdRes.rv_attach_file_in_zip);
        ImageView ivAvatar = view.findViewById(TaskIdRes.img_header_attach);
        ImageView ivEncode = view.findViewById(TaskIdRes.iv_encode);
        TextView tvTitle = view.findViewById(TaskIdRes.title_header_attach);
        TextView btnCancel = view.findViewById(TaskIdRes.btn_cancel_attach);

        // The adapter is created over the empty list field, and this fragment registers itself for
        // row clicks. It is then given the zip entry data.
        adapter = new TaskAttachFileAdapter(getContext(), attachItemList);
        adapter.setOnRecyclerViewItemClick(this);
        adapter.setAttachItemListWithZipEntriesResponse(zipEntriesResponse);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAttachFile.setLayoutManager(layoutManager);
        rvAttachFile.setAdapter(adapter);

        // The icon is chosen from the file name's extension, so the header shows the zip file's
        // icon.
        ivAvatar.setImageResource(FileIconUtil.getImageResourceIdFromFileExtension(currentClickedAttachItem.getFilename(), SelrerexRenewApplicationCore.getInstance()));
        tvTitle.setText(currentClickedAttachItem.getFilename());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ivEncode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment keeps no charset state of its own, so each tap defers entirely to
                // the adapter.
                adapter.nextCharset();
            }
        });

    }


    @Override
    public void onItemClick(View view, AttachItem item, int position) {
        // setInterfaceAttachItemClick must have been called before any row is tapped, since the
        // listener is used without a check.
        onAttachItemClick.onZipAttachFileItemClick(item, zipEntriesResponse);
    }

    /**
     * Long presses on rows are ignored.
     */
    @Override
    public void onItemLongClick(View view, AttachItem item, int position) {

    }

    public void setInterfaceAttachItemClick(ZipAttachItemClickListener<AttachItem> onAttachItemClick) {
        this.onAttachItemClick = onAttachItemClick;
    }
}
