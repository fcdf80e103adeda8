package stubserver;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Part of the stand-in server: Crm.do, as common.data.form.CrmDataService calls it (every call
 * sends sessionID and providerNo; every reply has action with that providerNo and url).
 * <ul>
 * <li>getSiteMap — sitemap/area/group/subarea (id, entityid, workspaceid, isdefault, label,
 * viewtype list / calendar)</li>
 * <li>getWorkSpace (workspaceid) — workspace (id) / listview (entityid, viewfilterid, relationkey)
 * with filterselectors (a view selector with its picklist of view filters, a search selector) and
 * a create button</li>
 * <li>getGridXml (viewfilterid, entityid, islookup) — grid (entityid, gridid) / attributes /
 * attribute (attributeid, label): the list columns</li>
 * <li>getEntityObjects (entityid, page, count, checktotalcount, ordertype, orderattr, filterids
 * "a,b"), getAssocEntityObjects (+ relationentityid, objectid, relationkey: the records whose
 * relationkey field refers to objectid), findEntityObjects (+ crmkeyword, * for any text, islookup) — objects
 * (ordertype, orderattr, totalcount) / object (entityid, objectid, primaryfield) / attrval (id,
 * value) per column</li>
 * <li>getEntityObjectDetailView (entityid, objectid) — detailview (entityid) with navigation
 * (accounts: the form and their contacts) or workspace (id) / formview;
 * getEntityObjectDetailForm — formview (an empty objectid gives the form of a new record):
 * buttons / button (id, name, label) / actionbtn (actionid), tabs / tab / sections / section /
 * rows / row / cell (label + one control: inputctrl, inputareactrl, datetimectrl, checkboxctrl,
 * lookupctrl, picklistctrl, memoctrl with id, requiredlevel, proptype, crudflags, value)</li>
 * <li>updateEntityObject, updateAndSendEmail (objectid, paramxml = DE (entity) / Prop (Name) /
 * Val) — creates (empty objectid) or changes the record and answers its formview</li>
 * <li>createEmail (entityid, objectid) — the form of a new e-mail to the record</li>
 * <li>getTemplateList (entityid) — the e-mail templates of that entity as objects;
 * getTemplateValue (entityid, objectid, templateid) — template / subjectpresentationxml,
 * presentationxml with {field} filled from the record</li>
 * <li>getAnnotationList (objectid, page, count, checktotalcount), updateAnnotation (+
 * annotationid, paramxml) — the notes of a record as objects (annotationid, subject, notetext,
 * createdby, createdon, modifiedby, modifiedon)</li>
 * <li>getScheduledObjectList (startdate, enddate "y/m/d") — the appointments in the range as
 * objects (displaytext, startdate, starttime, enddate, endtime, subcode)</li>
 * <li>getMapUrl (entityid, objectid) — url with the record's position as lat / lon</li>
 * </ul>
 */
public class CrmHandler implements ActionHandler {

