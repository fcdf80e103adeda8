/*
 * Response bean listing FunctionInfo entries on top of ApiResponse. The class declares no setter
 * and no initializer, so a newly built instance returns null from the getter.
 */
package jp.selrerex.common.data.service;

import java.util.List;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.FunctionInfo;

public class AvailableFunctionResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private List<FunctionInfo> availableFunctions;

	public AvailableFunctionResponse() {
	}

	public List<FunctionInfo> getAvailableFunctions() {
		return availableFunctions;
	}
}
