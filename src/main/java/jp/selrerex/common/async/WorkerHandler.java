/*
 * Does the contact work on the background looper for a ContactsQueryHandler. For each message it
 * calls the callback's start, runs an import or a group sync chosen by arg1, and stores a
 * ContactResult in the request. It then posts the request back to the request's handler, which
 * delivers it on that handler's thread.
 */
package jp.selrerex.common.async;

import android.content.ContentUris;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import org.json.JSONException;

import jp.selrerex.common.util.StringUtils;

public class WorkerHandler extends Handler {
	final ContactsQueryHandler contactsQueryHandler;

	WorkerHandler(ContactsQueryHandler contactsQueryHandler, Looper looper) {
		super(looper);
		this.contactsQueryHandler = contactsQueryHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		QueryRequest request = (QueryRequest) msg.obj;

		int event = msg.arg1;
		contactsQueryHandler.callback.start();

		// 1: エクスポート, 2: インポート
		switch (event) {
			case 2: {
				// インポート処理
				try {
					// A JSONException becomes a failed result with no contacts instead of
					// propagating.
					request.result = new ContactResult(true, contactsQueryHandler.contactsHelper.getContacts());
				} catch (JSONException e) {
					request.result = new ContactResult(false, null);
				}

				break;
			}
			case 1: {
				// エクスポート処理
				boolean result = false;

				try {
					String groupId = null;

					// Deletes stored ids whose group no longer exists in contacts and stops at the
					// first existing group named request.groupName. For ids 3 and 7, where 3 is
					// gone and 7 matches, 3 is deleted and groupId becomes 7.
					for (String id : contactsQueryHandler.sqlHelper.getGroupIds()) {
						if (contactsQueryHandler.contactsHelper.isExistGroup(id) == false) {
							// 連絡先に存在しないデータが、端末に登録されている場合、端末側のデータを削除する。
							contactsQueryHandler.sqlHelper.delete(id);
							continue;
						} else {
							if (contactsQueryHandler.contactsHelper.isExistGroup(id, request.groupName)) {
								groupId = id;
								break;
							}
						}
					}

					boolean prepared;
					// When nothing matched, the code creates the group and records its new id; a
					// null Uri leaves prepared false, so nothing is inserted.
					if (StringUtils.isEmpty(groupId)) {
						Uri uri = contactsQueryHandler.contactsHelper.createGroup(request.groupName);
						if (uri != null) {
							groupId = "" + ContentUris.parseId(uri);
							contactsQueryHandler.sqlHelper.insert(groupId);
							prepared = true;

						} else {
							// グループの作成に失敗。
							prepared = false;
						}
					} else {
						// データ削除処理
						prepared = contactsQueryHandler.contactsHelper.deleteUser(groupId, new ProgressListener() {
							@Override
							public void progress(int cursor, int count) {
								((SyncCallback) contactsQueryHandler.callback).progressDelete(cursor, count);
							}
						});
					}

					// データ登録処理
					if (prepared) {
						// Runs only after the group was created or its old members were deleted; a
						// RemoteException or OperationApplicationException anywhere leaves result
						// false.
						result = contactsQueryHandler.contactsHelper.insertUser(groupId, request.addresses, new ProgressListener() {
							@Override
							public void progress(int cursor, int count) {
								((SyncCallback) contactsQueryHandler.callback).progressInsert(cursor, count);
							}
						});
					}

				} catch (RemoteException | OperationApplicationException e) {
				}

				request.result = new ContactResult(result);
				break;
			}
		}

		// Replies with the same what value and arg1 that the request arrived with.
		Message message = request.handler.obtainMessage(5);
		message.obj = request;
		message.arg1 = msg.arg1;
		message.sendToTarget();
	}
}
