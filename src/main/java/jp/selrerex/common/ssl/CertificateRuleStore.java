/*
 * Stores which certificate errors may be ignored, at two levels. Host-independent sets per
 * certificate are replaced wholesale by setCertRules. Per-host CertRule entries are grouped in
 * HostRuleSets and created on demand by addIgnoring and setIsValid. Lookups merge both levels.
 * wholeLock guards the two top-level maps, and each host set has its own hostLock, always taken
 * after wholeLock.
 */
package jp.selrerex.common.ssl;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 特定の証明書・ホスト関係に対して無視可能なエラーを保持するルールの集合。
 */
public class CertificateRuleStore {
    private final String storeId;
    /**
     * Maps a host name to that host's rule set; entries are only added, never removed.
     */
    private final Map<String,HostRuleSet> certHostRules;
    // 証明書ごとに、ホストによらず無視可能なエラーを保持する。
    private final Map<CertificateFields,EnumSet<CertificateError>> certRules;
    private final ReadWriteLock wholeLock;

    public CertificateRuleStore(String storeId) {
        this.storeId = storeId;
        certHostRules = new HashMap<>();
        certRules = new HashMap<>();
        wholeLock = new ReentrantReadWriteLock();
    }
    /**
     * Null-safe variant: a null store and a missing rule both yield an empty set, so callers
     * always get a mutable set.
     */
    public static EnumSet<CertificateError> cloneIgnoring(CertificateRuleStore rules, String host, CertificateFields cert) {
        EnumSet<CertificateError> ignoring = (rules != null) ? rules.cloneIgnoring(host, cert) : null;
        if (ignoring != null) {
            return ignoring;
        }
        return EnumSet.noneOf(CertificateError.class);
    }

