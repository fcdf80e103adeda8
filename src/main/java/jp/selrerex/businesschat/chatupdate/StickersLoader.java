/*
 * Stores a fetched stickers page through PageLoader and reports the outcome to a
 * StickersDBListener. loadDataFromNetwork returns at once, and the work runs on a new
 * single-thread executor that is also stored in PageLoader.execService. The executor is shut down
 * right after the task is queued, so its thread ends once the task completes.
 */
package jp.selrerex.businesschat.chatupdate;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import jp.selrerex.businesschat.models.StickersHolder;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

class StickersLoader extends BusinessChatSpiceRequest<Void> {
	final Activity activity;
	StickersHolder stickersHolder;
	final StickersDBListener onDBChangeListener;
	/**
	 * Page number passed to PageLoader when the holder is paged.
	 */
	final int serverPage;

	public StickersLoader(final Activity activity, final StickersHolder stickersHolder, final StickersDBListener onDBChangeListener, final int serverPage) {
		super(Void.class);
		this.activity = activity;
		this.stickersHolder = stickersHolder;
		this.onDBChangeListener = onDBChangeListener;
		this.serverPage = serverPage;
	}
	

	@Override
	public Void loadDataFromNetwork() {
		final ExecutorService executor = Executors.newSingleThreadExecutor();
		PageLoader.execService = executor;
		final FutureTask<Integer> future = new FutureTask<Integer>(new Runnable() {

			@Override
			public void run() {

				try {
					// An items_per_page of 0 is stored as page -1 and always reported as success,
					// whatever handleNewData returns.
					if (stickersHolder != null && stickersHolder.items_per_page == 0) {// unpaged holder: handled with page -1

						PageLoader.handleNewData(activity, stickersHolder.stickers,-1);
						PageLoader.noticeOnDBChangeListener(true, activity, onDBChangeListener, stickersHolder);

					} else {

						// Otherwise the boolean from handleNewData decides: true reports success
						// with the holder, and false reports failure with null. A null holder or
						// sticker list is still passed on as null, together with serverPage.
						if (stickersHolder != null
								&& stickersHolder.stickers != null) {

							if (PageLoader.handleNewData(activity, stickersHolder.stickers,serverPage)) {
								PageLoader.noticeOnDBChangeListener(true, activity, onDBChangeListener, stickersHolder);
							} else {
								PageLoader.noticeOnDBChangeListener(false, activity, onDBChangeListener, null);
							}

						} else {

							if (PageLoader.handleNewData(activity, null,serverPage)) {
								PageLoader.noticeOnDBChangeListener(true, activity, onDBChangeListener, stickersHolder);
							} else {
								PageLoader.noticeOnDBChangeListener(false, activity, onDBChangeListener, null);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					PageLoader.noticeOnDBChangeListener(false, activity, onDBChangeListener, null);
				}
			}
		}, 0);
		
		executor.execute(future);
		executor.shutdown();

		return null;
	}

}
