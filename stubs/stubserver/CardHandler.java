package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in server: Card.do (business cards), as common.data.card.CardApiImpl calls it.
 * <ul>
 * <li>getCardList (pageNo from 1) — cards (next = following page or 0, prev, paging, total) /
 * card (cardNo, groupNo, kana) with the field elements; saveCard and deleteCard answer the same
 * way with the first page after the change</li>
 * <li>getCard (cardNo) — cards/card; searchCard (keyword, target) and searchFieldAddress (field,
 * keyword) — cards/card cardNo</li>
 * <li>getCardGroupList, saveCardGroup (groupNo, -1 = new; groupName) — groups/group (groupNo,
 * editable; text = name)</li>
 * </ul>
 */
public class CardHandler implements ActionHandler {

    public static final String ACTION_FILE = "Card.do";
    static final int PAGE_SIZE = 100;

    /** Field elements of a card, as saveCard sends them and CardConverter reads them. */
    static final String[] FIELDS = {"lastname", "lastnameKana", "firstname", "firstnameKana", "phone1", "phone2",
        "phone3", "email1", "email2", "email3", "displayName", "company", "companyKana", "department", "position",
        "fax", "postalcode", "state", "city", "street", "url", "about", "imID"};
    /** Labels (name attribute) of the fields that have one. */
    private static final String[][] LABELS = {{"phone1", "Work phone"}, {"phone2", "Mobile phone"},
        {"phone3", "Home phone"}, {"email1", "Work mail"}, {"email2", "Mobile mail"}, {"email3", "Home mail"},
        {"url", "URL"}};

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        OfficeData data = req.store().office;
        if ("getCardList".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                return page(req.successFor(session), data.cards, ServiceHandler.parseInt(req.param("pageNo"), 1));
            }
        } else if ("getCard".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                OfficeData.Row card = OfficeData.row(data.cards, req.param("cardNo"));
                if (card == null) {
                    throw new ActionFailure(AddressHandler.NOT_FOUND, "The card does not exist.");
                }
                ActionReply reply = req.successFor(session);
                reply.add("cards").add(cardElement(card, "card", true));
                return reply;
            }
        } else if ("searchCard".equals(action) || "searchFieldAddress".equals(action)) {
            Session session = req.session();
            String target = req.param("searchCard".equals(action) ? "target" : "field", "any");
            String keyword = req.param("keyword", "").toLowerCase(Locale.ROOT);
            synchronized (data) {
                ActionReply reply = req.successFor(session);
                XmlNode cards = reply.add("cards");
                for (OfficeData.Row card : data.cards) {
                    if (matches(card, target, keyword)) {
                        cards.add("card").attr("cardNo", card.id);
                    }
                }
                return reply;
            }
        } else if ("saveCard".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                String no = req.param("cardNo", null);
                OfficeData.Row card;
                if (no == null) {
                    card = new OfficeData.Row(String.valueOf(data.newNumber()), null);
                    data.cards.add(card);
                } else {
                    card = OfficeData.row(data.cards, no);
                    if (card == null) {
                        throw new ActionFailure(AddressHandler.NOT_FOUND, "The card does not exist.");
                    }
                }
                String group = req.param("groupNo", "-1");
                card.folderId = OfficeData.folder(data.cardGroups, group) != null ? group : null;
                for (String f : FIELDS) {
                    if (req.param(f) != null) {
                        card.put(f, req.param(f));
                    }
                }
                return page(req.successFor(session), data.cards, 1);
            }
        } else if ("deleteCard".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                OfficeData.Row card = OfficeData.row(data.cards, req.param("cardNo"));
                if (card == null) {
                    throw new ActionFailure(AddressHandler.NOT_FOUND, "The card does not exist.");
                }
                data.cards.remove(card);
                return page(req.successFor(session), data.cards, 1);
            }
        } else if ("getCardGroupList".equals(action)) {
            Session session = req.session();
            synchronized (data) {
                return groups(req.successFor(session), data);
            }
        } else if ("saveCardGroup".equals(action)) {
            Session session = req.session();
            String name = req.param("groupName", "");
            if (name.trim().isEmpty()) {
                throw new ActionFailure(AddressHandler.NOT_FOUND, "The group name is empty.");
            }
            synchronized (data) {
                String no = req.param("groupNo", "-1");
                if ("-1".equals(no)) {
                    data.cardGroups.add(new OfficeData.Folder(String.valueOf(data.newNumber()), name, null, null));
                } else {
                    OfficeData.Folder group = OfficeData.folder(data.cardGroups, no);
                    if (group == null) {
                        throw new ActionFailure(AddressHandler.NOT_FOUND, "The group does not exist.");
                    }
                    group.name = name;
                }
                return groups(req.successFor(session), data);
            }
        }
        return null;
    }

    static ActionReply groups(ActionReply reply, OfficeData data) {
        XmlNode groups = reply.add("groups");
        for (OfficeData.Folder g : data.cardGroups) {
            groups.add("group").attr("groupNo", g.id).attr("editable", true).text(g.name);
        }
        return reply;
    }

    static ActionReply page(ActionReply reply, List<OfficeData.Row> all, int pageNo) {
        int page = Math.max(1, pageNo);
        int start = (page - 1) * PAGE_SIZE;
        int end = Math.min(all.size(), start + PAGE_SIZE);
        XmlNode cards = reply.add("cards")
                .attr("next", end < all.size() ? page + 1 : 0)
                .attr("prev", page - 1)
                .attr("paging", PAGE_SIZE)
                .attr("total", all.size());
        for (int i = start; i < end; i++) {
            cards.add(cardElement(all.get(i), "card", true));
        }
        return reply;
    }

    /**
     * A card (or contact) element: the attributes of a card and every field element (the list
     * reading needs lastname, firstname, company, phone1-3 and email1-3 present, even empty).
     */
    static XmlNode cardElement(OfficeData.Row r, String name, boolean card) {
        XmlNode e = new XmlNode(name);
        if (card) {
            e.attr("cardNo", r.id).attr("groupNo", r.folderId == null ? "-1" : r.folderId)
                    .attr("kana", indexKey(r.get("lastnameKana")));
        } else {
            e.attr("contactID", r.id).attr("kana", indexKey(r.get("lastnameKana")));
        }
        for (String f : FIELDS) {
            e.add(f).attr("name", label(f)).text(r.get(f));
        }
        return e;
    }

    /** The index row of a reading (kana attribute: a, ka, sa ... wa by the first kana; other for anything else). */
    static String indexKey(String reading) {
        String[] rows = {"a", "ka", "sa", "ta", "na", "ha", "ma", "ya", "ra", "wa"};
        char[] starts = {'\u3041', '\u304B', '\u3055', '\u305F', '\u306A', '\u306F', '\u307E', '\u3083', '\u3089', '\u308E', '\u3094'};
        char c = reading.isEmpty() ? 0 : reading.charAt(0);
        if (c >= '\u30A1' && c <= '\u30F3') {
            c -= 0x60;
        }
        for (int i = 0; i < rows.length; i++) {
            if (c >= starts[i] && c < starts[i + 1]) {
                return rows[i];
            }
        }
        return "other";
    }

    private static String label(String field) {
        for (String[] l : LABELS) {
            if (l[0].equals(field)) {
                return l[1];
            }
        }
        return field;
    }

    static boolean matches(OfficeData.Row r, String target, String keyword) {
        for (String f : FIELDS) {
            boolean wanted = "any".equalsIgnoreCase(target) || f.equalsIgnoreCase(target)
                    || f.toLowerCase(Locale.ROOT).startsWith(target.toLowerCase(Locale.ROOT));
            if (wanted && r.get(f).toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

}
