/*
 * Callback run under a host read lock; it receives null when no rule exists.
 */
package jp.selrerex.common.ssl;

interface RuleValueCopier<T> {
    T copyValue(CertRule rule);
}
