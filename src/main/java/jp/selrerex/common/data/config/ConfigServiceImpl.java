/*
 * Calls the Config.do web API through one injected ApiHttpRequest and turns the XML replies into
 * ConfigResponse objects. Each public call first validates the request, builds a parameter map and
 * sends it through sendAccessRequest. It then either runs the full convertTo parse or reads only
 * the status element. The parser and the HTTP accessor are shared by every call on an instance,
 * and sendAccessRequest rewrites the accessor's method, action and parameters each time, so calls
 * on one instance must not overlap.
 */
package jp.selrerex.common.data.config;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * ConfigServiceの実装クラスです。
 * 
 */
public class ConfigServiceImpl implements Cancelable, ConfigService {
    /**
     * Reused for every XmlDocument and XmlRootParser call this instance makes.
     */
    private XmlPullParser mParser;
    /**
     * Stateful: holds the method, action file, action and parameters of the current request.
     */
    private ApiHttpRequest mAccess;

    /**
     * Both collaborators are supplied by Guice injection and kept for the lifetime of the
     * instance.
     */
    @Inject
    public ConfigServiceImpl(final XmlPullParser parser, final ApiHttpRequest access) {
        this.mParser = parser;
        this.mAccess = access;
    }


    /**
     * Runs before any network access: a null request throws NullPointerException and an empty
     * session ID throws IllegalArgumentException, so neither reaches the server.
     */
    private void checkNullParamAndSession(ConfigRequest request) {
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        if (StringUtils.isEmpty(request.getSessionId())) {
            throw new IllegalArgumentException("SessionId is null.");
        }
    }

    /**
     * XML文字列からConfigResponseを生成します。
     * 
     * @param xmlString XML文字列
     * @return 生成したConfigResponse
     * @throws ServerException サーバエラー発生時
     */
    private ConfigResponse convertTo(String xmlString) throws ServerException {
        // isOptional is false here, so a reply without a config element throws ServerException
        // instead of returning null.
        return convertTo(new XmlDocument(mParser, xmlString), false);
    }

