/*
 * Builds every child view of a mail list row in code and offers setters that fill or reset the row
 * for each mail. createChildren runs only once. It is called from the one-argument constructor for
 * rows built in code, or from onFinishInflate for rows inflated from a layout. Its last steps
 * apply the default text sizes and the unselected colors. The three touch setters wrap a
 * TouchWithTagListener so that each touch also carries the message id set last by setMessageId,
 * which keeps working when the row is reused for another mail.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.IdRes;

/**
 * メール一覧の1行. 開封状態のアイコン、差出人、日時、件名、本文の一部と、編集用のチェックボックス・削除・移動ボタンを表示する.
 * 子ビューはレイアウトの{@code list_display_view_container}(無い場合はこの行自身)の中に作成する.
 */
public class MailListItemLayout extends LinearLayout {

    /**
     * mStatusImage is always shown and can take touches through setStatusListener; the four icons
     * after it start GONE and appear only through their setters.
     */
    private ImageView mStatusImage;
    private ImageView mCalendarImage;
    private ImageView mClipImage;
    private ImageView mSignedImage;
    private ImageView mSecretImage;
    private TextView mFromText;
    private TextView mDateText;
    private TextView mSubjectText;
    private TextView mBodyText;
    /**
     * mCheck and the three buttons start GONE, so a row shows them only after the matching
     * visibility setter is called with true.
     */
    private CheckBox mCheck;
    private ImageButton mReadUnreadButton;
    private ImageButton mTrashButton;
    private ImageButton mMoveButton;

    /** この行のメールID(ボタンのタッチ時に通知する) */
    private String mMessageId;

    /**
     * Built in code, the row never gets onFinishInflate, so its children are created here.
     */
    public MailListItemLayout(Context context) {
        super(context);
        createChildren();
    }

