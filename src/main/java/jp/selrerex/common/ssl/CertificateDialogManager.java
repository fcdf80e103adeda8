/*
 * Tracks certificate errors that wait for a user decision and sends each decision back to whoever
 * asked. reserveConfirmDialog stores an SslErrorInfo and its callback under a new id, unless a
 * pending entry already covers it. createConfirmDialogFragment builds a fragment carrying the
 * manager id and that id. The listener returned by getCallback forwards getErrorInfo and onClick
 * to this manager. onClick records the choice in the rule store, removes the entry and runs the
 * stored callback. Both maps are only touched while holding the errorCertificates lock.
 */
package jp.selrerex.common.ssl;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import jp.selrerex.android.security.SslErrorInfo;
import jp.selrerex.android.ui.fragment.CertificateDialogFragment;
import jp.selrerex.android.ui.fragment.ErrorDialogListener;
import jp.selrerex.android.ui.fragment.ResponseChoice;
import jp.selrerex.common.util.callbacks.ResultCallback;

public class CertificateDialogManager {
	
	/**
	 * Error kinds that may be ignored at all; isIgnorable also needs the rule store to allow the
	 * host and certificate.
	 */
	private final EnumSet<CertificateError> ignorable;
	private final CertificateRuleStore ruleStore;
	private final String managerId;

	public CertificateDialogManager(CertificateRuleStore ruleStore,
			EnumSet<CertificateError> ignorable) {
		this.ruleStore = ruleStore;
		managerId = ruleStore.getStoreId();
		countForDataId = 0;
        errorCertificates=new HashMap<String,SslErrorInfo>();
        consumers=new HashMap<String,ResultCallback<ResponseChoice>>();
        // A null set makes every kind ignorable except REVOKED.
        if(ignorable==null) {
        	ignorable=EnumSet.allOf(CertificateError.class);
        	ignorable.remove(CertificateError.REVOKED);
        }
        this.ignorable=ignorable;
	}
	
	/**
	 * A CertificateVerificationException already carries its error info. Any other exception is
	 * reported as just UNKNOWN. The certificate is filled in only when the cause is a
	 * CertificateException that yields an X509 certificate; otherwise it is null.
	 */
	public static SslErrorInfo createErrorInfo(String host,SSLException ex){
		if(ex instanceof CertificateVerificationException){
			return ((CertificateVerificationException)ex).getErrorInfo();
		}else{
			EnumSet<CertificateError> errors = EnumSet.of(CertificateError.UNKNOWN);
			CertificateFields cf = null;
			Throwable cause=ex.getCause();
			if(cause instanceof CertificateException){
				X509Certificate crt = CertificateErrorClassifier.getCertificate((CertificateException) cause);
				if(crt!=null){
					cf = new CertificateFields(crt);
				}
			}
			return new SslErrorInfo(host,cf,errors);
		}
	}
	
	/**
	 * Source of pending-entry ids; only incremented inside the errorCertificates lock.
	 */
	private int countForDataId;
	
	private final Map<String,SslErrorInfo> errorCertificates;
	private final Map<String,ResultCallback<ResponseChoice>> consumers;

	private boolean isIgnorable(String host,CertificateFields cert,EnumSet<CertificateError> errors){
		if (!ruleStore.isIgnorable(host, cert)) {
			return false;
		}
		return ignorable.containsAll(errors);
	}

	/**
	 * True when the rule store already ignores every error in errors for this host and
	 * certificate; an empty errors set gives true.
	 */
	private boolean isIgnoring(String host,CertificateFields cert,EnumSet<CertificateError> errors){
		EnumSet<CertificateError> ignored = CertificateRuleStore.cloneIgnoring(ruleStore, host, cert);
		return ignored.containsAll(errors);
	}

	/**
	 * Throws ClassCastException if the fragment data is not a String.
	 */
	public static String getManagerId(Serializable fragmentData){
		return (String)fragmentData;
	}

