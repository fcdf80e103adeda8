/*
 * Decides whether a custom-scheme URI can be handled and launches the matching screen for it. Web
 * and new-mail URIs are recognised by finding services whose path matches the service path
 * constant or whose provider number matches the URI's providerid. Other types go through
 * TYPE_TO_LAUNCH_FUNCTIONS: the config converts the URI to IntentParams, and findServiceSettings
 * narrows the service list by provider number, service filter and account filter. isValid and
 * callScheme follow the same steps, so a URI accepted by one is normally dispatched by the other.
 * When exactly one service matches, the target is opened at once; with several, showActionSheet
 * lets the user pick and a ProviderSelectListener finishes the launch with the chosen provider
 * number.
 */
package jp.selrerex.android.ui.util;

import android.content.Intent;
import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.android.data.mail.MailCompositionParamsBuilder;
import jp.selrerex.android.data.mail.MailListParamsBuilder;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.params.IntentParams;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.TimerBaseActivity;
import jp.selrerex.android.ui.WebLinkActionHelper;
import jp.selrerex.android.ui.view.ActionItem;
import jp.selrerex.android.ui.view.ActionListener;
import jp.selrerex.android.ui.view.ActionSheetDialog;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.uri.ServiceItemPairMapper;
import jp.selrerex.common.uri.TelUriConfig;
import jp.selrerex.common.uri.UriHandlerConfig;
import jp.selrerex.common.tasks.TaskSwitchStorage;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.common.util.TimeZoneHelper;
import jp.selrerex.common.util.collection.FilterableList;
import jp.selrerex.common.util.callbacks.ItemFilter;

public class UriSchemeHandler {
    /**
     * Service path used to find the services that can open web pages, both in isExistService and
     * in web.
     */
    private static final String WEBSEVICE = "WebBrowser.do";
    /**
     * Service path used to find the services that can compose new mail.
     */
    private static final String NEWMAIL = "New.do";
    /**
     * Appended to the app's custom scheme URL to form the OAuth redirect prefix.
     */
    private static final String OAUTH_REDIRECT = "oauthredirect";

    /**
     * Only TEL and UC are put in, so every other type resolves to a null config and is rejected by
     * isValid and ignored by callScheme.
     */
    private static final Map<ServiceType, UriHandlerConfig> TYPE_TO_LAUNCH_FUNCTIONS;
    /**
     * Every ServiceType except ACTIVE; isValid refuses a URI whose type is not in this set.
     */
    private static final EnumSet<ServiceType> VALID_TYPE_NAMES_INNER;

    static {
        Map<ServiceType, UriHandlerConfig> map = new HashMap<>();

        // TELとUCは同じ設定を共有する
        TelUriConfig telConfig = new TelUriConfig();
        map.put(ServiceType.TEL, telConfig);
        map.put(ServiceType.UC, telConfig);

        // Wrapped read-only because the map is shared by all static callers.
        TYPE_TO_LAUNCH_FUNCTIONS = Collections.unmodifiableMap(map);

        EnumSet<ServiceType> validNamesInner = EnumSet.allOf(ServiceType.class);
        validNamesInner.remove(ServiceType.ACTIVE);
        VALID_TYPE_NAMES_INNER = validNamesInner;
    }

