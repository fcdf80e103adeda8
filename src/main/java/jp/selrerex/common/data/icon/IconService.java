/*
 * Fetches an icon resource for a request and reports any failure as NetAccessException.
 */
package jp.selrerex.common.data.icon;

import jp.selrerex.common.exception.NetAccessException;

public interface IconService {
	IconResponse getResource(IconRequest request) throws NetAccessException;
}
