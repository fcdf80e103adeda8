/*
 * Draws a centred row of pincodeCount circles, filling the first inputCount and outlining the
 * rest. setCircleWidth sets the radius, setCount the number of circles, and addNumber how many are
 * filled. None of these setters calls invalidate, so changes appear on the next draw.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class PincodeNumberView extends View {


    private int inputCount;
    private int pincodeCount;
    private int circleWidth;
    private static int STROKE = 4;

    public PincodeNumberView(Context context) {
        super(context);
    }

    public PincodeNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addNumber(int count) {
        inputCount = count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float x = circleWidth*2;
        // Integer division: an odd height rounds the vertical centre down.
        float y = getHeight()/2;

        float maxWidth = getMeasuredWidth();
        float gap = circleWidth/1.5f;

        Paint paint = new Paint();
        paint.setColor(Color.argb(240, 0, 123, 200));
        paint.setStrokeWidth(STROKE);
        paint.setAntiAlias(true);

        // Example with radius 25, four circles and width 500: gap 16.67, allGap 133.33, allCircle
        // 200, margin (500 - 333.33) / 2 - 4.17 = 79.17.
        float allGap = gap * 2 * pincodeCount;
        float allCircle = circleWidth * 2 * pincodeCount;
        float margiun = ((maxWidth - (allCircle + allGap)) / 2) - (gap/4);

        // Continuing the example, the first centre is at 50 + 79.17 = 129.17, and each next centre
        // is 83.33 further right.
        for(int i=1; i<= pincodeCount; i++) {
            // An inputCount of zero or less leaves every circle outlined; a value above
            // pincodeCount fills them all.
            if(inputCount > 0 && inputCount >= i) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
            } else {
                paint.setStyle(Paint.Style.STROKE);
            }
            canvas.drawCircle(x+margiun, y, circleWidth, paint);
            x += (circleWidth*2) + gap*2;
        }

    }

    public void setCircleWidth(int width) {
        // The radius is half the given width, with integer division, capped at 25: 80 gives 25,
        // and both 30 and 31 give 15.
        circleWidth = width / 2;
        if(circleWidth > 25) {
            circleWidth = 25;
        }
    }

    public void setCount(int count) {
        pincodeCount = count;
    }

    public void startAnimation() {
        // Slides the view right by its measured width over one second; this calls View's
        // startAnimation(Animation), not this method.
        TranslateAnimation anim = new TranslateAnimation(0, getMeasuredWidth(), 0, 0);
        anim.setDuration(1000);
        startAnimation(anim);
    }

}
