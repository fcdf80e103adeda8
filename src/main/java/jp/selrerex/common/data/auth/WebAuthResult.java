/*
 * Collects what AuthApiImpl reads from a webAuth element: accounts, services and a secure-browser
 * flag. The constructor creates empty lists and sets the flag false, so a reply without webAuth
 * still yields non-null empty lists.
 */
package jp.selrerex.common.data.auth;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public class WebAuthResult
{
    final AuthApiImpl owner;

    protected List<ServiceAccount> serviceAccountList;

    protected List<ServiceItem> serviceItemList;

    protected boolean useSecureBrowser;

    protected WebAuthResult(AuthApiImpl owner)
    {
        this.owner = owner;

        this.serviceAccountList = new ArrayList<ServiceAccount>();
        this.serviceItemList = new ArrayList<ServiceItem>();
        this.useSecureBrowser = false; // 初期化ではfalse
    }
}
