/*
 * Evaluates white-list and black-list entries against device snapshots that callers store through
 * the setters: installed applications, application labels, running service names and task labels.
 * An entry is type 1 (one application), type 2 (all children must pass) or type 3 (any child may
 * pass). An entry that passes isExistPackage is matched by package name; otherwise it is matched
 * by its lowercased application name against a label list. The getErr methods walk a list, apply
 * an installed or running test and collect the names of failing entries. The setters must be
 * called first, or every lookup finds nothing.
 */
package jp.selrerex.common.util;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.selrerex.common.data.config.ListEntry;

/**
 * ホワイトリスト/ブラックリストのチェッククラス。
 */
public class WhiteBlackListChecker {

	@SuppressWarnings("unused")
	private static final String TAG = "WhiteBlackListUtil";

	// リスト
	List<ListEntry> mWhiteList = null;
	/**
	 * Both lists are held by reference exactly as given to the constructor. The error and
	 * existence queries treat a null list as empty.
	 */
	List<ListEntry> mBlackList = null;

	// インストール済みパッケージ
	List<ApplicationInfo> mInstalledApplications = null;

	// ホワイトリストのチェックで使用する
	// 稼働中のサービス
	List<String> mWorkingServiceList = null;

	// アプリケーション名
	List<String> mApplicationLabels = null;

	// タスク名
	List<String> mTaskLabels = null;

	/**
	 * コンストラクタ。
	 */
	public WhiteBlackListChecker(List<ListEntry> whiteList, List<ListEntry> blackList) {
		this.mWhiteList = whiteList;
		this.mBlackList = blackList;
	}

	/**
	 * 稼働中のホワイト/ブラックリストをチェックする
	 * 
	 * @param li：登録情報
	 * @param okCheck：OKさせるかチェック
	 * @param ngCheck：OKさせないかチェック
	 */
	private boolean checkRunnningWhiteBlackList(ListEntry li,
			ConfigCheck okCheck, ConfigCheck ngCheck) {
		// Running-only variant: entries whose confirm-app-running flag is off are skipped rather
		// than tested; the installed variant below tests everything.
		return checkWhiteBlackList(li, okCheck, ngCheck, true);
	}

	/**
	 * ダウンロード済みのホワイト/ブラックリストをチェックする
	 * 
	 * @param li：登録情報
	 * @param okCheck：OKさせるかチェック
	 * @param ngCheck：OKさせないかチェック
	 */
	private boolean checkWhiteBlackList(ListEntry li, ConfigCheck okCheck,
			ConfigCheck ngCheck) {
		return checkWhiteBlackList(li, okCheck, ngCheck, false);
	}