    public static final String ACTION_FILE = "Crm.do";
    /** crudflags of an editable control (read, create, update). */
    static final int CRUD_EDIT = 0x7;
    /** The assoc list of an account's contacts. */
    static final String ACCOUNT_CONTACTS = "ws-account-contacts";

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        ActionReply reply = reply(action, req);
        if (reply != null && reply.getCode() == ActionReply.SUCCESS) {
            reply.add("action").attr("providerNo", req.param("providerNo")).attr("url", ACTION_FILE);
        }
        return reply;
    }

    private ActionReply reply(String action, ActionRequest req) {
        if ("getSiteMap".equals(action)) {
            return getSiteMap(req);
        } else if ("getWorkSpace".equals(action)) {
            return getWorkSpace(req);
        } else if ("getGridXml".equals(action)) {
            return getGridXml(req);
        } else if ("getEntityObjects".equals(action) || "getAssocEntityObjects".equals(action)
                || "findEntityObjects".equals(action)) {
            return getEntityObjects(action, req);
        } else if ("getEntityObjectDetailView".equals(action)) {
            return getDetail(req, true);
        } else if ("getEntityObjectDetailForm".equals(action)) {
            return getDetail(req, false);
        } else if ("updateEntityObject".equals(action) || "updateAndSendEmail".equals(action)) {
            return update(req, "updateAndSendEmail".equals(action));
        } else if ("createEmail".equals(action)) {
            return createEmail(req);
        } else if ("getTemplateList".equals(action)) {
            return getTemplateList(req);
        } else if ("getTemplateValue".equals(action)) {
            return getTemplateValue(req);
        } else if ("getAnnotationList".equals(action)) {
            return annotationList(req, req.session());
        } else if ("updateAnnotation".equals(action)) {
            return updateAnnotation(req);
        } else if ("getScheduledObjectList".equals(action)) {
            return getScheduledObjectList(req);
        } else if ("getMapUrl".equals(action)) {
            return getMapUrl(req);
        }
        return null;
    }

    // ---- site map and lists

    private ActionReply getSiteMap(ActionRequest req) {
        Session session = req.session();
        ActionReply reply = req.successFor(session);
        XmlNode area = reply.add("sitemap").add("area").attr("id", "sales").attr("isdefault", "1").attr("label", "Sales");
        XmlNode group = area.add("group").attr("id", "customers").attr("isdefault", "1").attr("label", "Customers");
        subarea(group, "nav_accounts", "account", "ws-account", "Accounts", "list", null).attr("isdefault", "1");
        subarea(group, "nav_contacts", "contact", "ws-contact", "Contacts", "list", null);
        XmlNode activities = area.add("group").attr("id", "activities").attr("label", "Activities");
        subarea(activities, "nav_appointments", "appointment", "ws-appointment", "Appointments", "list", null);
        subarea(activities, "nav_calendar", "appointment", null, "Calendar", "calendar", null);
        return reply;
    }

    private static XmlNode subarea(XmlNode group, String id, String entityId, String workspaceId, String label,
            String viewType, String subType) {
        return group.add("subarea").attr("id", id).attr("entityid", entityId).attr("workspaceid", workspaceId)
                .attr("label", label).attr("viewtype", viewType).attr("subtype", subType);
    }

    private ActionReply getWorkSpace(ActionRequest req) {
        Session session = req.session();
        String id = req.param("workspaceid", "");
        CrmData data = req.store().crm;
        String entityId;
        String relationKey = null;
        if (ACCOUNT_CONTACTS.equals(id)) {
            entityId = "contact";
            relationKey = "parentcustomerid";
        } else {
            entityId = id.startsWith("ws-") ? id.substring(3) : "";
        }
        CrmData.Entity entity = data.entity(entityId);
        if (entity == null || entity.columns.isEmpty()) {
            throw new ActionFailure(404, "The workspace does not exist.");
        }
        ActionReply reply = req.successFor(session);
        XmlNode list = reply.add("workspace").attr("id", id).add("listview")
                .attr("entityid", entityId)
                .attr("viewfilterid", "vf-" + entityId + "-all")
                .attr("relationkey", relationKey);
        XmlNode selectors = list.add("filterselectors");
        XmlNode view = selectors.add("filterselector").attr("filtertype", "view").attr("entityid", entityId)
                .attr("id", "view-" + entityId).attr("issubfilter", "false");
        view.addText("label", "View");
        XmlNode items = view.add("picklistctrl").attr("defaultitem", "vf-" + entityId + "-all").add("items");
        items.add("item").attr("id", "vf-" + entityId + "-all").attr("label", "All " + entity.label.toLowerCase() + "s");
        items.add("item").attr("id", "vf-" + entityId + "-mine").attr("label", "My " + entity.label.toLowerCase() + "s");
        selectors.add("filterselector").attr("filtertype", "search").addText("label", "Search");
        XmlNode button = list.add("buttons").add("button").attr("id", "new").attr("name", "New").attr("label", "New");
        button.add("actionbtn").attr("actionid", "create");
        button.add("entities").add("entity").attr("id", entityId).attr("label", entity.label).attr("canNew", true);
        return reply;
    }

    private ActionReply getGridXml(ActionRequest req) {
        Session session = req.session();
        String viewFilterId = req.param("viewfilterid", "");
        String entityId = req.param("entityid", "");
        if (entityId.isEmpty() && viewFilterId.startsWith("vf-")) {
            entityId = viewFilterId.substring(3, Math.max(3, viewFilterId.lastIndexOf('-')));
        }
        CrmData data = req.store().crm;
        CrmData.Entity entity = data.entity(entityId);
        if (entity == null) {
            throw new ActionFailure(404, "The entity does not exist.");
        }
        ActionReply reply = req.successFor(session);
        XmlNode grid = reply.add("grid").attr("entityid", entityId).attr("gridid", viewFilterId);
        XmlNode attributes = grid.add("attributes");
        for (String column : entity.columns) {
            attributes.add("attribute").attr("attributeid", column).attr("label", entity.field(column).label);
        }
        return reply;
    }

    private ActionReply getEntityObjects(String action, ActionRequest req) {
        Session session = req.session();
        CrmData data = req.store().crm;
        String entityId = req.param("entityid", "");
        CrmData.Entity entity = data.entity(entityId);
        if (entity == null) {
            throw new ActionFailure(404, "The entity does not exist.");
        }
        String user = userName(session);
        synchronized (data) {
            List<CrmData.Record> hits = new ArrayList<CrmData.Record>();
            String keyword = "findEntityObjects".equals(action) ? req.param("crmkeyword", "").replace("*", "").toLowerCase() : null;
            for (CrmData.Record r : data.records(entityId)) {
                if ("getAssocEntityObjects".equals(action)
                        && !req.param("objectid", "").equals(r.get(req.param("relationkey", "")))) {
                    continue;
                }
                if (!"findEntityObjects".equals(action) && !matchesFilters(r, req.param("filterids", ""), user)) {
                    continue;
                }
                if (keyword != null && !matchesKeyword(data, entity, r, keyword)) {
                    continue;
                }
                hits.add(r);
            }
            String orderAttr = req.param("orderattr", "");
            if (entity.field(orderAttr) != null) {
                final String attr = orderAttr;
                Comparator<CrmData.Record> order = Comparator.comparing(r -> data.display(r, attr).toLowerCase());
                Collections.sort(hits, "desc".equalsIgnoreCase(req.param("ordertype")) ? order.reversed() : order);
            }
            return objectsReply(req, session, data, entity.columns, hits);
        }
    }

    /** view filters vf-ENTITY-all (every record) and vf-ENTITY-mine (created by the user); others are ignored. */
    private static boolean matchesFilters(CrmData.Record r, String filterIds, String user) {
        for (String id : filterIds.split(",")) {
            if (id.endsWith("-mine") && !user.equals(r.createdBy)) {
                return false;
            }
        }
        return true;
    }

    private static boolean matchesKeyword(CrmData data, CrmData.Entity entity, CrmData.Record r, String keyword) {
        if (keyword.isEmpty()) {
            return true;
        }
        for (String column : entity.columns) {
            if (data.display(r, column).toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** One page (page from 1, count) of records with the given columns. Call with the data locked. */
    private static ActionReply objectsReply(ActionRequest req, Session session, CrmData data, List<String> columns,
            List<CrmData.Record> hits) {
        int count = ServiceHandler.parseInt(req.param("count"), 30);
        if (count <= 0) {
            count = 30;
        }
        int page = Math.max(1, ServiceHandler.parseInt(req.param("page"), 1));
        ActionReply reply = req.successFor(session);
        XmlNode objects = reply.add("objects")
                .attr("ordertype", req.param("ordertype"))
                .attr("orderattr", req.param("orderattr"))
                .attr("totalcount", hits.size());
        for (int i = (page - 1) * count; i < hits.size() && i < page * count; i++) {
            CrmData.Record r = hits.get(i);
            XmlNode object = objects.add("object").attr("entityid", r.entity).attr("objectid", r.objectId)
                    .attr("primaryfield", data.primaryText(r));
            for (String column : columns) {
                object.add("attrval").attr("id", column).attr("value", data.display(r, column));
            }
        }
        return reply;
    }

    // ---- forms

    private ActionReply getDetail(ActionRequest req, boolean view) {
        Session session = req.session();
        CrmData data = req.store().crm;
        String entityId = req.param("entityid", "");
        String objectId = req.param("objectid", "");
        synchronized (data) {
            CrmData.Record r = objectId.isEmpty() ? null : data.record(objectId);
            if (r != null) {
                entityId = r.entity;
            }
            CrmData.Entity entity = data.entity(entityId);
            if (entity == null || (!objectId.isEmpty() && r == null)) {
                throw new ActionFailure(404, "The record does not exist.");
            }
            ActionReply reply = req.successFor(session);
            if (!view) {
                reply.add(formView(data, entity, r, false));
                return reply;
            }
            XmlNode detail = reply.add("detailview").attr("entityid", entityId);
            if ("account".equals(entityId) && r != null) {
                XmlNode group = detail.add("navigation").add("group").attr("id", "information")
                        .attr("isdefault", "1").attr("label", data.primaryText(r));
                subarea(group, "nav_form", entityId, "ws-account-form", "Details", "form", null).attr("isdefault", "1");
                subarea(group, "nav_contacts", "contact", ACCOUNT_CONTACTS, "Contacts", "list", "assoc");
            } else {
                detail.add("workspace").attr("id", "ws-" + entityId + "-form").add(formView(data, entity, r, false));
            }
            return reply;
        }
    }

    /** The formview of a record (null: a new one); email forms are sent with the send button. Call with the data locked. */
    private static XmlNode formView(CrmData data, CrmData.Entity entity, CrmData.Record r, boolean sent) {
        XmlNode form = new XmlNode("formview");
        XmlNode buttons = form.add("buttons");
        if ("email".equals(entity.id)) {
            if (!sent) {
                // the draft is edited (edit) before it is sent
                button(buttons, "save", "Save", "edit");
                button(buttons, "send", "Send", "saveandsendemail");
            }
        } else {
            button(buttons, "save", "Save", "edit");
            if ("contact".equals(entity.id) && r != null && !r.get("emailaddress1").isEmpty()) {
                button(buttons, "mail", "New e-mail", "createemail");
            }
            if ("account".equals(entity.id) && r != null && !r.get("address1_latitude").isEmpty()) {
                button(buttons, "map", "Map", "map");
            }
        }
        XmlNode section = form.add("tabs").add("tab").attr("label", "General").add("sections").add("section")
                .attr("showbar", false);
        section.addText("label", entity.label);
        XmlNode rows = section.add("rows");
        for (CrmData.Field f : entity.fields) {
            XmlNode cell = rows.add("row").add("cell");
            cell.addText("label", f.label);
            XmlNode c = cell.add(f.control)
                    .attr("id", f.id)
                    .attr("requiredlevel", f.required ? "Required" : "None")
                    .attr("proptype", f.propType)
                    .attr("crudflags", sent ? 1 : CRUD_EDIT);
            String value = r == null ? "" : r.get(f.id);
            if ("inputctrl".equals(f.control) || "inputareactrl".equals(f.control)) {
                c.attr("restriction", f.restriction).attr("value", value);
            } else if ("datetimectrl".equals(f.control)) {
                c.attr("value", value);
                if (value.length() >= 16) {
                    c.attr("date", value.substring(0, 10)).attr("time", value.substring(11, 16));
                }
            } else if ("checkboxctrl".equals(f.control)) {
                c.attr("name", f.id).attr("value", "True".equalsIgnoreCase(value));
            } else if ("picklistctrl".equals(f.control)) {
                c.attr("name", f.items.get(value)).attr("value", value);
                XmlNode items = c.add("items");
                for (Map.Entry<String, String> item : f.items.entrySet()) {
                    items.add("item").attr("id", item.getKey()).attr("label", item.getValue());
                }
            } else if ("lookupctrl".equals(f.control)) {
                lookup(data, f, value, c);
            }
        }
        if (entity.notes) {
            rows.add("row").add("cell").addText("label", "Notes").add("memoctrl").attr("id", "notes")
                    .attr("crudflags", 1);
        }
        return form;
    }

    private static void button(XmlNode buttons, String id, String name, String actionId) {
        buttons.add("button").attr("id", id).attr("name", name).attr("label", name).add("actionbtn")
                .attr("actionid", actionId);
    }

    /** A lookup control: the referred record (name, value, valuetype) or, for a party list, partyids. */
    private static void lookup(CrmData data, CrmData.Field f, String value, XmlNode c) {
        XmlNode entities = c.add("entities");
        for (String target : f.targets) {
            entities.add("entity").attr("id", target).attr("label", data.entity(target).label).attr("canNew", false);
        }
        if ("DynamicEntityArrayProperty".equals(f.propType)) {
            List<CrmData.Record> parties = new ArrayList<CrmData.Record>();
            for (String part : value.split(",")) {
                CrmData.Record p = part.isEmpty() ? null : data.record(part.substring(part.indexOf(':') + 1));
                if (p != null) {
                    parties.add(p);
                }
            }
            XmlNode ids = c.add("partyids").attr("num", parties.size());
            for (CrmData.Record p : parties) {
                ids.add("partyid").attr("type", p.entity).attr("name", data.primaryText(p)).text(p.objectId);
            }
            return;
        }
        CrmData.Record target = value.isEmpty() ? null : data.record(value);
        c.attr("name", target == null ? "" : data.primaryText(target))
                .attr("value", target == null ? "" : target.objectId)
                .attr("valuetype", target == null ? (f.targets.isEmpty() ? "" : f.targets.get(0)) : target.entity);
    }

    private ActionReply update(ActionRequest req, boolean send) {
        Session session = req.session();
        CrmData data = req.store().crm;
        Change change = Change.parse(req.param("paramxml", ""));
        String objectId = req.param("objectid", "");
        synchronized (data) {
            CrmData.Record r = objectId.isEmpty() ? null : data.record(objectId);
            String entityId = r != null ? r.entity : change.entity;
            CrmData.Entity entity = data.entity(entityId);
            if (entity == null || (!objectId.isEmpty() && r == null)) {
                throw new ActionFailure(404, "The record does not exist.");
            }
            for (CrmData.Field f : entity.fields) {
                String value = change.value(f);
                if (f.required && value != null && value.isEmpty()) {
                    throw new ActionFailure(400, f.label + " is required.");
                }
            }
            if (r == null) {
                r = data.create(entityId, userName(session));
            }
            for (CrmData.Field f : entity.fields) {
                String value = change.value(f);
                if (value != null) {
                    r.values.put(f.id, value);
                }
            }
            r.modifiedBy = userName(session);
            r.modifiedOn = CrmData.now();
            if (send) {
                r.values.put("statecode", "sent");
            }
            return req.successFor(session).add(formView(data, entity, r, send));
        }
    }

    private ActionReply createEmail(ActionRequest req) {
        Session session = req.session();
        CrmData data = req.store().crm;
        synchronized (data) {
            CrmData.Record source = data.record(req.param("objectid", ""));
            if (source == null) {
                throw new ActionFailure(404, "The record does not exist.");
            }
            CrmData.Record draft = new CrmData.Record("email", "");
            if ("contact".equals(source.entity)) {
                draft.values.put("to", source.entity + ":" + source.objectId);
                draft.values.put("regardingobjectid", source.objectId);
            }
            ActionReply reply = req.successFor(session);
            reply.root().attr("id", "ws-email-form");
            reply.add(formView(data, data.entity("email"), draft, false));
            return reply;
        }
    }

    private ActionReply getTemplateList(ActionRequest req) {
        Session session = req.session();
        CrmData data = req.store().crm;
        String entityId = req.param("entityid", "");
        synchronized (data) {
            List<CrmData.Record> hits = new ArrayList<CrmData.Record>();
            for (CrmData.Record t : data.records("template")) {
                if (entityId.equals(t.get("templatetypecode"))) {
                    hits.add(t);
                }
            }
            return objectsReply(req, session, data, Collections.singletonList("templatetypecode"), hits);
        }
    }

    private ActionReply getTemplateValue(ActionRequest req) {
        Session session = req.session();
        CrmData data = req.store().crm;
        synchronized (data) {
            CrmData.Record template = data.record(req.param("templateid", ""));
            if (template == null || !"template".equals(template.entity)) {
                throw new ActionFailure(404, "The template does not exist.");
            }
            CrmData.Record target = data.record(req.param("objectid", ""));
            ActionReply reply = req.successFor(session);
            XmlNode t = reply.add("template");
            t.addText("subjectpresentationxml", fill(data, template.get("subject"), target));
            t.addText("presentationxml", fill(data, template.get("body"), target));
            return reply;
        }
    }

    /** Replaces each {field} with the record's display text of that field ("" without a record). */
    private static String fill(CrmData data, String text, CrmData.Record r) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            int open = text.indexOf('{', i);
            int close = open < 0 ? -1 : text.indexOf('}', open);
            if (close < 0) {
                sb.append(text.substring(i));
                break;
            }
            sb.append(text, i, open);
            sb.append(r == null ? "" : data.display(r, text.substring(open + 1, close)));
            i = close + 1;
        }
        return sb.toString();
    }

    // ---- notes

    private ActionReply annotationList(ActionRequest req, Session session) {
        CrmData data = req.store().crm;
        String objectId = req.param("objectid", "");
        synchronized (data) {
            List<CrmData.Record> notes = new ArrayList<CrmData.Record>();
            for (CrmData.Record n : data.records("annotation")) {
                if (objectId.equals(n.get("objectid"))) {
                    notes.add(n);
                }
            }
            Collections.reverse(notes);
            int count = ServiceHandler.parseInt(req.param("count"), 30);
            if (count <= 0) {
                count = 30;
            }
            int page = Math.max(1, ServiceHandler.parseInt(req.param("page"), 1));
            ActionReply reply = req.successFor(session);
            XmlNode objects = reply.add("objects").attr("totalcount", notes.size());
            for (int i = (page - 1) * count; i < notes.size() && i < page * count; i++) {
                CrmData.Record n = notes.get(i);
                XmlNode object = objects.add("object").attr("entityid", "annotation").attr("objectid", n.objectId)
                        .attr("primaryfield", n.get("subject"));
                object.add("attrval").attr("id", "annotationid").attr("value", n.objectId);
                object.add("attrval").attr("id", "subject").attr("value", n.get("subject"));
                object.add("attrval").attr("id", "notetext").attr("value", n.get("notetext"));
                object.add("attrval").attr("id", "createdby").attr("value", n.createdBy);
                object.add("attrval").attr("id", "createdon").attr("value", n.createdOn);
                object.add("attrval").attr("id", "modifiedby").attr("value", n.modifiedBy);
                object.add("attrval").attr("id", "modifiedon").attr("value", n.modifiedOn);
            }
            return reply;
        }
    }

    private ActionReply updateAnnotation(ActionRequest req) {
        Session session = req.session();
        CrmData data = req.store().crm;
        Change change = Change.parse(req.param("paramxml", ""));
        String annotationId = req.param("annotationid", "");
        String subject = change.props.get("subject");
        if (subject == null || subject.isEmpty()) {
            throw new ActionFailure(400, "The subject is required.");
        }
        synchronized (data) {
            CrmData.Record parent = data.record(req.param("objectid", ""));
            if (parent == null) {
                throw new ActionFailure(404, "The record does not exist.");
            }
            CrmData.Record n;
            if (annotationId.isEmpty()) {
                n = data.create("annotation", userName(session));
                n.values.put("objectid", parent.objectId);
            } else {
                n = data.record(annotationId);
                if (n == null || !"annotation".equals(n.entity)) {
                    throw new ActionFailure(404, "The note does not exist.");
                }
                n.modifiedBy = userName(session);
                n.modifiedOn = CrmData.now();
            }
            n.values.put("subject", subject);
            String text = change.props.get("notetext");
            n.values.put("notetext", text == null ? "" : text);
        }
        return annotationList(req, session);
    }

    // ---- calendar and map

    private ActionReply getScheduledObjectList(ActionRequest req) {
        Session session = req.session();
        String start = day(req.param("startdate"));
        String end = day(req.param("enddate"));
        if (start == null || end == null) {
            throw new ActionFailure(400, "The date range is invalid.");
        }
        CrmData data = req.store().crm;
        synchronized (data) {
            ActionReply reply = req.successFor(session);
            List<CrmData.Record> hits = new ArrayList<CrmData.Record>();
            for (CrmData.Record r : data.records("appointment")) {
                String from = r.get("scheduledstart");
                String to = r.get("scheduledend");
                if (from.length() >= 16 && to.length() >= 16 && from.substring(0, 10).compareTo(end) <= 0
                        && to.substring(0, 10).compareTo(start) >= 0) {
                    hits.add(r);
                }
            }
            XmlNode objects = reply.add("objects").attr("totalcount", hits.size());
            for (CrmData.Record r : hits) {
                String from = r.get("scheduledstart");
                String to = r.get("scheduledend");
                XmlNode object = objects.add("object").attr("entityid", r.entity).attr("objectid", r.objectId)
                        .attr("primaryfield", r.get("subject"));
                object.add("attrval").attr("id", "displaytext").attr("value", r.get("subject"));
                object.add("attrval").attr("id", "startdate").attr("value", from.substring(0, 10));
                object.add("attrval").attr("id", "starttime").attr("value", from.substring(11, 16));
                object.add("attrval").attr("id", "enddate").attr("value", to.substring(0, 10));
                object.add("attrval").attr("id", "endtime").attr("value", to.substring(11, 16));
                object.add("attrval").attr("id", "subcode").attr("value", "0");
            }
            return reply;
        }
    }

    /** "y/m/d" (unpadded) as "yyyy/MM/dd", or null. */
    private static String day(String text) {
        String[] parts = text == null ? new String[0] : text.split("/");
        if (parts.length != 3) {
            return null;
        }
        try {
            return String.format("%04d/%02d/%02d", Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private ActionReply getMapUrl(ActionRequest req) {
        Session session = req.session();
        CrmData data = req.store().crm;
        ActionReply reply = req.successFor(session);
        synchronized (data) {
            CrmData.Record r = data.record(req.param("objectid", ""));
            if (r == null) {
                throw new ActionFailure(404, "The record does not exist.");
            }
            if (!r.get("address1_latitude").isEmpty() && !r.get("address1_longitude").isEmpty()) {
                reply.add("url").text("https://maps.example/map?lat=" + r.get("address1_latitude") + "&lon="
                        + r.get("address1_longitude"));
            }
        }
        return reply;
    }

    // ---- helpers

    private static String userName(Session session) {
        User u = session.getUser();
        return u.displayName != null ? u.displayName : u.userId;
    }

    /** The changed fields of a paramxml document: DE (entity) / Prop (Name) / Val (type). */
    static final class Change {
        String entity;
        /** Name to the Val texts, joined as the record keeps them. */
        final Map<String, String> props = new LinkedHashMap<String, String>();
        final Map<String, List<String[]>> vals = new LinkedHashMap<String, List<String[]>>();

        static Change parse(String xml) {
            Change c = new Change();
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setExpandEntityReferences(false);
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
                Element de = doc.getDocumentElement();
                c.entity = de.getAttribute("entity");
                NodeList props = de.getElementsByTagName("Prop");
                for (int i = 0; i < props.getLength(); i++) {
                    Element prop = (Element) props.item(i);
                    List<String[]> list = new ArrayList<String[]>();
                    for (Node n = prop.getFirstChild(); n != null; n = n.getNextSibling()) {
                        if (n instanceof Element && "Val".equals(n.getNodeName())) {
                            list.add(new String[] {((Element) n).getAttribute("type"), n.getTextContent()});
                        }
                    }
                    String name = prop.getAttribute("Name");
                    c.vals.put(name, list);
                    c.props.put(name, list.isEmpty() ? "" : list.get(0)[1]);
                }
            } catch (Exception e) {
                throw new ActionFailure(400, "The update data cannot be read.");
            }
            return c;
        }

        /** The value to store in the field, or null when the document does not change it. */
        String value(CrmData.Field f) {
            List<String[]> list = vals.get(f.id);
            if (list == null) {
                return null;
            }
            if ("DynamicEntityArrayProperty".equals(f.propType)) {
                StringBuilder sb = new StringBuilder();
                for (String[] v : list) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(v[0]).append(':').append(v[1]);
                }
                return sb.toString();
            }
            String v = list.isEmpty() ? "" : list.get(0)[1];
            if ("datetimectrl".equals(f.control) && v.length() >= 16) {
                // "yyyy-MM-ddTHH:mm:00+09:00" as "yyyy/MM/dd HH:mm"
                return v.substring(0, 10).replace('-', '/') + " " + v.substring(11, 16);
            } else if ("checkboxctrl".equals(f.control)) {
                return "True".equalsIgnoreCase(v) ? "True" : "False";
            }
            return v;
        }
    }
}
