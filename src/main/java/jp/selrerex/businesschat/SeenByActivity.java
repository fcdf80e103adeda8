/*
 * Shows, as a plain list, the names of those who have seen one message, fetched from the server
 * with MessageSeenByRequest. The message id and the sender's user id come from the intent built by
 * startActivity. The request starts in onCreate behind a network dialog, and on success the names
 * list behind the adapter is refilled.
 */
package jp.selrerex.businesschat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.dialogs.ErrorDialog;
import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.ActiveUser;
import jp.selrerex.businesschat.models.GroupInfo;
import jp.selrerex.businesschat.models.SearchResultItem;
import jp.selrerex.businesschat.models.SeenByResponse;
import jp.selrerex.businesschat.requests.MessageSeenByRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;

/**
 * The members who have seen a message (/message/seenby), by name.
 */
public class SeenByActivity extends BaseActivity {

    static final String EXTRA_MESSAGE_ID = "message_id";
    static final String EXTRA_USER_ID = "user_id";

    /**
     * Backs the adapter directly, so changing it and calling notifyDataSetChanged redraws the
     * list.
     */
    private final List<String> names = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    /**
     * userId: the sender of the message.
     */
    public static void startActivity(Activity activity, long messageId, String userId) {
        Intent intent = new Intent(activity, SeenByActivity.class);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        intent.putExtra(EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        setContentView(listView);

        // A missing message id becomes 0 and is still sent.
        long messageId = getIntent().getLongExtra(EXTRA_MESSAGE_ID, 0);
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        showNetDialog();
        spiceManager.execute(new MessageSeenByRequest(messageId, userId), new SpiceRequestListener<SeenByResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                dismissNetDialog();
                // Failures go to the shared handler with no internet-error listener.
                NameUtils.onFailedUniversal(null, SeenByActivity.this, 0, false, spiceException, null);
            }

            @Override
            public void onRequestSuccess(SeenByResponse response) {
                dismissNetDialog();
                // Any code other than 2000 shows ErrorDialog and leaves the list untouched.
                if (response.getCode() != 2000) {
                    new ErrorDialog(SeenByActivity.this, true).setFailed(response.getCode());
                    return;
                }
                // The list is cleared first so a refill never appends to earlier names; a null
                // members_result gives an empty list.
                names.clear();
                if (response.members_result != null) {
                    for (SearchResultItem item : response.members_result) {
                        Object model = item.getModel();
                        // Users are shown as first name, a space and last name, and groups by
                        // group name. Items of any other model are skipped.
                        if (model instanceof ActiveUser) {
                            names.add(NameUtils.concatDisplayName(((ActiveUser) model).getFirstName(), " ",
                                    ((ActiveUser) model).getLastName()));
                        } else if (model instanceof GroupInfo) {
                            names.add(((GroupInfo) model).getGroupName());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
