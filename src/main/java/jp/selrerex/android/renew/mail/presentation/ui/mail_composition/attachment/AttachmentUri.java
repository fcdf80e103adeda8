package jp.selrerex.android.renew.mail.presentation.ui.mail_composition.attachment;

import android.net.Uri;

/**
 * Pairs a Uri with a file extension. Both fields can be replaced later, and nothing here checks
 * them for null.
 */
public class AttachmentUri {
    private Uri uri;

    private String extension;

    public AttachmentUri(Uri uri, String extension) {
        super();
        this.uri = uri;
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * @return the uri
     */
    public Uri getUri() {
        return uri;
    }

    /**
     * @param extension the extension to set
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * @param uri the uri to set
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

}
