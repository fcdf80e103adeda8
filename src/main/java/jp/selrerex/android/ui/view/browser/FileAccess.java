/*
 * Routes attachment links and downloads from an in-app browser to the right handling: a zip
 * listing screen, a direct download and browse, or a server-side conversion to JPEG/SVG Tiny or
 * PDF. doAttachUrl parses an attach: URL and picks the route from FileBrowseUtil's answers, either
 * at once or through an action sheet. Each start method replaces the shared mFileConvert
 * controller. The NetAccessCallback methods, registered by addNetAccess under codes tagged with
 * fragmentId, pass network work and responses to that latest controller. WebView resource events
 * store one pending URL that finishedLoadResource may convert and that the cancel and override
 * paths clear.
 */
package jp.selrerex.android.ui.view.browser;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.allatro.android.httpproxyservice.ProxyServiceHelper;
import jp.co.allatro.android.localproxyservice.AttachListener;
import jp.co.allatro.android.pdfrenderingservice.PDFRenderingServiceUtil;
import jp.selrerex.android.data.file.ConnectionSettings;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.res.ArrayRes;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.AttachNetController;
import jp.selrerex.android.ui.BaseActivity;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.UiHost;
import jp.selrerex.android.ui.ZipAttachListActivity;
import jp.selrerex.android.ui.fragment.NetAccessCallback;
import jp.selrerex.android.ui.fragment.PasswordDialogFragment;
import jp.selrerex.android.ui.fragment.ResultCallback;
import jp.selrerex.android.ui.util.ActionCode;
import jp.selrerex.android.ui.util.CookieSupport;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.convert.ConvertRequest;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.MailPageResult;
import jp.selrerex.common.data.updateapk.ApkUpdateHelper;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

/**
 * ファイル操作関連を行う
 */
public class FileAccess implements NetAccessCallback {
    /**
     * Log tag shared by every log call in this class.
     */
    private final String TAG = "FileAccess";
    /** フラグメントID */
    private final int fragmentId = 1245184;

    private final Application application;
    private final SelrerexApplication selrerexApplication;
    private final Context context;
    private final UiHost controller;
    private final FragmentManager fm;
    private final boolean isAppliConnect;

    /**
     * Both application objects come from controller rather than context, so controller must not be
     * null; isAppliConnect later makes doAttachUrl keep only the primary browse method.
     */
    public FileAccess(Context context, UiHost controller, FragmentManager fm, boolean isAppliConnect) {
        this.application = controller.getApplication();
        this.selrerexApplication = controller.getSelrerexApplication();
        this.context = context;
        this.controller = controller;
        this.fm = fm;
        this.isAppliConnect = isAppliConnect;
    }

    /** 添付ファイル変換処理 */
    private AttachNetController mFileConvert;

