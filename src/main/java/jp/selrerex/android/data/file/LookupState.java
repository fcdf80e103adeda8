/*
 * Keeps the lookup dialog's control, the id of the current entity, the search text, the found
 * rows, a list of Booleans and a map of grid data keyed by String. All six fields are plain
 * references that are set and read without checks, and each starts null.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import jp.selrerex.common.data.form.CrmRecord;
import jp.selrerex.common.data.form.EntityGridData;
import jp.selrerex.common.data.form.LookupControl;

/**
 * State of the lookup control dialog: control, entity, search value, rows and their grids.
 */
public class LookupState implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The code here sets no rule linking a map key to mCurrentEntityId, so a lookup finds only
	 * what was stored under that exact String.
	 */
	private Map<String, EntityGridData> mGridMap;
	private LookupControl mControl;
	private String mCurrentEntityId;
	private String mSearchValue;
	private List<CrmRecord> mEntityList;
	private List<Boolean> mBooleanList;

	public Map<String, EntityGridData> getGridMap() {
		return mGridMap;
	}

	public void setGridMap(Map<String, EntityGridData> value) {
		mGridMap = value;
	}

	public LookupControl getControl() {
		return mControl;
	}

	public void setControl(LookupControl value) {
		mControl = value;
	}

	public String getCurrentEntityId() {
		return mCurrentEntityId;
	}

	public void setCurrentEntityId(String value) {
		mCurrentEntityId = value;
	}

	public String getSearchValue() {
		return mSearchValue;
	}

	public void setSearchValue(String value) {
		mSearchValue = value;
	}

	public List<CrmRecord> getEntityList() {
		return mEntityList;
	}

	public void setEntityList(List<CrmRecord> value) {
		mEntityList = value;
	}

	public List<Boolean> getBooleanList() {
		return mBooleanList;
	}

	public void setBooleanList(List<Boolean> value) {
		mBooleanList = value;
	}
}
