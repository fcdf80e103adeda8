/*
 * Copies a parsed XML reply into an ApiResponse. The response element and its status child are
 * required. The action element, the event element with its optional mail child, and the
 * migrationURL element are read only when present, so any that are absent leave the matching
 * fields at their defaults.
 */
package jp.selrerex.common.data;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtils;

/**
 * XMLレスポンスのパーサクラス
 */
public class ResponseParser {

    /**
     * XML要素オブジェクトから、レスポンスオブジェクトに値を設定します
     *
     * @param root XML要素オブジェクト
     * @param response レスポンスオブジェクト
     * @throws ResponseException 要素取得に失敗
     */
    public static void xmlObject2Respose(final XmlElement root,
            final ApiResponse response) throws ResponseException {

        // In this method, only a missing response element or a missing status element throws
        // ResponseException; every other gap is tolerated.
        if (root.getElement("response") == null) {
            throw new ResponseException(
                    "cannot find response element."); //$NON-NLS-1$
        }
        final XmlElement status = root.getElement("response")
                .getElement("status");
        if (status == null) {
            throw new ResponseException(
                    "cannot find status element."); //$NON-NLS-1$
        }
        response.setSessionId(status.getAttribute("sessionID"));
        // -1 is the fallback value handed to toInt for the status code.
        response.setCode(StringUtils.toInt(
                status.getAttribute("code"), -1));
        response.setText(status.getText());

        final Map<String, String> statusAttributes = status.getAttributeMap();
		if (statusAttributes != null) {
			// Works on a copy so the element's own map stays intact. It drops sessionID and code,
			// which already have their own fields; the keys are removed in lower case, matching
			// the lower-cased lookup in getStatusAttribute.
			final Map<String, String> attributes = new HashMap<String, String>(
					statusAttributes);
			attributes.remove("sessionID".toLowerCase());
			attributes.remove("code"); //$NON-NLS-1$
			response.setStatusAttributes(attributes);
		}

        // Its providerNo falls back to -1, the same value as ApiResponse.UNDEFINED_PROVIDER_NO.
        final XmlElement action = root.getElement("response").getElement(
                "action");
        if (action != null) {
            response.setFolderId(action.getAttribute("folderID"));
            response.setMenuId(action.getAttribute("menuID"));
            response.setProviderNo(StringUtils.toInt(action
                                        .getAttribute("providerNo"), -1));
            response.setUrl(action.getAttribute("url"));
        }
        final XmlElement event = root.getElement("response").getElement(
                "event");
        // A fresh Event2 is built for each reply and is attached only after its optional mail item
        // is filled in.
        if (event != null) {
            Event2 eventData = new Event2();
            eventData.setType(event.getAttribute("type"));
            eventData.setUrl(event.getAttribute("url"));
            eventData.setMenuId(event.getAttribute("menuID"));
            eventData.setProviderNo(StringUtils.toInt(event
                    .getAttribute("providerNo"), -1));

            // Without a mail child, the event's EventMailItem stays null.
            XmlElement eventMail = event.getElement("mail");
            if (eventMail != null) {
                EventMailItem mailItem = new EventMailItem();
                // -1 (UNDEFINED_ATTACH) lets callers tell an absent attach attribute apart from
                // zero attachments.
                int attach = StringUtils.toInt(
                            eventMail.getAttribute("attach"),
                            EventMailItem.UNDEFINED_ATTACH);
                mailItem.setAttach(attach);
                mailItem.setFolderId(eventMail.getAttribute("folderID"));
                mailItem.setMailType(eventMail.getAttribute("mailType"));
                mailItem.setMessageId(eventMail.getAttribute("messageID"));

                int providerNo = StringUtils.toInt(
                            eventMail.getAttribute("providerNo"),
                            EventMailItem.UNDEFINED_PROVIDER_NO);
                mailItem.setProviderNo(providerNo);

                // false is the fallback value for the read flag.
                boolean b = StringUtils.toBoolean(
                            eventMail.getAttribute("read"), false);
                mailItem.setRead(b);
                mailItem.setObjectId(eventMail.getAttribute("objectid"));

                eventData.setEventMailItem(mailItem);
            }
            response.setEvent(eventData);
        }
		// The migration URL is taken from the element's text, not from an attribute.
		final XmlElement migration = root.getElement("response").getElement(
				"migrationURL");
		if (migration != null) {
			response.setMigrationURL(migration.getText());
		}
    }

}