    /**
     * The XML constructors create nothing yet: onFinishInflate does it once the layout's own
     * children, such as the container, exist.
     */
    public MailListItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MailListItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        createChildren();
    }

    private void createChildren() {
        // mSubjectText is set only by this method, so a second call returns here and no second set
        // of views is added.
        if (mSubjectText != null) {
            return;
        }
        Context context = getContext();
        // If the layout has no view with this id, or that view is not a ViewGroup, the row adds
        // its content to itself.
        View found = findViewById(IdRes.list_display_view_container);
        ViewGroup container = (found instanceof ViewGroup) ? (ViewGroup) found : this;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        mStatusImage = new ImageView(context);
        mCalendarImage = createIcon(context, DrawableRes2.calendar);
        mClipImage = createIcon(context, DrawableRes2.mail_close_attach);
        mSignedImage = createIcon(context, android.R.drawable.ic_menu_edit);
        mSecretImage = createIcon(context, android.R.drawable.ic_lock_lock);
        mFromText = new TextView(context);
        mFromText.setSingleLine(true);
        mDateText = new TextView(context);
        mDateText.setSingleLine(true);
        header.addView(mStatusImage);
        header.addView(mCalendarImage);
        header.addView(mClipImage);
        header.addView(mSignedImage);
        header.addView(mSecretImage);
        // A width of 0 with weight 1 lets the sender take the width left after the icons, which
        // keeps the date at the right end.
        header.addView(mFromText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(mDateText);

        mSubjectText = new TextView(context);
        mSubjectText.setSingleLine(true);
        mBodyText = new TextView(context);
        mBodyText.setSingleLine(true);
        content.addView(header);
        content.addView(mSubjectText);
        content.addView(mBodyText);

        mCheck = new CheckBox(context);
        // The checkbox takes no clicks or focus, so taps still reach the list row; its state
        // changes only through setCheck.
        mCheck.setClickable(false);
        mCheck.setFocusable(false);
        mCheck.setVisibility(GONE);
        mReadUnreadButton = createButton(context, android.R.drawable.ic_menu_view);
        mTrashButton = createButton(context, DrawableRes2.tree_trash);
        mMoveButton = createButton(context, DrawableRes2.toolbar_ic_mail_move);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.addView(mCheck);
        // With weight 1 the text block fills the space between the checkbox and the buttons, so
        // the buttons stay at the right end.
        row.addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(mReadUnreadButton);
        row.addView(mTrashButton);
        row.addView(mMoveButton);
        container.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // A new row starts with the standard sizes and the unselected colors, the same state these
        // setters restore.
        setTextSize();
        setFontColor(false);
    }

    private static ImageView createIcon(Context context, int resId) {
        ImageView view = new ImageView(context);
        view.setImageResource(resId);
        // GONE icons take no space in the header, so hidden ones leave no gap before the sender.
        view.setVisibility(GONE);
        return view;
    }

    private static ImageButton createButton(Context context, int resId) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(resId);
        // Focusable buttons inside a ListView row keep the row from getting item clicks, so focus
        // is turned off.
        button.setFocusable(false);
        button.setVisibility(GONE);
        return button;
    }

    /**
     * ビューのタッチをこの行のメールID付きでリスナへ渡す
     */
    private void setTouchListener(View view, final TouchWithTagListener listener) {
        // A null listener removes any earlier touch handler from the view.
        if (listener == null) {
            view.setOnTouchListener(null);
            return;
        }
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // mMessageId is read at touch time, not when the listener is set, so the id is
                // always the one passed last to setMessageId; the listener's return value decides
                // whether the touch is consumed.
                return listener.onTouch(v, event, mMessageId);
            }
        });
    }

    public void setMoveListener(TouchWithTagListener listener) {
        setTouchListener(mMoveButton, listener);
    }

    public void setTrashListener(TouchWithTagListener listener) {
        setTouchListener(mTrashButton, listener);
    }

    public void setStatusListener(TouchWithTagListener listener) {
        setTouchListener(mStatusImage, listener);
    }

    public void setMessageId(String messageId) {
        mMessageId = messageId;
    }

    public void setStatusImage(int resId) {
        mStatusImage.setImageResource(resId);
    }

    public void setStatusVisivility(boolean visible) {
        // INVISIBLE, unlike the other setters' GONE, keeps the status icon's space, so the icons
        // and sender do not move when it is hidden.
        mStatusImage.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setCalendarVisivility(boolean visible) {
        mCalendarImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setClipVisivility(boolean visible) {
        mClipImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDegitalSigned(boolean signed) {
        mSignedImage.setVisibility(signed ? VISIBLE : GONE);
    }

    public void setSecretMail(boolean secret) {
        mSecretImage.setVisibility(secret ? VISIBLE : GONE);
    }

    public void setSubject(String subject) {
        mSubjectText.setText(subject);
    }

    public void setSentDate(String date) {
        mDateText.setText(date);
    }

    public void setFrom(String from) {
        mFromText.setText(from);
    }

    public void setBody(String body) {
        mBodyText.setText(body);
    }

    public void setBodyVisivility(boolean visible) {
        mBodyText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCheckVisivility(boolean visible) {
        mCheck.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCheck(boolean checked) {
        mCheck.setChecked(checked);
    }

    public void setReadunreadVisivility(boolean visible) {
        mReadUnreadButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTrashVisivility(boolean visible) {
        mTrashButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMoveVisivility(boolean visible) {
        mMoveButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 未読のメールは差出人と件名を太字にする
     */
    public void setBold(boolean bold) {
        // A null typeface with a style keeps the default font family and changes only its weight.
        int style = bold ? Typeface.BOLD : Typeface.NORMAL;
        mFromText.setTypeface(null, style);
        mSubjectText.setTypeface(null, style);
    }

    /**
     * 文字サイズを標準に戻す(表示倍率はこの後にアダプタが適用する)
     */
    public void setTextSize() {
        // Sizes are in sp, so they follow the user's font scale: sender 14, date 12, subject 16,
        // body 12.
        mFromText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mDateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubjectText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mBodyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    /**
     * 詳細表示中の行の文字色を変える
     *
     * @param selected 詳細表示中の行の場合true
     */
    public void setFontColor(boolean selected) {
        // Only the body changes between dark gray and white; the other three texts change between
        // black and white.
        int color = selected ? Color.WHITE : Color.BLACK;
        mFromText.setTextColor(color);
        mDateText.setTextColor(color);
        mSubjectText.setTextColor(color);
        mBodyText.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
    }

    /**
     * 処理中のメールは開封状態のアイコンを回転させる
     */
    public void startAnimation(boolean start) {
        // Clearing the animation stops the endless rotation started below.
        if (!start) {
            mStatusImage.clearAnimation();
            return;
        }
        // The pivot is the center of the icon (0.5 of its own width and height), so it spins in
        // place.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        // One turn takes 1000 ms and repeats until startAnimation(false) is called.
        rotate.setRepeatCount(Animation.INFINITE);
        mStatusImage.startAnimation(rotate);
    }

    /**
     * 一括操作の対象になった行を点滅させる
     */
    public void startBulkAnimation() {
        // Alpha goes from 1.0 to 0.3 in 300 ms and back in reverse once, so the row blinks once
        // for 600 ms and ends fully opaque.
        AlphaAnimation blink = new AlphaAnimation(1.0f, 0.3f);
        blink.setDuration(300);
        blink.setRepeatCount(1);
        blink.setRepeatMode(Animation.REVERSE);
        // This is View.startAnimation on the whole row, not the boolean overload above.
        startAnimation(blink);
    }
}
