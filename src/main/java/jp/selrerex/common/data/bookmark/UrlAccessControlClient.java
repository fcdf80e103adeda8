/*
 * getUrlAccessControl checks the request, builds form parameters and sends them through
 * sendAccessRequest. It then passes the reply text to convertTo, which builds the response from
 * the XML root and its ruleset element. Before returning, the result is checked for a consistent
 * pairing of control type and rule list. Every exception, checked ones included, leaves
 * getUrlAccessControl unwrapped through sneakyThrow.
 */
package jp.selrerex.common.data.bookmark;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.ApiRequest;
import jp.selrerex.common.data.Cancelable;
import jp.selrerex.common.data.ApiHttpRequest;
import jp.selrerex.common.data.ResponseParser;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.data.xml.XmlRootParser;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.exception.ServerException;
import jp.selrerex.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

/**
 * Fetches URL access control rules and parses the XML reply. The parser and ApiHttpRequest are
 * shared state reconfigured on each call, so calls on one instance must not overlap.
 */
public class UrlAccessControlClient implements Cancelable, UrlAccessControlApi {

    static final String LOG_TAG = "UrlAccessControl";

    private XmlPullParser parser;
    /**
     * Keeps the method, action and parameters between calls until sendAccessRequest overwrites
     * them.
     */
    private ApiHttpRequest access;

    /** コンストラクタ */
    @Inject
    public UrlAccessControlClient(XmlPullParser parser, ApiHttpRequest access) {
        this.parser = parser;
        this.access = access;
    }

    /**
     * Fails before any network work: a null request gives NullPointerException, and an empty
     * session id gives IllegalArgumentException.
     */
    private void checkNullParamAndSession(UrlAccessControlRequest request) {
        if (request == null) {
            throw new NullPointerException("Request parameter is null.");
        }
        if (StringUtils.isEmpty(request.getSessionId())) {
            throw new IllegalArgumentException("SessionId is null.");
        }
    }