    /**
     * 解析済みのXMLからConfigResponseを生成します。
     * 
     * @param doc XmlDocument管理されたXMLインスタンス
     * @param isOptional グループウェア設定情報がオプションの場合は true
     * @return 生成したConfigResponse（config要素がなくisOptionalがtrueの場合はnull）
     * @throws ServerException サーバエラー発生時
     */
    public static ConfigResponse convertTo(XmlDocument doc, boolean isOptional)
            throws ServerException {
        // Parse order matters: response and status are mandatory, then config, then its actionflg
        // and signature children, and a missing one throws ServerException. Every later section is
        // optional and is skipped or given defaults when absent.
        XmlElement el = doc.getXmlObject();

        // response要素
        ConfigResponse result = new ConfigResponse();
        XmlElement elmResponse = el.getElement("response");
        if (elmResponse == null) {
            throw new ServerException("cannot find response tag.");
        }

        // status要素
        XmlElement elmStatus = elmResponse.getElement("status");
        if (elmStatus == null) {
            throw new ServerException("cannot find status tag.");
        }
        result.setSessionId(elmStatus.getAttribute("sessionID"));
        // A missing code attribute goes to StringUtils.toInt with -1 as the fallback argument.
        result.setCode(StringUtils.toInt(elmStatus.getAttribute("code"), -1));
        result.setText(elmStatus.getText());

        // グループウェア設定情報
        XmlElement configElement = elmResponse.getElement("config");
        if (configElement == null) {
            // In the optional case the status already read is discarded along with the result, and
            // the caller receives null.
            if (isOptional) {
                return null;
            } else {
                throw new ServerException("cannot find config tag.");
            }
        }

        // リンクアクション動作有効フラグ
        XmlElement flagElement = configElement.getElement("actionflg");
        if (flagElement == null) {
            throw new ServerException("cannot find actionflg tag.");
        }

        // Boolean.parseBoolean leaves each link flag false unless its attribute is "true" in any
        // letter case, so a missing attribute disables that link action.
        result.setTelephoneLinkActionEnable(
                Boolean.parseBoolean(flagElement.getAttribute("tel")));
        result.setMailLinkActionEnable(
                Boolean.parseBoolean(flagElement.getAttribute("mail")));
        result.setUrlLinkActionEnable(
                Boolean.parseBoolean(flagElement.getAttribute("url")));
        result.setFolderFileLinkActionEnable(
                Boolean.parseBoolean(flagElement.getAttribute("folderFile")));
        result.setBrowserFolderFileLinkActionEnable(
                Boolean.parseBoolean(
                        flagElement.getAttribute("connectWithFileManagementService")));

        // 署名
        XmlElement signatureElement = configElement.getElement("signature");
        if (signatureElement == null) {
            throw new ServerException("cannot find signature tag.");
        }

        result.setEnableFlag(
                Boolean.parseBoolean(signatureElement.getAttribute(ConfigRequest.ENABLE_FLAG)));
        // insertPosition is required: a missing or non-numeric attribute makes Integer.parseInt
        // throw NumberFormatException, which propagates out of convertTo.
        result.setInsertPosition(
                Integer.parseInt(signatureElement.getAttribute(ConfigRequest.INSERT_POSITION)));
        result.setSignature(
                signatureElement.getAttribute(ConfigRequest.SIGNATURE));
        
        // ブックマーク情報
        XmlElement browserElement = configElement.getElement("browser");
        // Defaults come first, so a reply without a browser element leaves bookmarks off, both
        // limits at zero and tabs disabled.
        result.setBookmarkEnable(false);
        result.setBookmarkEditable(false);
        result.setBookmarkCountMax(0);
        result.setBookmarkDepthMax(0);
        result.setBrowserTabEnable(false);
        if (browserElement != null) {
            // Once the browser element is present, maxitemnum and maxdepth must both be numeric,
            // or Integer.parseInt throws NumberFormatException.
            result.setBookmarkCountMax(
                    Integer.parseInt(browserElement.getAttribute("maxitemnum")));
            result.setBookmarkDepthMax(
                    Integer.parseInt(browserElement.getAttribute("maxdepth")));
            result.setBrowserTabEnable(
                    Boolean.parseBoolean(browserElement.getAttribute("enableTab")));
        }
        
        // anyconnect情報
        XmlElement anyconnectElement = configElement.getElement("anyconnect");
        if (anyconnectElement != null) {
            // The SSID list is stored as the raw attribute string, not split.
            result.setWifissidlist(
                    anyconnectElement.getAttribute("wifiSSIDList"));
        }

        // 画面キャプチャの抑止
        XmlElement depressionElement = configElement.getElement("depressionflg");
        if (depressionElement != null) {
            // Inverted: screenCaptureFlg="true" means capture is suppressed, so allowScreenCapture
            // becomes false; "false" or a missing attribute allows it.
            result.setAllowScreenCapture(
                    !Boolean.parseBoolean(
                            depressionElement.getAttribute("screenCaptureFlg")));
            result.setScreenMirroringEnabled(
                    Boolean.parseBoolean(
                            depressionElement.getAttribute("externalOutputMirrorFlg")));
        }

        // コピペ関連設定値
        XmlElement copyandpaste = configElement.getElement("copyandpaste");
        // Called even when either element is missing, so depressionElement or copyandpaste may be
        // null here.
        result.setCopyAndPasteConfig(
                CopyAndPasteConfig.parse(depressionElement, copyandpaste));

        // mcfgwsetting
        XmlElement mcFgwSetting = configElement.getElement("mcfgwsetting");
        if (mcFgwSetting != null) {
            // Only outsideconnection and appbootmode are parsed as booleans; the action URI and
            // the whitelists stay raw strings.
            result.setOutsideconnection(
                    Boolean.parseBoolean(mcFgwSetting.getAttribute("outsideconnection")));
            result.setZero50plusactionuri(
                    mcFgwSetting.getAttribute("zero50plusactionuri"));
            result.setAppbootmode(
                    Boolean.parseBoolean(mcFgwSetting.getAttribute("appbootmode")));
            result.setWhitelists(
                    mcFgwSetting.getAttribute("whitelists"));
        }

        // クライアント証明書ポリシー設定
        result.setCertificateConfig(
                CertificateConfig.parse(configElement
                        .getElement(CertificateConfig.ELEMENT_NAME)));

        // サービスキャッシュ設定
        XmlElement serviceCacheElement = configElement.getElement("servicecacheconfig");
        if (serviceCacheElement != null) {
            // isValid follows the parseBoolean rule; without the servicecacheconfig element the
            // setter is not called at all.
            result.setUseServiceCache(Boolean.parseBoolean(serviceCacheElement.getAttribute(
                    "isValid")));
        }

        // アプリ制御（ホワイトリスト・ブラックリスト）
        XmlElement appControlElement = configElement.getElement("appControl");
        if (appControlElement != null) {
            // The whiteListOr form is tried first, and only a null result falls back to the plain
            // whiteList element; the black list follows the same order, with blackListAnd before
            // blackList.
            List<ListEntry> whiteList = ListEntry.parseWhiteListOr(appControlElement.getElement("whiteListOr"));
            whiteList = (whiteList == null) ? ListEntry.parseWhiteList(appControlElement.getElement("whiteList")) : whiteList;
            result.setWhiteList(whiteList);
            List<ListEntry> blackList = ListEntry.parseBlackListAnd(appControlElement.getElement("blackListAnd"));
            blackList = (blackList == null) ? ListEntry.parseBlackList(appControlElement.getElement("blackList")) : blackList;
            result.setBlackList(blackList);
        }

        // 業務チャット制限
        XmlElement businesschatConfig = configElement
                .getElement("businessChatConfig");
        result.setBusinessChatConfig(BusinessChatConfig
                .parse(businesschatConfig));

        // ローカル・アプリからの添付ファイル
        XmlElement attachementElement = configElement.getElement("attachment");
        if (attachementElement != null) {
            result.setLocalFileEnable(Boolean.parseBoolean(attachementElement.getAttribute("localFileEnable")));
            // attachFromCamera defaults to the localFileEnable value stored just before it:
            // localFileEnable="true" with no attachFromCamera attribute gives true, and a missing
            // localFileEnable gives false.
            result.setAttachFromCamera(StringUtils.toBoolean(attachementElement.getAttribute("attachFromCamera"), result.getLocalFileEnable()));
            // maxCount and maxSize are set only when present; maxSize is read as a long and
            // maxCount as an int.
            if (attachementElement.getAttribute("maxCount") != null) {
                result.setLocalFileMaxCount(Integer.parseInt(attachementElement.getAttribute("maxCount")));
            }
            if (attachementElement.getAttribute("maxSize") != null) {
                result.setLocalFileMaxSize(Long.parseLong(attachementElement.getAttribute("maxSize")));
            }
        }

        XmlElement availableFunctionsElement = configElement.getElement("availableFunctions");
        if (availableFunctionsElement != null) {
            // <function>要素
            final String XPATH_FUNCTION_NAME = "name";
            final Set<String> functions = new HashSet<String>();
            // Collects the text of each function's name child; functions without a name child or
            // with null text are skipped, and the Set collapses duplicates, so two functions named
            // chat give one entry.
            for (int i = 0; i < availableFunctionsElement.getElementCount("function"); i++) {
                final XmlElement functionNameTag = availableFunctionsElement.getElement("function", i).getElement(XPATH_FUNCTION_NAME);
                if (functionNameTag != null) {
                    final String functionName = functionNameTag.getText();
                    if (functionName != null) {
                        functions.add(functionName);
                    }
                }
            }
            // Set only when availableFunctions exists; otherwise the setter is not called.
            result.setServerAvailableFunctions(functions);
        }

        // ファイル操作制限
        XmlElement xFileConfig = configElement.getElement("fileOperationControl");
        // The file operation, user setting, attach upload and avatar parsers are all called with
        // elements that may be null; AttachFileUploadConfig and AddressAvatarConfig then fall back
        // to their defaults.
        result.setFileOperationConfig(
                FileOperationConfig.parse(xFileConfig));

        // ユーザー個別設定
        XmlElement xUserSettings = configElement.getElement("userSettings");
        result.setUserSettingConfig(
                UserSettingConfig.parse(xUserSettings));
        
        // ファイルアップロード設定
        XmlElement xAttachFileUpload = configElement.getElement(AttachFileUploadConfig.ATTACHFILE_UPLOAD);
        result.setAttachFileUploadConfig(AttachFileUploadConfig.parse(xAttachFileUpload));

        // アドレス帳アイコン設定
        XmlElement xAvator = configElement.getElement(AddressAvatarConfig.ADDRESS_AVATOR);
        result.setAddressAvatarConfig(
                AddressAvatarConfig.parse(xAvator));
        
        // The sections after signature do not depend on each other, except that attachFromCamera
        // reads the localFileEnable value set just before it.
        return result;
    }


