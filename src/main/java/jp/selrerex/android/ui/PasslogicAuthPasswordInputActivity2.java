package jp.selrerex.android.ui;

/**
 * パスロジック認証の次の入力画面(乱数表・パスワード変更の各段階).
 * 画面の処理は{@link PasslogicAuthPasswordInputActivity}と同じで、段階ごとに別の画面として起動するための型です。
 */
public class PasslogicAuthPasswordInputActivity2 extends PasslogicAuthPasswordInputActivity {
}
