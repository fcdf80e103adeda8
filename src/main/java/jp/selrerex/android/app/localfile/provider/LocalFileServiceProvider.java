package jp.selrerex.android.app.localfile.provider;

import javax.inject.Inject;

import jp.selrerex.android.app.localfile.presentation.LocalFileController;
import jp.selrerex.android.app.localfile.presentation.LocalFilePresenter;
import jp.selrerex.android.localfile.di.DaggerLocalFileComponent;

/**
 * Local file services of one provider number. The controller and the presenter come from one
 * component, so the controller's results reach the views attached to this presenter.
 */
public class LocalFileServiceProvider {
    @Inject LocalFileController localFileController;
    @Inject LocalFilePresenter localFilePresenter;

    private final int providerNo;

    public LocalFileServiceProvider(int providerNo) {
        this.providerNo = providerNo;
        DaggerLocalFileComponent.create().inject(this);
    }

    public LocalFileController getLocalFileController() {
        return localFileController;
    }

    public LocalFilePresenter getLocalFilePresenter() {
        return localFilePresenter;
    }

    public int getProviderNo() {
        return providerNo;
    }
}
