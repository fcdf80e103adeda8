/*
 * Reads per-provider settings from the application's "AccountList" global object and turns them
 * into size, count and expiry limits that validateRequest applies to save requests. It also
 * converts between service descriptors and offline records and checks batches of new file names.
 * Offline-mode state goes through ServiceEntity. Most lookups give 0, false or null when the
 * account or property is absent.
 */
package jp.selrerex.android.localfile.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import jp.selrerex.android.app.entity.ApplicationServiceEntity;
import jp.selrerex.android.app.entity.ServiceEntity;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.storage.FileItem;
import jp.selrerex.common.data.storage.LocalFileError;
import jp.selrerex.common.data.storage.LocalFileSaveRequest;
import jp.selrerex.common.data.storage.OfflineService;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public class LocalFileHelper {

    private ServiceEntity aEntity;

    /**
     * Created on the first getInstance call and reused; validateRequest and getDueDate read their
     * limits through it.
     */
    private static LocalFileHelper instance;

    public LocalFileHelper(){
        this.aEntity = new ApplicationServiceEntity();
    }

    public static LocalFileHelper getInstance(){
        if (instance == null){
            instance = new LocalFileHelper();
        }
        return instance;
    }

    private List<ServiceAccount> getAccountList(){
        return (List<ServiceAccount>) SelrerexApplication.getInstance().getGlobalObject("AccountList");
    }

    /**
     * Only HTTP 200 counts as success; other 2xx codes such as 204 return false.
     */
    public boolean checkResponse(int responseCode){
        return responseCode == 200;
    }

    /**
     * The time zone set on the calendar does not change the instant a Date holds, so this is
     * simply the current moment.
     */
    public static Date getCurrentDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        return calendar.getTime();
    }

    /**
     * Linear search returning the first account whose provider number matches, or null when the
     * list is missing or nothing matches.
     */
    private ServiceAccount getServiceAccount(int providerNo) {
        List<ServiceAccount> list = getAccountList();
        if(list != null) {
            for (ServiceAccount account : list) {
                if(account.getProviderNo() == providerNo) {
                    return account;
                }
            }
        }
        return null;
    }

    public List<ServiceItem> getLocalFileService(){
        List<ServiceItem> services = aEntity.getServiceList();
        // Filtering of the service list by the "LocalFile.do" marker is left to ServiceItemUtil.
        return ServiceItemUtil.getServiceItems(services, "LocalFile.do");
    }

    public boolean isOfflineMode(){
        return aEntity.isOfflineMode();
    }

    public void setOfflineMode(boolean isValue){
        aEntity.setOfflineMode(isValue);
    }

    /**
     * Scans every property keyed "offlineMode" and returns the first checked value converted by
     * toBool; an unknown account, no such property or no checked value gives false.
     */
    public boolean getOfflineMode(int providerNo){
        ServiceAccount account = getServiceAccount(providerNo);
        if(account == null){
            return false;
        }
        List<PropertyItem> propertyList = account.getList();
        if(propertyList != null){
            for(PropertyItem item : propertyList){
                if(item.getKey().equals("offlineMode")){
                    List<PropertyItem.PropertyValueItem> valueList = item.getValueList();
                    if(valueList != null){
                        for(PropertyItem.PropertyValueItem valueItem : valueList){
                            if(valueItem.isChecked()){
                                return toBool(valueItem.getValue());
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Matching is case-insensitive, so "Yes" and "TRUE" give true; null and unrecognized text such
     * as "on" give false, the same as the explicit false spellings.
     */
    private boolean toBool(String value){
        if(value == null){
            return false; 
        }
        switch(value.toLowerCase()){
            case "true":
            case "t":
            case "yes":
            case "y":
            case "1":
                return true;
            case "false":
            case "f":
            case "no":
            case "n":
            case "0":
                return false;
            default:
                return false;
        }
    }

    /**
     * Returns the raw text of the first "viewDueDate" property, or null; for getDueDateService to
     * parse it, the text must be a yyyyMMdd string.
     */
    public String getServiceDuedate(int providerNo){
        ServiceAccount account = getServiceAccount(providerNo);
        if(account == null){
            return null;
        }
        List<PropertyItem> propertyList = account.getList();
        if(propertyList != null){
            for(PropertyItem item : propertyList){
                if(item.getKey().equals("viewDueDate")){
                    return item.getText();
                }
            }
        }
        return null;
    }

    /**
     * Same lookup for the "timeZone" property; the text is an ID that is later passed to
     * TimeZone.getTimeZone.
     */
    public String getServiceDuedateTimezone(int providerNo){
        ServiceAccount account = getServiceAccount(providerNo);
        if(account == null){
            return null;
        }
        List<PropertyItem> propertyList = account.getList();
        if(propertyList != null){
            for(PropertyItem item : propertyList){
                if(item.getKey().equals("timeZone")){
                    return item.getText();
                }
            }
        }
        return null;
    }

    /**
     * Copies the service's identity and visibility and adds the due date, its zone and the offline
     * flag, which convertToServices does not carry back.
     */
    public OfflineService convertToInfoModel(ServiceItem service, String duedate, String duedateTimeZone, boolean isOfflineMode){
        OfflineService fileInfoEntity = new OfflineService();
        fileInfoEntity.setUri(service.getUri());
        fileInfoEntity.setName(service.getName());
        fileInfoEntity.setProviderNo(service.getProviderNo());
        fileInfoEntity.setVisibleService(service.isVisibleService());
        fileInfoEntity.setDuedateService(duedate);
        fileInfoEntity.setDuedateServiceTimeZone(duedateTimeZone);
        fileInfoEntity.setOfflineMode(isOfflineMode);
        return fileInfoEntity;
    }

    public ServiceItem convertToServices(OfflineService info){
        ServiceItem item = new ServiceItem(info.getUri(), info.getName(), info.getProviderNo());
        item.setVisibleService(info.isVisibleService());
        return item;
    }

    /**
     * A null or non-numeric string makes Integer.valueOf throw NumberFormatException, so both
     * yield 0; "12" yields 12.
     */
    private Integer convInteger(String s){
        try{
            return Integer.valueOf(s);
        } catch (NumberFormatException ex){
            return 0;
        }
    }

    /**
     * The property and the result are in megabytes: "5" gives 5. A missing setting gives 0.
     */
    private int getTotalFileSize(int providerNo){
        ServiceAccount account = ServiceItemUtil.getServiceAccount(getAccountList() ,providerNo);
        if (account == null){
            return 0;
        }
        List<PropertyItem> propertyList = account.getList();
        for (PropertyItem item : propertyList){
            // Null entries and entries without a key are skipped, and the search continues.
            if ((item != null) && (item.getKey() != null)){
                if (item.getKey().equals("totalSizeFile")){
                    return convInteger(item.getText());
                }
            }
        }
        return 0;
    }

    /**
     * File-count limit from "numberOfFile"; when it is absent the limit is 0, so validateRequest
     * rejects every request that passes the size check.
     */
    private int getLimitNumberFile(int providerNo){
        ServiceAccount account = ServiceItemUtil.getServiceAccount(getAccountList() ,providerNo);
        if (account == null){
            return 0;
        }
        List<PropertyItem> propertyList = account.getList();
        for (PropertyItem item : propertyList){
            if ((item != null) && (item.getKey() != null)){
                if (item.getKey().equals("numberOfFile")){
                    return convInteger(item.getText());
                }
            }
        }
        return 0;
    }

    /**
     * Day count from "viewTimeFile", which getDueDate uses as an offset; 0 when absent.
     */
    private int getViewTimeFile(int providerNo){
        ServiceAccount account = ServiceItemUtil.getServiceAccount(getAccountList() ,providerNo);
        if (account == null){
            return 0;
        }
        List<PropertyItem> propertyList = account.getList();
        for (PropertyItem item : propertyList){
            if ((item != null) && (item.getKey() != null)){
                if (item.getKey().equals("viewTimeFile")){
                    return convInteger(item.getText());
                }
            }
        }
        return 0;
    }

    /**
     * Adds the provider's day count to now and forces the seconds field to 59; with "7", a call at
     * 10:15:20 gives 10:15:59 seven days later, and an absent setting keeps today.
     */
    public Date getDueDate(int providerNo){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        calendar.add(Calendar.DATE, LocalFileHelper.getInstance().getViewTimeFile(providerNo));
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    /**
     * The checks run in a fixed order and the first failure wins: total size, then file count,
     * then service expiry; null means the request passes, otherwise the error's value string is
     * returned.
     */
    public String validateRequest(LocalFileSaveRequest request, long currentSize, int numberOfFile, Date dueDate){
        long fileSize = (long) request.getData().length;
        LocalFileError error;
        int providerNo = request.getProviderNo();
        // The limit is in megabytes and is widened to long before multiplying; with "5" the cap is
        // 5,242,880 bytes, so 5,000,000 bytes stored plus a 300,000-byte file gives OVER_SIZE.
        if((fileSize + currentSize) > LocalFileHelper.getInstance().getTotalFileSize(providerNo) * 1024L * 1024L){
            error = LocalFileError.OVER_SIZE;
        }
        else if (numberOfFile >= LocalFileHelper.getInstance().getLimitNumberFile(providerNo)){
            error = LocalFileError.OVER_NUMBER;
        }
        else if(checkFileExpired(dueDate)){
            error = LocalFileError.OVER_SERVICE;
        }
        else{
            return null;
        }
        return error.value;
    }

    private Date getDuedateService(String date, TimeZone timeZone){
        // "235959" is appended to the date text before parsing with pattern yyyyMMddhhmmss in the
        // given zone; unparseable text returns null instead of throwing.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault());
        fmt.setTimeZone(timeZone);
        try {
            return fmt.parse(date + "235959");
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * An unknown ID makes TimeZone.getTimeZone return GMT rather than throw, so the Asia/Tokyo
     * fallback applies only when the call itself throws, such as for a null ID.
     */
    private TimeZone getDuedateTimeZone(String timeZoneStr){
        try {
            return TimeZone.getTimeZone(timeZoneStr);
        } catch(RuntimeException e){
            return TimeZone.getTimeZone("Asia/Tokyo");
        }
    }

    public Date getDueDateService(OfflineService service){
        String duedate = service.getDuedateService();
        if(duedate != null){
            return getDuedateService(duedate, getDuedateTimeZone(service.getDuedateServiceTimeZone()));
        }
        return null;
    }

    /**
     * Finds duplicates by putting each base name into a set and comparing sizes: "a.pdf" and "a"
     * collide, while "a.PDF" and "a" do not. Each new name must be non-null, because getName calls
     * endsWith on it.
     */
    public boolean checkSameName(List<FileItem> fileList){
        Set set = new LinkedHashSet();
        for (int index = 0;index < fileList.size();index++){
            FileItem fi = fileList.get(index);
            set.add(getName(fi.getNewName()));
        }
        if (set.size() != fileList.size()){
            return true;
        }
        return false;
    }

    /**
     * Strips only a trailing lowercase ".pdf", cutting at the last dot: "x.v2.pdf" gives "x.v2",
     * while "x.txt" stays unchanged.
     */
    public String getName(String fileName){
        String baseFileName;
        if(fileName.endsWith(".pdf")){
            baseFileName = fileName.substring(0,fileName.lastIndexOf("."));
        }
        else{
            baseFileName = fileName;
        }
        return baseFileName;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either makes this return true; a name
     * made only of spaces does not.
     */
    public boolean checkEmptyName(List<FileItem> fileList){
        for (int index = 0;index < fileList.size();index++){
            FileItem fi = fileList.get(index);
            if(TextUtils.isEmpty(fi.getNewName())){
                return true;
            }
        }
        return false;
    }

    /**
     * A null due date means no expiry; a due date equal to now is not yet expired, because after
     * is strict.
     */
    public boolean checkFileExpired(Date dueDate){
        if (dueDate != null) {
            Date current = LocalFileHelper.getCurrentDate();
            if (current.after(dueDate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the earlier of the two dates, or dueDate when they are equal; a missing dueDate
     * gives prefTime, and a missing prefTime gives the current time even when dueDate is set.
     */
    public static Date getRemainTime(Date prefTime, Date dueDate){
        if(prefTime != null){
            if(dueDate != null){
                if(prefTime.getTime() < dueDate.getTime()){
                    return prefTime;
                }
                else{
                    return dueDate;
                }
            }
            else{
                return prefTime;
            }
        }
        else{
            return getCurrentDate();
        }
    }
}
