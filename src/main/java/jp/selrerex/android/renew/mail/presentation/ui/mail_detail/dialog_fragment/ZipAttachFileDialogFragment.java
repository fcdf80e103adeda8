/*
 * Shows the entries of a zip attachment in a dialog and forwards entry taps and upload taps to a
 * host listener. newInstance packs the clicked attachment, the zip listing, the mail body and an
 * upload flag into the fragment arguments. onViewCreated reads them back and loads the listing
 * into a MailAttachAdapter, which reports clicks to this fragment. Both setDismissDialogListener
 * and setInterfaceAttachItemClick need to be called before the dialog closes or an entry is
 * tapped, because those paths call the listeners directly. updateIfUploaded refreshes the list
 * after an upload and needs the view to exist first.
 */
package jp.selrerex.android.renew.mail.presentation.ui.mail_detail.dialog_fragment;

import android.app.Dialog;
import android.content.DialogInterface;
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
import jp.selrerex.android.renew.mail.IdRes;
import jp.selrerex.android.renew.mail.LayoutRes2;
import jp.selrerex.android.renew.mail.composition.MailHelper;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.adapter.MailAttachAdapter;
import jp.selrerex.android.renew.mail.presentation.ui.mail_detail.listener.AttachItemCallback;
import jp.selrerex.android.ui.view.ZipAttachItem;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.mail.ZipInfo;

public class ZipAttachFileDialogFragment extends DialogFragment implements AttachItemCallback<ZipAttachItem> {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and handleArgument, which
     * reads them. Both must use the same strings.
     */
    private static final String CURRENT_CLICKED_ATTACH_ITEM_KEY = "CURRENT_CLICKED_ATTACH_ITEM_KEY";
    private static final String ZIP_ENTRIES_RESPONSE_KEY = "ZIP_ENTRIES_RESPONSE_KEY";
    private static final String MAIL_BODY_RESPONSE_KEY = "MAIL_BODY_RESPONSE_KEY";
    private static final String CAN_UPLOAD_KEY = "CAN_UPLOAD_KEY";

    /**
     * These three are filled from the arguments in onViewCreated and stay null until then.
     */
    private AttachItem currentClickedAttachItem;
    private ZipInfo zipEntriesResponse;
    private MailPageResult mailBodyResponse;

    /**
     * Stays false when no arguments bundle is present, and getBoolean also returns false for a
     * missing key.
     */
    private boolean canUpload;
    /**
     * Created in onViewCreated, so it is null before the view exists.
     */
    MailAttachAdapter adapter;
    private AttachItemClickListener<ZipAttachItem> onAttachItemClick;
    private DismissDialogListener dismissDialogListener;
    /**
     * Passed to the adapter when it is built. updateIfUploaded hands this same list to MailHelper
     * before redrawing.
     */
    private List<AttachItem> attachItemList = new ArrayList<>();

    /**
     * With no arguments bundle, all four fields keep their defaults, and a missing serializable
     * reads as null. currentClickedAttachItem must be present, because onViewCreated reads its
     * filename.
     */
    private void handleArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentClickedAttachItem = (AttachItem) bundle.getSerializable(CURRENT_CLICKED_ATTACH_ITEM_KEY);
            zipEntriesResponse = (ZipInfo) bundle.getSerializable(ZIP_ENTRIES_RESPONSE_KEY);
            mailBodyResponse = (MailPageResult) bundle.getSerializable(MAIL_BODY_RESPONSE_KEY);
            canUpload = bundle.getBoolean(CAN_UPLOAD_KEY);
        }
    }

    /**
     * Values travel in the arguments bundle as Serializable, so they are still available when the
     * framework recreates the fragment. The listeners set later are not part of this bundle.
     */
    public static ZipAttachFileDialogFragment newInstance(AttachItem currentClickedAttachItem, ZipInfo zipEntriesResponse, MailPageResult mailBodyResponse, boolean canUpload) {
        Bundle args = new Bundle();
        args.putSerializable(CURRENT_CLICKED_ATTACH_ITEM_KEY, currentClickedAttachItem);
        args.putSerializable(ZIP_ENTRIES_RESPONSE_KEY, zipEntriesResponse);
        args.putSerializable(MAIL_BODY_RESPONSE_KEY, mailBodyResponse);
        args.putBoolean(CAN_UPLOAD_KEY, canUpload);
        ZipAttachFileDialogFragment fragment = new ZipAttachFileDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog's content is set, which is why
        // it is done while the dialog is created. The transparent background leaves the inflated
        // layout as the only visible frame.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes2.dialog_fragment_zip_attach_file, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every kind of dismissal, including the cancel button and the back key, so the
        // host learns of each close.
        dismissDialogListener.onDismiss();
    }

    @Override
    public void onItemClick(ZipAttachItem attachItem) {
        // Forwards the tapped entry together with the mail item taken from the saved mail body.
        // That body must have been given to newInstance.
        onAttachItemClick.onZipAttachFileItemClick(attachItem, mailBodyResponse.getMailItem());
    }

    @Override
    public void onUploadViewClick(ZipAttachItem attachItem) {
        onAttachItemClick.onUploadButtonInZipAttachFileClick(attachItem);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before anything else, so the adapter and header below see the
        // restored values.
        handleArgument();
        RecyclerView rvAttachFile = (RecyclerView) view.findViewById(IdRes.rv_attach_file_in_zip);
        ImageView headerImageView = (ImageView) view.findViewById(IdRes.img_header_attach);
        ImageView encodeImageView = (ImageView) view.findViewById(IdRes.iv_encode);
        TextView headerTextView = (TextView) view.findViewById(IdRes.title_header_attach);
        TextView cancelTextView = (TextView) view.findViewById(IdRes.btn_cancel_attach);
        // The adapter receives the click callback and the upload flag before the zip listing is
        // loaded into it.
        adapter = new MailAttachAdapter(getContext(), attachItemList, SelrerexRenewApplicationCore.getInstance());
        adapter.setOnAttachItemAction(this);
        adapter.setEnableUpload(canUpload);
        adapter.setAttachItemListWithZipEntriesResponse(zipEntriesResponse);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAttachFile.setLayoutManager(linearLayoutManager);
        rvAttachFile.setAdapter(adapter);

        // The header icon is chosen from the clicked attachment's file extension, and the same
        // filename becomes the title.
        headerImageView.setImageResource(FileIconUtil.getImageResourceIdFromFileExtension(currentClickedAttachItem.getFilename(), SelrerexRenewApplicationCore.getInstance()));
        headerTextView.setText(currentClickedAttachItem.getFilename());
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        encodeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap advances the adapter to its next charset.
                adapter.nextCharset();
            }
        });
    }

    public void setDismissDialogListener(DismissDialogListener dismissDialogListener) {
        this.dismissDialogListener = dismissDialogListener;
    }

    public void setInterfaceAttachItemClick(AttachItemClickListener<ZipAttachItem> onAttachItemClick) {
        this.onAttachItemClick = onAttachItemClick;
    }

    /**
     * Lets the host mark an entry as uploaded: MailHelper updates attachItemList from the uploaded
     * item, then the whole adapter is redrawn. Requires onViewCreated to have run, since the
     * adapter is created there.
     */
    public void updateIfUploaded(AttachItem uploadedAttachItem) {
        MailHelper.updateIfUpLoaded(uploadedAttachItem, attachItemList);
        adapter.notifyDataSetChanged();
    }

}