    /**
     * Returns true if the URI is a usable web or new-mail URI, or if a config exists for its type,
     * the converter yields params, and at least one service and account pair survives the filters.
     * A null URI is always invalid.
     */
    public static boolean isValid(List<ServiceItem> serviceItemList, List<ServiceAccount> accountList, String schemeUrl, String uri) {
        if (uri == null) return false;

        // Both checks run before either result is used, so the web check takes priority over the
        // new-mail check here.
        boolean isWebUri = isWebURI(serviceItemList, schemeUrl, uri);
        boolean isNewMailUri = isNewMailURI(serviceItemList, schemeUrl, uri);

        if (isWebUri) {
            return true;
        }

        if (isNewMailUri) {
            return true;
        }

        ServiceType type = SchemeUrlUtil.toType(schemeUrl, uri);
        if (!VALID_TYPE_NAMES_INNER.contains(type)) {
            return false;
        }

        final UriHandlerConfig config = TYPE_TO_LAUNCH_FUNCTIONS.get(type);
        if (config == null) return false;

        final IntentParams params = config.getUriConverter().apply(uri);
        if (params == null) return false;

        final Integer providerFromUri = params.getProviderNo();
        ItemFilter<ServiceItem> serviceFilter = config.getServiceFilter();

        if (EnumSet.of(ServiceType.WEB, ServiceType.NEW_MAIL).contains(type) && providerFromUri != null) {
            // providerがuriに指定されているならそのサービス
            serviceFilter = null;
        }

        // The account filter is applied after pairing, so a service counts only when it is paired
        // with an account the config accepts.
        List<Pair<ServiceItem, ServiceAccount>> serviceItemPairs =
            findServiceSettings(serviceItemList, accountList, providerFromUri, serviceFilter, config.getAccountFilter());
        if (serviceItemPairs.size() > 0)
            return true;
        return false;
    }

    /**
     * Prefix match: if the custom scheme URL is s, any URI starting with s followed by
     * "oauthredirect" matches, including ones that carry extra query parameters; a null URI never
     * matches.
     */
    public static boolean isOAuthLoginRedirectURI(SelrerexApplication app, String uri) {
        String redirectUri = getOAuthLoginRedirectURI(app);

        return uri != null && uri.startsWith(redirectUri);
    }
    /**
     * True only when both hold: a service exists for the URI's providerid, or for the web path
     * when providerid is absent, and the scheme resolves to the WEB type.
     */
    public static boolean isWebURI(List<ServiceItem> serviceItemList, String customSchemeUrl, String uri) {
        boolean existService = isExistService(serviceItemList, uri, WEBSEVICE);
        ServiceType type = SchemeUrlUtil.toType(customSchemeUrl, uri);
        return existService && type == ServiceType.WEB;
    }
    public static boolean isNewMailURI(List<ServiceItem> serviceItemList, String customSchemeUrl, String uri) {
        boolean existService = isExistService(serviceItemList, uri, NEWMAIL);
        ServiceType type = SchemeUrlUtil.toType(customSchemeUrl, uri);
        return existService && type == ServiceType.NEW_MAIL;
    }

    /**
     * Parses the URI's query parameters, takes providerid (or -1), and asks getService for
     * candidates; true when at least one service is found.
     */
    private static boolean isExistService(List<ServiceItem> serviceItemList, String uri, String path) {
        if (uri == null) return false;

        Map<String, String> dic = UriUtil.splitUrlParam(uri);
        int providerNo = getProvideNo(dic);
        List<ServiceItem> serviceItemArray = getService(serviceItemList, providerNo, path);

        if (serviceItemArray == null) {
            return false;
        }
        return serviceItemArray.size() != 0;
    }

    /**
     * A missing map gives -1; otherwise StringUtils.toInt converts providerid with -1 as its
     * default.
     */
    private static int getProvideNo(Map<String, String> dic) {
        if (dic == null) return -1;
        return StringUtils.toInt(dic.get("providerid"), -1);
    }