    /**
     * WebAPIからレスポンスデータを取得し、テキスト（解析前のXML文字列）で返します。
     * 
     * @param method HTTPメソッド
     * @param path アクションファイル
     * @param action アクション名
     * @param queries リクエストパラメータのキーと値のペア
     * @return レスポンスの文字列
     * @throws HttpException レスポンスが取得できなかった場合
     */
    private String sendAccessRequest(String method, String path, String action,
            Map<String, String> queries) throws HttpException {
        // Every call overwrites the shared accessor's settings, and clearRequestParameter drops
        // the previous call's parameters so that, for example, signature values from a save do not
        // carry over into a later updateUserSettings request.
        mAccess.setMethod(method);
        mAccess.setActionFile(path);
        mAccess.setAction(action);
        mAccess.clearRequestParameter();
        for (Map.Entry<String, String> entry : queries.entrySet()) {
            mAccess.setRequestParameter(entry.getKey(), entry.getValue());
        }

        // A null body is treated as an HTTP failure; for example status 500 produces HttpException
        // "Http Error : [500]".
        String result = mAccess.doExecute();
        if (result == null) {
            int status = mAccess.getStatusCode();
            throw new HttpException(String.format("Http Error : [%d]", status));
        }
        return result;
    }

    @Override
    public void cancel() {
        // Forwards only when the ApiHttpRequest implementation is Cancelable; otherwise nothing
        // happens.
        if (mAccess instanceof Cancelable) {
            ((Cancelable) mAccess).cancel();
        }
    }

