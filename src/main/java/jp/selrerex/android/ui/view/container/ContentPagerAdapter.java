/*
 * Keeps an ordered list of page records, each tied to a unique tag, and serves them to a ViewPager
 * as fragments. Public add, remove and update calls take the lock in startDataUpdate and change
 * the list and the tag map. finishDataUpdate then renumbers the indexes, releases the lock and
 * optionally notifies the pager. The pager's own cycle holds the same lock from startUpdate to
 * finishUpdate, and in that window instantiateItem and destroyItem add and remove fragments on one
 * shared transaction. Created fragments and saved states sit in sparse arrays keyed by list index,
 * pager positions map back to tags, and while paused, finished transactions are queued until
 * onResume.
 */
package jp.selrerex.android.ui.view.container;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jp.selrerex.common.util.callbacks.ResultCallback;

/**
 * ContentInfoの保持をする
 * addContentとかremoveContentとか
 */
public class ContentPagerAdapter extends PagerAdapter
{
    private static final String TAG = "MCNFragmentPagerAdapter";

    /**
     * Prefix for generated tags, followed by autoIdCount, giving W0, W1 and so on.
     */
    private static final String autoIdBase = "W";

    /**
     * Reentrant, so a thread that already holds it can call locking getters, as
     * getActiveFragmentByPagerPosition does with getActiveFragment; it is held from
     * startDataUpdate to finishDataUpdate and from startUpdate to finishUpdate.
     */
    private final Lock mLock = new ReentrantLock(); // ロック用オブジェクト

    /**
     * データが変更されたときtrue
     * finishDataUpdateで番号を振り直す
     */
    private boolean isDataChanged;

    /**
     * Page order; a record's index here is what renumbering writes into its innerPos.
     */
    private List<ContentInfo> mContents = new ArrayList<>(); // 保持データ

    /**
     * 自動生成するidの連番
     */
    private int autoIdCount;

    /**
     * 位置ごとの生成済みFragment
     */
    private SparseArray<Fragment> mActiveFragments = new SparseArray<>();

    /**
     * tagからデータへの対応
     */
    private Map<String, ContentInfo> tag2DataMap = new HashMap<>();

    /**
     * true = 一時停止中 トランザクションはonResumeまで保留する
     */
    private boolean paused = false;

    /**
     * 一時停止中に保留したトランザクション
     */
    private List<FragmentTransaction> pendingTransactions = new ArrayList<>();

    /**
     * destroyItemに対して保存ステートを保持する
     */
    private SparseArray<Fragment.SavedState> mSavedStates = new SparseArray<>();

    /**
     * useStateCacheによって
     * 削除したFragmentの状態を保持するかどうか
     */
    private final boolean useStateCache;

    /**
     * true = データ更新後に自動でnotifyDataSetChangedを呼ぶ
     */
    private final boolean autoNotifying;

    /**
     * Exists only between startUpdate and finishUpdate; destroyItem and instantiateItem write to
     * it, so they must run inside that window.
     */
    private FragmentTransaction mWorkingTransaction; // ターゲットとなるトランザクション

    private final FragmentManager mFragmentManager; // マネージャ


    /**
     * Defaults keep the saved states of destroyed fragments and notify the pager after each data
     * update.
     */
    public ContentPagerAdapter(FragmentManager fm)
    {
        this(fm, true, true);
    }

    public ContentPagerAdapter(FragmentManager fm, boolean useStateCache, boolean autoNotifying)
    {
        mFragmentManager = fm;
        this.useStateCache = useStateCache;
        this.autoNotifying = autoNotifying;
    }

    /**
     * タブを追加する
     *
     * @return 実際に登録されたtag 既に存在する場合null
     */
    private String addContentInner(ContentInfo info, int pos, String tag, String title, ResultCallback<String> startCallback)
    {
        // The start callback runs first, before the duplicate check, so it also runs when null is
        // returned.
        executeWithoutThrow(startCallback, tag);

        // 現在存在している判定を行う
        if (tag2DataMap.containsKey(tag))
        {
            // A tag that is already in use rejects the add and leaves all data unchanged.
            Log.e(TAG, "addContent: tag(" + tag + ") is already exist");
            return null;
        }

        // 存在したら自動生成する
        while (tag == null || tag2DataMap.containsKey(tag))
        {
            // Reached only for a null tag, since a taken tag returned above; the counter also
            // advances past taken ids, so with W0 taken and a count of 0, W1 is used and the count
            // ends at 2.
            tag = autoIdBase + autoIdCount++;
        }

        // 位置の調整
        if (pos < 0 || mContents.size() < pos)
        {
            // Negative or too-large positions, such as the -1 that ItemPagerController passes,
            // append; a position equal to the size also appends.
            pos = mContents.size(); // 最後
        }

        // データの追加
        info.windowId = tag;
        // A null title falls back to the tag, which getPageTitle then shows.
        info.title = title != null ? title : tag;
        mContents.add(pos, info);
        printActiveFragments("addContentInner", pos);

        // tag登録
        tag2DataMap.put(tag, info);

        // 変更通知のセット
        isDataChanged = true;

        return tag;
    }

