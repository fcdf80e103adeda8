/*
 * Collects mail addresses into one shared map stored in ObjectCache under a fixed key, with the
 * address string as the key and an AddressToken as the value. The map is created and stored on
 * first access, and later calls get the same instance and add to it in place. Messages add their
 * To, Cc, Bcc, reply-to and from addresses. A later entry with the same address string replaces
 * the earlier token.
 */
package jp.selrerex.android.renew.mail.composition;

import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.renew.mail.cache.ObjectCache;
import jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment.AddressToken;
import jp.selrerex.common.data.mail.MailAddress;
import jp.selrerex.common.data.mail.MailItem;

public class MailAddressCache {

    public static HashMap<String, AddressToken> getMailAddressCache() {
        HashMap<String, AddressToken> mailAddressMap;
        // The check runs before put so an existing map is never replaced; the result is always
        // read back from the cache with an unchecked cast.
        if (!ObjectCache.getInstance().hasCacheFor("key_cache_mail_address")) {
            mailAddressMap = new HashMap<>();
            ObjectCache.getInstance().put("key_cache_mail_address", mailAddressMap);
        }
        return (HashMap<String, AddressToken>) ObjectCache.getInstance().getCacheForKey("key_cache_mail_address");
    }

    public static void performSaveToCache(HashMap<String, AddressToken> cache, List<MailAddress> addressList) {
        // Null or empty lists add nothing, and null elements inside a list are skipped.
        if (addressList == null || addressList.size() < 1) {
            return;
        }
        for (MailAddress address : addressList) {
            if (address != null) {
                // Keying by the address string means one token per address, and the last one saved
                // wins.
                cache.put(address.getAddress(), AddressToken.createAddressToken(address));
            }
        }
    }

    public static void performSaveToCache(HashMap<String, AddressToken> cache, MailAddress tokenAddress) {
        if (tokenAddress == null) {
            return;
        }
        cache.put(tokenAddress.getAddress(), AddressToken.createAddressToken(tokenAddress));
    }

    public static void saveMailAddressesToCache(List<MailItem> mailDetails) {
        if (mailDetails == null || mailDetails.size() < 1) {
            return;
        }

        HashMap<String, AddressToken> addressCache = getMailAddressCache();
        // All five address fields of each message go into the same map, which is fetched once
        // before the loop.
        for (MailItem mailDetail : mailDetails) {
            performSaveToCache(addressCache, mailDetail.getToAddressList());
            performSaveToCache(addressCache, mailDetail.getCcAddressList());
            performSaveToCache(addressCache, mailDetail.getBccAddressList());
            performSaveToCache(addressCache, mailDetail.getReplyTo());
            performSaveToCache(addressCache, mailDetail.getFromAddress());
        }
    }

    public static void saveMailAddressesToCache(MailItem mailDetail) {
        if (mailDetail == null) {
            return;
        }

        HashMap<String, AddressToken> addressCache = getMailAddressCache();
        performSaveToCache(addressCache, mailDetail.getToAddressList());
        performSaveToCache(addressCache, mailDetail.getCcAddressList());
        performSaveToCache(addressCache, mailDetail.getBccAddressList());
        performSaveToCache(addressCache, mailDetail.getReplyTo());
        performSaveToCache(addressCache, mailDetail.getFromAddress());
    }

    public static void saveSendingAddressToCache(List<String> sendingAddresses) {
        if (sendingAddresses == null) {
            return;
        }

        HashMap<String, AddressToken> mailAddressCache = getMailAddressCache();

        // Each plain string is both the key and the source of the token, so it replaces any token
        // built earlier from a MailAddress with the same address.
        for (String streamString : sendingAddresses) {
            mailAddressCache.put(streamString, AddressToken.createAddressToken(streamString));
        }
    }
}