    /**
     * Opens a URL in the in-app browser. With a providerid, it opens only if that provider is
     * among the web services, and otherwise does nothing. Without one, it opens a supplied URL
     * with provider -1, uses the only web service when there is exactly one, or asks the user to
     * choose. Example: providerid 5 with web services for providers 3 and 5 opens with provider 5;
     * providerid 7 opens nothing.
     */
    public static void web(TimerBaseActivity activity, Map<String, String> dic) {
        String url = null;
        if (dic != null) {
            url = dic.get("url");
        }
        List<ServiceItem> serviceItemArray = ServiceItemUtil.getServiceItems(activity.getServiceList(), WEBSEVICE);
        if (serviceItemArray == null) return;

        if (serviceItemArray.size() == 0) {
            return;
        }

        int providerNo = getProvideNo(dic);
        // Unlike getService, which only treats numbers above 0 as a provider, any value other than
        // -1 takes this branch.
        if (providerNo != -1) {
            boolean containProviderNo = false;
            for (ServiceItem item : serviceItemArray) {
                if (item.getProviderNo() == providerNo) {
                    containProviderNo = true;
                    break;
                }
            }
            if (containProviderNo) {
                WebLinkActionHelper.openURLWithSelrerexBrW(activity, url, providerNo, false);
            }
        } else {
            if (url != null && !url.isEmpty()) {
                WebLinkActionHelper.openURLWithSelrerexBrW(activity, url, -1, false);
            } else {
                if (serviceItemArray.size() == 1) {
                    WebLinkActionHelper.openURLWithSelrerexBrW(activity, url, serviceItemArray.get(0).getProviderNo(), false);
                } else {
                    showActionSheet(activity, serviceItemArray, new ProviderSelectListener() {
                        @Override
                        public void execute(int providerNo) {
                            // The URL is read again from the captured map, giving the same value
                            // as url above.
                            String url2 = null;
                            if (dic != null) {
                                url2 = dic.get("url");
                            }
                            WebLinkActionHelper.openURLWithSelrerexBrW(activity, url2, providerNo, false);
                        }
                    });
                }
            }
        }
    }

    /**
     * Collects the to, cc and bcc addresses, subject and body from the parsed parameters, then
     * finds mail services by providerid or by the new-mail path. It composes at once when there is
     * one service and asks the user to choose when there are several. With no parameters, every
     * field stays null and the search falls back to the path.
     */
    public static void mail(TimerBaseActivity activity, Map<String, String> dic) {
        ArrayList<String> toAddress = null;
        ArrayList<String> ccAddress = null;
        ArrayList<String> bccAddress = null;
        String subject = null;
        String body = null;

        if (dic != null) {
            toAddress = UriUtil.getToAddress(dic);
            ccAddress = UriUtil.getCcAddress(dic);
            bccAddress = UriUtil.getBccAddress(dic);
            subject = dic.get("subject");
            body = dic.get("body");
        }

        int providerNo = getProvideNo(dic);
        List<ServiceItem> serviceItems = getService(activity.getServiceList(), providerNo, NEWMAIL);
        if (serviceItems == null) return;

        if (serviceItems.size() == 0) {
            return;
        }

        if (serviceItems.size() == 1) {
            newMail(activity, toAddress, ccAddress, bccAddress, subject, body);
        } else {
            // Final copies are needed because the locals above are reassigned, so the anonymous
            // listener cannot capture them directly.
            final ArrayList<String> mToAddress = toAddress;
            final ArrayList<String> mCcAddress = ccAddress;
            final ArrayList<String> mBccAddress = bccAddress;
            final String mSubject = subject;
            final String mBody = body;
            showActionSheet(activity, serviceItems, new ProviderSelectListener() {
                @Override
                public void execute(int providerNo) {
                    newMail(activity, mToAddress, mCcAddress, mBccAddress, mSubject, mBody);
                }
            });
        }
    }

