/*
 * Runs step-by-step background loading of a contact card list through a single static task queue.
 * start wraps the screen objects in a CardResource and does nothing if it matches the current one.
 * Otherwise it clears the queue and queues CardPageTask jobs, one per page plus a final
 * over-offset request. Page tasks call clear when the list finishes or fails. The queue object
 * serves as the lock for both the queue and currentResource.
 */
package jp.selrerex.android.ui.async;

import android.util.Log;
import android.widget.ListView;

import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.view.ContactCardListAdapter;
import jp.selrerex.common.data.card.ContactCardPage;

/**
 * カードリストを非同期で読み込むキュー
 */
public class CardLoader {

    /** ロギング用タグ */
    public static final String TAG = "AsyncCard";

    /** タスクキュー */
    private static TaskQueue taskQueue = new TaskQueue();

    /** 現在扱っているリソース */
    private static CardResource currentResource;

    /**
     * このロード機能を破棄する
     */
    public static void clear() {
        synchronized (taskQueue) {
            taskQueue.clear();

            // invalid() nulls the resource's adapter, so a later start with the same objects fails
            // eq and queues again.
            if (currentResource != null) {
                currentResource.invalid();
            }
        }
    }

    /**
     * カードリストの全件取得を開始する。すでに同じリソースで開始されている場合は開始しない
     * @param aActivity アクティビティ
     * @param aListView リスト
     * @param aAdapter アダプタ
     * @param aCardList 現在のカードリスト
     */
    public static void start(BaseActivity aActivity, ListView aListView,
            ContactCardListAdapter aAdapter, ContactCardPage aCardList) {
        if (aCardList == null) {
            Log.i(TAG, "Not start cardList is null.");
            return;
        }

        int providerNo = aCardList.getProviderNo();
        if (!aCardList.isAsyncSupport()) {
            // 非同期読み込みがサポートされていないフォルダでは全件取得開始できない
            Log.i(TAG, "Adapter async not supported.");
            return;
        }

        int paging = CardListHelper.getAsyncPaging(aActivity, providerNo);

        synchronized (taskQueue) {
            CardResource resource = new CardResource(
                    aActivity, aListView, aAdapter, aCardList, paging);
            // Resources match by identity of activity, list view, adapter and card list, so a
            // repeated start for one screen keeps the running queue. After stop, a matching start
            // also returns here without restarting the queue.
            if (resource.eq(currentResource)) {
                Log.i(TAG, "Resoruce match not start.");
                return;
            }

            taskQueue.clear();
            taskQueue.start(false);
            currentResource = resource;

            // Status 2 is set by a page task after an over-offset reply. A finished list queues
            // nothing here, though the new resource is already stored as current.
            if (aAdapter.getStatus() == 2) {
                Log.i(TAG, "Before finished not start.");
                return;
            }

            // アダプタのステータスを更新
            aAdapter.setStatus(1);

            // 今の位置からキューに積む
            int offset = aCardList.getNextOffset();
            // Offsets below one page are raised to the paging value. For example, with paging 10
            // and next offset 3, tasks start at 10 and go up to 990, which is 99 tasks before the
            // loop's limit of 1000.
            if (offset < paging) {
                offset = paging;
            }
            for (int i = offset; i < 1000; i += paging) {
                CardPageTask task = new CardPageTask(
                        resource, i, paging);
                taskQueue.addTask(task);
            }

            // オーバーオフセットをリクエスト
            CardPageTask task = new CardPageTask(
                    resource, 10000, paging);
            // Offset 10000 lies past every queued page, so the server can reply with isOverOffset,
            // which lets the task mark the list finished.
            taskQueue.addTask(task);

            Log.i(TAG, "Restart queue.");
        }
    }

    /**
     * キューを停止する
     */
    public static void stop() {
        synchronized (taskQueue) {
            // Only the queue is stopped; currentResource is not reset.
            taskQueue.stop();
        }
    }
}
