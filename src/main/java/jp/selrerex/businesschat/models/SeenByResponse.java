/*
 * ActionResult subtype listing the members who have seen an item, as SearchResultItem entries.
 * Equality and hashing extend those of ActionResult with the list.
 */
package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.businesschat.extendables.ActionResult;

public class SeenByResponse extends ActionResult {
	public List<SearchResultItem> members_result;

	/**
	 * Requires an exact class match, then ActionResult equality, and finally element-wise list
	 * equality, where two null lists also count as equal.
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}

		final SeenByResponse that = (SeenByResponse) o;

		if (this.members_result != null ? !this.members_result.equals(that.members_result) : that.members_result != null) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = (31 * result) + (this.members_result != null ? this.members_result.hashCode() : 0);
		return result;
	}

	/**
	 * Prints only the member list under the label SeenByDataResponse, and leaves out the inherited
	 * fields.
	 */
	@Override
	public String toString() {
		return "SeenByDataResponse{" + "members_result=" + this.members_result + '}';
	}
}
