package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in server: the records of the CRM service (Crm.do) and the description of
 * their entities — the fields a form shows, the columns a list shows and the entity a lookup
 * field refers to. Records are shared by all users. Guard every access with synchronized (this).
 */
public final class CrmData {

    /** Format of stored dates and times ("yyyy/MM/dd HH:mm"). */
    public static final String DATE_TIME = "yyyy/MM/dd HH:mm";

    /** One field of an entity and the control a form shows it with. */
    public static final class Field {
        public final String id;
        public final String label;
        /** inputctrl, inputareactrl, datetimectrl, checkboxctrl, lookupctrl, picklistctrl. */
        public final String control;
        public final String propType;
        public boolean required;
        /** tel, email or null (inputctrl). */
        public String restriction;
        /** Entities a lookup field refers to. */
        public final List<String> targets = new ArrayList<String>();
        /** Choices of a picklist (id, label). */
        public final Map<String, String> items = new LinkedHashMap<String, String>();

        Field(String id, String label, String control, String propType) {
            this.id = id;
            this.label = label;
            this.control = control;
            this.propType = propType;
        }
    }

    /** An entity: its fields in form order, its list columns and its primary field. */
    public static final class Entity {
        public final String id;
        public final String label;
        public final String primary;
        public final List<Field> fields = new ArrayList<Field>();
        public final List<String> columns = new ArrayList<String>();
        /** Whether the form has a memo (notes) control. */
        public boolean notes;

        Entity(String id, String label, String primary) {
            this.id = id;
            this.label = label;
            this.primary = primary;
        }

        public Field field(String fieldId) {
            for (Field f : fields) {
                if (f.id.equals(fieldId)) {
                    return f;
                }
            }
            return null;
        }

        Field add(String fieldId, String fieldLabel, String control, String propType) {
            Field f = new Field(fieldId, fieldLabel, control, propType);
            fields.add(f);
            return f;
        }
    }

    /**
     * One record. Values are text: a lookup holds the object id of the record it refers to, a
     * party list "entity:objectId" items joined by commas, a date "yyyy/MM/dd HH:mm", a check box
     * "True" / "False".
     */
    public static final class Record {
        public final String entity;
        public final String objectId;
        public final Map<String, String> values = new LinkedHashMap<String, String>();
        public String createdBy = "";
        public String createdOn;
        public String modifiedBy = "";
        public String modifiedOn;

        Record(String entity, String objectId) {
            this.entity = entity;
            this.objectId = objectId;
        }

        public String get(String field) {
            String v = values.get(field);
            return v == null ? "" : v;
        }
    }

    public final Map<String, Entity> entities = new LinkedHashMap<String, Entity>();
    /** All records in creation order. */
    public final List<Record> records = new ArrayList<Record>();
    private int nextId = 1;

