/*
 * Response carrying the result of applying a template, the rendered body text and the rendered
 * subject, returned by CrmService.getTemplateValue.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

public class TemplateValue extends ApiResponse implements Serializable {

    /**
     * シリアルID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * テンプレート適用後文字列.
     */
    private String mPresentation;

    /**
     * テンプレート適用後件名.
     */
    private String mSubjectPresentation;

    /**
     * @return mPresentation を戻します。
     */
    public String getPresentation() {
        // Null until setPresentation is called; no default is set.
        return mPresentation;
    }

    /**
     * @return mSubjectPresentation を戻します。
     */
    public String getSubjectPresentation() {
        // Likewise null until setSubjectPresentation runs.
        return mSubjectPresentation;
    }

    /**
     * @param value
     *            mPresentation に設定
     */
    public void setPresentation(final String value) {
        this.mPresentation = value;
    }

    /**
     * @param value
     *            mSubjectPresentation に設定
     */
    public void setSubjectPresentation(final String value) {
        this.mSubjectPresentation = value;
    }

}
