/*
 * Starts an address tree screen tagged with the given request code.
 */
package jp.selrerex.android.ui;

public interface AddressTreeStarter {
	void startAddressTree(int requestCode);
}
