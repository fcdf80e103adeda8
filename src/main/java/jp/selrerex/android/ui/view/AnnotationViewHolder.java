/*
 * Caches the child views of one annotation row, looked up once when the row is inflated, and fills
 * them from a CrmRecord. updateAnnotationView reads seven attributes by name and puts an empty
 * string in place of null. It shows the attachment section, with a file-type icon, only when a
 * filename is present.
 */
package jp.selrerex.android.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.ImageResourceHelper;
import jp.selrerex.common.data.form.CrmRecord;
import jp.selrerex.common.util.StringUtils;

class AnnotationViewHolder {

	final AnnotationListAdapter adapter;

	private TextView mCreatedBy;

	private TextView mCreatedOn;

	private TextView mUpdatedBy;

	private TextView mUpdatedOn;

	private ViewGroup mAttachmentContainer;

	private ImageView mExtImage;

	private TextView mFilename;

	private TextView mSubject;

	private TextView mNoteText;

	/**
	 * The view must be inflated from a layout that has all nine ids, since each lookup is cast and
	 * kept for later binds.
	 */
	AnnotationViewHolder(AnnotationListAdapter adapter, ViewGroup v) {
		this.adapter = adapter;

		mCreatedBy = (TextView)v.findViewById(IdRes.AnnotationView_CreatedBy);
		mCreatedOn = (TextView)v.findViewById(IdRes.AnnotationView_CreateTime);
		mUpdatedBy = (TextView)v.findViewById(IdRes.AnnotationView_UpdatedBy);
		mUpdatedOn = (TextView)v.findViewById(IdRes.AnnotationView_UpdateTime);
		mAttachmentContainer = (ViewGroup)v.findViewById(IdRes.AnnotationView_Attachment);
		mExtImage = (ImageView)v.findViewById(IdRes.AnnotationView_AttachImage);
		mFilename = (TextView)v.findViewById(IdRes.AnnotationView_AttachmentName);
		mSubject = (TextView)v.findViewById(IdRes.AnnotationView_Subject);
		mNoteText = (TextView)v.findViewById(IdRes.AnnotationView_NoteText);

	}

	/**
	 * Maps null to an empty string so a missing attribute blanks the field; any other value passes
	 * through unchanged.
	 */
	private String ensureString(String s) {
		return s == null ? "" : s;
	}

	/**
	 * The holder is reused across rows, so every field is written on each call. This includes the
	 * attachment visibility in both branches, so a row never keeps the previous record's
	 * attachment.
	 */
	void updateAnnotationView(CrmRecord annotation, SelrerexApplication app) {
		String createdby = annotation.getAttrValue("createdby");
		String createdon = annotation.getAttrValue("createdon");
		String modifiedby = annotation.getAttrValue("modifiedby");
		String modifiedon = annotation.getAttrValue("modifiedon");
		String subject = annotation.getAttrValue("subject");
		String note = annotation.getAttrValue("notetext");
		String attachfilename = annotation.getAttrValue("filename");

		mCreatedBy.setText(ensureString(createdby));
		mCreatedOn.setText(ensureString(createdon));
		mUpdatedBy.setText(ensureString(modifiedby));
		mUpdatedOn.setText(ensureString(modifiedon));
		mSubject.setText(ensureString(subject));
		mNoteText.setText(ensureString(note));

		// With an empty filename the whole attachment section is hidden, and the filename and icon
		// views are left as they were.
		if (StringUtils.isEmpty(attachfilename)) {
			// 添付ファイルセクションを消す。
			mAttachmentContainer.setVisibility(View.GONE);
		}
		else {
			mAttachmentContainer.setVisibility(View.VISIBLE);
			mFilename.setText(ensureString(attachfilename));

			// 拡張子からアイコンを取得して、アイコン表示部分に設定する。
			int imageId = ImageResourceHelper.getImageResourceIdFromFileExtension(attachfilename, app);
			mExtImage.setImageResource(imageId);
		}

	}
}
