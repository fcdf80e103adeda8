/*
 * Result of convertTo: a control type and its rules, on top of the common ApiResponse fields. As
 * convertTo builds it, NONE comes with a null rule list, while ALLOW or DENY comes with a
 * non-empty one.
 */
package jp.selrerex.common.data.bookmark;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.ApiResponse;

public class UrlAccessControlResponse extends ApiResponse implements Serializable {

	/** アクセス制御の種類(NONE=制御無し,ALLOW=許可制,DENY=拒否制) */
	private ControlType controlType;
	
	/** controlTypeがNoneでない場合のアクセス制御ルールの集合 */
	private List<UrlAccessControlRule> controlRuleList;
	
    /**
     * Returns the stored list itself rather than a copy, so a caller's changes are seen by every
     * holder of this response.
     */
    public List<UrlAccessControlRule> getControlRuleList() {
		return controlRuleList;
	}

	public ControlType getControlType() {
		return controlType;
	}

	public void setControlRuleList(List<UrlAccessControlRule> controlRuleList) {
		this.controlRuleList = controlRuleList;
	}

	public void setControlType(ControlType controlType) {
		this.controlType = controlType;
	}
}
