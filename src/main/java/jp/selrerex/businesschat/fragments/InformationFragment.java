/*
 * Displays a web page whose address is fetched from the server once the fragment's activity is
 * created. onCreateView builds and configures the WebView first, so it already exists when
 * onActivityCreated starts the UserInformationRequest and setUrl loads into it. On code 2000 the
 * listener stores the returned url in mUrl and loads it; any other reply or a failure shows an
 * error through NameUtils. Detaching hides a hosting MainActivity's small loading indicator.
 */
package jp.selrerex.businesschat.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.MainActivity;
import jp.selrerex.businesschat.requests.UserInformationRequest;
import jp.selrerex.businesschat.extendables.CustomFragment;
import jp.selrerex.businesschat.models.UrlResponse;
import jp.selrerex.businesschat.services.robospice.SpiceRequestListener;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;
import jp.selrerex.resources.IdRes;
import jp.selrerex.resources.LayoutIds;

public class InformationFragment extends CustomFragment {

  String mUrl;
  private WebView mWebView;

  /**
   * Progress is switched on before the asynchronous call, and each listener callback switches it
   * off before doing anything else, so the indicator does not stay visible after a reply or a
   * failure.
   */
  private void getInformation() {
    handleProgress(true);

    UserInformationRequest request = new UserInformationRequest();
    spiceManager.execute(request, new SpiceRequestListener<UrlResponse>() {
      @Override
      public void onRequestFailure(SpiceException spiceException) {
        super.onRequestFailure(spiceException);
        handleProgress(false);
        NameUtils.onFailedUniversal(null, getActivity());
      }

      @Override
      public void onRequestSuccess(UrlResponse response) {
        super.onRequestSuccess(response);
        handleProgress(false);

        // A reply can arrive successfully yet carry another code; any code other than 2000 is
        // turned into a message by UserSession.errorDescriptions instead of loading a page.
        if (response.getCode() == 2000) {
          InformationFragment.this.mUrl = response.url;
          setUrl();
        } else {
          NameUtils.onFailedUniversal(UserSession.errorDescriptions(getActivity(), response.getCode()), getActivity());
        }
      }
    });
  }

  final void setUrl() {
    mWebView.loadUrl(mUrl);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    getInformation();
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutIds.fragment_information, container, false);
    mWebView = (WebView) view.findViewById(IdRes.webViewInformation);
    mWebView.setWebViewClient(new FragmentWebViewClient(this));
    mWebView.setWebChromeClient(new WebChromeClient());
    mWebView.getSettings().setJavaScriptEnabled(true);

    if (getActivity() instanceof MainActivity) {
      ((MainActivity) getActivity()).disableCreateRoom();
    }

    return view;
  }

  @Override
  public void onDetach() {
    if (getActivity() instanceof MainActivity) {
      ((MainActivity) getActivity()).showSmallLoading(View.GONE);
    }
    super.onDetach();
  }
}