    /**
     * 添付ファイルURLを処理する
     *
     * @param url URL
     * @return 処理したらtrue、しなかったらfalse
     */
    final boolean doAttachUrl(final int providerNo, String url) {
        // Returns true for every attach URL it reaches a decision on, including those that only
        // show an alert; false is returned only when URL decoding throws.
        try {
            // The URL must split into at least four colon-separated parts: scheme, URL-encoded
            // mail ID, file number and URL-encoded file name. For example "attach:m%201:3:a.zip"
            // yields messageId "m 1", fileNo "3" and file name "a.zip".
            String str[] = url.split(":");
            String mailNo = URLDecoder.decode(str[1], UTF8);
            String fileNo = str[2];
            String strFileName = URLDecoder.decode(str[3], UTF8);
            final String fileName = strFileName;
            final String messageId = mailNo;

            /** 圧縮ファイル中の添付ファイル一覧 */
            if (FileBrowseUtil.isValidArchive(strFileName, fileNo, selrerexApplication)) {
                // Archives go to the zip listing only when zip browsing is supported, otherwise an
                // alert is shown; either way the archive path ends here and the extension checks
                // below are skipped.
                if (FileBrowseUtil.isBrowseable("zip", selrerexApplication, true)) {
                    startZipListActivity(providerNo, messageId, strFileName);
                } else {
                    // 対応していない添付ファイル
                    final String title = controller.getString(StringRes2.AttachList_NotSupportAttachFileTitle);
                    final String message = controller.getString(StringRes2.AttachList_NotSupportAttachFileMessage);
                    controller.showAlert(title, message, null);
                }
                return true;
            }

            /** ファイル添付パターン */

            boolean primaryDirectBrowse;
            // An unsupported extension stops here with an alert, before any browse method is
            // looked up.
            if (!FileBrowseUtil.isBrowseable(FileBrowseUtil.extractExtension(strFileName), selrerexApplication, true)) {
                // 対応していない添付ファイル
                final String title = getString(StringRes2.AttachList_NotSupportAttachFileTitle);
                final String message = getString(StringRes2.AttachList_NotSupportAttachFileMessage);
                controller.showAlert(title, message, null);
                return true;
            }

            /** マルチブラウズ機能が利用可能な場合 */
            if (FileBrowseUtil.isMultiBrowseAvailable(selrerexApplication)) {
                String extension = FileBrowseUtil.extractExtension(strFileName);
                // ブラウズ方法の選択
                boolean directBrowse = FileBrowseUtil.isDirectBrowseAvailable(extension, selrerexApplication);
                // This list is cleared and refilled below in app-connect mode, so the list
                // returned here must be modifiable.
                final List<ConvertMethodInfo> convertMethodList = FileBrowseUtil.getAvailableFileConvertMethods(extension, selrerexApplication);

                if (directBrowse || 0 < convertMethodList.size()) {
                    // In app-connect mode only the primary choice survives: primaryDirectBrowse is
                    // FileBrowseUtil's verdict and the list is cut to at most the one primary
                    // conversion method, so the checks below can usually pick a route without
                    // asking the user.
                    if (isAppliConnect) {
                        // ダイレクトブラウズの優先度取得
                        primaryDirectBrowse = FileBrowseUtil.isDirectBrowsePrimary(extension, directBrowse, convertMethodList);
                        // ファイル変換の優先方法取得
                        ConvertMethodInfo primaryConvertMethodInfo = FileBrowseUtil.extractPrimaryFileConvertMethod(extension, directBrowse, convertMethodList);
                        // 他の方法はなし
                        convertMethodList.clear();
                        if (null != primaryConvertMethodInfo) {
                            convertMethodList.add(primaryConvertMethodInfo);
                        }
                    } else {
                        // Outside app-connect mode, direct browse counts as primary whenever it is
                        // available and all conversion methods stay as options.
                        primaryDirectBrowse = directBrowse;
                    }
                    // Direct browse with no conversion option downloads at once; no direct browse
                    // with exactly one method starts that conversion; every other mix shows the
                    // action sheet. Example: direct browse plus one PDF method outside app-connect
                    // mode gives primaryDirectBrowse true and list size 1, so the sheet lists two
                    // choices.
                    if (primaryDirectBrowse && convertMethodList.size() < 1) {
                        startDownloadAttach(providerNo, messageId, fileName);
                        return true;
                    } else if (!primaryDirectBrowse && convertMethodList.size() == 1) {
                        if (convertMethodList.get(0).getMethod() == ConvertMethod.JPEG ||
                            convertMethodList.get(0).getMethod() == ConvertMethod.SVGT) {
                            // JPEG and SVGT share one start call; the controller decides the
                            // output format.
                            startConvertToJpegOrSvgt(providerNo, messageId);
                            return true;
                        } else if (convertMethodList.get(0).getMethod() == ConvertMethod.PDF) {
                            // PDF conversion carries the method's image quality and the file name.
                            startConvertToPdf(providerNo, messageId, convertMethodList.get(0).getQuality(), fileName);
                            return true;
                        } else {
                            // A single method that is neither JPEG, SVGT nor PDF starts nothing
                            // but still counts as handled.
                            return true;
                        }
                    }
                    // アクションシート表示 (ブラウズ方法の選択）
                    showFileBrowseActionSheet(primaryDirectBrowse, convertMethodList, providerNo, messageId, strFileName);
                    return true;
                } else {
                    // 対応していない添付ファイル
                    final String title = getString(StringRes2.AttachList_NotSupportAttachFileTitle);
                    final String message = getString(StringRes2.AttachList_NotSupportAttachFileMessage);
                    controller.showAlert(title, message, null);
                    return true;
                }
            } else {
                // マルチブラウズ機能が利用できない場合はJPEGまたはSVGT変換
                startConvertToJpegOrSvgt(providerNo, messageId);
                // Without multi-browse, every supported non-archive attachment goes straight to
                // JPEG/SVG Tiny conversion.
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            // Only a decoding failure is caught; it is logged and the method falls through to
            // return false.
            Log.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * ファイル変換時の通信開始
     *
     * @param netId      ネットワークID
     * @param apiRequest リクエスト
     * @return レスポンス （失敗時にnull)
     * @throws HttpException
     * @throws ConnectionException2
     * @throws ServerException
     */
    private ApiResponse doNetAccessFileConvert(final int netId, final ApiRequest apiRequest) throws HttpException,
                                                                                                    ConnectionException2, ServerException {
        // Before any start method has created a controller there is nothing to send, so callers
        // get null.
        if (null == mFileConvert) {
            return null;
        }
        final ApiResponse res = mFileConvert.doNetAccess(netId, apiRequest);
        final int code = res.getCode();
        // Only net ID 500 answered with 491 or 492 prompts for a password: 491 asks for a read
        // password, 492 for both read and write passwords. The response is still returned
        // unchanged; the passwords are sent later in a retry started from the dialog callback.
        if (netId == 500) {
            if ((code == 491) || (code == 492)) {
                // パスワードチェック
                final int status = netId;
                if (code == 491) {
                    new PasswordDialogFragment.PasswordFragment(context,
                                new ResultCallback<PasswordDialogFragment.PasswordFragment>() {
                                    @Override
                                    public void callback(PasswordDialogFragment.PasswordFragment fragment) {
                                        String password = fragment.getPassword();
                                        // status holds net ID 500, so the retry goes out under 500
                                        // tagged with fragmentId and comes back through this
                                        // callback.
                                        readPasswordCheck(status, apiRequest, password);
                                    }
                                })
                                .show(fm, "password_dialog");
                } else if (code == 492) {
                    new PasswordDialogFragment.ReadWritePasswordFragment(context,
                                    new ResultCallback<PasswordDialogFragment.ReadWritePasswordFragment>() {
                                        @Override
                                        public void callback(PasswordDialogFragment.ReadWritePasswordFragment fragment) {
                                            String readPassword = fragment.getReadPassword();
                                            String writePassword = fragment.getWritePassword();
                                            readWritePasswordCheck(status, apiRequest, readPassword, writePassword);
                                        }
                                    })
                                    .show(fm, "password_read_write_dialog");
                }
            }
        }
        // Callers receive the controller's response even when a password dialog has just been
        // opened.
        return res;
    }

    /**
     * UTF8
     */
    public static final String UTF8 = "utf8";
    /**
     * ATTACHスキーマ
     */
    public static final String ATTACH_SCHEME = "attach:";

    /**
     * 直前に読み込んだURLを退避
     */
    private String mUrlForLoadResource = "";

    /**
     * URLのパスからファイル名を取り出す
     *
     * @param url URL
     * @return ファイル名
     */
    private String extractFileNameFromUrl(String url) {
        // With a parsable URL the path from toURI() is used, which decodes percent escapes; if URI
        // conversion fails the raw path from the URL is used; a string that is not a URL at all is
        // kept whole.
        URL parsedUrl = null;
        try {
            parsedUrl = new URL(url);
            url = parsedUrl.toURI().getPath();
        } catch (MalformedURLException e) {
            // URLとして解釈できない場合は文字列をそのまま使用する
        } catch (URISyntaxException e) {
            // parsedUrl is set here, because this exception can only come after new URL succeeded.
            url = parsedUrl.getPath();
        }
        return url.contains("/") ? url.substring(url.lastIndexOf("/") + 1) : url;
    }

    /**
     * ファイル変換可能な添付ファイルかチェックする
     *
     * @param url URL
     * @return ファイル変換可能な添付ファイルの場合true
     */
    private boolean isFileConvertTarget(String url) {
        // Converts only when the last path segment has an extension listed in the
        // BrowserFileConvertTargetExtensions resource.
        String fileName = extractFileNameFromUrl(url);
        if (fileName != null) {
            if (!fileName.contains(".")) {
                return false;
            }
            // The extension is lowercased before lookup, so "Report.DOC" matches "doc"; a name
            // ending in a dot such as "name." gives an empty extension and false.
            String extention = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            if (StringUtils.isEmpty(extention)) {
                return false;
            }
            String[] targetExtentionArray = controller.getResources().getStringArray(
                        ArrayRes.BrowserFileConvertTargetExtensions);
            List<String> targetExtentionList = Arrays.asList(targetExtentionArray);
            if (targetExtentionList.contains(extention)) {
                return true;
            }
        }
        return false;
    }

    /**
     * ActivityResource を文字列として取得する。
     *
     * @param resId リソースID
     * @return 文字列
     */
    private String getString(int resId) {
        return controller.getString(resId);
    }

    /**
     * ATTACHスキームのURLならtrue.
     *
     * @param url URL
     * @return ATTACHスキームのURLならtrue その他はfalse
     */
    public static boolean isAttachUrl(String url) {
        // Prefix match is case-sensitive, so "ATTACH:" does not count.
        return url.startsWith(ATTACH_SCHEME);
    }

    /**
     * ファイル変換処理のレスポンスハンドリングを行う。
     *
     * @param netId        ネットワークID
     * @param httpResponse レスポンス
     * @return レスポンスハンドリング終了時にtrue、ハンドリングしなかった場合false
     */
    private boolean postNetAccessFileConvert(int netId, ApiResponse httpResponse) {
        // With no controller the response is reported as handled, so nothing else processes it.
        if (null == mFileConvert) {
            return true;
        }
        return mFileConvert.postNetAccess(netId, httpResponse);
    }

    /**
     * 添付ファイル表示関連に係わる呼び出しに対するレスポンスを定義したMapの作成
     *
     * @param activity 呼び出し先
     */
    public void addNetAccess(BaseActivity activity) {
        // Each status code the controller supports is registered with fragmentId OR-ed in, the
        // same tagging startNetAccess uses, so the activity routes those results back to this
        // object.
        final int[] codes = AttachNetController.supportStatusCode();
        for (int code : codes) {
            activity.addNetAccessMap(code | fragmentId, this);
        }
    }

    /**
     * 添付ファイルのダイレクトブラウズ、JPEGまたはSVG自動変換時のアクションシートの表示
     *
     * @param primaryDirectBrowse ダイレクトブラウズ優先時は true
     * @param convertMethodList   利用可能な添付ファイル変換方法
     * @param providerNo          プロバイダ番号
     * @param messageId           メッセージの管理ID
     * @param fileName            添付ファイル名
     */
    private void showFileBrowseActionSheet(boolean primaryDirectBrowse,
                                           List<ConvertMethodInfo> convertMethodList,
                                           final int providerNo,
                                           final String messageId,
                                           final String fileName) {
        ActionSheetDialog actionSheetDialog = controller.createActionSheet();

        List<ActionItem> actionItems = new ArrayList<ActionItem>();

        // Direct browse, when primary, becomes the first item, followed by one item per conversion
        // method in list order.
        if (primaryDirectBrowse) {
            ActionItem directBrowseItem = new ActionItem(getString(StringRes2.FileBrowse_DirectBrowse));
            directBrowseItem.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    startDownloadAttach(providerNo, messageId, fileName);
                }
            });
            actionItems.add(directBrowseItem);
        }

