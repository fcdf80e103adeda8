package stubserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the groupware server: a user's settings for one service, as Preference.do
 * getAccountList lists them (account with property elements) and saveAccount changes them.
 */
public final class Account {

    /** One choice of a RADIO property. */
    public static final class Choice {
        public final String name;
        public final String value;
        public boolean checked;

        public Choice(String name, String value, boolean checked) {
            this.name = name;
            this.value = value;
            this.checked = checked;
        }
    }

    /**
     * One setting. Types as the client's PropertyItem.PropertyType: TEXT, ALL_TEXT, NUMBER,
     * PASSWORD, RADIO, CHECKBOX, FOLDER_TREE_SELECT. The client sends it back under its id.
     */
    public static final class Property {
        public final int id;
        public final String key;
        public final String name;
        public final String type;
        public String value;
        public boolean checked;
        public boolean require;
        public boolean readonly;
        public boolean hide;
        public final List<Choice> choices = new ArrayList<Choice>();

        public Property(int id, String key, String name, String type) {
            this.id = id;
            this.key = key;
            this.name = name;
            this.type = type;
        }

        public Property choice(String choiceName, String choiceValue, boolean isChecked) {
            choices.add(new Choice(choiceName, choiceValue, isChecked));
            return this;
        }

        Property copy() {
            Property p = new Property(id, key, name, type);
            p.value = value;
            p.checked = checked;
            p.require = require;
            p.readonly = readonly;
            p.hide = hide;
            for (Choice c : choices) {
                p.choices.add(new Choice(c.name, c.value, c.checked));
            }
            return p;
        }

        /** Takes a value as the client sends it: "true"/"false" for a check box, the chosen value for a radio. */
        void set(String sent) {
            if ("CHECKBOX".equalsIgnoreCase(type)) {
                checked = Boolean.parseBoolean(sent);
            } else if ("RADIO".equalsIgnoreCase(type)) {
                for (Choice c : choices) {
                    c.checked = c.value != null && c.value.equals(sent);
                }
            } else {
                value = sent;
            }
        }
    }

    public final int providerNo;
    public String name;
    public boolean newArrival;
    public boolean readOnly;
    public final List<Property> properties = new ArrayList<Property>();

    public Account(int providerNo, String name) {
        this.providerNo = providerNo;
        this.name = name;
    }

    static Account fromService(Service service) {
        Account a = new Account(service.providerNo, service.name);
        for (Property p : service.accountTemplate) {
            a.properties.add(p.copy());
        }
        return a;
    }

    public Property property(int id) {
        for (Property p : properties) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }
}
