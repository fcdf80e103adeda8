/*
 * Handles a launch from a push notification and then closes at once. It parses the announce JSON
 * from the Intent and records its provider number, message ID and action ID as the service action
 * item in AnnounceActions. If this activity is not the root of its task it just finishes;
 * otherwise it clears the session and starts the login screen before finishing.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;

import jp.selrerex.android.ui.util.PushWsUtil;
import jp.selrerex.common.data.announce.AnnounceActions;
import jp.selrerex.common.data.announce.ServiceActionItem;
import jp.selrerex.common.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * プッシュ通知の起動アクションを行う為のActivity.
 * <p>
 * (起動する際とタスクの確認のみ行い、すぐにActivityは終了)
 * </p>
 */
public class ServiceActionActivity extends TimerBaseActivity {

    // ///////////////////////////////////////////////////////////////
    // 定数.
    // ///////////////////////////////////////////////////////////////

    /** プッシュ通知のAnnounce情報(Intent持ち回り用キー). */
    public static final String ANNOUNCE = "announce";

    /** プッシュ通知のAnnounc情報のActionID(Bundleの為転送用キー). */
    public static final String ANNOUNCE_ACTIONID = "actionid";
    /** プッシュ通知のAnnounc情報のメッセージID(Bundleの為転送用キー). */
    public static final String ANNOUNCE_MESSAGEID = "messageid";
    /** プッシュ通知のAnnounc情報のプロバイダー番号(Bundleの為転送用キー). */
    public static final String ANNOUNCE_PROVIDERNO = "providerno";

    // ///////////////////////////////////////////////////////////////
    // プライベートメソッド.
    // ///////////////////////////////////////////////////////////////
    /**
     * Announce情報(JSON文字列)をBundleに変換する。<br>
     * 解析できない場合はnullを返す。<br>
     */
    private Bundle getAnnounceBundle(String str) {
        // Returns null when the string is not valid JSON; otherwise PushWsUtil converts the parsed
        // JSONObject to a Bundle.
        Bundle bundle = null;

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
            bundle = PushWsUtil.toBundle(jsonObject);
        } catch (JSONException e) {
            return null;
        }
        return bundle;
    }

    // /////////////////////////////////////////////////////////////////
    // オーバライドメソッド.
    // /////////////////////////////////////////////////////////////////

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intentから送られてくる各種引数が存在する場合はここで取得する
        Intent intent = getIntent();
        String announce = intent.getStringExtra(ANNOUNCE);

        // Announce情報をサービスアクション項目として設定する
        if (!StringUtils.isEmpty(announce)) {
            Bundle bundle = getAnnounceBundle(announce);
            if (bundle != null) {
                // The three keys are read as strings from the converted bundle, and the provider
                // number is parsed with -1 given as the fallback argument.
                int providerNo = StringUtils.toInt(bundle.getString(ANNOUNCE_PROVIDERNO), -1);
                String messageId = bundle.getString(ANNOUNCE_MESSAGEID);
                String actionId = bundle.getString(ANNOUNCE_ACTIONID);
                AnnounceActions.setServiceActionItem(new ServiceActionItem(providerNo, actionId,
                        messageId));
            }
        }

        // タスクのルートでない場合はそのまま終了.
        if (!superIsTaskRoot()) {
            // The item is stored before this check, so it is recorded whether or not the login
            // screen is started here.
            finish();
            return;
        }

        // セッションをクリアする.
        this.mApplication.clearSession();

        // ログイン画面を起動.
        startLoginActivity();
        // finish() follows startLoginActivity so this screen does not stay in the back stack.
        finish();
    }
}
