/*
 * Reads per-account list-fetching settings, namely page size and fetch type, from the account list
 * that the application holds as a global object, and applies them to outgoing list requests.
 * Static methods take the application explicitly. The instance methods delegate to them using the
 * application given to createInstance, which must run before getInstance. Every lookup is wrapped
 * in PerfTimer start and end calls.
 */
package jp.selrerex.android.ui.task;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.card.ContactQuery;
import jp.selrerex.common.data.mail.PagedMailListRequest;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.mss.MssListRequest;

/**
 * １度に一覧取得する件数のヘルパです。
 * 
 */

public final class ListPagingHelper {

	/**
	 * Set once by createInstance; later calls return it unchanged, even when they pass a different
	 * application.
	 */
	private static ListPagingHelper instance;
	private final SelrerexApplication application;

	public static final String MAIL_PAGING_KEY = "mailListAsyncGetSize";
	public static final String MAIL_ASYNC_TYPE_KEY = "mailListGettingType";

	public static final String CARD_PAGING_KEY = "cardListAsyncGetSize";
	public static final String CARD_ASYNC_TYPE_KEY = "cardListGettingType";
	public static final int DEFAULT_MAIL_TO_GET_MAIL_BY_STEP_FOR_FIRST = 20;

	public static final String COMMON_STEP = "step";
	public static final String MAIL_ASYNC_BODY = "asyncBody";
	
	/**
	 * Fallback page size used when the setting is absent or not positive.
	 */
	public static int COMMON_PAGING_DEFAULT = 5;

	public ListPagingHelper(SelrerexApplication application) {
		this.application = application;

	}

	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized ListPagingHelper createInstance(SelrerexApplication application) {
		if (instance == null) {
			instance = new ListPagingHelper(application);
		}
		return instance;
	}

	public static ListPagingHelper getInstance() {
		if (instance == null) {
			throw new RuntimeException("instance is not create.");
		}
		return instance;
	}

	/**
	 * Page size for mail lists, read under MAIL_PAGING_KEY.
	 */
	public static int getPaging(SelrerexApplication application, int providerNo) {
		long start = PerfTimer.start();
		int value = getPaging(application, providerNo, MAIL_PAGING_KEY);
		PerfTimer.end(start);
		return value;
	}

	public static int getPaging(SelrerexApplication application, int providerNo, String key) {
		long start = PerfTimer.start();
		List<ServiceAccount> saList = getSaList(application);
		int count = ServiceAccountUtil.getInt(saList, providerNo, key, COMMON_PAGING_DEFAULT);
		// A stored 0 or negative count falls back to the default, so a stored 0 yields 5.
		if (count <= 0) {
			count = COMMON_PAGING_DEFAULT;
		}
		PerfTimer.end(start);
		return count;
	}

	/**
	 * アカウントのリストを返します。
	 */
	public static List<ServiceAccount> getSaList(SelrerexApplication application) {
		long start = PerfTimer.start();
		List<ServiceAccount> defValue;
		Object globalObject = application.getGlobalObject("AccountList");
		// Any non-List value, including null, gives a fresh empty list; a List is cast unchecked,
		// so its elements are not verified to be ServiceAccount.
		if (globalObject instanceof List<?>) {
			defValue = (List<ServiceAccount>) globalObject;
		} else {
			PerfTimer.debug("DataConstants.ACCOUNT_LIST_KEY set object is unknown type.");
			defValue = new ArrayList<ServiceAccount>();
		}
		PerfTimer.end(start);
		return defValue;

	}

	/**
	 * Returns whatever ServiceAccountUtil.getRadio gives for the provider and key; the helpers
	 * below compare it to fixed strings, so a null value compares as false.
	 */
	public static String getType(SelrerexApplication application, int providerNo, String key) {
		long start = PerfTimer.start();
		List<ServiceAccount> saList = getSaList(application);
		String asyncType = ServiceAccountUtil.getRadio(saList, providerNo, key);
		PerfTimer.end(start);
		return asyncType;
	}

