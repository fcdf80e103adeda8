/*
 * Collects the details of an outgoing call (the number, an optional display name, and an optional
 * contact id with its provider id) and turns them into an ActionListener that records a
 * call-origination history entry when it fires. The builder is filled through chained setters
 * after construction, and build freezes the values it holds at that moment, so the builder can be
 * changed and built again without altering listeners it has already returned.
 */
package jp.selrerex.android.ui.helper.actions;

import android.util.Log;

import java.util.Date;

import jp.selrerex.android.data.file.CallHistoryItem;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.common.data.callhistory.CallHistoryActions;

/**
 * Usage Example:
 * {@code
 *      CallOriginationBuilder callOriginationBuilder = new CallOriginationBuilder(activity,number);
 *      callOriginationBuilder.contactIdWithProviderId(contactId, contactProviderId);
 *      callOriginationBuilder.name(name);
 *      listener = callOriginationBuilder.build(provideNo);
 * }
 */
public class CallOriginationBuilder {
    /**
     * The phone number is required by the constructor; name, contactId and contactProviderId stay
     * null unless their setters are called.
     */
    private TimerBaseActivity activity;
    private String phoneNumber;
    private String name;
    private String contactId;
    private Integer contactProviderId;

    public CallOriginationBuilder(TimerBaseActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    /**
     * ActionListener構築
     * 発信ログの登録
     *
     * @param profieNoOrNull プロファイルNo（ログ登録に使用）
     * @return ActionListener ログを登録するActionListenerのインスタンス
     */
    public ActionListener build(final int profieNoOrNull) {
        // The fields are copied into final locals so the listener keeps the values held now; later
        // calls to name or contactIdWithProviderId affect only later builds.
        final TimerBaseActivity activity = this.activity;
        final String phoneNumber = this.phoneNumber;
        final String name = this.name;
        final String contactId = this.contactId;
        final Integer contactProviderId = this.contactProviderId;

        return new ActionListener() {
            @Override
            public void onActionFired() {
                Log.d("saveHistory", "provideNo=" + profieNoOrNull + " phoneNumber=" + phoneNumber);
                CallHistoryItem item = new CallHistoryItem();
                item.setProvideNo(profieNoOrNull);
                item.setName(name);
                item.setContactId(contactId);
                item.setPhoneNumber(phoneNumber);
                // The start date is taken when the action fires, not when build ran, so each
                // firing records a separate item stamped with its own time.
                item.setStartDate(new Date());
                item.setContactProviderId(contactProviderId);
                CallHistoryActions.regstCallOriginationHistory(activity, item);
            }
        };
    }

    /**
     * Both values are replaced on every call, and passing null clears them.
     */
    public CallOriginationBuilder contactIdWithProviderId(String contactId, Integer contactProviderId) {
        this.contactId = contactId;
        this.contactProviderId = contactProviderId;
        return this;
    }

    public CallOriginationBuilder name(String name) {
        this.name = name;
        return this;
    }
}
