/*
 * Shows a title-less dialog that lists the entries of a zip attachment. newInstance packs the
 * clicked attachment and its ZipInfo into the fragment arguments. onViewCreated reads them back
 * through handleArgument, hands the ZipInfo to a MemoAttachFileAdapter bound to a vertical
 * RecyclerView, and fills the header with the attachment's file icon and name. Row taps go to the
 * listener set through setInterfaceAttachItemClick, the cancel button dismisses the dialog, and
 * the encode icon moves the adapter to its next charset.
 */
package jp.selrerex.android.renew.memo.presentation.ui.detail.dialog_fragment;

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
import jp.selrerex.android.renew.memo.MemoIdRes;
import jp.selrerex.android.renew.memo.MemoResourceIds;
import jp.selrerex.android.renew.memo.presentation.ui.detail.adapter.AttachItemClickListener;
import jp.selrerex.android.renew.memo.presentation.ui.detail.adapter.MemoAttachFileAdapter;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.ZipInfo;

/**
 * The fragment is its own adapter's click listener, so row events from the list arrive in
 * onItemClick and onItemLongClick below.
 */
public class ZipMemoAttachFileDialogFragment extends DialogFragment implements AttachItemClickListener<AttachItem> {

    /**
     * Passed to the adapter as its initial list, but this class itself never adds to it; the
     * entries to show reach the adapter through setAttachItemListWithZipEntriesResponse.
     */
    private List<AttachItem> attachItemList = new ArrayList<>();
    MemoAttachFileAdapter adapter;
    /**
     * This field and zipEntriesResponse are filled only by handleArgument, so both stay null until
     * onViewCreated runs, and stay null if the fragment was not built through newInstance.
     */
    private AttachItem currentClickedAttachItem;
    private ZipInfo zipEntriesResponse;
    /**
     * Receives row taps; it has to be set with setInterfaceAttachItemClick before the user taps a
     * row, because onItemClick calls it without a null check.
     */
    private ZipAttachFileItemClickListener<AttachItem> onAttachItemClick;
    private static final String CURRENT_CLICKED_ATTACH_ITEM_KEY = "CURRENT_CLICKED_ATTACH_ITEM_KEY";
    private static final String ZIP_ENTRIES_RESPONSE_KEY = "ZIP_ENTRIES_RESPONSE_KEY";


    public ZipMemoAttachFileDialogFragment() {
    }

    /**
     * The values are read from the arguments rather than kept only in fields, so they are
     * available again when the system recreates the fragment with its saved arguments.
     */
    private void handleArgument() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            currentClickedAttachItem = (AttachItem) arguments.getSerializable(CURRENT_CLICKED_ATTACH_ITEM_KEY);
            zipEntriesResponse = (ZipInfo) arguments.getSerializable(ZIP_ENTRIES_RESPONSE_KEY);
        }
    }

    /**
     * The values go into the arguments bundle that handleArgument reads; currentClickedAttachItem
     * must be non-null because onViewCreated reads its filename for the header.
     */
    public static ZipMemoAttachFileDialogFragment newInstance(AttachItem currentClickedAttachItem, ZipInfo zipEntriesResponse) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable(CURRENT_CLICKED_ATTACH_ITEM_KEY, currentClickedAttachItem);
        bundle.putSerializable(ZIP_ENTRIES_RESPONSE_KEY, zipEntriesResponse);

        final ZipMemoAttachFileDialogFragment fragment = new ZipMemoAttachFileDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requestFeature has to be called before the dialog's content is set, which is why it
        // happens here rather than in onCreateView; the transparent window background leaves only
        // the inflated layout visible.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MemoResourceIds.dialog_fragment_zip_memo_attach_file, container, false);
    }

    @Override
    public void onItemClick(View itemView, AttachItem attachItem, int position) {
        // Forwards the tapped entry together with the same ZipInfo the list was built from;
        // itemView and position are not used.
        onAttachItemClick.onZipAttachFileItemClick(attachItem, zipEntriesResponse);
    }

    /**
     * Long presses on entries are ignored.
     */
    @Override
    public void onItemLongClick(View itemView, AttachItem attachItem, int position) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the adapter and header setup below, since both read the values it
        // restores.
        handleArgument();

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(MemoIdRes.rv_attach_file_in_zip);
        final ImageView imgHeaderAttach = (ImageView) view.findViewById(MemoIdRes.img_header_attach);
        final ImageView imgEncode = (ImageView) view.findViewById(MemoIdRes.iv_encode);
        final TextView titleHeaderAttach = (TextView) view.findViewById(MemoIdRes.title_header_attach);
        final TextView cancelBtn = (TextView) view.findViewById(MemoIdRes.btn_cancel_attach);

        adapter = new MemoAttachFileAdapter(getContext(), attachItemList);
        adapter.setOnRecyclerViewItemClick(this);
        // The adapter starts with the empty list and its click listener, then receives the ZipInfo
        // to display.
        adapter.setAttachItemListWithZipEntriesResponse(zipEntriesResponse);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // The header describes the zip attachment itself, not one of its entries: FileIconUtil
        // picks the icon from the filename's extension, and the title is the same filename.
        imgHeaderAttach.setImageResource(FileIconUtil.getImageResourceIdFromFileExtension(currentClickedAttachItem.getFilename(), SelrerexRenewApplicationCore.getInstance()));
        titleHeaderAttach.setText(currentClickedAttachItem.getFilename());

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        imgEncode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter field built above; the choice of the next charset is made
                // inside the adapter.
                adapter.nextCharset();
            }
        });
    }


    /**
     * The listener is held only in a field, not in the arguments, so it has to be set again on
     * every new instance of this fragment.
     */
    public void setInterfaceAttachItemClick(ZipAttachFileItemClickListener<AttachItem> onAttachItemClickZip) {
        this.onAttachItemClick = onAttachItemClickZip;
    }

}
