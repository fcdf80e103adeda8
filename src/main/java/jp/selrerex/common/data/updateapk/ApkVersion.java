/*
 * Holds a dotted numeric version string, checked when it is built, and orders versions numerically
 * part by part, counting missing trailing parts as zero.
 */
package jp.selrerex.common.data.updateapk;

class ApkVersion implements Comparable<ApkVersion> {
    private String version;

    public ApkVersion(final String version) {
        if (version == null) throw new IllegalArgumentException("Version can not be null");
        // Accepts e.g. "2" or "1.10.3"; rejects "1." or "1.2a".
        if (!version.matches("[0-9]+(\\.[0-9]+)*"))
            throw new IllegalArgumentException("Invalid version format");
        this.version = version;
    }

    @Override
    public int compareTo(final ApkVersion that) {
        if (that == null) return 1;
        final String[] thisParts = get().split("\\.");
        final String[] thatParts = that.get().split("\\.");
        // The shorter list is padded with zeros, so "1.0" equals "1.0.0", and "1.2" is below
        // "1.10" because 2 < 10.
        final int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            final int thisPart = i < thisParts.length ?
                    Integer.parseInt(thisParts[i]) : 0;

            final int thatPart = i < thatParts.length ?
                    Integer.parseInt(thatParts[i]) : 0;
            if (thisPart < thatPart) return -1;
            if (thisPart > thatPart) return 1;
        }
        return 0;
    }

    public final String get() {
        return version;
    }
}