    @Override
    public ConfigResponse getMailLinkActionFlag(
            final ConfigRequest request) throws HttpException, ServerException {
        // Only the session ID is sent, and the reply goes through the full convertTo, so it must
        // contain config, actionflg and signature; all other config sections are filled as well.
        checkNullParamAndSession(request);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put(ConfigRequest.SESSIONID_KEY, request.getSessionId());

        String result = sendAccessRequest(
                "POST", ConfigService.ACTION_FILE,
                "getMailLinkActionFlag", parameters);

        PerfTimer.debug("getMailLinkActionFlag: " + result);
        return convertTo(result);
    }

    @Override
    public ConfigResponse getMcForGwSettingData(ConfigRequest request)
            throws HttpException, ServerException {
        // Same request shape and parse as getMailLinkActionFlag; only the action name differs.
        checkNullParamAndSession(request);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put(ConfigRequest.SESSIONID_KEY, request.getSessionId());

        String result = sendAccessRequest(
                "POST", ConfigService.ACTION_FILE,
                "getMcForGwSettingData", parameters);

        PerfTimer.debug(result);
        return convertTo(result);
    }


    @Override
    public ConfigResponse saveMailSignatureData(ConfigRequest request)
            throws HttpException, ServerException {
        // Created before validation but returned only after a successful exchange; it carries
        // status data only, with no config fields.
        ConfigResponse responseData = new ConfigResponse();

        checkNullParamAndSession(request);

        String enableFlag = request.getParameter(ConfigRequest.ENABLE_FLAG);
        // enableFlag and insertPosition must be non-empty, while signature may be an empty string
        // but not null, so a blank signature can be saved.
        if (StringUtils.isEmpty(enableFlag)) {
            throw new IllegalArgumentException("Illegal enableFlag (null or empty).");
        }

        String insertPosition = request.getParameter(ConfigRequest.INSERT_POSITION);
        if (StringUtils.isEmpty(insertPosition)) {
            throw new IllegalArgumentException("Illegal insertPosition (null or empty).");
        }

        String signature = request.getParameter(ConfigRequest.SIGNATURE);
        if (signature == null) {
            throw new IllegalArgumentException("Signature is null.");
        }

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put(ConfigRequest.SESSIONID_KEY, request.getSessionId());
        parameters.put(ConfigRequest.ENABLE_FLAG, enableFlag);
        parameters.put(ConfigRequest.INSERT_POSITION, insertPosition);
        parameters.put(ConfigRequest.SIGNATURE, signature);

        String result = sendAccessRequest(
                "POST", ConfigService.ACTION_FILE,
                "savaSignatureData", parameters);

        // ステータス取得
        PerfTimer.debug("savaSignatureData: " + result);
        // Only the status element is read, through XmlRootParser rather than XmlDocument; any
        // config element in the reply is ignored.
        XmlElement root = XmlRootParser.getRoot(mParser, result);
        XmlElement elmResponse = root.getElement("response");
        XmlElement elmStatus = elmResponse.getElement("status");
        if (elmStatus == null) {
            throw new ServerException("cannot find status tag.");
        }
        responseData.setSessionId(elmStatus.getAttribute("sessionID"));
        responseData.setCode(StringUtils.toInt(elmStatus.getAttribute("code"), -1));
        responseData.setText(elmStatus.getText());

        return responseData;
    }


