/*
 * Chat-screen activity base that routes a tapped link to the matching handler. It records the
 * server's retry delay from each API response and copies links to the clipboard with their scheme
 * prefix stripped. It also turns message lists into styled text on a background task and asks the
 * user before resending a message. The retry field is shared state, updated on every response
 * check, for other code to read.
 */
package jp.selrerex.msteam.presentation.base;

import android.app.Dialog;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.List;

import jp.selrerex.android.data.session.ResponseException2;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.ui.helper.actions.LinkActionHelper;
import jp.selrerex.android.ui.helper.actions.LinkStringUtil;
import jp.selrerex.android.ui.util.SchemeUrlUtil;
import jp.selrerex.android.ui.util.UriSchemeHandler;
import jp.selrerex.businesschat.task.SpannedListCallback;
import jp.selrerex.businesschat.task.TagSpanTask;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.msteam.presentation.ui.chat2.ClipboardHelper;
import jp.selrerex.msteam.repository.ChatMessage;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;
import jp.selrerex.resources.StringRes2;

public abstract class MSTBaseChatActivity<V extends MvpView, P extends Presenter<V>> extends MSTBaseActivity<V, P> {
    private TagSpanTask task;
    /**
     * Set from a 590 BusinessChatResponse. It is reset to 0 by a 200 or any other code, and left
     * as it was by a null response or a 590 of another type.
     */
    public int timeRetry = 0;

    public void actionClickAbleLink(@Nullable String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // A custom-scheme URL never reaches the branches below. If it is valid, it is stored and
        // this activity finishes; otherwise nothing happens.
        if (SchemeUrlUtil.isSchemeUrl(getSelrerexApplication().getCustomSchemeUrl(), url)) {
            if (UriSchemeHandler.isValid(getServiceList(), getAccountList(), getSelrerexApplication().getCustomSchemeUrl(), url)) {
                UriSchemeHandler.setUrlScheme(url);
                finish();
            }
        } else {
            // The checks run in this fixed order, and each one applies only when its app flag
            // allows it. A link that matches no enabled branch is ignored.
            if (url.startsWith("tel:") && getSelrerexApplication().isTelLinkActionFlag()) {
                //電話リンクを処理
                LinkActionHelper.shouldOverrideUrlLoadingTel(url, this);
            } else if (url.startsWith("mailto:") && getSelrerexApplication().isMailLinkActionFlag()) {
                //メールリンクを処理
                LinkActionHelper.shouldOverrideUrlLoadingMail(url, this);
            } else if (LinkActionHelper.isFolderFile(url) && getSelrerexApplication().isFolderFileLinkActionFlag()) {
                //フォルダファイルリンクを処理
                shouldOverrideUrlLoadingFileLink(url);
            } else if (LinkActionHelper.isUrlLinkActionFlag(url, getSelrerexApplication())) {
                //URLリンクを処理
                LinkActionHelper.shouldOverrideUrlLoadingURLNew(this, url, getSelrerexApplication(), getWebLinkNetDelegate(), getSessionId());
            }
        }
    }

    @Override
    protected void checkResponseCode(ApiResponse rep) throws ResponseException2 {
        if (rep != null) {
            switch (rep.getCode()) {
                case 200:
                    timeRetry = 0;
                    break;
                case 590:
                    if (rep instanceof BusinessChatResponse) {
                        timeRetry = ((BusinessChatResponse) rep).getTimeRetry();
                    }
                    break;
                default:
                    timeRetry = 0;
                    break;
            }
        }
        super.checkResponseCode(rep);
    }
    /**
     * リンクのコピー
     */
    public void copyLink(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        try {
            // Each '+' is escaped first because URLDecoder would turn it into a space. For
            // example, "a+b%20c" becomes "a+b c". If decoding throws, as for a malformed escape
            // such as "%zz", the assignment never happens, and the catch blocks copy the undecoded
            // URL.
            url = URLDecoder.decode(url.replace("+", "%2B"), "UTF-8");
            ClipboardHelper.doCopy(this, replacePrefix(url));
        } catch (UnsupportedEncodingException e) {
            ClipboardHelper.doCopy(this, replacePrefix(url));
        } catch (IllegalArgumentException e) {
            ClipboardHelper.doCopy(this, replacePrefix(url));
        }
    }

    /**
     * A tel: link is handed to the shared scheme helper. For mailto: and unc:, replaceAll removes
     * every occurrence of the prefix, not just the leading one; for example, "mailto:a@b" becomes
     * "a@b". Any other link is returned unchanged.
     */
    private String replacePrefix(@NonNull String link) {
        String result = link;
        String prefix = "";
        if (link.startsWith("tel:")) {
            return LinkStringUtil.excludeSchem(link, "tel:");
        } else if (link.startsWith("mailto:")) {
            prefix = "mailto:";
        } else if (link.startsWith("unc:")) {
            prefix = "unc:";
        } else {
            return result;
        }
        result = link.replaceAll(prefix, "");
        return result;
    }


    /**
     * Any earlier task is cancelled first, so only the newest list reaches a callback. Null
     * entries are removed from the caller's own list in place, and that same list is then handed
     * to the task.
     */
    public void replaceStrInListToHtmlFormat(@NonNull List<ChatMessage> messages, SpannedListCallback callback) {
        if (task != null) {
            task.cancel(true);
        }
        messages.removeAll(Collections.singleton(null));
        task = new TagSpanTask(this, callback, messages);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Both buttons close the dialog. Yes closes it before calling resendMessage, so the resend
     * runs with the dialog already gone.
     */
    public void showResendDialog(final Resendable resendMessage) {
        final Dialog dialog = new Dialog(MSTBaseChatActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.yesno_dialog);
        TextView title = (TextView) dialog.findViewById(IdRes.YesNo_Message);
        String message = getResources().getString(StringRes2.resend_message);
        title.setText(message);
        Button btYes = (Button) dialog.findViewById(IdRes.YesNo_YesBtn);
        Button btNo = (Button) dialog.findViewById(IdRes.YesNo_NoBtn);
        btYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                resendMessage.resendMessage();
            }
        });
        btNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
