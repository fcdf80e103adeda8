/*
 * Reads the attachFileUpload element into four public final fields: an upload flag, a maximum
 * count, a maximum size and a list of service IDs. parse returns zeros and an empty array when the
 * element is null or has another name.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtils;

public class AttachFileUploadConfig {
    public static final int ATTACH_FILE_UPLOAD_ENABLE = 1;
    public static final int UNDEFINED_VALUE = 0;

    public static final String ATTACHFILE_UPLOAD = "attachFileUpload";

    public final int enable;
    public final int maxCount;
    public final int maxSize;
    public final String[] serviceID;

    public AttachFileUploadConfig(int enable, int maxCount, int maxSize, String[] serviceID) {
        this.enable = enable;
        this.maxCount = maxCount;
        this.maxSize = maxSize;
        this.serviceID = serviceID;
    }

    /**
     * GWが返してきたXMLフラグメントからAttachFileUploadConfigを生成します。
     *
     * @param el attachFileUploadを表すXML要素
     * @return AttachFileUploadConfig
     */
    public static AttachFileUploadConfig parse(XmlElement el) {
        int enable = 0;
        int maxCount = 0;
        int maxSize = 0;
        // An empty array rather than null, so serviceID can be iterated without a null check.
        String[] serviceID = new String[0];

        if (el != null &&  ATTACHFILE_UPLOAD.equalsIgnoreCase(el.getName())) {
            enable = StringUtils.toInt(el.getAttribute("upload"), UNDEFINED_VALUE);
            maxCount = StringUtils.toInt(el.getAttribute("uploadMaxCount"), UNDEFINED_VALUE);
            maxSize = StringUtils.toInt(el.getAttribute("uploadMaxSize"), UNDEFINED_VALUE);
            String stringServiceID = el.getAttribute("serviceID");
            if (stringServiceID != null) {
                // Splits on bare commas without trimming: "a,b" gives [a, b], "a, b" gives "a" and
                // " b" with a leading space, and an empty attribute gives one empty string.
                serviceID = stringServiceID.split(",");
            }
        }
        return new AttachFileUploadConfig(enable,  maxCount, maxSize, serviceID);
    }
}