	/**
	 * ホワイト/ブラックリストのチェック。
	 * 
	 * @param li：登録情報
	 * @param okCheck：OKさせるかチェック
	 * @param ngCheck：OKさせないかチェック
	 * @param isRunnningOnly 稼働中のみの検索なら　true
	 */
	private boolean checkWhiteBlackList(ListEntry li, ConfigCheck okCheck,
			ConfigCheck ngCheck, boolean isRunnningOnly) {
		// Children in the type 2 and 3 branches are passed to the checks as whole entries rather
		// than evaluated recursively here, so a grouped child is judged by okCheck or ngCheck
		// directly.
		List<ListEntry> configsList;
		boolean isResult = false;
		switch (li.getType()) {
		case 1:
			// 稼働中をチェックしない、または稼働中のみチェク＆稼働中ならtrue
			boolean isCheckee = (isRunnningOnly && li.getConfirmAppRunning()) || !isRunnningOnly;
			// When the entry is skipped, control continues into the type 2 branch. A skipped
			// single entry therefore yields false unless it has children, which are then checked
			// as an AND group.
			if (isCheckee) {
				// okCheck is used when a package name is available; otherwise ngCheck matches by
				// application name.
				if (isExistPackage(li)) {
					return okCheck.check(li);
				} else {
					return ngCheck.check(li);
				}
			}
			// チェック対象外の場合はAND条件の判定に進む
		case 2:
			configsList = li.getWhiteBlackListConfigs();
			if (configsList == null) {
				return false;
			}
			if (configsList.size() == 0) {
				return false;
			}
			boolean isAnd = true;
			for (int i = 0; i < configsList.size(); i++) {
				ListEntry childLi = configsList.get(i);
				// 稼働中をチェックしない、または稼働中のみチェク＆稼働中ならtrue
				isCheckee = (isRunnningOnly && childLi.getConfirmAppRunning()) || !isRunnningOnly;
				if (isCheckee) {
    				if (isExistPackage(childLi)) {
    					isAnd = okCheck.check(childLi);
    				} else {
    					isAnd = ngCheck.check(childLi);
    				}
    				if (!isAnd) {
                        return false;// and条件なのでどれかがfalseならfalse
    				}
				}
			}
			// Children skipped by the running filter count as passing, so in running-only mode a
			// group whose children all have the flag off returns true.
			return true;
		case 3:
			configsList = li.getWhiteBlackListConfigs();
			if (configsList == null) {
				return false;
			}
			if (configsList.size() == 0) {
				return false;
			}
			boolean isOr = false;
			for (int i = 0; i < configsList.size(); i++) {
				ListEntry childLi = configsList.get(i);
				// 稼働中をチェックしない、または稼働中のみチェク＆稼働中ならtrue
				isCheckee = (isRunnningOnly && childLi.getConfirmAppRunning()) || !isRunnningOnly;
				if (isCheckee) {
    				if (isExistPackage(childLi)) {
    					isOr = okCheck.check(childLi);
    				} else {
    					isOr = ngCheck.check(childLi);
    				}
    				if (isOr) {
                        return true; // or条件なのでどれかがtrueならtrue
    				}
				}
			}
			// If every child is skipped or fails, the OR group is false.
			return false;
		}
		// Types other than 1, 2 and 3 return false.
		return isResult;
	}

	/**
	 * ホワイトリスト/ブラックリストのエラーリストを取得する
	 * 
	 * @param listCof
	 */
	private List<String> gerErrList(ConfigListCheck listCof) {
		return gerErrList(listCof, false);
	}

	/**
	 * ホワイトリスト/ブラックリストのエラーリストを取得する
	 * 
	 * @param listCof
	 * @param isRunningOnly 稼働中チェックのみか否か
	 */
	private List<String> gerErrList(ConfigListCheck listCof, boolean isRunningOnly) {
		// Each main entry whose check returns true contributes names. A type 1 entry adds its own
		// name, while a group adds the names of all its type 1 children, not only those that
		// failed. The result can therefore repeat a name shared by several entries.
		List<String> errList = new ArrayList<String>();
		List<ListEntry> configList = listCof.get();
		if (configList == null) {
			return errList;// 新規でエラーは無し。
		}
		for (int i = 0; i < configList.size(); i++) {
			ListEntry mainLi = configList.get(i);
			if (listCof.check(mainLi)) {
				switch (mainLi.getType()) {
				case 1:
					// In running-only mode a single entry is reported only when its
					// confirm-app-running flag is set.
					if (isRunningOnly) {
					    if (!isRunningOnly || !mainLi.getConfirmAppRunning()) {
					        continue;
					    }
					}
					errList.add(mainLi.getAppName());
					break;
				case 2:
				case 3:
					// 子供のリストのエラー
					List<ListEntry> childConfigList = mainLi
							.getWhiteBlackListConfigs();
					// A group without a child list contributes nothing, even though its check
					// returned true.
					if (childConfigList == null) {
						continue;
					}
					for (int j = 0; j < childConfigList.size(); j++) {
						ListEntry li = childConfigList.get(j);
						// Nested group children are never reported, and in running-only mode only
						// children with the running flag set are added.
						int ltype_app = 1;
						int itemType = li.getType();
						boolean isApp = (itemType == ltype_app);
						if (!isRunningOnly && isApp
								|| isRunningOnly && li.getConfirmAppRunning()
								&& isApp) {
							errList.add(li.getAppName());
						}
					}

					break;
				}
			}
		}
		return errList;
	}

	/**
	 * 稼働中のホワイトリストのエラーリストを取得する
	 */
	private List<String> getRunnnigErrList(ConfigListCheck listCof) {
		return gerErrList(listCof, true);
	}

