/*
 * Decides, from the attachment configuration held by the application, whether and how an attached
 * file can be shown: directly as a PDF through the PDF rendering service app, through one of the
 * conversion methods the configuration lists, or not at all. Public entry points take the
 * application or UI host, fetch its AttachConfigResponse, and pass it to private overloads that do
 * the checks. Browse decisions are cached in a static map keyed by login session and file name,
 * and the map is cleared when a different session appears. Path helpers split on '/' for smb: and
 * file: paths and on a backslash otherwise.
 */
package jp.selrerex.android.data.file;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.YesNoListener;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.mail.AttachConfigResponse;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.edit.FileEditTarget;
import jp.selrerex.common.util.StringUtils;

public class FileBrowseUtil {
	private static final String TAG = FileBrowseUtil.class.getSimpleName();

    public static final String FILE_TYPE_IMAGE = "image";
	public static final String FILE_TYPE_AUDIO = "audio";
	public static final String FILE_TYPE_VIDEO = "video";
	public static final String FILE_TYPE_VIDEO_FLV = "application/x-shockwave-flash";
	public static final String DEFAULT_ARCHIVE_MIME_TYPE = "application/zip";
    public static final String DEFAULT_ARCHIVE_EXT = "zip";

	/**
	 * Created lazily by isBrowseable; it holds entries for a single session at a time, because
	 * seeing a new session clears it.
	 */
	private static Map<String, Map<String, Boolean>> browseableMap;

	/**
	 * The message text depends on isMcfgwMode. Only Yes starts the download; No does nothing.
	 */
	public static void confirmPDFRenderingServiceApplicationDownload(final UiHost controller) {
		// 確認ダイアログ
		controller.showYesNoDialog(controller.getString(StringRes2.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Title),
				controller.getString((((SelrerexApplication)controller.getApplication()).isMcfgwMode()) ?
						StringRes2.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message_McForGw :
								StringRes2.PdfViewer_ConfirmPDFRenderingServiceApplicationDownload_Message), new YesNoListener() {
					@Override
					public void performYes() {
						startPDFRenderingServiceApplicationDownload(controller);
					}
					@Override
					public void performNo() {}
				});
	}

	@NonNull
	public static String convertFilenameToPdf(String filename) {
		if (filename == null) return "";
		// The pattern matches from the first dot to the end, so "report.v2.docx" becomes
		// "report.pdf". A name without a dot comes back unchanged.
		return filename.replaceFirst("\\..*", ".pdf");
	}

	/**
	 * Takes the text after the last dot, so "a.tar.gz" gives "gz". A trailing dot gives an empty
	 * string.
	 */
	public static String extractExtension(String filename) {
		if (filename == null) return "";
		if (!filename.contains(".")) return "";
		return filename.substring(filename.lastIndexOf(".") + 1);
	}