    public CrmData() {
        Entity account = entity("account", "Account", "name");
        account.add("name", "Account name", "inputctrl", "StringProperty").required = true;
        account.add("telephone1", "Phone", "inputctrl", "StringProperty").restriction = "tel";
        account.add("emailaddress1", "E-mail", "inputctrl", "StringProperty").restriction = "email";
        account.add("address1_city", "City", "inputctrl", "StringProperty");
        Field industry = account.add("industrycode", "Industry", "picklistctrl", "PicklistProperty");
        industry.items.put("1", "Manufacturing");
        industry.items.put("2", "Retail");
        industry.items.put("3", "Services");
        account.add("description", "Description", "inputareactrl", "StringProperty");
        account.columns.add("name");
        account.columns.add("telephone1");
        account.columns.add("address1_city");
        account.notes = true;

        Entity contact = entity("contact", "Contact", "fullname");
        contact.add("fullname", "Full name", "inputctrl", "StringProperty").required = true;
        contact.add("parentcustomerid", "Account", "lookupctrl", "LookupProperty").targets.add("account");
        contact.add("telephone1", "Phone", "inputctrl", "StringProperty").restriction = "tel";
        contact.add("emailaddress1", "E-mail", "inputctrl", "StringProperty").restriction = "email";
        contact.add("donotemail", "Do not send e-mail", "checkboxctrl", "CrmBooleanProperty");
        contact.add("description", "Description", "inputareactrl", "StringProperty");
        contact.columns.add("fullname");
        contact.columns.add("parentcustomerid");
        contact.columns.add("emailaddress1");
        contact.notes = true;

        Entity appointment = entity("appointment", "Appointment", "subject");
        appointment.add("subject", "Subject", "inputctrl", "StringProperty").required = true;
        appointment.add("location", "Location", "inputctrl", "StringProperty");
        appointment.add("scheduledstart", "Start", "datetimectrl", "CrmDateTimeProperty").required = true;
        appointment.add("scheduledend", "End", "datetimectrl", "CrmDateTimeProperty").required = true;
        Field regarding = appointment.add("regardingobjectid", "Regarding", "lookupctrl", "LookupProperty");
        regarding.targets.add("account");
        regarding.targets.add("contact");
        appointment.add("description", "Description", "inputareactrl", "StringProperty");
        appointment.columns.add("subject");
        appointment.columns.add("scheduledstart");
        appointment.columns.add("location");
        appointment.notes = true;

        Entity email = entity("email", "E-mail", "subject");
        email.add("to", "To", "lookupctrl", "DynamicEntityArrayProperty").targets.add("contact");
        email.add("subject", "Subject", "inputctrl", "StringProperty").required = true;
        email.add("description", "Body", "inputareactrl", "StringProperty");
        email.add("regardingobjectid", "Regarding", "lookupctrl", "LookupProperty").targets.add("contact");
        email.columns.add("subject");
        email.columns.add("to");

        Entity template = entity("template", "E-mail template", "title");
        template.add("title", "Title", "inputctrl", "StringProperty").required = true;
        template.add("templatetypecode", "Entity", "inputctrl", "StringProperty");
        template.add("subject", "Subject", "inputctrl", "StringProperty");
        template.add("body", "Body", "inputareactrl", "StringProperty");
        template.columns.add("title");

        Entity annotation = entity("annotation", "Note", "subject");
        annotation.add("subject", "Subject", "inputctrl", "StringProperty").required = true;
        annotation.add("notetext", "Note", "inputareactrl", "StringProperty");
        annotation.add("objectid", "Regarding", "lookupctrl", "LookupProperty");
        annotation.columns.add("subject");
    }

    private Entity entity(String id, String label, String primary) {
        Entity e = new Entity(id, label, primary);
        entities.put(id, e);
        return e;
    }

    public Entity entity(String id) {
        return id == null ? null : entities.get(id);
    }

    public synchronized Record record(String objectId) {
        for (Record r : records) {
            if (r.objectId.equals(objectId)) {
                return r;
            }
        }
        return null;
    }

    /** A new record of the entity, created now by the user. */
    public synchronized Record create(String entity, String userName) {
        Record r = new Record(entity, String.format("%08X-0000-0000-0000-%012X", nextId, nextId));
        nextId++;
        r.createdBy = userName;
        r.modifiedBy = userName;
        r.createdOn = now();
        r.modifiedOn = r.createdOn;
        records.add(r);
        return r;
    }