	/**
	 * 稼働中・ダウンロード済みかと問わず、パッケージの存在チェックを行う
	 * パッケージでのみチェックを行うので注意。
	 * @param li 登録情報
	 */
	private boolean isExistPackage(ListEntry li) {
		// Tells whether an entry can be matched by package name. Type 1 needs a non-empty package
		// name, type 2 needs every child to qualify, and type 3 needs at least one.
		switch (li.getType()) {
		case 1:
			String packName = li.getPackageName();
			if (packName == null || packName.length() <= 0) {
				return false;
			}
			return true;
		case 2:
			List<ListEntry> configsList = li.getWhiteBlackListConfigs();
			if (configsList == null) {
				return false;
			}
			// An empty AND group is false here; the type 3 loop also ends in false when the list
			// is empty.
			if (configsList.size() == 0) {
				return false;
			}
			for (int i = 0; i < configsList.size(); i++) {
				ListEntry childLi = configsList.get(i);
				if (!isExistPackage(childLi)) {
					return false;
				}
			}
			return true;
		case 3:
			configsList = li.getWhiteBlackListConfigs();
			if (configsList == null) {
				return false;
			}
			for (int i = 0; i < configsList.size(); i++) {
				ListEntry childLi = configsList.get(i);
				if (isExistPackage(childLi)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * 指定したアプリケーションがインストールされているかのチェックを行う
	 * 
	 * @param li
	 * @return：trueの場合、インストール済み。
	 */
	final boolean isInstalledApp(ListEntry li) {
		// The package comparison is case-insensitive on both sides, so a configured
		// "Com.Example.App" matches the installed "com.example.app".
		ConfigCheck pack = new ConfigCheck() {
			@Override
			public boolean check(ListEntry li) {
				if (mInstalledApplications != null) {
					for (Iterator<ApplicationInfo> iterator = mInstalledApplications.iterator(); iterator.hasNext();) {
						ApplicationInfo info = iterator.next();
						// パッケージ名のチェックと比較。
						String installePackage = info.packageName;
						if (li.getPackageName() != null
								&& installePackage.toLowerCase().equals(
										li.getPackageName().toLowerCase())) {
							return true;
						}
					}
				}
				return false;
			}
		};

		// Only the configured name is lowercased, so mApplicationLabels must already hold
		// lowercase labels to produce a match.
		ConfigCheck label = new ConfigCheck() {

			@Override
			public boolean check(ListEntry li) {

				// ラベルで判定する
				if (mApplicationLabels != null && mApplicationLabels.size() > 0) {
					if (li.getAppName() != null
							&& mApplicationLabels.contains(
									li.getAppName().toLowerCase())) {
						return true;
					}
				}
				return false;
			}
		};

		ConfigCheck okCheck = pack;
		ConfigCheck ngCheck = label;
		return checkWhiteBlackList(li, okCheck, ngCheck);
	}

	/**
	 * 指定したアプリケーションが実行中かのチェックを行う
	 * 
	 * @param li
	 * @return：trueの場合、実行中である。
	 */
	final boolean isRunningApp(ListEntry li) {

		// Only the configured package name is lowercased before the prefix test, so service names
		// must be lowercase. Any service beginning with the package name, such as
		// "com.example.app:sync" for "com.example.app", counts as running.
		ConfigCheck pack = new ConfigCheck() {

			@Override
			public boolean check(ListEntry li) {

				// パッケージ名で判定する
				if (mWorkingServiceList != null
						&& mWorkingServiceList.size() > 0) {
					for (int i = 0; i < mWorkingServiceList.size(); i++) {
						String service = mWorkingServiceList.get(i);
						String packageName = li.getPackageName();
						if (packageName != null
								&& service.startsWith(packageName
										.toLowerCase())) {
							return true;
						}
					}
				}
				return false;
			}
		};

		// As with application labels, task labels are compared against the lowercased configured
		// name and must be stored in lowercase.
		ConfigCheck label = new ConfigCheck() {
			@Override
			public boolean check(ListEntry li) {
				if (mTaskLabels != null && mTaskLabels.size() > 0) {
					String appConfiName = li.getAppName();
					if (appConfiName != null
							&& mTaskLabels.contains(appConfiName.toLowerCase())) {
						return true;
					}
				}
				return false;
			}
		};

		ConfigCheck okCheck = pack;

		ConfigCheck ngCheck = label;
		return checkRunnningWhiteBlackList(li, okCheck, ngCheck);
	}

	/**
	 * ブラックリストの取得
	 */
	public List<ListEntry> getBlackList() {
		return mBlackList;
	}

	/**
	 * 発生しているエラーブラックリストを取得
	 * 
	 * @return エラーの発生リスト
	 */
	public List<String> getErrBlackList() {

		// A black-list entry is an error when it is installed, so the names of installed
		// black-listed applications are returned.
		ConfigListCheck listCheck = new ConfigListCheck() {

			@Override
			public boolean check(ListEntry li) {
				return isInstalledApp(li);
			}

			@Override
			public List<ListEntry> get() {
				return mBlackList;
			}
		};

		return gerErrList(listCheck);
	}

	/**
	 * 発生しているエラー稼働中ホワイトリストを取得
	 * 
	 * @return エラーの発生リスト
	 */
	public List<String> getErrRunningWhiteList() {

		// A white-list entry is an error when it is not running. Only entries with the
		// confirm-app-running flag are tested or reported.
		ConfigListCheck listCheck = new ConfigListCheck() {

			@Override
			public boolean check(ListEntry li) {
				return !isRunningApp(li);
			}

			@Override
			public List<ListEntry> get() {
				return mWhiteList;
			}
		};

		return getRunnnigErrList(listCheck);
	}

	/**
	 * 発生しているエラーホワイトリストを取得
	 * 
	 * @return エラーの発生リスト
	 */
	public List<String> getErrWhiteList() {

		// A white-list entry is an error when it is not installed, whatever its running flag.
		ConfigListCheck listCheck = new ConfigListCheck() {

			@Override
			public boolean check(ListEntry li) {
				return !isInstalledApp(li);
			}

			@Override
			public List<ListEntry> get() {
				return mWhiteList;
			}
		};

		return gerErrList(listCheck);
	}

	/**
	 * インストールされたアプリ一覧の取得
	 */
	public List<ApplicationInfo> getInstalledApplications() {
		return mInstalledApplications;
	}

	/**
	 * ホワイトリストの取得
	 */
	public List<ListEntry> getWhiteList() {
		return mWhiteList;
	}

	/**
	 * サービスリストの取得
	 */
	public List<String> getWorkingServiceList() {
		return mWorkingServiceList;
	}

	/**
	 * パッケージ名が定義されていない（別名しか定義されていない）ブラックリストコンフィグが存在するか。
	 */
	public boolean isExistBlackListPackages() {
		// Returns true as soon as one entry fails the isExistPackage rules, meaning that entry is
		// matched by label rather than by package.
		if (mBlackList == null) {
			return false;
		}
		for (int i = 0; i < mBlackList.size(); i++) {
			ListEntry li = mBlackList.get(i);
			if (!isExistPackage(li)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * パッケージ名が定義されていない（別名しか定義されていない）ホワイトリストコンフィグが存在するか。
	 */
	public boolean isExistWhiteListPackages() {
		if (mWhiteList == null) {
			return false;
		}
		for (int i = 0; i < mWhiteList.size(); i++) {
			ListEntry li = mWhiteList.get(i);
			if (!isExistPackage(li)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * ホワイトリスト、もしくはブラックリストレコードを所有しているかの確認
	 */
	public boolean isWhiteBlackList() {
		// True when either list has at least one entry; null and empty lists both count as absent.
		if (mWhiteList != null && mWhiteList.size() > 0 || mBlackList != null
				&& mBlackList.size() > 0) {
			return true;
		}
		return false;
	}

	public void setApplicationLabels(List<String> applicationLabels) {
		this.mApplicationLabels = applicationLabels;
	}

	/**
	 *ApplicationInfoをセットします。
	 * 
	 * @param installedApplications
	 */
	public void setInstalledApplications(
			List<ApplicationInfo> installedApplications) {
		// The list is stored, not copied, so later changes by the caller affect subsequent checks.
		this.mInstalledApplications = installedApplications;
	}

	public void setTaskLabels(List<String> taskLabels) {
		this.mTaskLabels = taskLabels;
	}

	public void setWorkingServiceList(List<String> workingServiceList) {
		this.mWorkingServiceList = workingServiceList;
	}

}
