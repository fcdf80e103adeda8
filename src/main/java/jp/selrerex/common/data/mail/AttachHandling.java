/*
 * Holds how the client should treat one attachment: an action type, optional lists of conversion
 * and edit methods, and a flag for opening it directly in a browser. Each constructor sets a
 * different subset of these, and any field a constructor leaves out keeps its Java default, so the
 * lists may be null and the flag false. The setters can fill in or replace any field after
 * construction.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.fileedit.FileEditMethod;

/**
 * 添付ファイルに対してのハンドリング情報を持ちます。
 *
 */
public class AttachHandling implements Serializable {
	
	private AttachActionType type;
	
	private List<ConvertMethodInfo> availableFileConvertMethods;
	
	private boolean directBrowseAvailable;
	
	private List<FileEditMethod> availableFileEditMethods;
	
	
	/**
	 * Only the type is set here, so both list getters return null and isDirectBrowseAvailable
	 * returns false until the matching setters are called.
	 */
	public AttachHandling(
			AttachActionType type) {
		this.type = type;
	}
	public AttachHandling(
			AttachActionType type,
			List<ConvertMethodInfo> availableFileConvertMethods) {
		this.type = type;
		this.availableFileConvertMethods = availableFileConvertMethods;
	}
	/**
	 * The parameter order here (list, type) is the reverse of the constructor above. Both list
	 * types erase to List, so putting them in the same order would give two constructors with the
	 * same signature, which does not compile.
	 */
	public AttachHandling(List<FileEditMethod> fileEditMethods, AttachActionType type) {
		this.type = type;
		this.availableFileEditMethods = fileEditMethods;
	}
	
	/**
	 * このコンストラクターを使用して正しくAttachHandlingを生成できます。
	 * 
	 * @param type アクションタイプ
	 * @param availableFileConvertMethods 使用可能なコンバート方式
	 * @param availableFileEditMethods 使用可能な編集アプリケーション
	 * @param directBrowseAvailable 直接ブラウザで開くの可否
	 */
	public AttachHandling(
			AttachActionType type,
			List<ConvertMethodInfo> availableFileConvertMethods, 
			List<FileEditMethod> availableFileEditMethods,
			boolean directBrowseAvailable) {
		this.type = type;
		this.availableFileConvertMethods = availableFileConvertMethods;
		this.directBrowseAvailable = directBrowseAvailable;
		this.availableFileEditMethods = availableFileEditMethods;
	}
	/**
	 * These getters return the stored list itself, so a caller that modifies it also changes this
	 * object.
	 */
	public List<ConvertMethodInfo> getAvailableFileConvertMethods() {
		return availableFileConvertMethods;
	}

	public List<FileEditMethod> getAvailableFileEditMethods() {
		return availableFileEditMethods;
	}
	public AttachActionType getType() {
		return type;
	}

	public boolean isDirectBrowseAvailable() {
		return directBrowseAvailable;
	}

	public void setAvailableFileConvertMethods(
			List<ConvertMethodInfo> availableFileConvertMethods) {
		this.availableFileConvertMethods = availableFileConvertMethods;
	}

	public void setAvailableFileEditMethods(
			List<FileEditMethod> availableFileEditMethods) {
		this.availableFileEditMethods = availableFileEditMethods;
	}

	public void setDirectBrowseAvailable(boolean directBrowseAvailable) {
		this.directBrowseAvailable = directBrowseAvailable;
	}

	public void setType(AttachActionType type) {
		this.type = type;
	}


}
