/*
 * Certificate check state; once TRUSTED, later results are ignored.
 */
package jp.selrerex.common.ssl;

enum CertState {
    UNCHECKED,
    INVALID,
    TRUSTED
}
