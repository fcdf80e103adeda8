/*
 * Mail detail screen variant using the ux layout, adding a reply toolbar with reply, reply-all and
 * forward buttons, and a top more button. initilizeLayout wires the buttons after the base layout
 * setup; the more button switches to full view and requests more of the mail. The more button is
 * hidden once the body arrives, when the whole mail is held, or in restricted view. Announcements
 * lose the toolbar and sender row instead. onDataRequest relies on initilizeLayout having found
 * these views.
 */
package jp.selrerex.android.ui.fragment.mail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.selrerex.android.ui.fragment.MailDetailFragment;
import jp.selrerex.android.ui.mail.LinkifyMailViewActivity;
import jp.selrerex.android.ui.util.MailAction;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.android.ui.util.ViewMode;
import jp.selrerex.resources2.LayoutIds;
import jp.selrerex.resources2.ViewIds;
import jp.selrerex.common.data.announce.AnnounceActions;
import jp.selrerex.common.data.mail.MailItem;

public class MailDetailFragmentUx extends MailDetailFragment {

	private ViewGroup mFromContainer;
	private LinearLayout mReplyToolbar;
	private View mMoreBtnTop;

	@Override
	protected int getRootViewId() {
		// Times only the layout id lookup through PerfTimer.
		long pt = PerfTimer.start();
		int id = LayoutIds.maildetail_fragment_ux;
		PerfTimer.end(pt);
		return id;
	}

	@Override
	public void gotMailBody() {
		// The null check covers calls that come before initilizeLayout has found the button.
		if (mMoreBtnTop != null) {
			mMoreBtnTop.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initilizeLayout(View v) {
		super.initilizeLayout(v);
		// From所持コンテナ
		mFromContainer = (ViewGroup)v.findViewById(ViewIds.MailDetail_FromContainer);

		// 返信ツールバー
		mReplyToolbar = (LinearLayout)v.findViewById(ViewIds.MailDetail_ReplyToolbar);

		// 返信ボタン
		View replyBtn = v.findViewById(ViewIds.MailDetail_ReplyBtn);
		View replyAllBtn = v.findViewById(ViewIds.MailDetail_ReplyAllBtn);
		View forwardBtn = v.findViewById(ViewIds.MailDetail_ForwardBtn);
		mMoreBtnTop = v.findViewById(ViewIds.MailDetail_MoreBtnTop);

		// 処理実装
		replyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each of these buttons ignores taps while no target mail is set.
				if (mTargetItem != null) {
					showQuoteAlert(MailAction.REPLY);
				}
			}
		});
		replyAllBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTargetItem != null) {
					showQuoteAlert(MailAction.REPLY_ALL);
				}
			}
		});
		forwardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTargetItem != null) {
					showQuoteAlert(MailAction.FORWARD);
				}
			}
		});
		mMoreBtnTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mTargetItem != null) {
					// The view mode switches to full before more of the mail is requested.
					setViewMode(ViewMode.FULL_VIEW);
					doGetMailMore(false, 1);
				}
			}
		});

		// 本文への「キーデバイスで フォーカス」を設定
		mBodyView.setNextFocusLeftId(ViewIds.MailDetail_ReplyBtn);
	}

	@Override
	protected Intent createLinkifyMailActivityIntent(MailItem targetItem) {
		long pt = PerfTimer.start();
		Intent intent = LinkifyMailViewActivity.createIntent(
				getActivity(), mData.getUrl(), mData.getMenuId(), targetItem);
		PerfTimer.end(pt);
		return intent;
	}

    @Override
    public void onDataRequest() {
        super.onDataRequest();

        // お知らせならば　返信フォームとFROMを非表示とする
        if (AnnounceActions.isAnnounce(mData.getUrl())){
            mReplyToolbar.setVisibility(View.GONE);
            mAddrExpandBtn.setVisibility(View.GONE);
            mFromContainer.setVisibility(View.GONE);
        } else {
			// For normal mail in restricted view, the top more button stays hidden.
			if (mViewMode == ViewMode.RESTRICT_VIEW) {
				mMoreBtnTop.setVisibility(View.GONE);
			}
		}
    }


	@Override
	public void updateToolBar() {
		if (mMoreBtnTop != null) {
			// Hidden only when a target mail exists and all of it has been fetched; with no target
			// mail the button stays visible.
			mMoreBtnTop.setVisibility(mTargetItem!=null && mTargetItem.isGotAll() ? View.GONE : View.VISIBLE);
		}
	}

}