    /**
     * Dispatches a scheme URI. New mail is checked before web, unlike in isValid. Other types use
     * their config: the URI becomes params, matching service and account pairs are found, and the
     * config's destination screen is started with the params written into the Intent.
     */
    public static void callScheme(TimerBaseActivity activity, String uri) {
        SelrerexApplication app = activity.getSelrerexApplication();
        String schemeUrl = app.getCustomSchemeUrl();

        boolean isNewMailUri = isNewMailURI(activity.getServiceList(), schemeUrl, uri);
        if (isNewMailUri) {
            newMail(activity, uri);
            return;
        }

        boolean isWebUri = isWebURI(activity.getServiceList(), schemeUrl, uri);
        if (isWebUri) {
            Map<String, String> dic = UriUtil.splitUrlParam(uri);
            web(activity, dic);
            return;
        }

        final ServiceType type = SchemeUrlUtil.toType(schemeUrl, uri);
        final UriHandlerConfig config = TYPE_TO_LAUNCH_FUNCTIONS.get(type);
        if (config == null) return;

        final IntentParams params = config.getUriConverter().apply(uri);
        if (params == null) return;

        final Integer providerNoFromUri = params.getProviderNo();

        final List<Pair<ServiceItem, ServiceAccount>> serviceItemPairs =
                findServiceSettings(activity.getServiceList(), activity.getAccountList(), providerNoFromUri, config.getServiceFilter(), config.getAccountFilter());
        if (serviceItemPairs == null) return;

        if (serviceItemPairs.size() == 0) return;

        // One entry per pair, in pair order; the size decides between launching directly and
        // showing the sheet.
        final List<ServiceItem> filteredServices = getServiveItemList(serviceItemPairs);
        if (filteredServices.size() == 1) {
            // With a single service, its provider number overwrites any provider from the URI
            // before the params are written to the Intent.
            params.setProviderNo(serviceItemPairs.get(0).first.getProviderNo());
            ActivityScreen actScreen = config.getDestination();
            // The application maps the config's screen to the concrete Activity class to start.
            Class activityClass = activity.getSelrerexApplication().dispatchActivity(actScreen);
            Intent intent = new Intent(activity, activityClass);
            params.writeTo(intent);
            activity.startActivity(intent);
        } else {
            showActionSheet(activity, filteredServices, new ProviderSelectListener() {
                @Override
                public void execute(int selectedProviderNo) {
                    // The shared params object is updated with the user's choice just before it is
                    // written, so the destination receives the selected provider.
                    params.setProviderNo(selectedProviderNo);
                    ActivityScreen actScreen = config.getDestination();
                    Class activityClass = activity.getSelrerexApplication().dispatchActivity(actScreen);
                    Intent intent = new Intent(activity, activityClass);
                    params.writeTo(intent);
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Keeps the order of the pairs; a service appears once for each pair it is in.
     */
    private static List<ServiceItem> getServiveItemList(List<Pair<ServiceItem, ServiceAccount>> pairs) {
        List<ServiceItem> retList = new ArrayList<>();
        for (Pair<ServiceItem, ServiceAccount> pair : pairs) {
            retList.add(pair.first);
        }
        return retList;
    }

    /**
     * Provider numbers above 0 select at most one service by number. Zero or negative values, such
     * as the -1 default, select every service for the path. The result is never null; it is empty
     * when nothing matches.
     */
    public static List<ServiceItem> getService(List<ServiceItem> serviceItemList, int providerNo, String path) {
        List<ServiceItem> serviceItemArray = new ArrayList<>();
        if (providerNo > 0) {
            ServiceItem item = ServiceItemUtil.getServiceItem(serviceItemList, providerNo);
            if (item != null) {
                serviceItemArray.add(item);
            }
        } else {
            List<ServiceItem> items = ServiceItemUtil.getServiceItems(serviceItemList, path);
            if (items != null && items.size() > 0) {
                serviceItemArray.addAll(items);
            }
        }
        return serviceItemArray;
    }

    /**
     * Builds one sheet entry per service, labelled with the service name. Firing an entry passes
     * that service's provider number to the listener. The logout button is turned off before the
     * sheet is shown.
     */
    private static void showActionSheet(final TimerBaseActivity activity, List<ServiceItem> items, final ProviderSelectListener listener) {
        ActionSheetDialog sheet = activity.createActionSheet();
        final List<ActionItem> actionItems = new ArrayList<>();
        for (final ServiceItem item : items) {
            ActionItem actionItem = new ActionItem(item.getName());
            actionItem.setActinListener(new ActionListener() {
                @Override
                public void onActionFired() {
                    listener.execute(item.getProviderNo());
                }
            });
            actionItems.add(actionItem);
        }
        sheet.setActionSheetItems(actionItems);
        sheet.setLogoutButtonEnable(false);
        activity.showActionSheet(sheet);
    }

    /**
     * Opens mail composition in whichever UI the settings select. The modern UI wraps the
     * addresses, subject and body in composition params nested inside mail list params, with
     * provider -1, page 1, the MAIL folder type and the MAIL_COMPOSITION target screen. The
     * classic UI puts the same values into Intent extras for the mail edit screen.
     */
    static void newMail(TimerBaseActivity activity, ArrayList<String> toAddress, ArrayList<String> ccAddress, ArrayList<String> bccAddress, String subject, String body) {
        if (activity.getSelrerexApplication().isSettingMailModernUI()) {
            // モダンUIの場合
            MailListParamsBuilder mailListParamsBuilder = new MailListParamsBuilder();
            MailCompositionParamsBuilder mailCompositionParamsBuilder = new MailCompositionParamsBuilder();
            mailCompositionParamsBuilder.setToList(toAddress).setCcList(ccAddress).setBccList(bccAddress).setSubject(subject).setBody(body);
            mailListParamsBuilder.setProviderNo(-1).setFolderId("").setPage(1).setFolderType(FolderType.MAIL).setTargetScreen("MAIL_COMPOSITION").setParams(mailCompositionParamsBuilder.build());
            // The default time zone is added only when the activity's mail time zone check passes.
            if (activity.checkMailTimeZone()) {
                mailListParamsBuilder.setTimeZoneId(TimeZoneHelper.getDefaultTimeZone());
            }
            activity.startMailModernUI(mailListParamsBuilder.build());
        } else {
            // クラシックUIの場合
            Intent intent = new Intent(activity, activity.getSelrerexApplication().dispatchActivity(ActivityScreen.MAIL_EDIT_ACTIVITY));
            intent.putStringArrayListExtra("ToAddrArrayList", toAddress);
            intent.putStringArrayListExtra("CcAddrArrayList", ccAddress);
            intent.putStringArrayListExtra("BccAddrArrayList", bccAddress);
            intent.putExtra("MailSubject", subject);
            intent.putExtra("MailBody", body);
            activity.startActivity(intent);
        }
    }

    /**
     * Parses a new-mail scheme URI into parameters and reuses mail for service selection and
     * composition.
     */
    private static void newMail(TimerBaseActivity activity, String uri) {
        Map<String, String> dic = UriUtil.splitNewMailParam(uri);
        mail(activity, dic);
    }

    /**
     * Plain string concatenation of the custom scheme URL and the redirect suffix;
     * isOAuthLoginRedirectURI compares against this value.
     */
    public static String getOAuthLoginRedirectURI(SelrerexApplication app) {
        String urlScheme = app.getCustomSchemeUrl();
        return urlScheme + OAUTH_REDIRECT;
    }

    /**
     * Same as the new-mail path, but the parameters are parsed from a mailto URI.
     */
    public static void mailTo(TimerBaseActivity activity, String uri) {
        Map<String, String> dic = UriUtil.splitMailtoParam(uri);
        mail(activity, dic);

    }

    /**
     * Records the scheme URL in TaskSwitchStorage and sets its needs-jump-to-top flag to true.
     */
    public static void setUrlScheme(String uriScheme) {
        TaskSwitchStorage.putSchemeUrl(uriScheme);
        TaskSwitchStorage.putNeedsJumpToSelrerexTop(true);
    }

    /**
     * Filters the services by the URI's provider number, then by the service filter, pairs each
     * remaining service with accounts using ServiceItemPairMapper, and finally filters the pairs
     * through AccountFilterPredicate. A null service or account filter skips that step instead of
     * rejecting everything.
     */
    private static List<Pair<ServiceItem, ServiceAccount>> findServiceSettings(List<ServiceItem> serviceItemList, List<ServiceAccount> accountList, Integer providerFromUri, ItemFilter<ServiceItem> serviceFilter, ItemFilter<ServiceAccount> accountFilter) {
        FilterableList<ServiceItem> list = new FilterableList<>(serviceItemList)
                .filter(ServiceItemUtil.createProviderNoFilter(providerFromUri));
        FilterableList pairs = (serviceFilter != null ? list.filter(serviceFilter) : list)
                .map(new ServiceItemPairMapper(accountList));
        return (accountFilter != null ? pairs.filter(new AccountFilterPredicate(accountFilter)) : pairs)
                .collectCollectorsToList();
    }
}
