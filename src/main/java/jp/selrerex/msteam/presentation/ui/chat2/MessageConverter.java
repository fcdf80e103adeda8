/*
 * Turns message text with mention spans into two tagged forms and turns one back. The two forms
 * are a send text whose at tags carry each mention's index and a show text whose tags carry
 * id-user. convertTagAt later swaps index ids for real mention ids and types. createString builds
 * the comma-joined id, type and name lists kept alongside.
 */
package jp.selrerex.msteam.presentation.ui.chat2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.selrerex.msteam.repository.MSTMentionUser;
import jp.selrerex.msteam.repository.MentionInfo;
import jp.selrerex.msteam.repository.TempMessage;

public class MessageConverter {

    /**
     * Convert string message to the text to send and the text to show, with each mention
     * wrapped in an at tag
     */
    public static TempMessage convertStringMessage(final String content, List<MSTMentionUser> listMentionUsers) {
        TempMessage tempMessage = new TempMessage();
        String messSend, messShow, displayName = "", types = "", ids = "";
        // Without mentions, only line breaks are converted, and the name, type and id lists stay
        // unset.
        if (listMentionUsers == null || listMentionUsers.size() == 0) {
            messSend = content.replaceAll("\n", "</br>");
            messShow = messSend;
            tempMessage.setMessSend(messSend);
            tempMessage.setMessShow(messShow);
            return tempMessage;
        }
        // Sorts the caller's list in place by start offset. The gap logic below relies on this
        // order, and spans must not overlap or lie outside the content, or substring throws.
        Collections.sort(listMentionUsers, new Comparator<MSTMentionUser>() {
            @Override
            public int compare(MSTMentionUser o1, MSTMentionUser o2) {
                return o1.getStart() - o2.getStart();
            }
        });

        StringBuilder mess = new StringBuilder();
        StringBuilder mess2 = new StringBuilder();

        for (int i = 0; i < listMentionUsers.size(); i++) {
            String compareTmp;
            if (listMentionUsers.get(i).getStart() == 0) {
                compareTmp = content.substring(listMentionUsers.get(i).getStart(), listMentionUsers.get(i).getEnd());
                // Example: content hi @a ok with one mention from 3 to 5 and id 7 gives hi <at
                // id="0">@a</at> ok to send and hi <at id="7-user">@a</at> ok to show.
                mess.append("<at id=\"" + i + "\">" + compareTmp + "</at>");
                mess2.append("<at id=\"" + listMentionUsers.get(i).getId() + "-" + "user" + "\">" + compareTmp + "</at>");

            } else {
                if (i == 0) {
                    mess.append(content, 0, listMentionUsers.get(i).getStart());
                    mess2.append(content, 0, listMentionUsers.get(i).getStart());
                } else {
                    // Copies the plain text between the end of the previous mention and the start
                    // of this one.
                    mess.append(content, listMentionUsers.get(i - 1).getEnd(), listMentionUsers.get(i).getStart());
                    mess2.append(content, listMentionUsers.get(i - 1).getEnd(), listMentionUsers.get(i).getStart());
                }
                compareTmp = content.substring(listMentionUsers.get(i).getStart(), listMentionUsers.get(i).getEnd());
                mess.append("<at id=\"" + i + "\">" + compareTmp + "</at>");
                mess2.append("<at id=\"" + listMentionUsers.get(i).getId() + "-" + "user" + "\">" + compareTmp + "</at>");
            }
            ids = createString(ids, String.valueOf(listMentionUsers.get(i).getId()));
            types = createString(types, listMentionUsers.get(i).getType());
            displayName = createString(displayName, listMentionUsers.get(i).getValue());

            // After the last mention, the rest of the content is appended.
            if (i == listMentionUsers.size() - 1) {
                mess.append(content, listMentionUsers.get(i).getEnd(), content.length());
                mess2.append(content, listMentionUsers.get(i).getEnd(), content.length());
            }
        }
        messSend = mess.toString().replaceAll("\n", "</br>");
        messShow = mess2.toString().replaceAll("\n", "</br>");

        tempMessage.setMessSend(messSend);
        tempMessage.setMessShow(messShow);
        tempMessage.setDisplayName(displayName);
        tempMessage.setTypes(types);
        tempMessage.setIds(ids);
        return tempMessage;
    }


    public static String convertTagAt(String content, List<MentionInfo> mention){
        if (mention == null) {
            return content;
        }
        if (mention.size() == 0) {
            return content;
        }
        for (int i = 0; i < mention.size(); i++) {
            // The closing quote in the pattern keeps index 1 from also matching index 10. Tag i
            // takes the id and lowercased type of the i-th mention, so the mention list must be in
            // the same order as the indexes.
            content = content.replaceAll("<at id=\"" + i + "\"", "<at id=\"" + mention.get(i).getMentionId() + "-" + mention.get(i).getMentionType().toLowerCase() + "\"");
        }
        return content;
    }

    public static String createString(String postFix, String context) {
        // An empty accumulator takes the value as is, so values build up as a, then a,b.
        if (postFix.length() == 0) {
            postFix = context;
        } else {
            postFix += "," + context;
        }
        return postFix;
    }
}
