package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the groupware server: one service of the portal (a provider), as
 * Service.do getServiceList lists it. The uri ("Exchange.do", "Calendar.do", ...) picks the
 * client screen; the account template is copied into each user's settings.
 */
public final class Service {

    public final int providerNo;
    public final String uri;
    public String name;
    public String iconId;
    /** Colour (0xRRGGBB) of the generated icon. */
    public int iconColor;
    public boolean visible = true;
    public boolean enableBadge;
    public String mailAddress;
    /** Linked services of a home (HomeUI.do) service; -1 = none (the attribute is left out). */
    public int mailProviderNo = -1;
    public int scheduleProviderNo = -1;
    public int announceProviderNo = -1;
    /** Extra service parameters (params/param key/value). */
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    /** Names of Service.do getAdapterProperties (e.g. TrashFolderMailOperation, HtmlMailSend). */
    public final List<String> availableFunctions = new ArrayList<String>();
    /** Properties a new user account of this service starts with. */
    public final List<Account.Property> accountTemplate = new ArrayList<Account.Property>();

    public Service(int providerNo, String uri, String name, String iconId, int iconColor) {
        this.providerNo = providerNo;
        this.uri = uri;
        this.name = name;
        this.iconId = iconId;
        this.iconColor = iconColor;
    }
}