    /** The records of an entity in creation order. */
    public synchronized List<Record> records(String entity) {
        List<Record> list = new ArrayList<Record>();
        for (Record r : records) {
            if (r.entity.equals(entity)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The display text of a field of the record: the primary field of a referred record, the label of a choice. */
    public synchronized String display(Record r, String fieldId) {
        Entity e = entity(r.entity);
        Field f = e == null ? null : e.field(fieldId);
        String v = r.get(fieldId);
        if (f == null || v.isEmpty()) {
            return v;
        }
        if ("lookupctrl".equals(f.control)) {
            StringBuilder sb = new StringBuilder();
            for (String part : v.split(",")) {
                Record target = record(part.substring(part.indexOf(':') + 1));
                if (target != null) {
                    if (sb.length() > 0) {
                        sb.append("; ");
                    }
                    sb.append(primaryText(target));
                }
            }
            return sb.toString();
        } else if ("picklistctrl".equals(f.control)) {
            String label = f.items.get(v);
            return label == null ? v : label;
        }
        return v;
    }

    public synchronized String primaryText(Record r) {
        Entity e = entity(r.entity);
        return e == null ? "" : r.get(e.primary);
    }

    public static String now() {
        return new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date());
    }

    /**
     * Seeds three accounts (two with a map position), four contacts, e-mail templates for
     * contacts, appointments in the current and the next month and a note on the first account.
     */
    public synchronized void seed() {
        Record a1 = create("account", "User One");
        a1.values.put("name", "Example Manufacturing");
        a1.values.put("telephone1", "03-5555-0100");
        a1.values.put("emailaddress1", "info@manufacturing.example");
        a1.values.put("address1_city", "Tokyo");
        a1.values.put("industrycode", "1");
        a1.values.put("address1_latitude", "N35.41.22");
        a1.values.put("address1_longitude", "E139.41.30");
        Record a2 = create("account", "User One");
        a2.values.put("name", "Sample Retail");
        a2.values.put("telephone1", "06-5555-0200");
        a2.values.put("address1_city", "Osaka");
        a2.values.put("industrycode", "2");
        a2.values.put("address1_latitude", "N34.41.37");
        a2.values.put("address1_longitude", "E135.30.08");
        Record a3 = create("account", "User Two");
        a3.values.put("name", "Demo Services");
        a3.values.put("address1_city", "Nagoya");
        a3.values.put("industrycode", "3");

        Record c1 = contact(a1, "Aoki Kenta", "03-5555-0101", "kenta.aoki@manufacturing.example");
        contact(a1, "Ishii Mika", "03-5555-0102", "mika.ishii@manufacturing.example");
        contact(a2, "Ueda Sho", "06-5555-0201", "sho.ueda@retail.example");
        contact(a3, "Endo Nana", "", "");

        Record t1 = create("template", "User One");
        t1.values.put("title", "Thank you for the meeting");
        t1.values.put("templatetypecode", "contact");
        t1.values.put("subject", "Thank you, {fullname}");
        t1.values.put("body", "Dear {fullname},\nthank you for your time today.\n");
        Record t2 = create("template", "User One");
        t2.values.put("title", "Product information");
        t2.values.put("templatetypecode", "contact");
        t2.values.put("subject", "Product information");
        t2.values.put("body", "Dear {fullname},\nplease find our product information below.\n");

        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        long d = 24L * 60L * 60L * 1000L;
        long now = System.currentTimeMillis();
        appointment("Product demo", "Tokyo office", day.format(new Date(now + d)) + " 10:00",
                day.format(new Date(now + d)) + " 11:00", a1);
        appointment("Contract review", "Osaka office", day.format(new Date(now + 3 * d)) + " 14:00",
                day.format(new Date(now + 3 * d)) + " 15:30", a2);
        appointment("Follow-up call", "", day.format(new Date(now + 20 * d)) + " 09:30",
                day.format(new Date(now + 20 * d)) + " 10:00", c1);

        Record n = create("annotation", "User One");
        n.values.put("subject", "First contact");
        n.values.put("notetext", "Met at the trade fair; interested in the new line.");
        n.values.put("objectid", a1.objectId);
    }

    private Record contact(Record account, String name, String phone, String mail) {
        Record c = create("contact", "User One");
        c.values.put("fullname", name);
        c.values.put("parentcustomerid", account.objectId);
        c.values.put("telephone1", phone);
        c.values.put("emailaddress1", mail);
        c.values.put("donotemail", "False");
        return c;
    }

    private void appointment(String subject, String location, String start, String end, Record regarding) {
        Record r = create("appointment", "User One");
        r.values.put("subject", subject);
        r.values.put("location", location);
        r.values.put("scheduledstart", start);
        r.values.put("scheduledend", end);
        r.values.put("regardingobjectid", regarding.objectId);
    }
}
