/*
 * Fixed lookup tables from service ids and action names such as "Imap.do" to the protocol classes
 * that serve them, and from actions to ServiceType, all built once in the static initializer and
 * wrapped unmodifiable. Each lookup method is one map get timed by PerfTimer and gives null for an
 * unknown key. getServiceInstance chains these: action to class, class to an instance from the
 * DataServiceLocator, then a ClassInstanceChecker may reject it.
 */
package jp.selrerex.android.ui.task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.data.DataServiceLocator;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.announce.AnnounceService;
import jp.selrerex.common.data.mail.DraftDataAccess;
import jp.selrerex.common.data.mail.ExchangeApi;
import jp.selrerex.common.data.mail.ImapApi;
import jp.selrerex.common.data.mail.MailActionConfig;
import jp.selrerex.common.data.mail.NotesApi;
import jp.selrerex.common.data.mail.PopMailActions;
import jp.selrerex.common.data.mss.MssDataAccess;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.tasks.ServiceType;

/**
 * サービスID・アクションとプロトコルクラスの対応表.
 */

public final class ServiceRegistry {

    /**
     * Boxed Integer keys of ServiceServiceIdMap; lookups match by equals, so any Integer of the
     * same value finds the entry.
     */
    final static Integer SID_Pop = 1;
    final static Integer SID_Exchange = 2;
    final static Integer SID_Draft = 202;
    final static Integer SID_Notes = 300;
    final static Integer SID_Imap = 400;
    final static Integer SID_Svgt = 802;

    /**
     * Service id to protocol class; six entries, one per id constant above.
     */
    static final Map<Integer, Class<?>> ServiceServiceIdMap;
    /**
     * Action name to protocol class for the six mail services; Mss.do and Announce.do are not in
     * it.
     */
    static final Map<String, Class<?>> ServiceActionMap;
    /**
     * Actions that support bulk mail operations; it adds Announce.do and leaves out Draft.do and
     * Svgt.do.
     */
    static final Map<String, Class<?>> ServiceSupportedMailMultiMap;
    /**
     * Only Mss.do supports address book lists.
     */
    static final Map<String, Class<?>> ServiceSupportedAddressMap;
    /**
     * Only Exchange.do and Notes.do support groupware.
     */
    static final Map<String, Class<?>> ServiceSupportedGroupwareMap;

    /**
     * Action to ServiceType for the same six actions as ServiceActionMap; getServiceType gives
     * null for others such as Mss.do.
     */
    static final Map<String, ServiceType> action2ServiceType;

