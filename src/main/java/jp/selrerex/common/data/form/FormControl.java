/*
 * Base for form controls: holds the control type, id, property type, required level and a CRUD
 * permission bitmask. Subclasses supply the raw value through getUpdateValue; getUpdateVal escapes
 * it with XmlEscaper and wraps it in a Val element, and getUpdateProp puts that inside a Prop
 * element carrying the property type and id. The same raw value decides whether a required control
 * counts as empty.
 */
package jp.selrerex.common.data.form;

import java.io.Serializable;

import jp.selrerex.common.data.xml.XmlEscaper;
import jp.selrerex.common.util.StringUtils;

public abstract class FormControl implements Serializable {

    /**
     * Bit flags combined with OR into the CRUD field; for example 0x0005 makes canRead and
     * canUpdate true and canCreate and canDelete false.
     */
    public static final int FLAG_UNDEFINED = 0x0000;
    public static final int FLAG_READ = 0x0001;
    public static final int FLAG_CREATE = 0x0002;
    public static final int FLAG_UPDATE = 0x0004;
    public static final int FLAG_DELETE = 0x0008;

    private static final long serialVersionUID = 1L;

    private ControlType mType;
    private String mId;
    private String mPropType;
    private Restriction mLevel;
    private int mCRUDFlag;

    public FormControl() {
        this(ControlType.UNSUPPORTEDCTRL);
    }

    protected FormControl(ControlType type) {
        // Starts with no permissions and the UNKOWN level, so isEmptyForRequired reports false
        // until a level is set.
        mLevel = Restriction.UNKOWN;
        mCRUDFlag = FLAG_UNDEFINED;
        mType = type;
    }

    public boolean canCreate() {
        return (getCRUDFlag() & FLAG_CREATE) == FLAG_CREATE;
    }

    public boolean canDelete() {
        return (getCRUDFlag() & FLAG_DELETE) == FLAG_DELETE;
    }

    public boolean canRead() {
        return (getCRUDFlag() & FLAG_READ) == FLAG_READ;
    }

    public boolean canUpdate() {
        return (getCRUDFlag() & FLAG_UPDATE) == FLAG_UPDATE;
    }

    public int getCRUDFlag() {
        return mCRUDFlag;
    }

    public String getId() {
        return mId;
    }

    public Restriction getLevel() {
        return mLevel;
    }

    public String getPropType() {
        return mPropType;
    }

    public ControlType getType() {
        return mType;
    }

    public abstract String getTypeString();

    public String getUpdateProp() {
        return String.format("<Prop type=\"%s\" Name=\"%s\">%s</Prop>", getPropType(), getId(), getUpdateVal());
    }

    public String getUpdateVal() {
        return String.format("<Val>%s</Val>", XmlEscaper.escape(getUpdateValue()));
    }

    protected abstract String getUpdateValue();

    public String getUpdateXml() {
        return getUpdateProp();
    }

    /**
     * Final so every subclass follows the same rule: only the REQUIRED and SYSTEM_REQUIRED levels
     * consult isEmptyValue, and every other level counts as filled.
     */
    public final boolean isEmptyForRequired() {
        switch (mLevel) {
            case REQUIRED:
            case SYSTEM_REQUIRED:
                return isEmptyValue();
            default:
                return false;
        }
    }

    public boolean isEmptyValue() {
        return StringUtils.isEmpty(getUpdateValue());
    }

    public void setCRUDFlag(int crudFlag) {
        this.mCRUDFlag = crudFlag;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setLevel(Restriction level) {
        mLevel = level;
    }

    public void setLevel(String level) {
        mLevel = Restriction.get(level);
    }

    public void setPropType(String type) {
        mPropType = type;
    }
}
