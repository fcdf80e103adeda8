/*
 * Contract for the home UI action; ACTION_FILE names the action file the client posts to. Three
 * methods turn a FolderSearchRequest into a MenuResponse, and getBadgeCount returns unread counts
 * from a BadgeCountRequest. Unlike the menu methods, getBadgeCount does not declare
 * ConnectionException2.
 */
package jp.selrerex.common.data.badge;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * ホームUI(HomeUI.do)のAPI
 */
public interface BadgeCountService {

	public static final String ACTION_FILE = "HomeUI.do";

	public MenuResponse getMenuTree(FolderSearchRequest request)
			throws HttpException, ConnectionException2, ServerException;

	public MenuResponse getFolderList(FolderSearchRequest request)
			throws HttpException, ConnectionException2, ServerException;

	public MenuResponse getFolderSelected(FolderSearchRequest request)
			throws HttpException, ConnectionException2, ServerException;

	public BadgeCount getBadgeCount(BadgeCountRequest request)
			throws HttpException, ServerException;
}
