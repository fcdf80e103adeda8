package jp.selrerex.common.data.address;

import java.io.Serializable;
import java.util.List;

/**
 * The choices of a SELECT item. selected is held apart from the options list and from each
 * option's own selected flag, and nothing here keeps them in step.
 */
public class SelectField implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 複数の選択肢を持つ
	 */
	private List<SelectOption> options;

	/**
	 * 選択なし か 選択
	 */
	private SelectOption selected;

	/**
	 * @return the options
	 */
	public List<SelectOption> getOptions() {
		return options;
	}

	/**
	 * @return the selected
	 */
	public SelectOption getSelected() {
		return selected;
	}

	/**
	 * @param options
	 *            the options to set
	 */
	public void setOptions(List<SelectOption> options) {
		this.options = options;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public void setSelected(SelectOption selected) {
		this.selected = selected;
	}
}
