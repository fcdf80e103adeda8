/*
 * Service kinds that select TaskSwitchUtil's supported-activity lists and managers.
 */
package jp.selrerex.common.tasks;

public enum ServiceType {
  Pop, Exchange, Draft, Notes, Imap, Svgt
}
