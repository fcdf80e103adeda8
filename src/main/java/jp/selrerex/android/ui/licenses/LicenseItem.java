/*
 * Mutable holder pairing a license's name with its text for one row of the license list. Both
 * fields stay null until their setters run.
 */
package jp.selrerex.android.ui.licenses;

/**
 * ライセンス一覧の1項目(ライセンス名と本文)
 */
public class LicenseItem {

    private String licenseName;
    private String licenseContent;

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public String getLicenseContent() {
        return licenseContent;
    }

    public void setLicenseContent(String licenseContent) {
        this.licenseContent = licenseContent;
    }
}
