package jp.selrerex.common.data.config;

import java.io.Serializable;
import jp.selrerex.common.data.xml.XmlElement;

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

	// TODO parse(XmlElement)
}
