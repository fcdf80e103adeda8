/*
 * Serializable bundle of the controls used to edit one object: entity and object ids, the subject
 * and body input controls, and the update FormControl. Every field is set and read through plain
 * accessors with no validation.
 */
package jp.selrerex.android.data.file;

import java.io.Serializable;

import jp.selrerex.common.data.form.FormControl;
import jp.selrerex.common.data.form.InputAreaControl;
import jp.selrerex.common.data.form.InputControl;

public class ObjectControls implements Serializable
{
    private static final long serialVersionUID = 1L;

    private InputAreaControl mBodyControl;

    /**
     * Kept beside mObjectId; neither id is checked against the controls stored with them.
     */
    private String mEntityId;

    private String mObjectId;

    private InputControl mSubjectControl;

    private FormControl mUpdateFormControl;

    public InputAreaControl getBodyControl()
    {
        return mBodyControl;
    }

    public String getEntityId()
    {
        return mEntityId;
    }

    public String getObjectId()
    {
        return mObjectId;
    }

    public InputControl getSubjectControl()
    {
        return mSubjectControl;
    }

    public FormControl getUpdateFormControl()
    {
        return mUpdateFormControl;
    }

    /**
     * Stores the reference as given; none of the setters validate or copy their argument.
     */
    public void setBodyControl(InputAreaControl bodyControl)
    {
        this.mBodyControl = bodyControl;
    }

    public void setEntityId(String entityId)
    {
        this.mEntityId = entityId;
    }

    public void setObjectId(String objectId)
    {
        this.mObjectId = objectId;
    }

    public void setSubjectControl(InputControl subjectControl)
    {
        this.mSubjectControl = subjectControl;
    }

    public void setUpdateFormControl(FormControl updateFormControl)
    {
        this.mUpdateFormControl = updateFormControl;
    }

};