    @Override
    public ConfigResponse updateUserSetting(final ConfigRequest request) throws HttpException, ServerException {
        checkNullParamAndSession(request);

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put(ConfigRequest.SESSIONID_KEY, request.getSessionId());
        // The name and value are forwarded without validation, unlike the fields of the signature
        // save.
        parameters.put(ConfigRequest.USER_SETTING_NAME, request.getParameter(ConfigRequest.USER_SETTING_NAME));
        parameters.put(ConfigRequest.USER_SETTING_VALUE, request.getParameter(ConfigRequest.USER_SETTING_VALUE));
        PerfTimer.debug(request.getParameter(ConfigRequest.USER_SETTING_VALUE));

        String result = sendAccessRequest("POST", ConfigService.ACTION_FILE, "updateUserSettings", parameters);
        PerfTimer.debug("updateUserSettings: " + result);

        ConfigResponse responseData = new ConfigResponse();
        // Like saveMailSignatureData, reads only the status element into a fresh ConfigResponse.
        XmlElement elmStatus = XmlRootParser.getRoot(mParser, result).getElement("response").getElement("status");
        if (elmStatus == null) {
            throw new ServerException("cannot find status tag.");
        }
        responseData.setSessionId(elmStatus.getAttribute("sessionID"));
        responseData.setCode(StringUtils.toInt(elmStatus.getAttribute("code"), -1));
        responseData.setText(elmStatus.getText());
        return responseData;
        
    }
}
