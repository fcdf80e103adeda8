/*
 * Holds six integer file-operation settings read from one XML element. The static parse method is
 * the only code that fills them, since the class has no setters. A null element yields null rather
 * than an object of zeros, so callers must null-check the result.
 */
package jp.selrerex.common.data.config;

import java.io.Serializable;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtils;

public class FileOperationConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private int cameraEnable;
	private int copiable;
	private int deletable;
	private int maxSize;
	private int movable;
	private int uploadable;

	public FileOperationConfig() {
	}

	public int getCameraEnable() {
		return cameraEnable;
	}

	public int getCopiable() {
		return copiable;
	}

	public int getDeletable() {
		return deletable;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public int getMovable() {
		return movable;
	}

	public int getUploadable() {
		return uploadable;
	}

	/**
	 * fileOperationControl要素からファイル操作設定を作成します
	 *
	 * @param element fileOperationControl要素
	 * @return ファイル操作設定。要素がない場合はnull
	 */
	public static FileOperationConfig parse(XmlElement element) {
		if (element == null) {
			return null;
		}
		// Each attribute is read on its own with 0 passed to toInt as the default; the values stay
		// ints, so they carry more than an on/off state.
		FileOperationConfig config = new FileOperationConfig();
		config.cameraEnable = StringUtils.toInt(element.getAttribute("cameraEnable"), 0);
		config.copiable = StringUtils.toInt(element.getAttribute("copiable"), 0);
		config.deletable = StringUtils.toInt(element.getAttribute("deletable"), 0);
		config.maxSize = StringUtils.toInt(element.getAttribute("maxSize"), 0);
		config.movable = StringUtils.toInt(element.getAttribute("movable"), 0);
		config.uploadable = StringUtils.toInt(element.getAttribute("uploadable"), 0);
		return config;
	}
}
