/*
 * Maps each of ten authentication methods to a fixed integer code from 1 to 10. The map is filled
 * once, in the constructor.
 */
package jp.selrerex.android.ui;

import java.util.HashMap;

import jp.selrerex.android.ui.util.AuthMethod;

/*** 認証方式-コードマップ ***/
class AuthMethodCodeMap extends HashMap<AuthMethod, Integer> {
	final SelrerexApplication application;

	AuthMethodCodeMap(SelrerexApplication application){
		super();
		this.application = application;

		put(AuthMethod.STANDARD, 1);
		put(AuthMethod.PASSLOGIC, 2);
		put(AuthMethod.SECUREMATRIX, 3);
		put(AuthMethod.PASSLOGICENTERPRISE, 4);
		// The puts are not in code order, since MCOP gets 6 and Basic gets 5. Lookups go by key,
		// so the order of the puts has no effect on the result.
		put(AuthMethod.MobileConnectMCOP, 6);
		put(AuthMethod.MobileConnectBasic, 5);
		put(AuthMethod.MobileConnectMCOPTerm, 7);
		put(AuthMethod.MobileConnectBasicTerm, 8);
		put(AuthMethod.MobileConnectTermAuth, 9);
		put(AuthMethod.WEB, 10);
	}
}
