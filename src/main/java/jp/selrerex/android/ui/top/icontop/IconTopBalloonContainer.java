package jp.selrerex.android.ui.top.icontop;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.selrerex.resources.ids.ViewIds;

/**
 * <pre>
 *IconTopBalloonContainerクラス - アイコントップの吹き出しを含む親レイアウト
 */
public class IconTopBalloonContainer extends FrameLayout {

    /** 吹き出しのアニメーションコールバック */
    CompletionCallback mBalloonCallback;

    /**
     * Updated before each animation starts, so the end callback reports the target state: true
     * after showView, false after hideView.
     */
    boolean mIsOpen = false;

    /**
     * アニメーションのリスナー
     */
    Animation.AnimationListener mAnimationListener = new Animation
            .AnimationListener() {

        /*
         * (非 Javadoc)
         *
         * @see android.view.animation.Animation.AnimationListener
         * #onAnimationEnd(android.view.animation.Animation)
         */
        @Override
        public void onAnimationEnd( final Animation animation ) {

            // アニメーション終了を通知
            if ( IconTopBalloonContainer.this.mBalloonCallback != null ) {
                // Passes the flag as it stands when the animation ends, not as it was when the
                // animation started.
                IconTopBalloonContainer.this.mBalloonCallback
                        .onComplete( IconTopBalloonContainer.this.mIsOpen );
            }
        }

        /*
         * (非 Javadoc)
         *
         * @see android.view.animation.Animation.AnimationListener
         * #onAnimationRepeat(android.view.animation.Animation)
         */
        @Override
        public void onAnimationRepeat( final Animation animation ) {}

        /*
         * (非 Javadoc)
         *
         * @see android.view.animation.Animation.AnimationListener
         * #onAnimationStart(android.view.animation.Animation)
         */
        @Override
        public void onAnimationStart( final Animation animation ) {}
    };

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public IconTopBalloonContainer( final Context context ) {
        super( context );
        init( context );
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs   アトリビュート
     */
    public IconTopBalloonContainer( final Context context
            , final AttributeSet attrs ) {
        super( context, attrs );
        init( context );
    }

    private void init( final Context context ) {}

    /**
     * <pre>
     * 開閉のアニメーションを設定する
     * ・表示・非表示のフェードイン・フェードアウト
     * @param aFrom 遷移元の不透明度(Alpha値)
     * @param aTo   遷移先の不透明度(Alpha値)
     */
    private void animation( final float aFrom, final float aTo ) {

        final AlphaAnimation alphaAnimation = new AlphaAnimation( aFrom, aTo );
        // Opening completes in 300 ms. Closing waits 500 ms and then fades for 300 ms, so the
        // balloon is gone about 800 ms after hideView.
        alphaAnimation.setDuration( 300 );

        // クローズ時は開始を遅らせる
        if ( !this.mIsOpen ) {
            alphaAnimation.setStartOffset( 500 );
        }
        alphaAnimation.setAnimationListener( this.mAnimationListener );
        ( (TextView) findViewById( ViewIds.IconTopBalloon ) )
                .startAnimation( alphaAnimation );

    }

    /**
     * <pre>
     * 現在の画面から見て何pxに相当するかを求めるメソッド
     * @param aDpi 指定したdpi数値
     * @return 換算した後の値
     */
    public int convDpi( final float aDpi ) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) ( aDpi * getResources().getDisplayMetrics().density + 0.5f );
    }

    /**
     * <pre>
     * 吹き出しに必要なサイズを算出する
     * @return 吹き出しに必要なサイズ
     */
    public int getDesiredWidth() {

        final TextView ime = (TextView) findViewById(
                ViewIds.IconTopBalloon );

        final int paddingLeft = ime.getCompoundPaddingLeft();
        final int paddingRight = ime.getCompoundPaddingRight();

        // Width of the text laid out on one line, plus the compound paddings (which include any
        // drawable areas), rounded up to int.
        return (int) Math.ceil( paddingLeft + Layout.getDesiredWidth( ime.getText()
                , ime.getPaint() ) + paddingRight );

    }

    /**
     * <pre>
     * 吹き出しを閉じる
     */
    public void hideView() {

        // A repeated close is ignored, so no second fade and no second callback is produced.
        if ( !this.mIsOpen ) {
            return;
        }
        this.mIsOpen = false;
        animation( 1.0f, 0.0f );
    }

    /**
     * <pre>
     * 吹き出しのコールバックを設定する
     * @param aCallback コールバック
     */
    public void setOnBalloonCallback( final CompletionCallback aCallback ) {
        this.mBalloonCallback = aCallback;
    }

    /**
     * <pre>
     * 吹き出しを開く
     */
    public void showView() {

        // A repeated open is ignored, so no second fade and no second callback is produced.
        if ( this.mIsOpen ) {
            return;
        }
        this.mIsOpen = true;
        animation( 0.0f, 1.0f );
    }
}
