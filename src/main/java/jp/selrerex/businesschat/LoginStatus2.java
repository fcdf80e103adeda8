/*
 * The four login states of the business chat session, tracked by BusinessChatManager.
 */
package jp.selrerex.businesschat;

enum LoginStatus2 {
    LOGGING_IN,
    lOGGED_IN,
    LOGGED_OUT,
    LOGGING_OUT,
}