    /**
     * Runs a callback and swallows anything it throws, so a failing callback does not abort the
     * data update in progress; a null callback is skipped.
     */
    private void executeWithoutThrow(Runnable runnable)
    {
        if (runnable == null)
        {
            return;
        }

        try
        {
            runnable.run();
        }
        catch (Throwable ignored)
        {
        }
    }

    /**
     * Same as above for a callback that takes the tag.
     */
    private void executeWithoutThrow(ResultCallback<String> callback, String parameter)
    {
        if (callback == null)
        {
            return;
        }

        try
        {
            callback.accept(parameter);
        }
        catch (Throwable ignored)
        {
        }
    }

    /**
     * データ更新終了 番号を振り直してロックを解放する
     */
    private void finishDataUpdate()
    {
        // Renumbering runs only when a record was added or removed, and it rebuilds the
        // index-keyed arrays before the lock is released.
        if (isDataChanged)
        {
            isDataChanged = false;
            renumbering();
        }

        // Pairs with the lock taken in startDataUpdate; the notification below happens after the
        // release.
        mLock.unlock();

        // 自動通知が有効な場合のみ通知する
        if (autoNotifying)
        {
            // With autoNotifying false the owner must notify the pager itself, as
            // ItemPagerController does in finishModifyData.
            notifyDataSetChanged();
        }
    }

    /**
     * Bounds-checked lookup by list index under the lock; any index outside 0 to size-1 gives
     * null.
     */
    private ContentInfo getItemInfo(int pos)
    {
        mLock.lock();
        try
        {
             return pos >= 0 && pos < mContents.size() ? mContents.get(pos) : null;
        }
        finally
        {
            mLock.unlock();
        }
    }

    /**
     * tagからデータを取得する
     */
    private ContentInfo getItemInfoInner(String tag)
    {
        // Takes no lock; null never becomes a key because a null tag is replaced on add, so null
        // and unknown tags give null.
        return tag2DataMap.get(tag);
    }

    /**
     * Empty hook, called at each change point with a label and a position.
     */
    @SuppressLint("DefaultLocale")
    private void printActiveFragments(@NonNull String name, int pos)
    {
    }

    /**
     * 削除
     * @return 削除したデータ 無ければnull
     */
    private ContentInfo removeContentInner(String tag, ResultCallback<String> startCallback)
    {
        // The callback runs before anything is removed, even when the tag is unknown.
        executeWithoutThrow(startCallback, tag);

        // An unknown tag gives null here, and indexOf then returns -1, so nothing changes and
        // isDataChanged stays false.
        ContentInfo info = tag2DataMap.remove(tag);

        int i = mContents.indexOf(info);
        if (i >= 0)
        {
            mContents.remove(i);
        }

        // 存在していたら削除を行う
        if (info != null)
        {
            // These entries and the outerPos2Id entry are keyed by the record's still-old
            // positions; renumbering later shifts the remaining keys down.
            mActiveFragments.remove(info.innerPos); // 管理データ最適化
            mSavedStates.remove(info.innerPos);

            // 外側位置との対応を消す
            outerPos2Id.remove(info.outerPos);

            // 変更通知の設定
            isDataChanged = true;
        }
        printActiveFragments("removeContentInner", -1);

        return info;
    }

