/*
 * Holds the address-book avatar upload settings read from one XML element: whether album upload is
 * allowed, whether camera capture is allowed, and a maximum size. parse fills three int fields,
 * using 1, 1 and -1 when the element is absent or not named address, and the instance never
 * changes afterwards.
 */
package jp.selrerex.common.data.config;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtils;

/**
 * グループウェア設定情報からアプリ個別にカスタマイズ可能な項目
 */
public class AddressAvatarConfig {
    /**
     * Tag name that parse matches case-insensitively; ConfigServiceImpl also uses it to look up
     * the child element.
     */
    public static final String ADDRESS_AVATOR = "address";
    /** 端末アルバムファイルからのアップロード許可 */
    public static final int ADDRESS_AVATOR_ENABLE= 1;
    /** 端末アルバムファイルからのアップロード不許可 */
    public static final int ADDRESS_AVATOR_DISABLE= 0;
    /** 未設定 */
    public static final int ADDRESS_AVATOR_NULL= -1;
    private final int uploadable;
    private final int camera;
    private final int maxSize;

    private AddressAvatarConfig(int uploadable, int camera, int maxSize) {
        this.uploadable = uploadable;
        this.camera = camera;
        this.maxSize = maxSize;
    }
    /**
     * GWが返してきたXMLフラグメントから、AddressAvatarConfigを生成します。
     *
     * @param xfAddressAvatar addressを表すXML要素
     * @return AddressAvatarConfig
     */
    public static AddressAvatarConfig parse(XmlElement xfAddressAvatar) {
        // Defaults apply when the element is null or has another name; for example a null argument
        // yields uploadable 1, camera 1 and maxSize -1.
        int uploadable1 = ADDRESS_AVATOR_ENABLE;
        int uploadFromCamera = ADDRESS_AVATOR_ENABLE;
        int imageMaxSize = ADDRESS_AVATOR_NULL;
        if (xfAddressAvatar != null && ADDRESS_AVATOR.equalsIgnoreCase(xfAddressAvatar.getName())) {
            uploadable1 = StringUtils.toInt(xfAddressAvatar.getAttribute("localFileEnable"), ADDRESS_AVATOR_ENABLE);
            uploadFromCamera = StringUtils.toInt(xfAddressAvatar.getAttribute("uploadFromCamera"), ADDRESS_AVATOR_ENABLE);
            imageMaxSize = StringUtils.toInt(xfAddressAvatar.getAttribute("maxSize"), ADDRESS_AVATOR_NULL);
        }
        return new AddressAvatarConfig(uploadable1, uploadFromCamera, imageMaxSize);
    }

    public int getCameraEnable() {
        return camera;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getUploadable() {
        return uploadable;
    }
}
