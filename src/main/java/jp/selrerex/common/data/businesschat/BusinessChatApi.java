package jp.selrerex.common.data.businesschat;

public interface BusinessChatApi {

    /**
     * Action file used for business chat requests.
     */
    String ACTION_FILE = "BusinessChat.do";
    /**
     * Sends one Spika call through the proxy under the selrerex base URL, with the given session.
     */
    BusinessChatResponse getBusinessChatResponse(BusinessChatRequest  request,String selrerex,String session);
}