    /**
     * mContentsの順番に合わせて番号を振り直す
     */
    private void renumbering()
    {
        {
            // The new arrays are keyed by list index, and each record moves its fragment and saved
            // state from its old innerPos key; for example, after B is removed from A, B, C, C's
            // entries move from key 2 to key 1 and C.innerPos becomes 1.
            SparseArray<Fragment> activeFragments = new SparseArray<>();
            SparseArray<Fragment.SavedState> savedStates = new SparseArray<>();
            for (int i = 0; i < mContents.size(); i++)
            {
                ContentInfo info = mContents.get(i);
                Fragment f = mActiveFragments.get(info.innerPos);
                if (f != null)
                {
                    activeFragments.put(i, f);
                }
                Fragment.SavedState s = mSavedStates.get(info.innerPos);
                if (s != null)
                {
                    savedStates.put(i, s);
                }
                // A record added since the last run still has innerPos -1, so the lookups above
                // find nothing for it.
                info.innerPos = i;
            }
            mActiveFragments = activeFragments;
            mSavedStates = savedStates;
        }

        printActiveFragments("renumbering", -1);
    }

    /**
     * データ更新開始 ロックを取得する
     */
    private void startDataUpdate()
    {
        // Held until finishDataUpdate; every public caller pairs the two with try/finally.
        mLock.lock();

        if (isDataChanged)
        {
            // A change flag that is still set means an earlier change was never renumbered; it is
            // logged and cleared before this update starts.
            Log.e(TAG, "startDataUpdate bad access");
            isDataChanged = false;
        }
    }

    /**
     * Records the pager position both ways: position to tag in outerPos2Id, and on the record
     * itself.
     */
    private void updateOuterPos(ContentInfo info, int pos)
    {
        outerPos2Id.put(pos, info.windowId);
        info.outerPos = pos;
    }

    /**
     * モデルの登録増加
     *
     * @return 実際に使われたタグ
     */
    public String addContent(Class<? extends Fragment> fragment, Bundle args, int pos, String tag, String title)
    {
        return addContent(fragment, args, pos, tag, title, null);
    }

