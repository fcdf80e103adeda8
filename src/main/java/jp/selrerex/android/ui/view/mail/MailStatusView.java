/*
 * Draws the status icon and then, in its lower right corner, a blue dot when the mail is digitally
 * signed and a red dot when it is secret, with the red one moved left when both are shown.
 */
package jp.selrerex.android.ui.view.mail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * メール詳細の開封状態アイコン. デジタル署名付き・シークレットメールの場合はアイコンの右下に印を重ねて表示する.
 */
public class MailStatusView extends ImageView {

    private boolean mDegitalSigned;
    private boolean mSecretMail;
    /**
     * One anti-aliased Paint serves both dots; its color is set just before each circle is drawn.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MailStatusView(Context context) {
        super(context);
    }

    public MailStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MailStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDegitalSigned(boolean degitalSigned) {
        mDegitalSigned = degitalSigned;
        // invalidate makes onDraw run again, so the dot shows or hides at once.
        invalidate();
    }

    public void setSecretMail(boolean secretMail) {
        mSecretMail = secretMail;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 48x48 view the radius is 6, so the first dot is centered at (42, 42) and touches
        // the bottom and right edges; if both flags are set, the red dot moves 12 left to (30,
        // 42).
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        float y = getHeight() - radius;
        float x = getWidth() - radius;
        if (mDegitalSigned) {
            mPaint.setColor(Color.BLUE);
            canvas.drawCircle(x, y, radius, mPaint);
            x -= radius * 2;
        }
        if (mSecretMail) {
            mPaint.setColor(Color.RED);
            canvas.drawCircle(x, y, radius, mPaint);
        }
    }
}
