package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the stand-in server: UnifiedCom.do, as common.data.callhistory.CallHistoryClient calls
 * it (every call also sends actioncal = the action name).
 * <ul>
 * <li>callHistorySave (providerNo, kind, otherPhoneNum, otherDisplayName, startDate
 * "yyyy/MM/dd HH:mm:ss", alertTimeSecond, connTimeSecond, contactId, type, contactProviderId) —
 * adds a call (an outgoing one when no type is sent); status only</li>
 * <li>callHistorySearch (providerNo, pageNo from 1, "0" = the first page, type ALL / CALLED /
 * CALLING) — action (providerNo) and callhistorys (paging, next, prev, total, canNew) with
 * callhistory elements (_id, type, kind, otherPhoneNum, otherDisplayName, startDate,
 * alertTimeSecond, connTimeSecond, contactId, anonymous, contactProviderId)</li>
 * <li>callHistoryDelete (providerNo, _id: one id or several joined by commas); status only</li>
 * <li>callHistoryUpdateDisplayName (providerNo, contactProviderId, otherPhoneNum) — names the
 * calls of that number after the entry with that phone number in the address service
 * (Address.do or Mss.do data); status only</li>
 * </ul>
 */
public class CallHistoryHandler implements ActionHandler {

    public static final String ACTION_FILE = "UnifiedCom.do";
    /** Calls on one page of callHistorySearch. */
    static final int PAGE_SIZE = 20;

    @Override
    public String actionFile() {
        return ACTION_FILE;
    }

    @Override
    public ActionReply handle(String action, ActionRequest req) {
        if ("callHistorySave".equals(action)) {
            return save(req);
        } else if ("callHistorySearch".equals(action)) {
            return search(req);
        } else if ("callHistoryDelete".equals(action)) {
            return delete(req);
        } else if ("callHistoryUpdateDisplayName".equals(action)) {
            return updateDisplayName(req);
        }
        return null;
    }

    private ActionReply save(ActionRequest req) {
        Session session = req.session();
        String startDate = req.param("startDate", "");
        if (CallHistoryData.parse(startDate) == null) {
            throw new ActionFailure(400, "The start date is invalid.");
        }
        CallHistoryData data = req.store().callHistory;
        synchronized (data) {
            CallHistoryData.Call c = data.add(session.getUser(), startDate);
            c.providerNo = ServiceHandler.parseInt(req.param("providerNo"), 0);
            c.type = CallHistoryData.CALLED.equals(req.param("type")) ? CallHistoryData.CALLED : CallHistoryData.CALLING;
            c.kind = ServiceHandler.parseInt(req.param("kind"), 0);
            c.phoneNumber = req.param("otherPhoneNum", "");
            c.displayName = req.param("otherDisplayName", "");
            c.alertTimeSecond = ServiceHandler.parseInt(req.param("alertTimeSecond"), 0);
            c.connTimeSecond = ServiceHandler.parseInt(req.param("connTimeSecond"), 0);
            c.contactId = req.param("contactId", "0");
            c.contactProviderId = ServiceHandler.parseInt(req.param("contactProviderId"), 0);
            c.anonymous = c.phoneNumber.isEmpty();
        }
        return req.successFor(session);
    }

    private ActionReply search(ActionRequest req) {
        Session session = req.session();
        int providerNo = ServiceHandler.parseInt(req.param("providerNo"), 0);
        String type = req.param("type", "ALL");
        CallHistoryData data = req.store().callHistory;
        synchronized (data) {
            List<CallHistoryData.Call> hits = new ArrayList<CallHistoryData.Call>();
            for (CallHistoryData.Call c : data.calls(session.getUser())) {
                if (c.providerNo == providerNo && ("ALL".equals(type) || type.equals(c.type))) {
                    hits.add(c);
                }
            }
            int pages = Math.max(1, (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            int page = Math.min(pages, Math.max(1, ServiceHandler.parseInt(req.param("pageNo"), 1)));
            ActionReply reply = req.successFor(session);
            reply.add("action").attr("providerNo", providerNo).attr("url", ACTION_FILE);
            XmlNode list = reply.add("callhistorys")
                    .attr("paging", PAGE_SIZE)
                    .attr("next", page < pages ? page + 1 : 0)
                    .attr("prev", page - 1)
                    .attr("total", hits.size())
                    .attr("canNew", true);
            for (int i = (page - 1) * PAGE_SIZE; i < hits.size() && i < page * PAGE_SIZE; i++) {
                CallHistoryData.Call c = hits.get(i);
                list.add("callhistory")
                        .attr("_id", c.id)
                        .attr("type", c.type)
                        .attr("kind", c.kind)
                        .attr("otherPhoneNum", c.phoneNumber)
                        .attr("otherDisplayName", c.displayName)
                        .attr("startDate", c.startDate)
                        .attr("alertTimeSecond", c.alertTimeSecond)
                        .attr("connTimeSecond", c.connTimeSecond)
                        .attr("contactId", c.contactId)
                        .attr("anonymous", c.anonymous)
                        .attr("contactProviderId", c.contactProviderId);
            }
            return reply;
        }
    }

    private ActionReply delete(ActionRequest req) {
        Session session = req.session();
        List<String> ids = Arrays.asList(req.param("_id", "").split(","));
        CallHistoryData data = req.store().callHistory;
        synchronized (data) {
            data.calls(session.getUser()).removeIf(c -> ids.contains(c.id));
        }
        return req.successFor(session);
    }

    private ActionReply updateDisplayName(ActionRequest req) {
        Session session = req.session();
        int providerNo = ServiceHandler.parseInt(req.param("providerNo"), 0);
        int contactProviderId = ServiceHandler.parseInt(req.param("contactProviderId"), 0);
        String number = CallHistoryData.digits(req.param("otherPhoneNum"));
        if (number.isEmpty()) {
            throw new ActionFailure(400, "No phone number was given.");
        }
        OfficeData.Row entry = null;
        String name = null;
        Service service = req.store().service(contactProviderId);
        OfficeData office = req.store().office;
        synchronized (office) {
            boolean mss = service != null && "Mss.do".equals(service.uri);
            for (OfficeData.Row r : mss ? office.mss : office.addresses) {
                for (String field : r.fields.keySet()) {
                    if (field.startsWith("phone") && CallHistoryData.digits(r.get(field)).equals(number)) {
                        entry = r;
                    }
                }
                if (entry != null) {
                    name = mss ? (r.get("lastName") + " " + r.get("firstName")).trim()
                            : (r.get("lastname") + " " + r.get("firstname")).trim();
                    break;
                }
            }
        }
        if (entry == null) {
            throw new ActionFailure(404, "No entry has this phone number.");
        }
        CallHistoryData data = req.store().callHistory;
        synchronized (data) {
            for (CallHistoryData.Call c : data.calls(session.getUser())) {
                if (c.providerNo == providerNo && CallHistoryData.digits(c.phoneNumber).equals(number)) {
                    c.displayName = name;
                    c.contactId = entry.id;
                    c.contactProviderId = contactProviderId;
                }
            }
        }
        return req.successFor(session);
    }
}