        for (final ConvertMethodInfo convertMethodInfo : convertMethodList) {
            ActionItem item = new ActionItem(convertMethodInfo.getName());
            // A method other than JPEG, SVGT or PDF still gets an item, but no listener is
            // attached to it.
            if (convertMethodInfo.getMethod() == ConvertMethod.JPEG ||
                convertMethodInfo.getMethod() == ConvertMethod.SVGT) {
                item.setActinListener(new ActionListener() {
                    @Override
                    public void onActionFired() {
                        startConvertToJpegOrSvgt(providerNo, messageId);
                    }
                });
            } else if (convertMethodInfo.getMethod() == ConvertMethod.PDF) {
                // Copied to a final local so the listener keeps the quality of this method.
                final int quality = convertMethodInfo.getQuality();
                item.setActinListener(new ActionListener() {
                    @Override
                    public void onActionFired() {
                        startConvertToPdf(providerNo, messageId, quality, fileName);
                    }
                });
            }
            actionItems.add(item);
        }

        actionSheetDialog.setActionSheetItems(actionItems);
        // The sheet offers only browse choices, so its logout button is turned off.
        actionSheetDialog.setLogoutButtonEnable(false);

        controller.showActionSheet(actionSheetDialog);
    }

    /**
     * ネット通信用ダイアログの表示
     *
     * @param tag メッセージ
     */
    private void showNetDialog(String tag) {
        controller.showNetDialog(tag);
    }

    /**
     * JPEGまたはSVG TINY変換
     *
     * @param providerNo プロバイダ番号
     * @param messageId       メッセージの管理ID
     */
    final void startConvertToJpegOrSvgt(final int providerNo, final String messageId) {
        Log.v(TAG, "startConvertToJpegOrSvgt");

        // With no context nothing starts and the previous controller stays in place.
        if (null == context) {
            return;
        }

        // Each start replaces mFileConvert, so later network callbacks reach only the newest
        // conversion.
        mFileConvert = new AttachNetController(context, controller, fragmentId, providerNo, messageId);
        mFileConvert.startConvertToJepgOrSvgt();
    }

    /**
     * PDF変換
     *
     * @param providerNo プロバイダ番号
     * @param messageId       メッセージの管理ID
     * @param quality     PDF変換の画像の品質
     * @param fileName        添付ファイル名
     */
    final void startConvertToPdf(final int providerNo, final String messageId, final int quality, final String fileName) {
        // ファイル変換を行う前に、PDFRenderingServiceの存在チェック
        if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(selrerexApplication)) {
            //← PDFRenderingServiceが存在しない場合に関しては、PDFRenderingService導入を促す処理を行う
            if (ApkUpdateHelper.availableUpdateApk(controller, "pdfrenderingservice")) {
                //ダウンロードサイトへのリンクボタン付きで、バージョンアップを促す
                ApkUpdateHelper.downloadWithConfirm(controller, "pdfrenderingservice");
            } else {
                //ダウンロードサイトへのリンクボタンのみのダイアログ
                FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(controller);
            }
        } else {
            //← PDFRenderingServiceが存在する場合に関しては、ファイル変換を開始する
            mFileConvert = new AttachNetController(context, controller, fragmentId, providerNo, messageId);
            // Reached only when the PDF rendering service is installed; otherwise the user is
            // offered an update or a download link and nothing is sent.
            mFileConvert.startConvertToPdf(quality, fileName);
        }
    }

    /**
     * ダウンロード＆ブラウズ
     *
     * @param providerNo プロバイダ番号
     * @param messageId       メッセージの管理ID
     * @param fileName        添付ファイル名
     */
    final void startDownloadAttach(final int providerNo, final String messageId, final String fileName) {
        // Only PDF file names need the rendering service before download; other types download at
        // once.
        if (FileBrowseUtil.isPdfFileName(fileName)) {
            // PDFファイル名の場合
            // ファイル変換を行う前に、PDFRenderingServiceの存在チェック
            if (!PDFRenderingServiceUtil.isPDFRenderingServiceInstalled(selrerexApplication)) {
                //← PDFRenderingServiceが存在しない場合に関しては、PDFRenderingService導入を促す処理を行う
                if (ApkUpdateHelper.availableUpdateApk(controller, "pdfrenderingservice")) {
                    //ダウンロードサイトへのリンクボタン付きで、バージョンアップを促す
                    ApkUpdateHelper.downloadWithConfirm(
                                controller,
                                "pdfrenderingservice"
                    );
                } else {
                    //ダウンロードサイトへのリンクボタンのみのダイアログ
                    FileBrowseUtil.confirmPDFRenderingServiceApplicationDownload(controller);
                }
                // Without the service the download is not started.
                return;
            }
        }
        // Replaces any earlier controller, as the other start methods do.
        mFileConvert = new AttachNetController(context, controller, fragmentId, providerNo, messageId);
        mFileConvert.startDownloadAttach(fileName);
    }

    /**
     * ネットワーク通信開始
     *
     * @param status  ステータス
     * @param request リクエスト
     */
    private void startNetAccess(final int status, final ApiRequest request) {
        // The status is tagged with fragmentId so the result is routed back through the codes
        // addNetAccess registered.
        int action_code = status | fragmentId;
        controller.startNetAccess(action_code, request);
    }

    /**
     * 添付ファイル一覧画面表示
     *
     * @param providerNo プロバイダ番号
     * @param messageId       メッセージの管理ID
     * @param fileName        添付ファイル名
     */
    private void startZipListActivity(final int providerNo, final String messageId, final String fileName) {
        // Builds a mail page holding a single attachment entry for the archive, with file number
        // and size set to 0 and zip expansion on, so the zip list screen can expand it.
        MailPageResult mailPageResult = AttachNetController.createMailBodyResponse(providerNo, messageId);
        mailPageResult.getMailItem().setMailType("P");
        // 添付ファイルリストの格納
        AttachItem item = new AttachItem();
        item.setFileNo(0);
        item.setSize(0);
        item.setFilename(fileName);
        item.setAttachStatus("I");
        item.setZipExpand(true);
        mailPageResult.getMailItem().addAttachItem(item);

        Intent intent = new Intent(context, ZipAttachListActivity.class);
        // The mail page travels as the MailBody extra, with Mode set to 2.
        intent.putExtra("MailBody", mailPageResult);
        intent.putExtra("Mode", 2);
        controller.startActivity(intent);
    }

    /**
     * onDownload、LoadResource にてURL取得に使用するローカルプロクシの選別処理
     *
     * @param connectInfo 接続先情報
     * @return ローカルプロクシ利用時はtrue
     */
    final boolean useAttachSchemeLocalProxy(ConnectionSettings connectInfo) {
        // ローカルプロクシサービスのATTACHスキーム対応の有無
        boolean isVersion = ProxyServiceHelper.isProxyServiceAttachSchemeSupportVersion(application);
        // ローカルプロクシ利用時はtrue
        return CookieSupport.useLocalProxy(connectInfo) && isVersion;
    }

    /**
     * ローカルプロクシ処理後のURL変換
     *
     * @param providerNo   プロバイダ番号
     * @param connectInfo  接続先情報
     * @return ATTACHスキーム受信ハンドラ（ atttach:に対する処理が無い場合は null)
     */
    public AttachListener createAttachHandler(final int providerNo, ConnectionSettings connectInfo) {
        // A handler exists only when the local proxy is used and supports the attach scheme;
        // callers get null otherwise.
        if (useAttachSchemeLocalProxy(connectInfo)) {
            return new AttachListener() {
                @Override
                public void attach(String url) {
                    // The proxy delivers attach URLs here, and they take the same route as links
                    // tapped in the page.
                    doAttachUrl(providerNo, url);
                }
            };
        }
        return null;
    }

    /**
     * onDownload(), onLoadResource()イベントに対して、loadurlでの起動を行うか判定を行う
     *
     * @param connectInfo 接続先情報
     * @param providerNo   プロバイダ番号
     * @param url          URL
     * @return true:loadurlでの起動を行わない場合 false: loadurlでの起動を行う
     */
    public boolean shouldOverrideUrlLoadingAttach(final int providerNo, ConnectionSettings connectInfo, String url) {
        // The pending resource URL is cleared on both paths so finishedLoadResource does not act
        // on it as well.
        boolean ver = useAttachSchemeLocalProxy(connectInfo);
        if (ver) {
            canceledLoadResource(providerNo);
            // ローカルプロクシ利用時はloadUrlしない
            return true;
        }
        canceledLoadResource(providerNo);
        // Without the proxy the answer comes from doAttachUrl, which is true for every attach URL
        // it reaches a decision on.
        return doAttachUrl(providerNo, url);
    }

    /**
     * 読み込み対象のURLを格納する
     *
     * @param url URL
     */
    public synchronized void onLoadResource(final int providerNo, WebView view, String url) {
        Log.v(TAG, "onLoadResource:" + url);
        // Each call overwrites the field, so only the last URL before finishedLoadResource is
        // considered; these methods are synchronized so storing, reading and clearing it do not
        // interleave.
        mUrlForLoadResource = url;
    }

    /**
     * LoadResource時の処理
     */
    public synchronized void finishedLoadResource(final int providerNo) {
        Log.v(TAG, "finishedLoadResource");
        if (StringUtils.isEmpty(mUrlForLoadResource)) {
            return;
        }
        // Conversion is tried only when proxy properties exist and attach_control is not
        // "redirect" (case ignored); with no properties nothing is started.
        if (CookieSupport.getProxyProperties() != null) {
            final String attachControl = CookieSupport.getProxyProperties().getProperty("attach_control");
            if (attachControl != null && attachControl.equalsIgnoreCase("redirect")) {
                // ローカルプロクシ利用時は何もしない
            } else {
                // ローカルプロクシ未利用時で、ファイル変換対象のURLの場合のみ添付ファイル操作を行う
                if (isFileConvertTarget(mUrlForLoadResource)) {
                    // The resource URL itself is passed in the message ID position.
                    startConvertToJpegOrSvgt(providerNo, mUrlForLoadResource);
                }
            }
        }
        // Cleared on every path past the empty check, so each stored URL is acted on at most once.
        mUrlForLoadResource = "";
    }

    /**
     * WebView#LoadResourceイベント用
     * ファイル操作処理の初期化処理を行う
     */
    public synchronized void canceledLoadResource(final int providerNo) {
        Log.v(TAG, "canceledLoadResource");
        mUrlForLoadResource = "";
    }

    /**
     * ネットワーク通信処理 開始（共通
     * (リクエスト内容の決定は行わない）
     *
     * @param status  ステータス
     * @param request リクエスト
     * @return レスポンス （失敗時にnull)
     */
    @Override
    public ApiResponse doNetAccess(int status, ApiRequest request) throws HttpException, ConnectionException2, ServerException {
        Log.v(TAG, "doNetAccess");
        // The incoming status carries the fragmentId tag; the net interface ID derived here is
        // what the controller and the 500 password check use.
        int net_type = ActionCode.getNetInterfaceId(status);
        return doNetAccessFileConvert(net_type, request);
    }

    /**
     * レスポンスハンドリング（共通
     * (レスポンスのハンドリンク処理は行わない）
     *
     * @param status       ステータス
     * @param httpResponse ネット通信レスポンス
     * @return レスポンスハンドリング終了時にtrue
     */
    @Override
    public boolean postNetAccess(int status, ApiResponse httpResponse) {
        Log.v(TAG, "postNetAccess");
        // Same derivation as doNetAccess, so both halves of a request reach the controller with
        // matching IDs.
        int net_type = ActionCode.getNetInterfaceId(status);
        return postNetAccessFileConvert(net_type, httpResponse);
    }

    /**
     * Errors and cancellations are not forwarded to the controller.
     */
    @Override
    public void postNetAccessError(int status) {
        // nop
    }

    @Override
    public void postNetCanceled(int status) {
        // nop
    }

    /**
     * 添付ファイル表示リクエスト時のパスワード入力
     *
     * @param netId         ネットワークID
     * @param request       リクエスト
     * @param readPassword パスワード
     */
    protected void readPasswordCheck(final int netId, final ApiRequest request, final String readPassword) {
        // The request must be a ConvertRequest or the cast throws; the password is set on the same
        // request that got the 491 answer, which is then resent with the progress dialog shown
        // first.
        ConvertRequest apiRequest = (ConvertRequest) request;
        apiRequest.setFilePasswordForRead(readPassword);
        // ネット通信用ダイアログの表示
        showNetDialog(getString(StringRes2.NetDialog_GetAttach));
        startNetAccess(netId, apiRequest);
    }

    /**
     * 添付ファイル表示リクエスト時のパスワード入力
     *
     * @param netId          ネットワークID
     * @param request        リクエスト
     * @param readPassword  リードパスワード
     * @param writePassword ライトパスワード
     */
    protected void readWritePasswordCheck(final int netId, final ApiRequest request, String readPassword, String writePassword) {
        // Same retry as readPasswordCheck, carrying both read and write passwords for a 492
        // answer.
        ConvertRequest apiRequest = (ConvertRequest) request;
        apiRequest.setFilePasswordForRead(readPassword);
        apiRequest.setFilePasswordForWrite(writePassword);
        // ネット通信用ダイアログの表示
        showNetDialog(getString(StringRes2.NetDialog_GetAttach));
        startNetAccess(netId, apiRequest);
    }
}