    static {
        final long start = PerfTimer.start();
        Map<Integer, Class<?>> servicemap = new HashMap<Integer, Class<?>>();
        servicemap.put(SID_Exchange, ExchangeApi.class);
        servicemap.put(SID_Notes, NotesApi.class);
        servicemap.put(SID_Pop, PopMailActions.class);
        servicemap.put(SID_Imap, ImapApi.class);
        servicemap.put(SID_Draft, DraftDataAccess.class);
        servicemap.put(SID_Svgt, MailActionConfig.class);
        // Wrapped unmodifiable, so a put after class loading throws UnsupportedOperationException.
        ServiceServiceIdMap = Collections.unmodifiableMap(servicemap);

        // アクション対応プロトコル.
        Map<String, Class<?>> actionmap = new HashMap<String, Class<?>>();
        actionmap.put("Exchange.do", ExchangeApi.class);
        actionmap.put("Notes.do", NotesApi.class);
        actionmap.put("Imap.do", ImapApi.class);
        actionmap.put("Pop.do"  , PopMailActions.class);
        actionmap.put("Draft.do"  , DraftDataAccess.class);
        actionmap.put("Svgt.do"  , MailActionConfig.class);
        ServiceActionMap = Collections.unmodifiableMap(actionmap);


        // 一括操作対応サービス.
        Map<String, Class<?>> actionMultiMap = new HashMap<String, Class<?>>();
        actionMultiMap.put("Exchange.do", ExchangeApi.class);
        actionMultiMap.put("Notes.do", NotesApi.class);
        actionMultiMap.put("Imap.do", ImapApi.class);
        actionMultiMap.put("Pop.do"  , PopMailActions.class);
        actionMultiMap.put("Announce.do"  , AnnounceService.class);
        ServiceSupportedMailMultiMap = Collections.unmodifiableMap(actionMultiMap);

        // アドレス帳取得対応サービス.
        Map<String, Class<?>> actionAddressMap = new HashMap<String, Class<?>>();
        actionAddressMap.put("Mss.do", MssDataAccess.class);
        ServiceSupportedAddressMap = Collections.unmodifiableMap(actionAddressMap);

        // グループウェア対応サービス.
        Map<String, Class<?>> actionGroupwareMap = new HashMap<String, Class<?>>();
        actionGroupwareMap.put("Exchange.do", ExchangeApi.class);
        actionGroupwareMap.put("Notes.do", NotesApi.class);
        ServiceSupportedGroupwareMap = Collections.unmodifiableMap(actionGroupwareMap);

        // The timing logged here covers the five class maps; the ServiceType map is built after
        // it.
        PerfTimer.end(start);

        Map<String, ServiceType> map = new HashMap<String, ServiceType>();
        map.put("Pop.do", ServiceType.Pop);
        map.put("Exchange.do", ServiceType.Exchange);
        map.put("Draft.do", ServiceType.Draft);
        map.put("Notes.do", ServiceType.Notes);
        map.put("Imap.do", ServiceType.Imap);
        map.put("Svgt.do", ServiceType.Svgt);
        action2ServiceType = Collections.unmodifiableMap(map);
    }

    private ServiceRegistry() {
    }

    public static Object exchangeToServiceInstance(
            DataServiceLocator locator,
            Class<?> protocol,
            ClassInstanceChecker checker) {
        // A null from the locator is returned as is, without calling the checker.
        Object serviceObj = locator.getInstance(protocol);
        if (serviceObj != null) {
            // A rejected instance turns into null, so callers see the same result as for an
            // unknown class.
            if (!checker.checkInstance(serviceObj)) {
                serviceObj = null;
            }
        }

        return serviceObj;
    }

    public static Class<?> getProtocolWithAction(String action) {
        final long start = PerfTimer.start();
        Class<?> cls = ServiceActionMap.get(action);
        PerfTimer.end(start);
        return cls;
    }

    public static Class<?> getProtocolWithServiceID(Integer id) {
        final long start = PerfTimer.start();
        Class<?> cls = ServiceServiceIdMap.get(id);
        PerfTimer.end(start);
        return cls;
    }

    public static Object getServiceInstance(
            DataServiceLocator locator,
            String action,
            ClassInstanceChecker checker) {
        Object serviceObj = null;

        // An unknown or null action gives null here, and then no locator call is made; e.g.
        // "Imap.do" gives ImapApi.class and then its instance.
        Class<?> cls = getProtocolWithAction(action);
        if (cls != null) {
            serviceObj = exchangeToServiceInstance(locator, cls, checker);
        }

        return serviceObj;
    }

    public static ServiceType getServiceType(final ServiceItem serviceItem) {
        // Keyed by the item's URI, which must be an action name such as "Pop.do" to give
        // ServiceType.Pop; serviceItem must not be null.
        return action2ServiceType.get(serviceItem.getUri());
    }

    public static Class<?> getSupportedAddressInterfaceListProtocolWithAction(String action) {
        final long start = PerfTimer.start();
        Class<?> cls = ServiceSupportedAddressMap.get(action);
        PerfTimer.end(start);
        return cls;
    }

    public static Class<?> getSupportedGroupwareInterfaceProtocolWithAction(String action) {
        final long start = PerfTimer.start();
        Class<?> cls = ServiceSupportedGroupwareMap.get(action);
        PerfTimer.end(start);
        return cls;
    }

    public static Class<?> getSupportedMailMultiProtocolWithAction(String action) {
        final long start = PerfTimer.start();
        Class<?> cls = ServiceSupportedMailMultiMap.get(action);
        PerfTimer.end(start);
        return cls;
    }

}