    /**
     * Configures the shared request, runs it, and returns the reply body from doExecute.
     */
    private String sendAccessRequest(String method, String actionFile,
            String action, Map<String, String> param) throws HttpException {

        try {
            access.setMethod(method);
            access.setActionFile(actionFile);
            access.setAction(action);

            // Parameters from an earlier call stay on the shared request, so they are cleared
            // before this call's map is copied in.
            access.clearRequestParameter();

            for (Map.Entry<String, String> set : param.entrySet()) {
                access.setRequestParameter(set.getKey(), set.getValue());
            }

            return access.doExecute();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public void cancel() {
        // Forwards cancellation only when the request object also implements Cancelable; otherwise
        // the call does nothing.
        if (access instanceof Cancelable) {
            ((Cancelable) access).cancel();
        }
    }

    /**
     * httpレスポンスデータから、urlアクセス制御のレスポンスデータがもつべき内容のみを抽出する
     *
     * @param str 文字列
     * @return {@link UrlAccessControlResponse}
     * @throws ServerException
     */
    @Override
    public UrlAccessControlResponse convertTo(String str) throws ServerException {
        // Rejects a null or empty reply before any parsing.
        if (StringUtils.isEmpty(str)) {
            throw new NullPointerException("Response data is null.");
        }

        XmlElement root = XmlRootParser.getRoot(parser, str);
        UrlAccessControlResponse response = new UrlAccessControlResponse();
        // Fills the common response fields from the parsed root, including the code that is
        // checked next.
        ResponseParser.xmlObject2Respose(root, response);

        // Any code other than 200 stops conversion before the rules are read.
        if (response.getCode() != 200) {
            throw new NullPointerException("Unknown response data");
        }

        /** responseタグ内のルールセットタグを取得 */
        XmlElement eleResponse = root.getElement("response");
        // These defaults stand when no ruleset element exists, and the end of the method then
        // reports NONE with no rule list set.
        ControlType controlType = ControlType.NONE;
        List<UrlAccessControlRule> rules = new ArrayList<UrlAccessControlRule>();
        {
            XmlElement eleRuleSet = eleResponse.getElement("ruleset");
            if (eleRuleSet != null) {
                /** 属性から許可タイプを取得 */
                controlType = ControlType.getUrlAccessControlType(StringUtils
                        .toInt(eleRuleSet.getAttribute("controlType"), -1));

                // A missing or unreadable controlType attribute falls back to -1, which maps to
                // NONE and is rejected here. Any code other than 0 or 1 is rejected the same way.
                if (controlType != ControlType.ALLOW
                        && controlType != ControlType.DENY) {
                    throw new ResponseException("unknown url access control type.");
                }

                /** 子供のルールをすべて取り出す */
                int index = 0;
                // Fetches rule elements by increasing index and stops at the first index with no
                // element. The post-increment in both the initializer and the update keeps index
                // one ahead of the element being handled.
                for (XmlElement eleRule = eleRuleSet.getElement("rule", index++); eleRule != null; eleRule = eleRuleSet
                        .getElement("rule", index++)) {
                    String priority = "";
                    String matchingType = "";
                    String ignoreCase = "";
                    String urlPattern = "";

                    // The empty initial values above are always overwritten here; any missing
                    // attribute is then judged by Validation.
                    priority = eleRule.getAttribute("priority");
                    matchingType = eleRule.getAttribute("matchingType");
                    ignoreCase = eleRule.getAttribute("ignoreCase");
                    urlPattern = eleRule.getAttribute("urlPattern");

                    /** ルールデータの有効性チェック（アトリビュートの値のチェック） */
                    UrlAccessControlRule.Validation(priority, matchingType, ignoreCase, urlPattern);
                    // Validation throws IllegalArgumentException at the first bad rule, so one bad
                    // rule fails the whole conversion instead of being skipped.
                    rules.add(new UrlAccessControlRule(priority, matchingType, ignoreCase, urlPattern));
                }
            }
        }

        // Example: controlType="1" with two valid rule elements gives ALLOW and a two-element
        // list. A ruleset with no rule elements gives NONE and leaves the rule list null.
        if (rules != null && rules.size() > 0) {
            response.setControlType(controlType);
            response.setControlRuleList(rules);
        } else {
            /** urlAccessControlルールがないのでurlアクセス制御無とみなす */
            response.setControlType(ControlType.NONE);
        }
        return response;
    }

    @Override
    public UrlAccessControlResponse getUrlAccessControl(UrlAccessControlRequest request) {
        String method = "POST";
        String actionFile = ACTION_FILE;
        String action = "getUrlAccessControl";

        try {
            checkNullParamAndSession(request);

            Map<String, String> param = new HashMap<String, String>();
            param.put(ApiRequest.SESSIONID_KEY, request.getSessionId());

            final int providerNo = request.getProviderNo();
            // A value of -1 leaves the provider parameter out. A request whose provider number was
            // never set carries the int default 0, and that value is sent.
            if (providerNo != -1) {
                param.put(UrlAccessControlRequest.PROVIDER_NO_KEY, Integer.toString(providerNo));
            }

            // Both calls may throw checked exceptions, and the catch below lets them through
            // unchanged.
            String xmlStr = sendAccessRequest(method, actionFile, action, param);
            UrlAccessControlResponse response = convertTo(xmlStr);
            // Accepts only NONE with no rule list, or ALLOW or DENY with at least one rule; the
            // empty if-branch is the accept path. Any other pairing, such as ALLOW with a null
            // list, throws ResponseException.
            if ((response.getControlType() == ControlType.NONE
                    && response.getControlRuleList() == null)
                    || ((response.getControlType() == ControlType.DENY
                            || response.getControlType() == ControlType.ALLOW)
                            && response.getControlRuleList() != null
                            && response.getControlRuleList().size() > 0)) {
            } else {
                throw new ResponseException("illegal response data.");
            }
            return response;
        } catch (Throwable e) {
            // Rethrows the original Throwable as is. The throw keyword only satisfies the
            // compiler, since sneakyThrow never returns normally.
            throw sneakyThrow(e);
        }
    }

    /** 検査例外を宣言せずにそのまま再送出する */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no checked exception has to be declared. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
