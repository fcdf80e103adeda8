/*
 * Pairs an Architecture value with a download URL string; both start null and are set and read
 * through plain accessors.
 */
package jp.selrerex.common.data.convert;

import java.io.Serializable;
import jp.selrerex.common.data.Architecture;

public class AppliDownloadInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private Architecture architecture;
	/**
	 * The field name starts with a lower-case p while its accessors spell PDF in capitals; keep
	 * both spellings in step when renaming.
	 */
	private String pDFRenderingServiceAppliDownloadUrl;

	public AppliDownloadInfo() {
	}

	public Architecture getArchitecture() {
		return architecture;
	}

	public String getPDFRenderingServiceAppliDownloadUrl() {
		return pDFRenderingServiceAppliDownloadUrl;
	}

	public void setArchitecture(Architecture architecture) {
		this.architecture = architecture;
	}

	public void setPDFRenderingServiceAppliDownloadUrl(String pDFRenderingServiceAppliDownloadUrl) {
		this.pDFRenderingServiceAppliDownloadUrl = pDFRenderingServiceAppliDownloadUrl;
	}
}
