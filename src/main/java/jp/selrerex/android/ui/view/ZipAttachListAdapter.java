/*
 * Extends the attachment list so a ZIP attachment's entries appear beneath it. addZipEntries
 * inserts a ZipAttachItem for each non-directory entry right after the ZIP row, decoding names in
 * the current charset. nextCharset cycles the charset and re-decodes every such item. getView
 * indents entry rows, chooses their icon from the convert and encrypted flags, and spins a
 * progress icon while a ZIP is being expanded.
 */
package jp.selrerex.android.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.util.List;

import jp.selrerex.android.R.DrawableRes2;
import jp.selrerex.android.R.IdRes;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.ZipEntry;
import jp.selrerex.common.data.mail.ZipInfo;

/**
 * ZIPファイルの解凍ファイル用のAdapter
 */
public class ZipAttachListAdapter extends AttachListAdapter {

	/** 文字コード */
	public static final String[] CHARSETS = { "MS932", "UTF-8" };
	/** UTF-8 */
	public static final String UTF8 = "UTF-8";

	/** 文字コード Index */
	private int charsetIdx;
	/** displayMetrics**/
	private float dp;
	/**
	 * Index into CHARSETS; it starts at 0, so names are first decoded as MS932.
	 */
	private SelrerexApplication mApplication;

	public ZipAttachListAdapter(Context context, List<AttachItem> attachItemList,
										boolean backLink, boolean expandability) {
		super(context, attachItemList, backLink, expandability);
		// Screen density, used to turn the 40 dp indent into pixels.
		dp = context.getResources().getDisplayMetrics().density;
		mApplication = (SelrerexApplication) context.getApplicationContext();
	}


	public void addZipEntries(ZipInfo zipInfo) {
		// ZIPファイルの次の位置を選定
		int fileIndex = Integer.valueOf(zipInfo.getFileNo());
		// Entries go one past the ZIP row, e.g. a ZIP at index 2 puts entries at 3, 4 and so on.
		// If no row matches, idx stays 1, so entries go right after the first item.
		int idx = 1;
		List<AttachItem> attachItemList = super.getAttachItemList();
		for (int i = 0, len = attachItemList.size(); i < len; i++) {
			if (attachItemList.get(i).getFileNo() == fileIndex) {
				idx = idx + i;
				break;
			}
		}
		for (ZipEntry zipEntry : zipInfo.getZipEntries()) {
			ZipAttachItem zipAttachItem = new ZipAttachItem(zipInfo, zipEntry);
			zipAttachItem.refresh(CHARSETS[charsetIdx]);
			// 作成フォルダは表示しない。
			if (!zipAttachItem.getZipEntry().isDir()) {
				attachItemList.add(idx, zipAttachItem);
				idx++;
			}
		}
		setList(attachItemList);
	}

	/**
	 * 文字コードIndex取得処理
	 * @return 文字コードIndex
	 */
	protected int getCharsetIdx() {
		return charsetIdx;
	}

	/**
	 * 添付ファイルアイコン取得処理
	 * @return 添付ファイルアイコンID
	 */
	protected int getStatusImage(AttachItem item) {
		// item must be a ZipAttachItem; getView here calls this only for those.
		ZipEntry zipEntry = (((ZipAttachItem) item).getZipEntry());
		if (zipEntry.isConvert()) {
			if(zipEntry.isEncrypted()) {
				// 暗号化ファイル
				return DrawableRes2.attach_status_lock;
			} else {
				// ZIP以外に返信可能ファイル
				return DrawableRes2.attach_status_success;
			}
		} else {
			// 返信不可
			return DrawableRes2.attach_status_notsupport;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convView = super.getView(position, convertView, parent);

		AttachItem item = (AttachItem) this.getItem(position);
		ImageView attachImg = (ImageView) convView.findViewById(IdRes.AttachListRow_Status);
		// パディングを初期化する。
		convView.setPadding(0, 0, 0, 0);

		if (item.isZipExpand()) {
			// 解凍中
			int statusImage = getZipStatusImage(item, attachImg);
			attachImg.setImageResource(statusImage);
		} else if(item instanceof ZipAttachItem) {
			ZipEntry zipEntry = ((ZipAttachItem) item).getZipEntry();
			boolean convert = FileBrowseUtil.isBrowseable(FileBrowseUtil.extractExtension(item.getFilename()),
					mApplication, zipEntry.isConvert());

			// The recomputed flag is written back to the entry, so getStatusImage and later
			// refresh calls see it.
			zipEntry.setConvert(convert);
			// ステータスアイコン設定
			attachImg.clearAnimation();
			attachImg.setImageResource(getStatusImage(item));
			// Layout settings
			int indent = (int) (40 * dp);
			convView.setPadding(indent, 0, 0, 0);
		} else {
			// ステータスアニメーション除去
			attachImg.clearAnimation();
		}
		return convView;
	}

	/**
	 * ZIP解凍ステータス取得
	 * @param item AttachItem
	 * @param attachImg ステータス
	 * @return ステータスID
	 */
	protected int getZipStatusImage(AttachItem item, ImageView attachImg) {
		// 前回のアニメーションを除去する。
		attachImg.clearAnimation();
		int status = item.getZipExpandState();
		// State 2 shows the done icon, 1 a spinner, and any other value the not-supported icon.
		if(status == 2) {
			// 成功
			return  DrawableRes2.accts;
		} else if(status == 1) {
			// 解凍中
			RotateAnimation ra = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			ra.setDuration(1000); // 1000ミリ秒で回転
			ra.setRepeatCount(Animation.INFINITE); // 無限ループ
			ra.setInterpolator(new LinearInterpolator()); // 等速に設定
			attachImg.setImageResource(DrawableRes2.progress);
			attachImg.startAnimation(ra);
			return DrawableRes2.progress;
		} else {
			// 返信不可
			return DrawableRes2.attach_status_notsupport;
		}
	}

	/**
	 * 文字コード変更
	 */
	public void nextCharset() {
		charsetIdx++;
		// Wraps after the last charset, so with two charsets the index goes 0, 1, 0.
		if (charsetIdx >= CHARSETS.length) {
			charsetIdx = 0;
		}
		// Every ZipAttachItem is refreshed, which also resets its status to NONE, and then the
		// list redraws.
		for (AttachItem attachItem : super.getAttachItemList()) {
			if (attachItem instanceof ZipAttachItem) {
				((ZipAttachItem) attachItem).refresh(CHARSETS[charsetIdx]);
			}
		}
		this.notifyDataSetChanged();

	}

}
