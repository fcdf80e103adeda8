package jp.selrerex.businesschat.listeners;

/**
 * Host of the member list that loads a page of members.
 */
public interface MemberUpdateListener {
    void getMembers(int page, String search, boolean pullToRefresh, boolean loadMore);
}
