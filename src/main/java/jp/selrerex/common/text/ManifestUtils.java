package jp.selrerex.common.text;

import java.io.Serializable;

public class ManifestUtils implements Serializable {
	private static final long serialVersionUID = 1L;


	public ManifestUtils() {
	}

	// TODO getManifestMetadataBoolean(Context,String)
}
