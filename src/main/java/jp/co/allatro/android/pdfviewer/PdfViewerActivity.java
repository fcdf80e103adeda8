/*
 * Displays a PDF whose bytes come from a shared global object. It binds to a rendering service,
 * opens the bytes in the background, and then builds a paged view with an annotation overlay and a
 * toolbar. The sequence is: onStart binds the service, serviceConnected calls open, and open's
 * result code leads to layout(), a password prompt or an alert. Slide-show mode locks paging and
 * orientation, shows the overlay and swaps one toolbar slot between laser and annotation buttons.
 * Saving writes the same bytes through a local file provider, with this activity attached as the
 * view that receives its start, insert and err callbacks.
 */
package jp.co.allatro.android.pdfviewer;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.allatro.android.annotation.AnnotationView;
import jp.co.allatro.android.annotation.FlickListener;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceClient;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceClientObserver;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.localfile.callback.LocalFileListView;
import jp.selrerex.android.app.localfile.service.LocalFileServiceManager;
import jp.selrerex.android.app.localfile.provider.LocalFileServiceProvider;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.res.StyleRes2;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment.PasswordFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.android.ui.view.PagerDialog;
import jp.selrerex.android.ui.view.ToolbarItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.storage.ErrorResult;
import jp.selrerex.common.data.storage.FileItem;

