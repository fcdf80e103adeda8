/*
 * Holds one host's rules keyed by certificate; hostLock guards the map and the mutable fields of
 * its CertRules.
 */
package jp.selrerex.common.ssl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class HostRuleSet {
    final ReadWriteLock hostLock = new ReentrantReadWriteLock();
    final Map<CertificateFields,CertRule> rules = new HashMap<CertificateFields, CertRule>();
}