    /**
     * モデルの登録増加
     *
     * @return 実際に使われたタグ
     */
    public String addContent(Class<? extends Fragment> fragment, Bundle args, int pos, String tag, String title, ResultCallback<String> startCallback)
    {
        // The lock is held until the finally block; addContentInner's null result for a duplicate
        // tag is returned as it is.
        startDataUpdate();
        try
        {
            // The class is stored by canonical name, which instantiateItem later passes to
            // Fragment.instantiate.
            return addContentInner(new ContentInfo(this, fragment.getCanonicalName(), args), pos, tag, title, startCallback);
        }
        finally
        {
            finishDataUpdate();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Assumes the pager only hands back objects returned by instantiateItem, which are
        // fragments.
        Fragment fragment = (Fragment) object;

        // The fragment's tag is the windowId given in instantiateItem, and it links the fragment
        // back to its record.
        ContentInfo d = getItemInfoInner(fragment.getTag());
        if (d != null)
        {
            // State is saved only when this fragment is still the registered one at the record's
            // index, so a stale fragment cannot overwrite the cache.
            if (useStateCache && mActiveFragments.get(d.innerPos) == fragment)
            {
                final Fragment.SavedState savedState = mFragmentManager.saveFragmentInstanceState(fragment);

                if (savedState != null)
                {
                    mSavedStates.put(d.innerPos, savedState); // 復帰状態をセットする
                }
            }

            // 管理対象を削除する
            mActiveFragments.remove(d.innerPos);

            printActiveFragments("destroy", position);
        }

        // タブを削除する
        mWorkingTransaction.remove(fragment);
    }

    /**
     * Commits or queues the transaction built since startUpdate, then releases the lock that
     * startUpdate took.
     */
    @Override
    public void finishUpdate(ViewGroup container)
    {
        // 変更を適用する
        if (mWorkingTransaction != null)
        {
            if (paused)
            {
                pendingTransactions.add(mWorkingTransaction); // onResume以降に適用する
            }
            else
            {
                // Allowing state loss lets the commit run even after the host has saved its state.
                mWorkingTransaction.commitAllowingStateLoss(); // 適用
            }
            mWorkingTransaction = null;
        }
        else
        {
            Log.e(TAG, "finishUpdate bad access");
        }

        super.finishUpdate(container);

        mLock.unlock();
    }

    /**
     * tagに対応する生成済みfragmentを取得する
     */
    public Fragment getActiveFragment(String tag)
    {
        // The index comes from the record, so the result follows the page after renumbering.
        mLock.lock();
        try
        {
            ContentInfo d = getItemInfoInner(tag);
            return d == null ? null : mActiveFragments.get(d.innerPos);
        }
        finally
        {
            mLock.unlock();
        }
    }

    /**
     * Looks up by raw list index, which matches a record's innerPos only after renumbering.
     */
    @Deprecated
    public Fragment getActiveFragmentByListIndex(int pos)
    {
        mLock.lock();
        try
        {
            Fragment current = mActiveFragments.get(pos);
            if (current == null)
            {
                printActiveFragments("getActiveFragmentByListIndex", pos);
            }
            return current;
        }
        finally
        {
            mLock.unlock();
        }
    }

    /**
     * Pager position to tag; written by updateOuterPos and cleared for each removed record.
     */
    private SparseArray<String> outerPos2Id = new SparseArray<>();
    /**
     * 外側のpositionからfragmentを取得する
     */
    public Fragment getActiveFragmentByPagerPosition(int outerPos)
    {
        mLock.lock();
        try
        {
            // The nested lock in getActiveFragment works because the lock is reentrant; an
            // unmapped position passes a null tag and yields null.
            return getActiveFragment(outerPos2Id.get(outerPos));
        }
        finally
        {
            mLock.unlock();
        }
    }

    @Override
    public int getCount()
    {
        mLock.lock();
        try
        {
            return mContents.size();
        }
        finally
        {
            mLock.unlock();
        }
    }

    /**
     * 位置のtagを取得する
     */
    public String getItemId(int pos)
    {
        // An index outside the list gives null.
        ContentInfo d = getItemInfo(pos);
        return d != null ? d.windowId : null;
    }

    public String getItemIdFromPagerPosition(int pos)
    {
        mLock.lock();
        try
        {
            // Only positions set through updateOuterPos are mapped; other positions give null.
            return outerPos2Id.get(pos);
        }
        finally
        {
            mLock.unlock();
        }
    }

    /*
    instantiateItemで登録したtagからデータを取得し
    外側と内側の位置を比較する
     */
    @Override
    public int getItemPosition(Object object)
    {
        // Called with a fragment from instantiateItem; its tag finds the record.
        ContentInfo d = getItemInfoInner(((Fragment) object).getTag());
        // An unknown tag, or a record replaced in updateContent whose outerPos is still -1, makes
        // the pager drop the fragment.
        if (d == null || d.outerPos == -1)
        {
            return POSITION_NONE;
        }

        // The index has not changed since the pager placed the page.
        if (d.outerPos == d.innerPos)
        {
            return POSITION_UNCHANGED;
        }
        else // innerPosとpagerpositionが違う
        {
            // The page moved, so its new index becomes the pager position; for example, outerPos 2
            // with innerPos 1 after an earlier page was removed returns 1 and maps position 1 to
            // this tag.
            int pos = d.innerPos;
            updateOuterPos(d, pos);
            return pos;
        }
    }

    public int getItemPosition(String tag)
    {
        mLock.lock();

        try
        {
            ContentInfo info = getItemInfoInner(tag);
            // Gives -1 for an unknown tag.
            return info != null ? info.innerPos : -1;
        }
        finally
        {
            mLock.unlock();
        }
    }

    @Override
    public CharSequence getPageTitle(int pos)
    {
        ContentInfo d = getItemInfo(pos);
        // Out-of-range positions get a single space rather than null.
        return d != null ? d.title : " ";
    }

    /**
     * 外側のposを取得する
     */
    public int getPagerPosition(String tag)
    {
        mLock.lock();
        try
        {
            ContentInfo info = getItemInfoInner(tag);
            // Gives -1 for an unknown tag or for a page the pager has not placed.
            return info != null ? info.outerPos : -1;
        }
        finally
        {
            mLock.unlock();
        }
    }

    /**
     * Treats the pager position as a list index, so it relies on outer and inner positions
     * agreeing, which getItemPosition arranges.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int outerPos)
    {
        Log.d(TAG, "instantiateItem: pos=" + outerPos);

        // An out-of-range position yields null and no fragment.
        if (outerPos < 0 || mContents.size() <= outerPos)
        {
            return null;
        }

        // Both arrays are keyed by list index, so an existing fragment for this index is reused.
        Fragment f = mActiveFragments.get(outerPos); // 表示対象を取得する
        ContentInfo d = mContents.get(outerPos);

        // インスタンスを引き継ぐ場合
        if (f != null)
        {
            // 外側番号を入れ替える
            d.outerPos = outerPos;
            return f;
        }
        else
        {
            Context context = container.getContext();

            // 保持されていれば状態から読み込む
            Fragment.SavedState s = mSavedStates.get(outerPos);
            if (s != null)
            {
                // With cached state, the fragment is built with its args and the saved state
                // is applied. The cache entry is kept afterwards.
                f = Fragment.instantiate(context, d.fragmentName, d.args);
                f.setInitialSavedState(s);
            }
            else
            {
                f = Fragment.instantiate(context, d.fragmentName, d.args); // 無ければ作る
            }

            // 管理データに登録する
            mActiveFragments.put(outerPos, f);
            printActiveFragments("instantiate", outerPos);

            {
                // An exception from add is printed and ignored; the fragment stays registered and
                // is still returned.
                try
                {
                    // トランザクションに追加する
                    mWorkingTransaction.add(container.getId(), f, d.windowId);
                }
                catch (Throwable th)
                {
                    th.printStackTrace();
                }
            }
            // Records this position so that getItemPosition can later compare it with the record's
            // index.
            updateOuterPos(d, outerPos);

            return f;
        }
    }

    // viewとobjectを判定する
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // A page view belongs to a fragment when it is that fragment's view.
        return view == ((Fragment) object).getView();
    }

    /**
     * While paused, finishUpdate queues transactions instead of committing them.
     */
    public void onPause()
    {
        Log.v(TAG, "onPause");
        mLock.lock();
        paused = true;
        mLock.unlock();
    }

    public void onResume()
    {
        Log.v(TAG, "onResume");
        mLock.lock();
        // Queued transactions commit in the order their updates finished.
        for (FragmentTransaction t : pendingTransactions) // 保留中のトランザクションを適用する
        {
            t.commitAllowingStateLoss();
        }
        pendingTransactions.clear();
        paused = false;
        mLock.unlock();
    }

    /**
     * モデルの登録すべて削除
     */
    public void removeAllContent()
    {
        removeAllContent(null, null);
    }

    /**
     * モデルの登録すべて削除
     */
    public void removeAllContent(Runnable startCallback, ResultCallback<String> finishCallback)
    {
        startDataUpdate();
        try
        {
            // The start callback runs once, under the lock, before any removal.
            executeWithoutThrow(startCallback);

            // 消すもの
            List<String> tags = new ArrayList<>(tag2DataMap.keySet());
            // The keys are copied first because removeContentInner removes from tag2DataMap during
            // the loop.
            for (String tag : tags)
            {
                // The finish callback is passed as each removal's start callback, so it runs once
                // per tag with that tag, before that tag's record is removed.
                removeContentInner(tag, finishCallback);
            }
        }
        finally
        {
            finishDataUpdate();
        }
    }

    public void removeContent(String tag)
    {
        removeContent(tag, null);
    }

    /**
     * モデルの登録削除
     */
    public void removeContent(String tag, ResultCallback<String> startCallback)
    {
        startDataUpdate();
        try
        {
            // An unknown tag changes nothing and skips renumbering.
            removeContentInner(tag, startCallback);
        }
        finally
        {
            finishDataUpdate();
        }
    }

    @Override
    public void startUpdate(ViewGroup container)
    {
        // Held until finishUpdate, so data updates from other threads wait for the pager's update
        // cycle to end.
        mLock.lock();
        super.startUpdate(container);
        {
            // A transaction that is still open is reused, and the call is logged.
            if (mWorkingTransaction == null)
            {
                mWorkingTransaction = mFragmentManager.beginTransaction();
            }
            else
            {
                Log.e(TAG, "startUpdate bad access");
            }
        }
    }

    /**
     * 登録済みのtagの内容を置き換える
     *
     * @return 置き換え後のtag 未登録ならnull
     */
    public String updateContent(Class<? extends Fragment> f, Bundle args, String tag, String title, ResultCallback<String> startCallback)
    {
        // The lock is held through the remove and the re-add, so no other thread sees the record
        // missing.
        startDataUpdate();

        try
        {
            String result = null;
            ContentInfo info = getItemInfoInner(tag);
            if (info != null)
            {
                // removeContentInner leaves innerPos at the old index, so re-adding there keeps
                // the page in place; its fragment and saved state entries are dropped.
                info = removeContentInner(tag, null); // 移動用のデータ取得
                // The new record's outerPos is -1, so getItemPosition returns POSITION_NONE for
                // the old fragment and the pager builds a fresh one; a null title falls back to
                // the tag.
                result = addContentInner(new ContentInfo(this, f.getCanonicalName(), args), info.innerPos, tag, title, null); // 新しいinfoを作成して追加
            }
            // Runs after the replacement, and also when the tag was unknown and nothing changed.
            executeWithoutThrow(startCallback, tag);
            return result;
        }
        finally
        {
            finishDataUpdate();
        }
    }
}
