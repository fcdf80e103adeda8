package stubserver;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the groupware server: Preference.do, as common.data.preference.PreferenceService
 * calls it.
 * <ul>
 * <li>getAccountList (sessionID) — accounts/account (providerNo, name, new, readonly) with
 * property elements (id, key, name, type, require, checked, readonly, hide; text = value;
 * value children = radio choices)</li>
 * <li>saveAccount (sessionID, providerNo, name, newArrival, one field per property id) — stores
 * them and answers the account list</li>
 * <li>savePassword (sessionID, password, password2) — changes the login password</li>
 * </ul>
 */
public class PreferenceHandler implements ActionHandler {

    public static final String ACTION_FILE = "Preference.do";

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("getAccountList".equals(action)) {
            Session session = req.session();
            return req.successFor(session).add(accountsElement(req.store(), session.getUser(), req.baseUrl()));
        } else if ("saveAccount".equals(action)) {
            return saveAccount(req);
        } else if ("savePassword".equals(action)) {
            Session session = req.session();
            String password = req.param("password", "");
            if (password.isEmpty() || !password.equals(req.param("password2", ""))) {
                throw new ActionFailure(ActionReply.PASSWORD_UNMATCH, "The passwords do not match.");
            }
            User user = session.getUser();
            synchronized (req.store()) {
                user.password = password;
                user.pwdExpired = false;
            }
            return req.successFor(session);
        }
        return null;
    }

    private ActionReply saveAccount(ActionRequest req) {
        Session session = req.session();
        Store store = req.store();
        int providerNo = ServiceHandler.parseInt(req.param("providerNo"), -1);
        synchronized (store) {
            Account account = store.account(session.getUser(), providerNo);
            if (account == null) {
                throw new ActionFailure(ActionReply.UNAVAILABLE_SERVICE, "The service is not available.");
            }
            if (req.param("name") != null) {
                account.name = req.param("name");
            }
            if (req.param("newArrival") != null) {
                account.newArrival = Boolean.parseBoolean(req.param("newArrival"));
            }
            for (Map.Entry<String, List<String>> field : req.allParams().entrySet()) {
                int id = ServiceHandler.parseInt(field.getKey(), Integer.MIN_VALUE);
                Account.Property property = id == Integer.MIN_VALUE ? null : account.property(id);
                if (property != null && !property.readonly && !field.getValue().isEmpty()) {
                    property.set(field.getValue().get(0));
                }
            }
        }
        return req.successFor(session).add(accountsElement(store, session.getUser(), req.baseUrl()));
    }

    /** The accounts element of getAccountList, saveAccount and the bulk logins. */
    static XmlNode accountsElement(Store store, User user, String baseUrl) {
        XmlNode accounts = new XmlNode("accounts");
        synchronized (store) {
            for (Account a : store.accounts(user)) {
                XmlNode e = accounts.add("account")
                        .attr("providerNo", a.providerNo)
                        .attr("name", a.name)
                        .attr("new", a.newArrival)
                        .attr("readonly", a.readOnly);
                for (Account.Property p : a.properties) {
                    XmlNode pe = e.add("property")
                            .attr("id", p.id)
                            .attr("key", p.key)
                            .attr("name", p.name)
                            .attr("type", p.type)
                            .attr("require", p.require)
                            .attr("checked", p.checked)
                            .attr("readonly", p.readonly)
                            .attr("hide", p.hide);
                    // A property holds either its value as text or its choices as children.
                    if (p.choices.isEmpty()) {
                        // {contextUri} in a value stands for this server's base URL
                        pe.text(p.value == null ? null : p.value.replace("{contextUri}", baseUrl));
                    }
                    for (Account.Choice c : p.choices) {
                        pe.add("value").attr("name", c.name).attr("checked", c.checked).text(c.value);
                    }
                }
            }
        }
        return accounts;
    }
}
