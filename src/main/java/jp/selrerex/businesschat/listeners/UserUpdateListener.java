package jp.selrerex.businesschat.listeners;

/**
 * Host of the user list that loads a page of users.
 */
public interface UserUpdateListener {
    void getUsers(int page, String search, boolean pullUp, boolean pullDown);
}