	/**
	 * Reads the mail fetch type; only the value asyncBody gives true.
	 */
	public static boolean isAsyncBodyWithProviderNo(SelrerexApplication application, int providerNo) {
		long start = PerfTimer.start();
		boolean asyncBody = isAsyncBodyWithTypeName(getType(application, providerNo, MAIL_ASYNC_TYPE_KEY));
		PerfTimer.end(start);
		return asyncBody;
	}

	public static boolean isAsyncBodyWithTypeName(String type) {
		long start = PerfTimer.start();
		boolean ret = MAIL_ASYNC_BODY.equals(type);
		PerfTimer.end(start);
		return ret;
	}

	/**
	 * The key selects which type setting is compared against step, for example MAIL_ASYNC_TYPE_KEY
	 * or CARD_ASYNC_TYPE_KEY.
	 */
	public static boolean isStepbyWithProviderNo(SelrerexApplication application, int providerNo, String key) {
		long start = PerfTimer.start();
		boolean stepby = isStepbyWithTypeName(getType(application, providerNo, key));
		PerfTimer.end(start);
		return stepby;
	}

	public static boolean isStepbyWithTypeName(String type) {
		long start = PerfTimer.start();
		boolean ret = COMMON_STEP.equals(type);
		PerfTimer.end(start);
		return ret;
	}

	/**
	 * Mail requests take both asyncBody and the step count from one mail type setting, so the two
	 * cannot both apply; the step count is the fixed 20, not the stored page size. Contact and MSS
	 * requests read the card type and, when it is step, set the card page size. Any other request
	 * is left unchanged.
	 */
	public static void setStepByOption(SelrerexApplication application, ApiRequest req, int providerNo) {
		if (req instanceof PagedMailListRequest) {
			String mailType = ListPagingHelper.getType(application, providerNo, ListPagingHelper.MAIL_ASYNC_TYPE_KEY);
			((PagedMailListRequest) req).setAsyncBody(ListPagingHelper.isAsyncBodyWithTypeName(mailType));
			if (ListPagingHelper.isStepbyWithTypeName(mailType)) {
				((PagedMailListRequest) req).setCount(ListPagingHelper.DEFAULT_MAIL_TO_GET_MAIL_BY_STEP_FOR_FIRST);
			}
		} else if (req instanceof ContactQuery) {
			String cardType = ListPagingHelper.getType(application, providerNo, ListPagingHelper.CARD_ASYNC_TYPE_KEY);
			if (ListPagingHelper.isStepbyWithTypeName(cardType)) {
				((ContactQuery) req).setCount(ListPagingHelper.getPaging(application, providerNo,
						ListPagingHelper.CARD_PAGING_KEY));
			}
		} else if (req instanceof MssListRequest) {
			String cardType = ListPagingHelper.getType(application, providerNo, ListPagingHelper.CARD_ASYNC_TYPE_KEY);
			if (ListPagingHelper.isStepbyWithTypeName(cardType)) {
				((MssListRequest) req).setCount(ListPagingHelper.getPaging(application, providerNo,
						ListPagingHelper.CARD_PAGING_KEY));
			}
		}
	}

	public int getPaging(int providerNo, String key) {
		return getPaging(application, providerNo, key);
	}

	/**
	 * Adds its own timing around the static getSaList, which also times itself.
	 */
	public List<ServiceAccount> getSaList() {
		long start = PerfTimer.start();
		List<ServiceAccount> saList = getSaList(application);
		PerfTimer.end(start);
		return saList;
	}

	public String getType(int providerNo, String key) {
		long start = PerfTimer.start();
		String ret = getType(application, providerNo, key);
		PerfTimer.end(start);
		return ret;
	}

	public boolean isAsyncBodyWithProviderNo(int providerNo) {
		long start = PerfTimer.start();
		boolean isAsyncBodyWith = isAsyncBodyWithProviderNo(application, providerNo);
		PerfTimer.end(start);
		return isAsyncBodyWith;
	}

	public boolean isStepbyWithProviderNo(int providerNo, String key) {
		long start = PerfTimer.start();
		boolean wtihProviderNo = isStepbyWithProviderNo(application, providerNo, key);
		PerfTimer.end(start);
		return wtihProviderNo;
	}

	public void setStepByOption(ApiRequest req, int providerNo) {
		setStepByOption(application, req, providerNo);
	}

}
