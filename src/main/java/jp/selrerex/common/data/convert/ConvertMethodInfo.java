/*
 * Describes one conversion method with its Japanese and English display names, target extensions
 * and quality, and picks the display name by the default locale.
 */
package jp.selrerex.common.data.convert;

import java.util.List;
import java.util.Locale;

import jp.selrerex.common.util.StringUtils;

public class ConvertMethodInfo{

	private ConvertMethod	mMethod = null;
	private String			mNameJa = null;
	private String			mNameEn = null;
	private List<String> 	mTargetExtensions = null;

	/**
	 * Stays -1 until setQuality is called.
	 */
	private int				mQuality = -1;

	public ConvertMethod getMethod() {
		return mMethod;
	}

	/**
	 * Localeにより日本語名 / 英語名を切り替える
	 * @return
	 */
	public String getName() {

		// Only the exact locale strings ja and ja_JP count as Japanese. Under ja_JP with an empty
		// Japanese name the English name is used, and with neither name set the result is an empty
		// string.
		if(Locale.getDefault().toString().equals(Locale.JAPANESE.toString()) ||
				Locale.getDefault().toString().equals(Locale.JAPAN.toString())){

			if(!StringUtils.isEmpty(mNameJa)){
				return mNameJa;
			}
		}
		if(!StringUtils.isEmpty(mNameEn)){
			return mNameEn;
		}
		return "";

	}

	public int getQuality() {
		return mQuality;
	}

	public List<String> getTargetExtensions() {
		return mTargetExtensions;
	}

	public void setMethod(ConvertMethod method) {
		this.mMethod = method;
	}

	public void setNameEn(String nameEn) {
		this.mNameEn = nameEn;
	}

	public void setNameJa(String nameJa) {
		this.mNameJa = nameJa;
	}

	public void setQuality(int quality) {
		this.mQuality = quality;
	}

	public void setTargetExtensions(List<String> targetExtensions) {
		this.mTargetExtensions = targetExtensions;
	}
}
