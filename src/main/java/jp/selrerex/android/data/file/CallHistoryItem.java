/*
 * Mutable record for one call-history entry, filled through setters and read when the entry is
 * displayed. getDisplaySubject, getDisplayDate and getIconResource derive row values from name or
 * phoneNumber, startDate and type, with type compared against the CALLING and CALLED constants.
 * deleteFlag starts false and is either toggled by inverseDeleteFlag or set directly.
 */
package jp.selrerex.android.data.file;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.ui.util.PerfTimer;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtils;

public final class CallHistoryItem
{
    /**
     * String constants compared with type; getIconResource checks only CALLING and CALLED, so any
     * other type, ALL included, gets icon 0.
     */
    public static final String ALL = "ALL";

    public static final String CALLED = "CALLED";

    public static final String CALLING = "CALLING";

    private ServiceItem addressService;

    private Integer alertTimeSecond;

    private Boolean anonymous;

    private String callhistoryId;

    /**
     * Written by setCanAddAddress and read by isCanAddAddressServices; the setter's name does not
     * match the field.
     */
    private boolean canAddAddressServices;

    private boolean canNew;

    private Integer connTimeSecond;

    private String contactId;

    private Integer contactProviderId;

    /**
     * Starts false; inverseDeleteFlag flips it, so two calls bring it back to false.
     */
    private boolean deleteFlag = false;

    private Integer kind;

    private Boolean missedcall;

    private String name;

    private String phoneNumber;

    private Integer provideNo;

    private Date startDate;

    private String type;

    public ServiceItem getAddressService()
    {
        return addressService;
    }

    public final Integer getAlertTimeSecond()
    {
        return alertTimeSecond;
    }

    public final Boolean getAnonymous()
    {
        return anonymous;
    }

    public final String getCallhistoryId()
    {
        return callhistoryId;
    }

    public final Integer getConnTimeSecond()
    {
        return connTimeSecond;
    }

    public final String getContactId()
    {
        return contactId;
    }

    public Integer getContactProviderId()
    {
        return contactProviderId;
    }

    public boolean getDeleteFlag()
    {
        return this.deleteFlag;
    }

    /**
     * 表示用の日付を返す.
     */
    public String getDisplayDate()
    {
        // A fresh formatter per call means no SimpleDateFormat, which is not thread-safe, is
        // shared; the pattern gives a four-digit year, two-digit month and day, and 24-hour hours
        // and minutes. A null startDate makes format throw.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.JAPANESE);
        return format.format(startDate);
    }

    /**
     * 表示用の件名(名前or電話番号)を返す.
     * @return String 件名
     */
    public String getDisplaySubject()
    {
        // Falls back to phoneNumber whenever StringUtils.isEmpty(name) holds; otherwise name wins
        // even when phoneNumber is set.
        if (StringUtils.isEmpty(name))
            return phoneNumber;

        return name;
    }

    public int getIconResource()
    {
        PerfTimer.debug("Type:[%s]", type);
        // Stays 0 for any type other than CALLING or CALLED; a null type is fine because equals is
        // called on the constant.
        int resource = 0;
        if (CALLING.equals(type))
            resource = DrawableRes2.st_call;
        else if (CALLED.equals(type))
            resource = DrawableRes2.st_recieve;
        return resource;
    }

    public final Integer getKind()
    {
        return kind;
    }

    public final Boolean getMissedcall()
    {
        return missedcall;
    }

    public final String getName()
    {
        return name;
    }

    public final String getPhoneNumber()
    {
        return phoneNumber;
    }

    public Integer getProvideNo()
    {
        return provideNo;
    }

    public final Date getStartDate()
    {
        return startDate;
    }

    public final String getType()
    {
        return type;
    }

    public void inverseDeleteFlag()
    {
        // Toggle used alongside setDeleteFlag; the current value decides the result, e.g. true
        // becomes false.
        deleteFlag = !deleteFlag;
    }

    public boolean isCanAddAddressServices()
    {
        return canAddAddressServices;
    }

    public boolean isCanNew()
    {
        return canNew;
    }

    public void setAddressService(ServiceItem addressService)
    {
        this.addressService = addressService;
    }

    public final void setAlertTimeSecond(Integer alertTimeSecond)
    {
        this.alertTimeSecond = alertTimeSecond;
    }

    public final void setAnonymous(Boolean anonymous)
    {
        this.anonymous = anonymous;
    }

    public final void setCallhistoryId(String callhistoryId)
    {
        this.callhistoryId = callhistoryId;
    }

    public void setCanAddAddress(boolean v)
    {
        canAddAddressServices = v;
    }

    public void setCanNew(boolean v)
    {
        canNew = v;
    }

    public final void setConnTimeSecond(Integer connTimeSecond)
    {
        this.connTimeSecond = connTimeSecond;
    }

    public final void setContactId(String contactId)
    {
        this.contactId = contactId;
    }

    public void setContactProviderId(Integer v)
    {
        contactProviderId = v;
    }

    public void setDeleteFlag(boolean v)
    {
        deleteFlag = v;
    }

    public final void setKind(Integer kind)
    {
        this.kind = kind;
    }

    public final void setMissedcall(Boolean missedcall)
    {
        this.missedcall = missedcall;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public void setProvideNo(Integer provideNo)
    {
        this.provideNo = provideNo;
    }

    public final void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    public final void setType(String type)
    {
        this.type = type;
    }

}
