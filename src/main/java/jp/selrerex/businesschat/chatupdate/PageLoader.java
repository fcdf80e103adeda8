package jp.selrerex.businesschat.chatupdate;

import android.app.Activity;
import android.text.TextUtils;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.Sticker;
import jp.selrerex.businesschat.models.StickersHolder;
import jp.selrerex.businesschat.models.greendao.FileRecord;
import jp.selrerex.businesschat.models.greendao.StickersDao;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.requests.StickerListRequest;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;

/**
 * Stickers of the organization, kept in the local database: the stored ones are returned at once,
 * and a page fetched from the server is stored by StickersLoader, which then reports the stored
 * stickers through StickersDBListener.
 */
public class PageLoader {

	/**
	 * Executor of the last StickersLoader run.
	 */
	static ExecutorService execService;

	/**
	 * Returns the stored stickers and requests the page from the server; the result comes later
	 * through onDBChangeListener (onNetworkListener, when given, is told first).
	 */
	public static StickersHolder getData(final Activity activity, final RequestExecutor spiceManager,
			final StickersDBListener onDBChangeListener, final StickersNetworkListener onNetworkListener, final int page) {

		StickersHolder stored = getDBData(activity);

		spiceManager.execute(new StickerListRequest(page), new SpiceRequestListener<StickersHolder>() {

			@Override
			public void onRequestFailure(SpiceException spiceException) {
				super.onRequestFailure(spiceException);
				if (onDBChangeListener != null) {
					onDBChangeListener.onStickersLoadFailed();
				}
			}

			@Override
			public void onRequestSuccess(StickersHolder result) {
				super.onRequestSuccess(result);
				if (result == null || result.getCode() != 2000) {
					NameUtils.onFailedUniversal(result != null && !TextUtils.isEmpty(result.getMessage()) ? result.getMessage() : null,
							activity, result != null ? result.getCode() : 0, false);
					if (onDBChangeListener != null) {
						onDBChangeListener.onStickersLoadFailed();
					}
					return;
				}
				if (onNetworkListener != null) {
					onNetworkListener.onStickersNetworkResult();
				}
				StickersLoader loader = new StickersLoader(activity, result, onDBChangeListener, page);
				try {
					loader.loadDataFromNetwork();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		return stored;
	}

	/**
	 * Stores the stickers of a page; the usage count of a sticker already stored is kept. With page
	 * -1 the list is the whole set, and stored stickers missing from it are deleted. Returns false
	 * when nothing could be stored (the activity is not a BaseActivity).
	 */
	static boolean handleNewData(Activity activity, List<Sticker> stickers, int page) {
		if (!(activity instanceof BaseActivity)) {
			return false;
		}
		StickersDao dao = ((BaseActivity) activity).getDaoSession().getStickersDao();
		Set<Long> ids = new HashSet<Long>();
		if (stickers != null) {
			for (Sticker sticker : stickers) {
				ids.add(sticker.getId());
				FileRecord stored = dao.queryBuilder().where(StickersDao.Properties.Id.eq(sticker.getId())).unique();
				int usedTimes = stored != null && stored.getUsedTimes() != null ? stored.getUsedTimes() : sticker.usedTimes;
				dao.insertOrReplace(new FileRecord(sticker.getId(), sticker.getFileName(), sticker.is_deleted, sticker.created,
						sticker.getUrl(), sticker.organization_id, usedTimes));
			}
		}
		if (page == -1) {
			for (FileRecord record : dao.loadAll()) {
				if (!ids.contains(record.getId())) {
					dao.delete(record);
				}
			}
		}
		return true;
	}

	/**
	 * Tells the listener on the UI thread: the stored stickers (with the page size of holder) when
	 * succeeded, else the failure.
	 */
	static void noticeOnDBChangeListener(final boolean succeeded, final Activity activity,
			final StickersDBListener onDBChangeListener, final StickersHolder holder) {
		if (onDBChangeListener == null) {
			return;
		}
		final StickersHolder stored = succeeded ? getDBData(activity) : null;
		if (stored != null && holder != null) {
			stored.items_per_page = holder.items_per_page;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (succeeded && stored != null) {
					onDBChangeListener.onStickersDBChanged(stored);
				} else {
					onDBChangeListener.onStickersLoadFailed();
				}
			}
		});
	}

	/**
	 * The stored stickers that are not deleted, in id order; null if the activity is not a
	 * BaseActivity.
	 */
	static StickersHolder getDBData(Activity activity) {
		if (!(activity instanceof BaseActivity)) {
			return null;
		}
		StickersDao dao = ((BaseActivity) activity).getDaoSession().getStickersDao();
		List<FileRecord> records = dao.queryBuilder().orderAsc(StickersDao.Properties.Id).build().list();
		StickersHolder holder = new StickersHolder();
		holder.stickers = new ArrayList<Sticker>();
		for (FileRecord record : records) {
			if (record.getIs_deleted() != null && record.getIs_deleted() == 1) {
				continue;
			}
			Sticker sticker = new Sticker();
			sticker.id = record.getId();
			sticker.filename = record.getFilename();
			sticker.url = record.getUrl();
			sticker.is_deleted = record.getIs_deleted() == null ? 0 : record.getIs_deleted();
			sticker.created = record.getCreated() == null ? 0 : record.getCreated();
			sticker.organization_id = record.getOrganization_id() == null ? 0 : record.getOrganization_id();
			sticker.usedTimes = record.getUsedTimes() == null ? 0 : record.getUsedTimes();
			holder.stickers.add(sticker);
		}
		return holder;
	}
}
