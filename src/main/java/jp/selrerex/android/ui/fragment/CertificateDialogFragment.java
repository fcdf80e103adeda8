/*
 * Shows a certificate error in a dialog and reports the user's choice (temporary accept, temporary
 * deny or cancel), together with its managerId and dataId, to a listener. The two IDs travel in
 * the fragment arguments. The listener is looked up from the current activity each time it is
 * needed. onActivityCreated uses it to fetch the SslErrorInfo and fill in the host or CN line, the
 * SHA-1 fingerprint and one error row. When the data is missing, isValid stays false and onStart
 * dismisses the dialog right away. Both dismissal and show accept a state loss.
 */
package jp.selrerex.android.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

import jp.selrerex.android.R;
import jp.selrerex.android.data.file.SslErrorHelper;
import jp.selrerex.android.security.SslErrorInfo;
import jp.selrerex.common.ssl.CertificateError;
import jp.selrerex.common.ssl.CertificateField;
import jp.selrerex.common.ssl.CertificateUtil;

/**
 * 証明書エラーが発生した時に表示されるダイアログのフラグメント
 */
public class CertificateDialogFragment extends DialogFragment {
    
    private static final String TAG = CertificateDialogFragment.class.getSimpleName();
    
    /**
     * Argument keys used by newInstance to store the IDs and by onCreate to read them back.
     */
    private static final String KEY_MANAGER_ID = "managerId";
    private static final String KEY_DATA_ID = "dataId";
    
    /**
     * Becomes true only at the end of onActivityCreated, after the error row is added; onStart
     * checks it to dismiss a dialog that has no data.
     */
    private boolean isValid = false;
    
    /**
     * Read from the arguments in onCreate and passed back unchanged to the listener, for both
     * getErrorInfo and onClick.
     */
    String managerId;
    String dataId;
    
    private TextView mainTextView;
    private LinearLayout errorDisplayArea;
    
    /**
     * コールバック取得
     * （フラグメントの所属するActivityを依頼元として取得）
     * @return コールバック
     */
    final ErrorDialogListener getCallback() {

        // The listener is resolved anew on every call and never cached, so after the activity is
        // recreated the new activity is used. Lookup order: the activity itself if it is an
        // ErrorDialogListener, otherwise a CallbackProvider asked with managerId, otherwise null.
        // A detached fragment also gives null.
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        } 
        
        // リソースを要求したActivityか？
        if (activity instanceof ErrorDialogListener) {
            return (ErrorDialogListener) activity;
        }
        
        // ホストActivityか？
        if (!(activity instanceof CallbackProvider)) {
            return null;
        }
        
