package jp.selrerex.common.data.updateapk;

import java.io.Serializable;

public class PackageReceiver implements Serializable {
	private static final long serialVersionUID = 1L;


	public PackageReceiver() {
	}
}
