/*
 * Runs contact import and group sync off the calling thread and delivers the result back. fetch or
 * sync stores the callback, wraps its arguments in a QueryRequest and posts it to a WorkerHandler
 * on one background looper shared by all instances. The worker fills in the result and posts the
 * request back here, and handleMessage passes it to the stored callback's complete.
 */
package jp.selrerex.common.async;

import android.content.AsyncQueryHandler;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import java.util.List;

import jp.selrerex.common.data.address.AddressRecord;

/**
 * 連絡先の書き込みを別スレッドで実行します。
 * {@link #sqlHelper}や{@link #contactsHelper}は内部でのみ参照されます。
 * たとえば、同期処理であれば以下のように記述します。
 *
 * <code>
 * ContactsQueryHandler handler = new ContactsQueryHandler(sql, contacts);
 * handler.sync("groupName", list, new SyncCallback() {
 *     public void complete(ContactResult result) {
 *         ...
 *     };
 * });
 * </code>
 */
public class ContactsQueryHandler extends Handler {
	private static final int EVENT_ARG_EXPORT = 1;
	private static final int EVENT_ARG_IMPORT = 2;

	private static final String HANDLER_THREAD_NAME = "AsyncQueryHandler";

	private static final int TOKEN = 5;

	/**
	 * Created once and reused, so every instance queues its work on the same background thread.
	 */
	private static Looper sLooper = null;

	GroupListHelper sqlHelper;
	ContactBookHelper contactsHelper;
	QueryCallback callback;

	private Handler worker;

	ContactsQueryHandler(GroupListHelper sql, ContactBookHelper contacts) {
		sqlHelper = sql;
		contactsHelper = contacts;

		// Locking on one class object keeps concurrent constructors from starting two threads.
		synchronized (AsyncQueryHandler.class) {
			if (sLooper == null) {
				HandlerThread thread = new HandlerThread(HANDLER_THREAD_NAME);
				thread.start();

				sLooper = thread.getLooper();
			}
		}

		worker = createHandler(sLooper);
	}

	private Handler createHandler(Looper looper) {
		return new WorkerHandler(this, looper);
	}

	private void onComplete(ContactResult result) {
		callback.complete(result);
	}

	public final void cancelOperation() {
		// Drops only requests still waiting in the worker queue; one already running finishes and
		// still reports back.
		worker.removeMessages(TOKEN);
	}

	/**
	 * 連絡先の取得を行います。
	 *
	 * @param callback
	 */
	public void fetch(@NonNull QueryCallback callback) {
		// The worker reads this field when it runs, so start and complete go to the callback from
		// the most recent fetch or sync.
		this.callback = callback;

		Message message = worker.obtainMessage(TOKEN);
		message.arg1 = EVENT_ARG_IMPORT;

		QueryRequest params = new QueryRequest();
		params.handler = this;

		message.obj = params;

		worker.sendMessage(message);
	}

	@Override
	public void handleMessage(Message msg) {
		QueryRequest request = (QueryRequest) msg.obj;
		onComplete(request.result);
	}

	/**
	 * 連絡先の追加を行います。
	 *
	 * @param groupName
	 * @param addresses
	 * @param callback
	 */
	public void sync(@NonNull String groupName, @NonNull List<AddressRecord> addresses, @NonNull SyncCallback callback) {
		// Must be a SyncCallback, because the worker casts it to report delete and insert
		// progress.
		this.callback = callback;

		Message message = worker.obtainMessage(TOKEN);
		message.arg1 = EVENT_ARG_EXPORT;

		QueryRequest params = new QueryRequest();
		params.handler = this;
		params.groupName = groupName;
		params.addresses = addresses;

		message.obj = params;

		worker.sendMessage(message);
	}
}
