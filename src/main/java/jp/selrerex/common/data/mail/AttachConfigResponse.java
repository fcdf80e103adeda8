/*
 * Holds attachment-handling settings: the available conversion and edit methods, switches for
 * conversion, direct viewing and ZIP expansion, list and size limits, and the archive extensions
 * and MIME types. The switches and limits are boxed Boolean and Integer values, so any setting
 * that was never set stays null. The two isSupported methods decide whether a file counts as an
 * archive by comparing, case-insensitively, against the supported sets.
 */
package jp.selrerex.common.data.mail;

import java.util.List;
import java.util.Set;
import jp.selrerex.common.data.ApiResponse;
import jp.selrerex.common.data.convert.AppliDownloadInfo;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.fileedit.FileEditMethod;

public class AttachConfigResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	private List<ConvertMethodInfo> availableFileConvertMethods;
	private List<FileEditMethod> availableFileEditMethods;
	private List<AppliDownloadInfo> pDFRenderingServiceAppliSupportedArchitectures;
	private Boolean attachConvert;
	private Boolean attachDirect;
	private Boolean attachZipExpand;
	private Boolean prohibitFileConvert;
	private Boolean prohibitFileEdit;
	private Integer attachListMax;
	private Integer attachZipListMax;
	private Integer attachZipSizeMax;
	private Set<String> supportedArchiveExtensions;
	private Set<String> supportedArchiveMimeTypes;

	public AttachConfigResponse() {
	}

	public List<ConvertMethodInfo> getAvailableFileConvertMethods() {
		return availableFileConvertMethods;
	}

	public List<FileEditMethod> getAvailableFileEditMethods() {
		return availableFileEditMethods;
	}

	public List<AppliDownloadInfo> getPDFRenderingServiceAppliSupportedArchitectures() {
		return pDFRenderingServiceAppliSupportedArchitectures;
	}

	/**
	 * Returns the boxed value, so an unset flag yields null, and using it directly in an if
	 * condition throws NullPointerException on unboxing.
	 */
	public Boolean isAttachConvert() {
		return attachConvert;
	}

	public Boolean isAttachDirect() {
		return attachDirect;
	}

	public Boolean isAttachZipExpand() {
		return attachZipExpand;
	}

	public Boolean isProhibitFileConvert() {
		return prohibitFileConvert;
	}

	public Boolean isProhibitFileEdit() {
		return prohibitFileEdit;
	}

	public boolean isSupportedArchiveMimeType(String mimeType) {
		// A null MIME type or an unset set gives false instead of throwing.
		if (mimeType == null || supportedArchiveMimeTypes == null) {
			return false;
		}
		// A linear scan with equalsIgnoreCase is used instead of contains, so "Application/ZIP"
		// matches a stored "application/zip" however the set itself compares strings.
		for (String supported : supportedArchiveMimeTypes) {
			if (mimeType.equalsIgnoreCase(supported)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 圧縮ファイルとして扱う拡張子かどうかを判定します
	 *
	 * @param fileName ファイル名または拡張子
	 * @return 対応する拡張子の場合true
	 */
	public boolean isSupportedFileExtension(String fileName) {
		if (fileName == null || supportedArchiveExtensions == null) {
			return false;
		}
		// Takes the text after the last dot: "report.final.ZIP" gives "ZIP". A name with no dot
		// has lastIndexOf -1, so the whole string is used, which lets a bare extension such as
		// "zip" be passed. A name ending in a dot gives an empty extension.
		String ext = fileName.substring(fileName.lastIndexOf('.') + 1);
		for (String supported : supportedArchiveExtensions) {
			// As with MIME types, case is ignored, so "ZIP" matches a stored "zip".
			if (ext.equalsIgnoreCase(supported)) {
				return true;
			}
		}
		return false;
	}

	public void setAttachConvert(Boolean attachConvert) {
		this.attachConvert = attachConvert;
	}

	public void setAttachDirect(Boolean attachDirect) {
		this.attachDirect = attachDirect;
	}

	public void setAttachListMax(Integer attachListMax) {
		this.attachListMax = attachListMax;
	}

	public void setAttachZipExpand(Boolean attachZipExpand) {
		this.attachZipExpand = attachZipExpand;
	}

	public void setAttachZipListMax(Integer attachZipListMax) {
		this.attachZipListMax = attachZipListMax;
	}

	public void setAttachZipSizeMax(Integer attachZipSizeMax) {
		this.attachZipSizeMax = attachZipSizeMax;
	}

	public void setAvailableFileConvertMethods(List<ConvertMethodInfo> availableFileConvertMethods) {
		this.availableFileConvertMethods = availableFileConvertMethods;
	}

	public void setAvailableFileEditMethods(List<FileEditMethod> availableFileEditMethods) {
		this.availableFileEditMethods = availableFileEditMethods;
	}

	public void setPDFRenderingServiceAppliSupportedArchitectures(List<AppliDownloadInfo> pDFRenderingServiceAppliSupportedArchitectures) {
		this.pDFRenderingServiceAppliSupportedArchitectures = pDFRenderingServiceAppliSupportedArchitectures;
	}

	public void setProhibitFileConvert(Boolean prohibitFileConvert) {
		this.prohibitFileConvert = prohibitFileConvert;
	}

	public void setProhibitFileEdit(Boolean prohibitFileEdit) {
		this.prohibitFileEdit = prohibitFileEdit;
	}

	/**
	 * The set is kept by reference, so isSupportedFileExtension sees its contents at the time of
	 * each call.
	 */
	public void setSupportedArchiveExtensions(Set<String> supportedArchiveExtensions) {
		this.supportedArchiveExtensions = supportedArchiveExtensions;
	}

	public void setSupportedArchiveMimeTypes(Set<String> supportedArchiveMimeTypes) {
		this.supportedArchiveMimeTypes = supportedArchiveMimeTypes;
	}
}
