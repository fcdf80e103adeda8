package jp.selrerex.common.data.edit;

/**
 * ファイル編集(FileEdit.do)のAPI
 */
public interface FileEditService extends jp.selrerex.common.data.fileedit.FileEditService {
}
