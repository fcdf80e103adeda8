/*
 * Declares the single call that fetches a folder menu tree from Rabbit.do, taking a folder search
 * request from the mail package and returning a menu response.
 */
package jp.selrerex.common.data.rabbit;

import jp.selrerex.common.data.mail.FolderSearchRequest;
import jp.selrerex.common.data.mail.MenuResponse;
import jp.selrerex.common.exception.ConnectionException2;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.ServerException;

/**
 * スケジュール基盤(Rabbit.do)のフォルダAPI
 */
public interface RabbitFolderApi {
	MenuResponse getMenuTree(FolderSearchRequest req) throws HttpException, ConnectionException2, ServerException;
}