    /**
     * Runs copier under the host's read lock so it can copy mutable rule state consistently. When
     * the host has no rule set, the copier still runs, with null, and without any lock.
     */
    private <T> T copyRuleProperty(String host, CertificateFields cert, RuleValueCopier<T> copier) {
        HostRuleSet rules = readRules(host);
        if (rules == null) {
            return copier.copyValue(null);
        }
        final Lock lock = rules.hostLock.readLock();
        lock.lock();
        try {
            return copier.copyValue(rules.rules.get(cert));
        } finally {
            lock.unlock();
        }
    }
    /**
     * Overriding only the instance cloneIgnoring makes it, and the static cloneIgnoring that calls
     * it, report every CertificateError as ignorable. isIgnorable and getCertificateMap still read
     * the stored rules.
     */
    public static CertificateRuleStore getInsecure(String storeId) {
        return new CertificateRuleStore(storeId) {
            @Override
            public EnumSet<CertificateError> cloneIgnoring(String host, CertificateFields cert) {
                return EnumSet.allOf(CertificateError.class);
            }
        };
    }
    private HostRuleSet readRules(String host) {
        final Lock lock = wholeLock.readLock();
        lock.lock();
        try {
            return certHostRules.get(host);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Creates the host set and the rule if absent. A new rule is valid only when ignoring is
     * non-null, and errors merge only into a valid rule, so a rule disabled through setIsValid
     * keeps its set unchanged.
     */
    public void addIgnoring(String host, CertificateFields cert, EnumSet<CertificateError> ignoring) {
        HostRuleSet rules;
        Lock lock = wholeLock.readLock();
        lock.lock();
        try {
            rules = certHostRules.get(host);
            if (rules == null) {
                // A read lock cannot be upgraded, so it is released and the write lock taken.
                // Another thread may have inserted the host in between, hence the second lookup.
                // The finally block releases whichever lock the variable now refers to.
                lock.unlock();
                lock = wholeLock.writeLock();
                lock.lock();
                rules = certHostRules.get(host);
                if (rules == null) {
                    rules = new HostRuleSet();
                    certHostRules.put(host, rules);
                }
            }
        } finally {
            lock.unlock();
        }
        // wholeLock is already released here; the HostRuleSet reference stays usable because
        // certHostRules entries are never removed.
        lock = rules.hostLock.writeLock();
        lock.lock();
        try {
            CertRule rule = rules.rules.get(cert);
            if (rule == null) {
                rule = new CertRule(host, cert, ignoring != null);
                rules.rules.put(cert, rule);
            }
            if (rule.valid && ignoring != null) {
                rule.ignoring.addAll(ignoring);
            }
        } finally {
            lock.unlock();
        }
    }
    /**
     * Unions the host-independent set for cert with the host rule's set and returns a fresh
     * EnumSet, or null when neither level has an entry. The rule's valid flag is not consulted
     * here. E.g. a default set {ID_MISMATCH} and an empty host set give {ID_MISMATCH}.
     */
    public EnumSet<CertificateError> cloneIgnoring(String host, CertificateFields cert) {
        EnumSet<CertificateError> defaultIgnoring = null;
        Lock lock = wholeLock.readLock();
        lock.lock();
        try {
            EnumSet<CertificateError> ignoring = certRules.get(cert);
            if (ignoring != null) {
                defaultIgnoring = ignoring.clone();
            }
        } finally {
            lock.unlock();
        }
        EnumSet<CertificateError> ignoring = copyRuleProperty(host, cert, new RuleValueCopier<EnumSet<CertificateError>>() {
            @Override
            public EnumSet<CertificateError> copyValue(CertRule rule) {
                if (rule != null && rule.ignoring != null) {
                    return rule.ignoring.clone();
                }
                return null;
            }
        });
        if (defaultIgnoring == null && ignoring == null) {
            return null;
        }
        EnumSet<CertificateError> combined = EnumSet.noneOf(CertificateError.class);
        if (defaultIgnoring != null) {
            combined.addAll(defaultIgnoring);
        }
        if (ignoring != null) {
            combined.addAll(ignoring);
        }
        return combined;
    }

    /**
     * Builds an independent snapshot of cloned sets. Host-independent sets come first. Then each
     * valid host rule is unioned with whatever is already recorded for its certificate, so a
     * certificate used by several hosts accumulates all their valid sets. Invalid rules contribute
     * nothing.
     */
    public Map<CertificateFields,EnumSet<CertificateError>> getCertificateMap() {
        Map<CertificateFields,EnumSet<CertificateError>> certRules = new HashMap<CertificateFields,EnumSet<CertificateError>>();
        Lock lock = wholeLock.readLock();
        lock.lock();
        try {
            for (Map.Entry<CertificateFields,EnumSet<CertificateError>> e : this.certRules.entrySet()) {
                certRules.put(e.getKey(), e.getValue().clone());
            }
            for (HostRuleSet hostRule : certHostRules.values()) {
                Lock innerLock = hostRule.hostLock.readLock();
                innerLock.lock();
                try {
                    for (Map.Entry<CertificateFields,CertRule> rule : hostRule.rules.entrySet()) {
                        CertificateFields cert = rule.getKey();
                        CertRule certInfo = rule.getValue();
                        if (certInfo.valid) {
                            EnumSet<CertificateError> ignoringError = certInfo.ignoring.clone();
                            // certRules here is the local snapshot, so this may already hold an
                            // earlier host's merged set.
                            EnumSet<CertificateError> defaultIgnoring = certRules.get(cert);
                            if (defaultIgnoring != null) {
                                ignoringError.addAll(defaultIgnoring);
                            }
                            certRules.put(cert, ignoringError);// 複製したものなのでそのまま格納してよい
                        }
                    }
                } finally {
                    innerLock.unlock();
                }
            }
        } finally {
            lock.unlock();
        }
        return certRules;
    }

    /** ロック不要 */
    public String getStoreId() {
        return storeId;
    }

    /**
     * True once addIgnoring or setIsValid has run for host, even if every rule under it is invalid
     * or empty.
     */
    public boolean hasRule(String host) {
        Lock lock = wholeLock.readLock();
        lock.lock();
        try {
            return certHostRules.containsKey(host);
        } finally {
            lock.unlock();
        }
    }

    /**
     * No host set or no rule for cert counts as ignorable; otherwise the rule's valid flag
     * decides.
     */
    public boolean isIgnorable(String host, CertificateFields cert) {
        Boolean ignorable = copyRuleProperty(host, cert, new RuleValueCopier<Boolean>() {
            @Override
            public Boolean copyValue(CertRule rule) {
                // ルールが無ければ無視可能とみなす
                return rule == null || rule.valid;
            }
        });
        return ignorable == null || ignorable;
    }

    /**
     * Replaces all host-independent rules; the map holds the caller's EnumSet references, and
     * lookups clone them before returning.
     */
    public void setCertRules(Map<CertificateFields,EnumSet<CertificateError>> rules) {
        Lock lock = wholeLock.writeLock();
        lock.lock();
        try {
            certRules.clear();
            certRules.putAll(rules);
        } finally {
            lock.unlock();
        }
    }

    /** ホスト・証明書ごとのルールの有効/無効を設定する。 */
    public void setIsValid(String host, CertificateFields cert, boolean valid) {
        // Same double-checked creation of the host set as addIgnoring. A new rule starts with an
        // empty ignoring set. An existing rule keeps its set and only valid changes, so
        // re-enabling restores earlier ignores.
        HostRuleSet rules;
        Lock lock = wholeLock.readLock();
        lock.lock();
        try {
            rules = certHostRules.get(host);
            if (rules == null) {
                lock.unlock();
                lock = wholeLock.writeLock();
                lock.lock();
                rules = certHostRules.get(host);
                if (rules == null) {
                    rules = new HostRuleSet();
                    certHostRules.put(host, rules);
                }
            }
        } finally {
            lock.unlock();
        }
        lock = rules.hostLock.writeLock();
        lock.lock();
        try {
            CertRule rule = rules.rules.get(cert);
            if (rule == null) {
                rule = new CertRule(host, cert, valid);
                rules.rules.put(cert, rule);
            } else {
                // 値の更新
                rule.valid = valid;
            }
        } finally {
            lock.unlock();
        }
    }
}
