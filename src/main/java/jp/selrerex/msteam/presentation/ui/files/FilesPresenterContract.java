/*
 * Ties the generic presenter type to MSTFilesView, adding no methods.
 */
package jp.selrerex.msteam.presentation.ui.files;

import jp.selrerex.android.renew.core.base.mvp.Presenter;

public interface FilesPresenterContract extends Presenter<MSTFilesView> {
}