	/**
	 * Returns the first entry whose method equals the requested one, or null when none does. The
	 * list itself must not be null.
	 */
	private static ConvertMethodInfo extractFileConvertMethod(List<ConvertMethodInfo> convertMethods, ConvertMethod convertMethod) {
		for (ConvertMethodInfo info : convertMethods) {
			if (info.getMethod() == convertMethod) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Returns null both when a PDF can be shown directly and when no method fits. fileName is
	 * compared as a whole against "pdf" and the office extensions, so it must already be an
	 * extension. Example: "xlsx" with only JPEG and SVGT listed gives JPEG.
	 */
	public static ConvertMethodInfo extractPrimaryFileConvertMethod(String fileName, boolean canDirect, List<ConvertMethodInfo> convertMethods) {
		ConvertMethodInfo primary = null;
		// 1st step : direct browse -> jpeg -> svgt(text) -> error
		if (isPdfFileExtension(fileName)) {
			if (canDirect) {
				return null;
			} else {
				primary = extractFileConvertMethod(convertMethods, ConvertMethod.JPEG);
			}
		} else
		// 2nd step : pdf -> jpeg -> svgt -> error
		if (isOfficeFileExtension(fileName)) {
			primary = extractFileConvertMethod(convertMethods, ConvertMethod.PDF);
			// JPEG is tried only when no PDF conversion is listed.
			primary = (primary != null) ? primary : extractFileConvertMethod(convertMethods, ConvertMethod.JPEG);
		}
		// 3rd step : jpeg -> svgt(text) -> error
		else {
			primary = extractFileConvertMethod(convertMethods, ConvertMethod.JPEG);
		}
		// 4th step : svgt -> error
		primary = (primary != null) ? primary : extractFileConvertMethod(convertMethods, ConvertMethod.SVGT);
		return primary;
	}

	private static AttachConfigResponse getAttachConfig(SelrerexApplication app) {
		return app.getAttachConfigResponse();
	}

	public static List<ConvertMethodInfo> getAvailableFileConvertMethods(String fileName, SelrerexApplication app) {
		return getAvailableFileConvertMethods(fileName, getAttachConfig(app));
	}
	/**
	 * fileName is matched whole and without case against each method's target extensions, so it
	 * must be an extension such as "pdf". The result is an empty list when the name is empty, the
	 * config or its method list is null, or conversion is prohibited.
	 */
	private static List<ConvertMethodInfo> getAvailableFileConvertMethods(String fileName, AttachConfigResponse attachConfig) {
		List<ConvertMethodInfo> availableConvertMethodInfos = new ArrayList<>();
		if (StringUtils.isEmpty(fileName)) return availableConvertMethodInfos;
		if (!isMultiBrowseAvailable(attachConfig)) return availableConvertMethodInfos;
		if (attachConfig.isProhibitFileConvert()) return availableConvertMethodInfos;

		// PDFRenderingService インストール済チェック
		boolean isPDFRenderingServiceInstalled = PDFRenderingServiceUtil.isPDFRenderingServiceAvailable(
				attachConfig.getPDFRenderingServiceAppliSupportedArchitectures());

		// 利用可能な ConvertMethodInfo を取得
		for (ConvertMethodInfo info : attachConfig.getAvailableFileConvertMethods()) {
			// 対象拡張子
			if (info.getTargetExtensions() == null) {
				continue;
			}
			// （PDFの場合のみ）PDFRenderingService アプリ
			if (info.getMethod() == ConvertMethod.PDF) {
				// PDF conversion output needs the rendering service app, so the method is skipped
				// when that app is not available for a supported architecture.
				if (!isPDFRenderingServiceInstalled) {
					continue;
				}
			}

			// There is no break after a match, so a method that lists the same extension twice is
			// added twice.
			for (String targetExtension : info.getTargetExtensions()) {
				if (fileName.equalsIgnoreCase(targetExtension)) {
					availableConvertMethodInfos.add(info);
				}
			}
		}
		return availableConvertMethodInfos;
	}

	/**
	 * Uses the same whole-string extension matching as the conversion lookup, but over edit
	 * methods. It returns an empty list when the config is null or editing is prohibited.
	 */
	@NonNull
	public static List<FileEditMethod> getAvailableFileEditMethod(String fileName, SelrerexApplication app) {
		AttachConfigResponse attachConfig = getAttachConfig(app);
		List<FileEditMethod> availableFileEditMethods = new ArrayList<>();
		if (StringUtils.isEmpty(fileName)) return availableFileEditMethods;
		if (attachConfig == null || attachConfig.isProhibitFileEdit()) return availableFileEditMethods;
		if (attachConfig.getAvailableFileEditMethods() == null) return availableFileEditMethods;

		// 利用可能な FileEditMethod を取得
		for (FileEditMethod info : attachConfig.getAvailableFileEditMethods()) {
			// 対象拡張子
			List<FileEditTarget> targets = info.getTargetExtensions();
			if (targets == null) {
				continue;
			}
			for (FileEditTarget target : targets) {
				if (fileName.equalsIgnoreCase(target.getValue())) {
					availableFileEditMethods.add(info);
				}
			}
		}
		return availableFileEditMethods;
	}

	/**
	 * Collects, across all edit methods, every target that allows creating a new file.
	 */
	@NonNull
	public static List<FileEditTarget> getAvailableFileNewMethod(SelrerexApplication app) {
		AttachConfigResponse attachConfig = getAttachConfig(app);
		List<FileEditTarget> availableFileEditMethods = new ArrayList<>();
		if (attachConfig == null || attachConfig.isProhibitFileEdit()) return availableFileEditMethods;
		if (attachConfig.getAvailableFileEditMethods() == null) return availableFileEditMethods;

		// 利用可能な FileEditMethod を取得
		for (FileEditMethod info : attachConfig.getAvailableFileEditMethods()) {
			// 対象拡張子
			List<FileEditTarget> targets = info.getTargetExtensions();
			if (targets == null) {
				continue;
			}
			for (FileEditTarget target : targets) {
				// Each target is stamped with its method before the filter, so targets that are
				// not returned are changed too. A target shared by several methods keeps the last
				// method it was stamped with.
				target.setEditMethod(info.getMethod());
				if (target.isCanNew()) {
					availableFileEditMethods.add(target);
				}
			}
		}
		return availableFileEditMethods;
	}

	@NonNull
	public static String getFileName(String path) {
		if (path == null) return "";
		path = removeLastString(path);
		int index;
		if (path.startsWith("smb:") || path.startsWith("file:")) {
			index = path.lastIndexOf('/');
		} else {
			index = path.lastIndexOf('\\');
		}
		if (index > -1) {
			return path.substring(index + 1, path.length());
		} else {
			return path;
		}
	}

	/**
	 * Without a session or a file name the result is false and nothing is cached.
	 */
	public static boolean isBrowseable(String fileName, SelrerexApplication app, boolean defaultBrowseable) {
		String session = app.getLoginSession();
		if (StringUtils.isEmpty(session)) {
			return false;
		}
		if (StringUtils.isEmpty(fileName)) {
			return false;
		}
		// The first call creates the map with an empty entry for the current session.
		if (browseableMap == null) {
			browseableMap = new HashMap<String, Map<String, Boolean>>();
			browseableMap.put(session, new HashMap<String, Boolean>());
		} else {
			if (browseableMap.containsKey(session)) {
				// defaultBrowseable is not part of the key, so a later call with a different
				// default gets the first cached answer.
				if (browseableMap.get(session).containsKey(fileName)) {
					return browseableMap.get(session).get(fileName);
				}
			} else {
				// Entries for the previous session are dropped, so the map holds only the current
				// session.
				browseableMap.clear();
				browseableMap.put(session, new HashMap<String, Boolean>());
			}
		}

		boolean browseable = isBrowseable(fileName, getAttachConfig(app), defaultBrowseable);
		browseableMap.get(session).put(fileName, browseable);
		return browseable;
	}
	/**
	 * Checks run in order: no config gives the caller's default, prohibited conversion gives
	 * false, and direct PDF display gives true. After that, the presence of a conversion method
	 * list chooses between the branches below.
	 */
	private static boolean isBrowseable(String fileName, AttachConfigResponse attachConfig, boolean defaultBrowseable) {
		if (attachConfig == null) return defaultBrowseable;
		if (attachConfig.isProhibitFileConvert()) return false;

		// 直接表示可能かをまず調べる
		if (isDirectBrowseAvailable(fileName, attachConfig)) {
			return true;
		}

		// Without a method list, only the attach-convert and zip-expand flags decide.
		if (!isMultiBrowseAvailable(attachConfig)) {

			if (attachConfig.isAttachConvert()) {
				// The whole fileName is passed here, not an extracted extension.
				if (attachConfig.isSupportedFileExtension(fileName)) {
					// 対応拡張子は圧縮展開可ならば表示可能とする
					if (attachConfig.isAttachZipExpand()) {
						return true;
					} else {
						return false;
					}
				} else {
					// 対応拡張子以外のファイルは取り出し画面で表示可能かをチェックする
					// とりあえず、ここではサーバーで返されたデフォルト値を採用する
					return defaultBrowseable;
				}
			} else {
				// 変換不可の場合は表示させない
				return false;
			}


		} else {

			boolean isPdfRenderingServiceInstalled = PDFRenderingServiceUtil.isPDFRenderingServiceAvailable(
					attachConfig.getPDFRenderingServiceAppliSupportedArchitectures());

			// Example: with zip expansion on, direct display off and only PDF conversion listed,
			// the answer is true only when the rendering service app is installed. With expansion
			// off, the answer is always false.
			if (attachConfig.isSupportedFileExtension(fileName)) {
				if (attachConfig.isAttachZipExpand()) {
					// 直接表示
					if (attachConfig.isAttachDirect() && isPdfRenderingServiceInstalled) {
						return true;
					// 変換方法が複数ある場合
					} else if (attachConfig.getAvailableFileConvertMethods().size() > 1) {
						return true;
					// 変換方法が１つの場合
					} else if (attachConfig.getAvailableFileConvertMethods().size() == 1) {
						// PDF 以外の変換
						if (attachConfig.getAvailableFileConvertMethods().get(0).getMethod() != ConvertMethod.PDF) {
							return true;
						}
						// PDF + RenderingService アプリインストール済
						else if (isPdfRenderingServiceInstalled) {
							return true;
						}
					}
				}
				return false;

			} else {
				// テキスト等が表示可能かをまず調べる
				List<ConvertMethodInfo> availableFileConvertMethods = getAvailableFileConvertMethods(fileName, attachConfig);
				return availableFileConvertMethods.size() > 0;
			}

		}

	}
	public static boolean isDirectBrowseAvailable(String fileName, SelrerexApplication app) {
		return isDirectBrowseAvailable(fileName, getAttachConfig(app));
	}
	/**
	 * True only for a non-empty name with a "pdf" extension, when a method list exists, conversion
	 * is allowed, direct display is enabled and the rendering service app is available.
	 */
	private static boolean isDirectBrowseAvailable(String fileName, AttachConfigResponse attachConfig) {
		if (StringUtils.isEmpty(fileName)) return false;
		if (!isMultiBrowseAvailable(attachConfig)) return false;
		if (attachConfig.isProhibitFileConvert()) return false;
		// 直接表示が無効なら false
		if (!attachConfig.isAttachDirect()) return false;
		// (PDF拡張子 かつ PDFRenderingService アプリインストール済) なら true
		return isPdfFileExtension(fileName)
				&& PDFRenderingServiceUtil.isPDFRenderingServiceAvailable(attachConfig.getPDFRenderingServiceAppliSupportedArchitectures());
	}
	/**
	 * convertMethods is not read; only canDirect and a "pdf" extension matter.
	 */
	public static boolean isDirectBrowsePrimary(String fileName, boolean canDirect, List<ConvertMethodInfo> convertMethods) {
		if (!canDirect) return false;
		if (isPdfFileExtension(fileName)) return true;
		return false;
	}

	public static boolean isMultiBrowseAvailable(SelrerexApplication application) {
		return isMultiBrowseAvailable(getAttachConfig(application));
	}
	/**
	 * Multi-browse mode is signalled by the presence of a conversion method list, even an empty
	 * one.
	 */
	private static boolean isMultiBrowseAvailable(AttachConfigResponse attachConfig) {
		if (attachConfig == null) return false;
		if (attachConfig.getAvailableFileConvertMethods() == null) return false;
		return true;
	}
	/**
	 * Compares the whole string, without case, against six office extensions.
	 */
	public static boolean isOfficeFileExtension(String extension) {
		if (StringUtils.isEmpty(extension)) return false;
		return extension.equalsIgnoreCase("doc")
				|| extension.equalsIgnoreCase("docx")
				|| extension.equalsIgnoreCase("xls")
				|| extension.equalsIgnoreCase("xlsx")
				|| extension.equalsIgnoreCase("ppt")
				|| extension.equalsIgnoreCase("pptx");
	}

	public static boolean isOfficeFileName(String filename) {
		return isOfficeFileExtension(extractExtension(filename));
	}
	public static boolean isPdfFileExtension(String extension) {
		if (StringUtils.isEmpty(extension)) return false;
		if (extension.equalsIgnoreCase("pdf")) {
			return true;
		}
		return false;
	}

	public static boolean isPdfFileName(String filename) {
		return isPdfFileExtension(extractExtension(filename));
	}

	/**
	 * This is a prefix match, so "image/png" passes for FILE_TYPE_IMAGE. A null or empty type
	 * never passes.
	 */
	public static boolean isTypeValid(@Nullable String type, @NonNull String validType) {
		if (StringUtils.isEmpty(type)) return false;
		return type.startsWith(validType);
	}

	/**
	 * Either the extracted extension or the MIME type may be empty, but not both. A match on
	 * either one is enough, and any exception is logged and treated as invalid.
	 */
	public static boolean isValidArchive(String fileName, String mimeType, SelrerexApplication application) {
		try {
			// ファイル拡張子とMIMEタイプのチェック
			String ext = extractExtension(fileName);
			if (StringUtils.isEmpty(ext) && StringUtils.isEmpty(mimeType)) {
				return false;
			}

			// 添付設定
			AttachConfigResponse attachConfig = getAttachConfig(application);
			if (attachConfig == null) {
				return false;
			}

			if (attachConfig.isSupportedFileExtension(ext) ||
			    attachConfig.isSupportedArchiveMimeType(mimeType)) {
				return true;
			}
		} catch (Exception e) {
			// エラーが起きたときは圧縮不可
			Log.e(TAG, e.getLocalizedMessage());
		}
		return false;
	}

    /**
     * Unlike isValidArchive, this passes the whole file name to isSupportedFileExtension.
     */
    public static boolean isValidArchiveExtension(String fileName, SelrerexApplication application) {
        try {
            // ファイル拡張子のチェック
            if (StringUtils.isEmpty(fileName)) return false;

            AttachConfigResponse attachConfig = getAttachConfig(application);
            if (attachConfig == null) {
                return false;
            }
            return attachConfig.isSupportedFileExtension(fileName);

        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
            // エラーが起きたときは圧縮不可
            return false;
        }
    }

	@NonNull
	public static String removeLastString(String string) {
		if (string == null) return "";
		if (string.startsWith("smb:") || string.startsWith("file:")) {
			if (string != null && string.length() > 0 && string.charAt(string.length() - 1)=='/') {
				string = string.substring(0, string.length() - 1);
			}
		} else {
			if (string != null && string.length() > 0 && string.charAt(string.length() - 1)=='\\') {
				string = string.substring(0, string.length() - 1);
			}
		}
		return string;
	}

	/**
	 * PDFRenderingService アプリのダウンロードを開始します。
	 */
	static void startPDFRenderingServiceApplicationDownload(UiHost controller) {
		// ダウンロードURLを取得
		AttachConfigResponse attachConfig = getAttachConfig((SelrerexApplication) controller.getApplication());
		// Nothing happens when the config is missing or no download URL is found for the supported
		// architectures.
		if (attachConfig == null) return;
		String url =
				PDFRenderingServiceUtil.extractPDFRenderingServiceAppliDownloadUrl(attachConfig.getPDFRenderingServiceAppliSupportedArchitectures());

		if (StringUtils.isEmpty(url)) {
			return ;
		}

		// ダウンロードのintent実行
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The ACTION_VIEW intent hands the URL to whatever app the system resolves for it.
		intent.setData(Uri.parse(url));
		controller.startActivity(intent);
	}

}