public class PdfViewerActivity extends TimerBaseActivity implements PDFRenderingServiceClientObserver,
		PageChangeListener, LocalFileListView {

	/**
	 * Keys into the global object store: PDF_DATA holds the PDF byte array and PDF_NAME its file
	 * name. PDF_FROM is also looked up as an intent extra and is reset to false on exit.
	 */
	private static final String TAG = "PDFViewerAct";
	private static final String PDF_DATA = "PdfData";
	private static final String PDF_NAME = "PdfName";
	private static final String PDF_FROM = "PdfFrom";

	/**
	 * Set only by saveDataPdf, so onDestroy detaches this view only when a save was started.
	 */
	private LocalFileServiceProvider localFileServiceProvider;

	private FlickListener mAnnotaionCrossFlickListener;
	/**
	 * Both weak references are read through get(), so callers must allow for null once the view is
	 * collected.
	 */
	private WeakReference<View> mLayout;
	WeakReference<AnnotationView> mAnnotationView;

	/**
	 * Current-page state. It is restored from the application object, created in onResume if still
	 * null, and saved in onSaveInstanceState.
	 */
	PageState mActivityData;

	PdfViewerMainView mMainView;

	private PagerDialog mPageSlider;
	private boolean mPageSliderVisible;

	/**
	 * Volatile because the open and close AsyncTasks use the client from a background thread.
	 */
	volatile PDFRenderingServiceClient mServiceClient = new PDFRenderingServiceClient(this);

	/**
	 * Filled from the open result or after password authentication; the slider button is only
	 * shown when it exceeds 1.
	 */
	volatile int mPageCount = 0;

	private InputMode mAnnotationMode = InputMode.POINTER_ONLY;
	private boolean mSlideShowMode = false;

	private ToolbarItem backButton = null;
	private ToolbarItem serviceListButton = null;
	private ToolbarItem gotoPageButton = null;
	private ToolbarItem modeButton = null;
	private ToolbarItem laserButton = null;
	private ToolbarItem annotationButton = null;
	private ToolbarItem localFileButton = null;
	private ToolbarItem slideShowButton = null;
	private ToolbarItem logoutButton = null;
	private ToolbarItem zoomInButton = null;
	private ToolbarItem zoomOutButton = null;

	@Override
	public void serviceConnected() {
		// The document is opened only once the binding made in onStart has connected.
		open();
	}

	@Override
	public void pageChanged(int pageNo) {
		// Comes from the main view's own page change, so it updates state and slider without
		// calling back into mMainView, unlike changePage.
		mActivityData.setCurrentPage(pageNo);
		mPageSlider.setCurrentPage(pageNo);
	}

	/* ------------------------------
	 * click listener
	 * ------------------------------*/
	@Override
	public void onBackPressed() {
		// Clears the shared PDF bytes and name so they are not kept after leaving;
		// onBackActionFired does the same.
		setGlobalObject(PDF_DATA, null);
		setGlobalObject(PDF_NAME, null);
		setGlobalObject(PDF_FROM, false);
		System.gc();
		// supermethod process
		super.onBackPressed();
	}

	/* ------------------------------
	 * viewer menu
	 * ------------------------------*/
	private void createToolbarIcon() {

		//backicon create
		backButton = createBackToolbarItem(this);

		//servicelist create
		if (mApplication.getUserInterfaceType() == 1) {
			// Only created for interface type 1; setToolbarItem skips it when null.
			serviceListButton = createServiceListToolbarItem(this);
		}

		//page slider move
		gotoPageButton = new ToolbarItem("Slider", getResources().getDrawable(DrawableRes2.toolbar_viewer));
		// While the slider is shown on a Galaho device, the toolbar is disabled as well.
		gotoPageButton.setActionListener(
				() -> {
					if (mPageSliderVisible) {
						hidePageSlider();
					} else {
						showPageSlider();
						if (isGalaho()) {
							disableToolbar();
						}
					}
				});

		// A Galaho device gets zoom buttons instead of the annotation, local file, laser and
		// slide-show buttons; setToolbarItem branches the same way.
		if (isGalaho()) {
			//expand
			zoomInButton = new ToolbarItem("Expand", getResources().getDrawable(DrawableRes2.toolbar_expand));
			zoomInButton.setActionListener(() -> {
				mMainView.zoomIn();
			});

			//collapse
			zoomOutButton = new ToolbarItem("Collapse", getResources().getDrawable(DrawableRes2.toolbar_collapse));
			zoomOutButton.setActionListener(() -> {
				mMainView.zoomOut();
			});

		} else {
			//annotation
			annotationButton = new ToolbarItem("Annotate", getResources().getDrawable(DrawableRes2.toolbar_pdf_edit));
			annotationButton.setActionListener(() -> {
				toggleAnnotationMode();
			});

			//localService
			if (checkLocalFile()) {
				// Created only when checkLocalFile passes, otherwise left null, and modeButton is
				// then null too.
				localFileButton = new ToolbarItem("LocalFile", getResources().getDrawable(DrawableRes2.toolbar_local_service));
				localFileButton.setActionListener(() -> {
					checkListLocalFiles();
				});
			}

			//laserpointer
			laserButton = new ToolbarItem("Annotate", getResources().getDrawable(DrawableRes2.toolbar_pdf_laser));
			laserButton.setActionListener(() -> {
				toggleAnnotationMode();
			});

			//slideShow
			modeButton = localFileButton;
			slideShowButton = new ToolbarItem("SlideShow", getResources().getDrawable(DrawableRes2.toolbar_baseline_play_arrow));
			slideShowButton.setActionListener(() -> {
				toggleSlideShowMode();
			});
		}

		//menu click
		logoutButton = new ToolbarItem("More", getResources().getDrawable(DrawableRes2.toolbar_ic_more));
		logoutButton.setActionListener(() -> {
			showActionSheet();
		});
	}

	/* ------------------------------
	 * viewer load
	 * ------------------------------*/
	final void layout() {
		// create layout
		PagerDialog pagerDialog = createPageSlider(mActivityData.getCurrentPage());
		mPageSlider = pagerDialog;

		// set page adapter
		mMainView = new PdfViewerMainView(this, this);
		mMainView.setAdapter(new PdfPageAdapter(this, mServiceClient, mPageCount));
		mMainView.setFocusable(true);
		mMainView.requestFocus();

		// display page
		changePage(mActivityData.getCurrentPage());

		//set layout
		RelativeLayout layout = new RelativeLayout(this);
		mLayout = new WeakReference<View>(layout);

		setLayoutBackGround(layout);

		layout.addView(mMainView);

		// to move to the adjacent page when you make a cross flick in annotation.
		mAnnotaionCrossFlickListener = new FlickListener() {
			// In line mode a cross flick is ignored so a drawing is not cut off. Otherwise the
			// canvas is cleared before scrolling, and if the overlay has been collected the page
			// just scrolls.
			private void movePage(boolean isRightSequence) {
				AnnotationView annotation = mAnnotationView.get();
				if (annotation != null) {
					if (!annotation.isLineMode) {
						annotation.clearCanvas();
					} else {
						return;
					}
				}
				mMainView.scrollToSidePage(isRightSequence, true);
			}

			@Override
			public void onFlickUpToDown() {}

			@Override
			public void onFlickDownToUp() {}

			@Override
			public void onFlickRightToLeft() {
				movePage(true);
			}

			@Override
			public void onFlickLeftToRight() {
				movePage(false);
			}
		};

		// The overlay starts hidden; setLaserMode makes it visible when slide show begins.
		AnnotationView annotationView = new AnnotationView(getApplicationContext());
		mAnnotationView = new WeakReference<>(annotationView);
		annotationView.setVisibility(View.GONE);
		annotationView.setWeakEventListener(mAnnotaionCrossFlickListener);
		layout.addView(annotationView);
		setContentView(layout);

		setToolbarItem();
	}

	private void setToolbarItem() {
		try {
			List<ToolbarItem> toolbarItems = new ArrayList<>();
			toolbarItems.add(backButton);
			if (serviceListButton != null) {
				toolbarItems.add(serviceListButton);
			}
			// A null entry is added for single-page documents, so the slider button is absent but
			// the list keeps its position.
			toolbarItems.add(mPageCount > 1 ? gotoPageButton : null);
			if (isGalaho()) {
				toolbarItems.add(zoomInButton);
				toolbarItems.add(zoomOutButton);
			} else {
				toolbarItems.add(modeButton);
				toolbarItems.add(slideShowButton);
			}
			toolbarItems.add(logoutButton);
			// toArray fills the list into an array of the default toolbar size. If the list is
			// shorter, the trailing slots stay null (for example, 5 items in a size-6 array leave
			// slot 5 null). If it is longer, a new array of the list's length is returned.
			replaceToolbarItems(toolbarItems.toArray(new ToolbarItem[getToolbarDefaultSize()]));
			updateToolbar();
		} catch (Exception e) {
			// Any failure is only logged, and the toolbar keeps its previous items.
			Log.e(TAG, e.getLocalizedMessage());
		}
	}

	/* ------------------------------
	 * page slider
	 * ------------------------------*/
	private PagerDialog createPageSlider(final int pageNo) {
		mPageSlider = new PagerDialog(this, StyleRes2.Selrerex_SvgtPager, isGalaho());
		mPageSlider.setOwnerActivity(this);
		mPageSlider.setPageMax(mPageCount);
		mPageSlider.setCurrentPage(pageNo);
		// Choosing a page in the slider moves the main view and closes the slider.
		mPageSlider.setOnPageChangeListener(pageNo2 -> {
			changePage(pageNo2);
			hidePageSlider();
		});

		return mPageSlider;
	}

	private void showPageSlider() {
		// Guards calls made before layout has created the slider, such as onUserInteraction early
		// in the lifecycle.
		if (mPageSlider == null) {
			return;
		}
		mPageSlider.show();
		mPageSliderVisible = true;
	}

	private void hidePageSlider() {
		if (mPageSlider == null) {
			return;
		}
		mPageSlider.hide();
		mPageSliderVisible = false;
	}

	/**
	 * Precondition: layout has run, so mActivityData, mPageSlider and mMainView are all non-null.
	 */
	private void changePage(int pageNo) {

		mActivityData.setCurrentPage(pageNo);
		mPageSlider.setCurrentPage(pageNo);
		mMainView.changePage(pageNo);
	}

	/* ------------------------------
	 * activity lifecycle
	 * ------------------------------*/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createToolbarIcon();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// The context must be set before bindService is called.
		mServiceClient.setContext(getApplicationContext());
		// Bind service
		boolean result = mServiceClient.bindService();
		// On bind failure only an alert is shown; opening is left to serviceConnected.
		if (!result) {
			// Alert
			String alert = getString(StringRes2.PdfViewer_FailedBindService);
			String title = getString(StringRes2.PdfViewer_PdfBrowse);
			showAlert(title, alert);
		}
	}

	@Override
	public void onStop() {
		// close is asynchronous, so the service is closed and unbound after onStop has returned.
		close();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Null when layout never ran, for example when opening failed or the password was wrong.
		if(mMainView != null){
			mMainView.release();
		}
		if (localFileServiceProvider != null){
			localFileServiceProvider.getLocalFilePresenter().detachView(this);
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Page state is kept in the application object rather than the Bundle;
		// onRestoreInstanceState reads it back by class.
		mApplication.saveInstance(getClass(), mActivityData);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
		mActivityData = (PageState)mApplication.restoreInstance(getClass());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Covers a fresh start or a restore that returned null, since onCreate does not create the
		// state.
		if (mActivityData == null) {
			mActivityData = new PageState();
		}
	}

	@Override
	protected void onPause(){
		if(mPageSlider != null){
			mPageSlider.dismiss();
		}
		super.onPause();
	}

	@Override
	public void onUserInteraction(){
		// Any touch or key closes the slider; hidePageSlider ignores a slider not yet created.
		hidePageSlider();
		super.onUserInteraction();
	}

	/* ------------------------------
	 * viewer open/close
	 * ------------------------------*/
	private void open() {
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... arg0) {
				byte[] data = (byte[]) getGlobalObject(PDF_DATA);
				// PDFRenderingService version checking
				String serviceVersion = PDFRenderingServiceUtil.getPDFRenderingServiceVersion(mApplication);
				// A null or "1.0" service version uses open; any other version uses postAndOpen.
				if (serviceVersion != null && !serviceVersion.equals("1.0")) {
					return mServiceClient.postAndOpen(data);
				} else {
					return mServiceClient.open(data);
				}
			}

			protected void onPostExecute(final Integer result) {
				try {
					// Result codes: a positive value is the page count, 0 means no viewable pages,
					// -2 means a password is needed and -1 means failure. Other negative values do
					// nothing.
					if (result > 0) {
						mPageCount = result;
						mHandler.post(new Runnable() {
							@Override
							public void run() {

								// create layout
								layout();

							}
						});
					} else if (result == 0) {
						// This file does not exist viewable pages.
						String alert = getString(StringRes2.PdfViewer_BrowseablePageNotExist);
						String title = getString(StringRes2.PdfViewer_PdfBrowse);
						showAlert(title, alert);
					} else if (result == -2) {
						final FragmentManager fm = getSupportFragmentManager();
						// Pdf has a password
						PasswordFragment passwordFragment = new PasswordFragment(PdfViewerActivity.this, new ResultCallback<PasswordFragment>() {

							@Override
							public void callback(PasswordFragment target) {
								// On success the page count is read from the client again, because
								// the open result was -2 rather than a count.
								if (mServiceClient.authenticatePassword(target.getPassword())) {
									mPageCount = mServiceClient.getPageCount();
									mHandler.post(new Runnable() {
										@Override
										public void run() {
											// create layout
											layout();
										}
									});
								} else {
									String alert = getString(StringRes2.PdfViewer_FailedPassword);
									String title = getString(StringRes2.PdfViewer_PdfBrowse);
									showAlert(title, alert);
								}
							}
						});
						passwordFragment.show(fm, "password_dialog");
					} else if (result == -1) {
						// Display an error message
						String alert = getString(StringRes2.PdfViewer_FailedOpenFile);
						String title = getString(StringRes2.PdfViewer_PdfBrowse);
						showAlert(title, alert);
					}
				} catch (Exception e) {
					// Any exception, including unboxing a null result in the comparisons above,
					// ends in the same open-failure alert.
					Log.e(TAG, "failed to handle open result", e);
					String alert = getString(StringRes2.PdfViewer_FailedOpenFile);
					String title = getString(StringRes2.PdfViewer_PdfBrowse);
					showAlert(title, alert);
				}
			}
		}.execute((Void)null);
	}

	private void close() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arg0) {
				// The document is closed on a background thread; unbinding waits for onPostExecute
				// so it happens after the close finishes.
				mServiceClient.close();
				return null;
			}

			protected void onPostExecute(Void result) {
				mServiceClient.unbindService();
			}
		}.execute((Void)null);
	}

	/* ------------------------------
	 * slideShow
	 * ------------------------------*/
	private void toggleSlideShowMode() {
		mSlideShowMode = !mSlideShowMode;

		AnnotationView annotationView = mAnnotationView.get();
		// Leaving slide show keeps UNSPECIFIED, which releases the orientation lock.
		int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		// lock or unlock pdf view pager
		if (mSlideShowMode == true) {
			mMainView.lockPage();
			modeButton = laserButton;
			// setLaserMode shows the overlay in cursor mode and sets modeButton to
			// annotationButton.
			setLaserMode();
			// Locks the current orientation: a landscape configuration maps to
			// SCREEN_ORIENTATION_LANDSCAPE, anything else to portrait.
			orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
					? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
					: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

		} else {

			annotationView.clearCanvas();
			annotationView.setVisibility(View.GONE);

			mMainView.unlockPage();
			// Restores the local file slot, which may be null when no offline service exists.
			modeButton = localFileButton;
		}

		// change orientation
		super.setRequestedOrientation(orientation);

		// The toolbar is rebuilt so the new modeButton is shown.
		setToolbarItem();

		// change background image
		setLayoutBackGround(mLayout.get());
	}

	private void setLayoutBackGround(View layout) {
		layout.setBackgroundResource(mSlideShowMode
				? DrawableRes2.svgtbackground
				: android.R.drawable.screen_background_dark);
	}

	/* ------------------------------
	 * annotation
	 * ------------------------------*/
	/**
	 * @param cur the current annotation mode
	 * @return the next annotation mode after applying order
	 */
	private static InputMode nextMode(final InputMode cur) {
		final InputMode[] values = InputMode.values();
		if (cur == null)
			return values[0];
		// Steps to the next enum constant and wraps after the last one to values[0]; a null mode
		// also yields values[0].
		return values[(cur.ordinal() + 1) % values.length];
	}

	private void toggleAnnotationMode() {
		// Annotation modes change only during slide show; otherwise the overlay stays hidden.
		if (!mSlideShowMode) {
			return;
		}

		AnnotationView annotationView = mAnnotationView.get();
		View layout = mLayout.get();
		if (annotationView == null || layout == null) {
			return;
		}

		mAnnotationMode = nextMode(mAnnotationMode);
		// POINTER_ONLY means laser (cursor) mode with the annotation button shown. Any other mode
		// means line drawing with the laser button shown.
		switch (mAnnotationMode) {
		case POINTER_ONLY:
			setLaserMode();
			break;
		case LINE_ONLY:
		default:
			annotationView.isCursorMode = false;
			annotationView.isLineMode = true;
			modeButton = laserButton;
			break;
		}

		setToolbarItem();
	}

	private void setLaserMode() {
		// Assumes the overlay is still reachable through the weak reference.
		AnnotationView view = mAnnotationView.get();
		view.clearCanvas();
		view.isCursorMode = true;
		view.isLineMode = false;
		view.setVisibility(View.VISIBLE);
		modeButton = annotationButton;
	}


	//local file
	@Override
	public void showActionSheet() {
		ActionSheetDialog actionSheet = createActionSheet();
		// The save entry is offered only when checkLocalFile passes; logout is always enabled in
		// this sheet.
		if(checkLocalFile()){
			List<ActionItem> actionItems = new ArrayList<>();
			ActionItem saveItem = new ActionItem(getString(StringRes2.option_save));
			saveItem.setActinListener(() -> checkListLocalFiles());
			actionItems.add(saveItem);
			actionSheet.setActionSheetItems(actionItems);
		}
		actionSheet.setLogoutButtonEnable(true);
		showActionSheet(actionSheet);
	}

	private void checkListLocalFiles() {
		LocalFileServiceManager localFileServiceManager = LocalFileServiceManager.getInstance();
		List<ServiceItem> serviceList = localFileServiceManager.getLocalFileServiceProvider(9000).getLocalFileController().getOfflineService();
		List<ActionItem> actionItems = new ArrayList<>();
		// With exactly one offline service the save starts at once. Otherwise each service is
		// offered in a sheet, and an empty list gives an empty sheet.
		if(serviceList.size() == 1){
			int providerNo = serviceList.get(0).getProviderNo();
			saveDataPdf(providerNo);
		} else {
			for(ServiceItem item : serviceList){
				ActionItem bookMark = new ActionItem(item.getName());
				// Each action captures its own item, so it saves to that service's provider
				// number.
				bookMark.setActinListener(() -> {
					saveDataPdf(item.getProviderNo());
				});
				actionItems.add(bookMark);
			}

			ActionSheetDialog actionSheet = createActionSheet();
			actionSheet.setLogoutButtonEnable(false);
			actionSheet.setActionSheetItems(actionItems);
			showActionSheet(actionSheet);
		}
	}

	private void saveDataPdf(int prividerNo) {
		byte[] data = (byte[]) getGlobalObject(PDF_DATA);
		String fileName = (String) getGlobalObject(PDF_NAME);
		// Kept in a field so onDestroy can detach. attachView runs before writeFile so the start,
		// insert and err callbacks reach this activity.
		localFileServiceProvider = LocalFileServiceManager.getInstance().getLocalFileServiceProvider(prividerNo);
		localFileServiceProvider.getLocalFilePresenter().attachView(this);
		localFileServiceProvider.getLocalFileController().writeFile(prividerNo, fileName, data);
	}

	/**
	 * Check whether the local file api should be active:
	 * the intent has no PdfFrom extra and at least one offlineService exists
	 * **/
	private boolean checkLocalFile() {
		boolean fileFrom = false;
		// fileFrom becomes true whenever the extra is present, whatever its value.
		if(getIntent().hasExtra(PDF_FROM)){
			fileFrom = getIntent().hasExtra(PDF_FROM);
		}
		LocalFileServiceManager localFileServiceManager = LocalFileServiceManager.getInstance();
		List<ServiceItem> serviceList = localFileServiceManager.getLocalFileServiceProvider(9000).getLocalFileController().getOfflineService();
		return !fileFrom && serviceList.size() > 0;
	}

	@Override
	protected boolean onBackActionFired() {
		setGlobalObject(PDF_DATA, null);
		setGlobalObject(PDF_NAME, null);
		setGlobalObject(PDF_FROM, false);
		System.gc();
		return super.onBackActionFired();
	}

	@Override
	public void start() {
		// Shows a progress dialog while writing; insert and err both dismiss it.
		showNetDialog(null, null, false);
	}

	@Override
	public void insert(FileItem item) {
		dismissNetDialog();
		String title = getString(StringRes2.complete);
		String alert = getString(StringRes2.local_file_complete_save_message);
		showAlert(title, alert);
	}

	/**
	 * This and the remaining LocalFileListView callbacks have no effect, because this activity
	 * only writes files.
	 */
	@Override
	public void update(List<FileItem> list) {

	}

	@Override
	public void err(ErrorResult err) {
		dismissNetDialog();
		String title = getString(StringRes2.local_file_error_title);
		showAlert(title, err.getError());
	}

	@Override
	public void onGetFileListToSort(List<FileItem> list) {

	}

	@Override
	public boolean isSelectAllMode() {
		return false;
	}

	@Override
	public void changeDisplaySelectedCount() {

	}

	@Override
	public void isExpired(String result) {

	}

	@Override
	public void remove(HashMap<String, Boolean> hashMap) {

	}

	@Override
	public void getLocalFile(byte[] resultData) {

	}

	@Override
	public void reload(List<FileItem> list) {

	}
}
