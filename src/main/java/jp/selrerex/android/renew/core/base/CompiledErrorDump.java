/*
 * Empty class with no state, injected into base fragments and activities.
 */
package jp.selrerex.android.renew.core.base;

public class CompiledErrorDump {

}
