/*
 * Picks a drawable for a file name from its extension, using a fixed lowercase extension table.
 * Names that are not in the table are checked against archive extensions through FileBrowseUtil.
 * Anything else gets a generic icon. There is also a case-sensitive suffix test against a list of
 * extensions.
 */
package jp.selrerex.msteam.presentation.ui.chat2;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.resources.DrawableRes;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.util.StringUtils;
import jp.selrerex.resources.msteam.DrawableRes2;

public class FileTypeResolver {

    /**
     * Keys include the leading dot and are lower case, to match the lowercased substring built in
     * geResourceId. Several extensions share one icon. The anonymous subclass needs a
     * serialVersionUID because HashMap is serializable.
     */
    private static Map<String, Integer> fileExtensionMap = new HashMap<String, Integer>() {
        private static final long serialVersionUID = 1L;
        {
            put(".doc", DrawableRes2.mst_doc);
            put(".docx", DrawableRes2.mst_doc);
            put(".gdoc", DrawableRes2.mst_gdoc);
            put(".xls", DrawableRes2.mst_xls);
            put(".xlsx", DrawableRes2.mst_xls);
            put(".gxls", DrawableRes2.mst_gxls);
            put(".ppt", DrawableRes2.mst_ppt);
            put(".pptx", DrawableRes2.mst_ppt);
            put(".gppt", DrawableRes2.mst_gppt);
            put(".pdf", DrawableRes2.mst_pdf);
            put(".jpg", DrawableRes2.mst_image);
            put(".jpeg", DrawableRes2.mst_image);
            put(".gif", DrawableRes2.mst_gif);
            put(".png", DrawableRes2.mst_image);
            put(".tif", DrawableRes2.mst_image);
            put(".tiff", DrawableRes2.mst_image);
            put(".bmp", DrawableRes2.mst_image);
            put(".webp", DrawableRes2.mst_image);
            put(".txt", DrawableRes2.mst_txt);
            put(".xdw", DrawableRes2.mst_docuworks);
            put(".xbd", DrawableRes2.mst_docuworks);
            put(".zip", DrawableRes2.mst_zip);
            put(".log", DrawableRes2.mst_log);
            put(".csv", DrawableRes2.mst_csv);
            put(".xml", DrawableRes2.mst_xml);
            put(".ai", DrawableRes2.mst_ai);
            put(".psd", DrawableRes2.mst_ps);
            put(".dxf", DrawableRes2.mst_dxf);
            put(".vsd", DrawableRes2.mst_vsd);
            put(".drw", DrawableRes2.mst_drw);
            put(".gdrw", DrawableRes2.mst_drw);
            put(".jtdc", DrawableRes2.mst_jtdc);
            put(".jttc", DrawableRes2.mst_jtdc);
            put(".jtd", DrawableRes2.mst_jtdc);
            put(".jtt", DrawableRes2.mst_jtdc);
            put(".jfw", DrawableRes2.mst_jtdc);
            put(".jvw", DrawableRes2.mst_jtdc);
            put(".jbw", DrawableRes2.mst_jtdc);
            put(".juw", DrawableRes2.mst_jtdc);
            put(".jaw", DrawableRes2.mst_jtdc);
            put(".jtw", DrawableRes2.mst_jtdc);
            put(".jsd", DrawableRes2.mst_jtdc);
            put(".jst", DrawableRes2.mst_jtdc);
            put(".mp4", DrawableRes2.mst_video);
            put(".flv", DrawableRes2.mst_video);
            put(".mov", DrawableRes2.mst_video);
            put(".mpeg", DrawableRes2.mst_video);
            put(".wvm", DrawableRes2.mst_video);
            put(".avi", DrawableRes2.mst_video);
            put(".amv", DrawableRes2.mst_video);
            put(".mp3", DrawableRes2.mst_audio);
            put(".wmw", DrawableRes2.mst_audio);
            put(".m4a", DrawableRes2.mst_audio);
            put(".flac", DrawableRes2.mst_audio);
        }
    };

    /**
     * Check string ends with one of extension in list
     *
     * @param key:
     *            string to check
     * @param extensions:
     *            list extensions
     * @return true if end with one in list
     */
    public static boolean checkType(String key, String[] extensions) {
        // The match is case-sensitive and returns at the first suffix that fits. An empty
        // extensions array gives false.
        for (String string : extensions) {
            if (key.endsWith(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * get resource Id for key in fileExtensionMap
     *
     * @param key: string to check
     * @param app: application instance
     * @return resource id
     */
    public static int geResourceId(String key, SelrerexApplication app) {
        // Generic icon, returned for an empty name, a name with no dot, or an unknown extension
        // that is not an archive.
        int id = DrawableRes2.mst_other;
        if (StringUtils.isEmpty(key)) {
            return id;
        }

        final int index = key.lastIndexOf(".");
        if (index < 0) {
            return id;
        }

        // Takes the text from the last dot, so Report.Final.PDF becomes .pdf and resolves to the
        // PDF icon.
        String extension = key.substring(index).toLowerCase();
        Integer tmp = fileExtensionMap.get(extension);
        if (tmp == null) {
            // The archive check gets the extension from FileBrowseUtil rather than the lowercased
            // substring. A match returns the shared archive icon instead of one from the chat
            // table.
            if (FileBrowseUtil.isValidArchiveExtension(
                    FileBrowseUtil.extractExtension(key), app)) {
                tmp = DrawableRes.ext_zip;
            } else {
                return id;
            }
        }
        return tmp;
    }

}