        // ホストActivityにコールバックを要求する
        CallbackProvider provider = (CallbackProvider) activity;
        return provider.getCallback(this, ErrorDialogListener.class, managerId);
    }

    public static CertificateDialogFragment newInstance(String managerId, String dataId) {
        
        CertificateDialogFragment instance = new CertificateDialogFragment();
        // Storing the IDs as arguments, not as fields, lets them survive when the framework
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putString(KEY_MANAGER_ID, managerId);
        args.putString(KEY_DATA_ID, dataId);
        
        instance.setArguments(args);
        return instance;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        // Assumes the fragment was built through newInstance. When it was built with the bare
        // constructor, getArguments() is null and this throws.
        managerId = this.getArguments().getString(KEY_MANAGER_ID);
        dataId = this.getArguments().getString(KEY_DATA_ID);
    }
    
    private void setButtonEvent(View layout, int id, final ResponseChoice choice) {
        
        Button button = (Button) layout.findViewById(id);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // With no listener, the choice is dropped but the dialog still closes.
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
                // activity has saved its state.
                ErrorDialogListener callback = getCallback();
                if (callback != null) {
                    callback.onClick(managerId, dataId, choice);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        
        // Only the title is set here; the body comes from onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        
        // タイトル
        String title = getString(R.string.Certificate_Alert_Title);
        dialog.setTitle(title);
        return dialog;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View v = inflater.inflate(R.layout.certificate_alert, container, false);
        
        // TextView
        mainTextView = (TextView) v.findViewById(R.id.Certificate_Alert_MainMessage);
        
        // LinearLayout
        errorDisplayArea = (LinearLayout) v.findViewById(R.id.Certificate_Alert_ErrorDisplayArea);
        
        // 各種ボタン
        setButtonEvent(v, R.id.Certificate_Alert_TempAcceptBtn, ResponseChoice.ACCEPT_TEMPORARY);
        setButtonEvent(v, R.id.Certificate_Alert_TempDenyBtn, ResponseChoice.DENY_TEMPORARY);
        setButtonEvent(v, R.id.Certificate_Alert_CancelBtn, ResponseChoice.CANCEL);

        return v;
    }
    
    private static String toErrorIconStr(CertificateError error) {
        final String str;
        // Every case, including default, yields a single space, so the icon text is the same for
        // every error.
        switch (error) {
            case UNTRUSTED:
            case ID_MISMATCH:
            case REVOKED:
            case NOT_YET_VALID:
            case EXPIRED:
            case DATE_INVALID:
            case UNKNOWN:
            default:
                str = " ";
                break;
        }

        return str;
    }

    @Override
    public void onActivityCreated(Bundle onActivityCreated) {
        
        super.onActivityCreated(onActivityCreated);
        
        ErrorDialogListener callback = getCallback();

        // callback からデータ取得
        SslErrorInfo errorInfo = null;
        // The || chain calls getErrorInfo only when the listener exists. A null result or an empty
        // error list also counts as missing. The early return comes before any view is filled.
        if (callback == null || (errorInfo = callback.getErrorInfo(managerId, dataId)) == null || errorInfo.errors.size() == 0) {
            Log.e(TAG, "dialog data is missing.");
            isValid = false;
            return;
        }
        
        // ホストとサブジェクトCNを抽出
        // ホストが存在していればホストだけ、ホストがなければサブジェクトCN、サブジェクトCNもなければ空文字
        String kindOfHost = "";
        String hostStr = "";
        if (errorInfo.host != null && errorInfo.host.length() > 0) {
            kindOfHost = "host";
            hostStr = errorInfo.host;
        }
        
        Map<CertificateField, Object> map = errorInfo.getCertificateInfo();
        
        if (hostStr.length() == 0) {
            // Assumes SubjectCN is stored in the map as a String; any other type fails this cast.
            String cn = (String) map.get(CertificateField.SubjectCN);
            if (cn != null && cn.length() > 0) {
                kindOfHost = "cn";
                hostStr = cn;
            }
        }
        
        // フィンガープリント
        byte[] hash = CertificateUtil.getFingerprint(errorInfo.certificate);
        
        // メインメッセージの表示
        if (hostStr.length() > 0 || hash != null) {
            // Result format: "(host=<value>\nsha1=<hex>)". The newline is added only when both
            // parts are present, and nothing is appended when neither is.
            mainTextView.append("(");
            boolean needAppendCRLF = false;
            if (hostStr.length() > 0) {
                needAppendCRLF = true;
                mainTextView.append(kindOfHost);
                mainTextView.append("=");
                mainTextView.append(hostStr);
            }
            if (hash != null) {
                if (needAppendCRLF) {
                    mainTextView.append("\n");
                }
                mainTextView.append("sha1=");
                // The fingerprint bytes are written as hex, with ":" as the separator.
                mainTextView.append(CertificateUtil.hexify(hash, true, ":"));
            }
            mainTextView.append(")");
        }
        
        // エラー情報の表示開始
        
        // 表示エリア
        ViewGroup root = errorDisplayArea;
        
        // 表示情報の生成
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        
        // 各種リソースプロバイダ
        Resources res = getResources();
        
        // 1件のエラーに絞る
        CertificateError theError = CertificateError.getMostImportant(errorInfo.errors);
        
        // エラーアイテムの追加
        View container = inflater.inflate(R.layout.certificate_alert_item, root, false);
        
        TextView iconArea = (TextView)container.findViewById(R.id.Certificate_AlertItem_ErrorIcon);
        iconArea.append(toErrorIconStr(theError));
        
        TextView messageArea = (TextView) container.findViewById(R.id.Certificate_AlertItem_ErrorMessage);
        // The message text is built from the resources, the certificate fields and the chosen
        // error.
        messageArea.append(SslErrorHelper.createErrorMessage(res, map, theError));

        root.addView(container);
        
        isValid = true;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        // Closes a dialog whose data could not be loaded before the user can act on it.
        if (! isValid) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 表示用（{@link DialogFragment#show} のフラグメント用バージョン）
     * 
     * @param manager {@link FragmentManager}
     * @param tag タグ
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        
        // Unlike the framework's show, this commits while accepting a state loss, so calling it
        // after the activity has saved its state does not throw. Any IllegalStateException that is
        // still thrown is only printed, and the dialog then does not appear.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } 
        catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

}