	final SslErrorInfo getErrorInfo(String id){
		SslErrorInfo ret;
		synchronized (errorCertificates) {
			ret=errorCertificates.get(id);
		}
		return ret;
	}
	
	/**
	 * An unknown or already answered id is dropped, so a repeated click does nothing. Both ACCEPT
	 * choices store the errors as ignored, and both DENY choices mark the certificate invalid. Any
	 * other choice changes no rule but still reaches the callback, which runs while the lock is
	 * held.
	 */
	final void onClick(String id,ResponseChoice response){
		synchronized (errorCertificates) {
			SslErrorInfo ei=errorCertificates.remove(id);
			if(ei==null){return;}
			switch(response){
			case ACCEPT:
			case ACCEPT_TEMPORARY:
				ruleStore.addIgnoring(ei.host, ei.certificate, ei.errors);
				break;
			case DENY:
			case DENY_TEMPORARY:
				ruleStore.setIsValid(ei.host, ei.certificate, false);
				break;
			default:
			}
			ResultCallback<ResponseChoice> call=consumers.remove(id);
			if(call!=null){
				call.callback(response);
			}
		}
	}
	
	public CertificateDialogFragment createConfirmDialogFragment(String id){
		synchronized (errorCertificates) {
			return CertificateDialogFragment.newInstance(managerId, id);
		}
	}
	
	/**
	 * Nothing new is added when a pending entry has the same target and its errors include all new
	 * ones; the consumer then gets null and the method returns null. Example: with {EXPIRED,
	 * UNTRUSTED} pending, a new {EXPIRED} returns null, while {EXPIRED, ID_MISMATCH} gets a new
	 * id.
	 */
	public String reserveConfirmDialog(SslErrorInfo ei,
			ResultCallback<ResponseChoice> consumer) {
		synchronized (errorCertificates) {
			// すでに同じエラー情報がある場合は新たにダイアログを追加しない
			boolean isNew = true;
			for (SslErrorInfo ei_ : errorCertificates.values()) {
				if (ei_.hasSameTarget(ei) && ei_.errors.containsAll(ei.errors)) {
					isNew = false;
					break;
				}
			}
			if (isNew) {
				// Ids run "d1", "d2", and so on, and are unique within this manager.
				String id = "d" + (++countForDataId);
				errorCertificates.put(id, ei);
				consumers.put(id, consumer);
				return id;
			} else {
				if(consumer!=null){
					consumer.callback(null);
				}
				return null;
			}
		}
	}
	
	/**
	 * Holds the manager weakly; once it is collected, getErrorInfo returns null and clicks are
	 * dropped.
	 */
	private static class ErrorDialogListenerImpl implements ErrorDialogListener{
		final WeakReference<CertificateDialogManager> parentRef;
		ErrorDialogListenerImpl(WeakReference<CertificateDialogManager> parentRef) {
			super();
			this.parentRef = parentRef;
		}
		private CertificateDialogManager getManager(){
			return parentRef.get();
		}

		@Override
		public SslErrorInfo getErrorInfo(String managerId, String dataId) {
			CertificateDialogManager manager=getManager();
			if(manager==null){return null;}
			return manager.getErrorInfo(dataId);
		}
		
		@Override
		public void onClick(String managerId,String dataId,ResponseChoice response){
			CertificateDialogManager manager=getManager();
			if(manager==null){return;}
			manager.onClick(dataId,response);
		}
	}
	
	public ErrorDialogListener getCallback(Serializable fragmentData) {
		return new ErrorDialogListenerImpl(new WeakReference<CertificateDialogManager>(this));
	}

	public CertificateRuleStore getIgnoringRuleStore() {
		return ruleStore;
	}

	public String getManagerId() {
		return managerId;
	}

	public boolean isIgnorable(SslErrorInfo errorInfo) {
		return isIgnorable(errorInfo.host, errorInfo.certificate, errorInfo.errors);
	}

	public boolean isIgnoring(SslErrorInfo errorInfo) {
		return isIgnoring(errorInfo.host, errorInfo.certificate, errorInfo.errors);
	}
	
}
