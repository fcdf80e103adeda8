/*
 * Groups references to the views of one message row; it has no behavior, and each field stays null
 * until some code assigns it.
 */
package jp.selrerex.businesschat.adapter;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MessageViewHolder2 {
    TextView textViewUser;
    ImageView imageViewUser;
    TextView textViewMessage;
    ImageView imageViewPhoto;
    RelativeLayout relativeLayoutHolder;
    RelativeLayout soundControl;
    TextView threadTime;
    WebView gifWebView;

}
