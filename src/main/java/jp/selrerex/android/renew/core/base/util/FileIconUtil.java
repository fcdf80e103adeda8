/*
 * Maps a file name to a drawable resource id for its icon. The lowercased extension, including its
 * dot, is looked up in a static map. If it is not found there, FileBrowseUtil is asked whether the
 * extension is an archive, which gives the zip icon from DrawableRes2. Everything else gets the
 * generic ext_other_renew icon.
 */
package jp.selrerex.android.renew.core.base.util;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.renew.core.DrawableIds;
import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.util.StringUtils;

public class FileIconUtil {

    /**
     * The keys are lowercase and begin with a dot, because the lookup key is the substring from
     * the last '.' on. Many extensions share one icon, so ".docx" and ".doc" both give
     * ext_doc_renew. The double-brace initializer makes an anonymous HashMap subclass, which is
     * why it declares a serialVersionUID.
     */
    private static Map<String, Integer> mFileExtensionMap
            = new HashMap<String, Integer>() {
        private static final long serialVersionUID = 1L;

        {
            put(".doc", DrawableIds.ext_doc_renew);
            put(".docx", DrawableIds.ext_doc_renew);
            put(".gdoc", DrawableIds.ext_gdoc_renew);
            put(".xls", DrawableIds.ext_xls_renew);
            put(".xlsx", DrawableIds.ext_xls_renew);
            put(".gxls", DrawableIds.ext_gxls_renew);
            put(".ppt", DrawableIds.ext_ppt_renew);
            put(".pptx", DrawableIds.ext_ppt_renew);
            put(".gppt", DrawableIds.ext_gppt_renew);
            put(".pdf", DrawableIds.ext_pdf_renew);
            put(".jpg", DrawableIds.ext_image_renew);
            put(".jpeg", DrawableIds.ext_image_renew);
            put(".gif", DrawableIds.ext_image_renew);
            put(".png", DrawableIds.ext_image_renew);
            put(".tif", DrawableIds.ext_image_renew);
            put(".tiff", DrawableIds.ext_image_renew);
            put(".bmp", DrawableIds.ext_image_renew);
            put(".txt", DrawableIds.ext_txt_renew);
            put(".xdw", DrawableIds.ext_docuworks_renew);
            put(".xbd", DrawableIds.ext_docuworks_renew);
            put(".zip", DrawableIds.ext_zip_renew);
            put(".log", DrawableIds.ext_txt_renew);
            put(".csv", DrawableIds.ext_csv_renew);
            put(".xml", DrawableIds.ext_xml_renew);
            put(".ai", DrawableIds.ext_ai_renew);
            put(".psd", DrawableIds.ext_ps_renew);
            put(".dxf", DrawableIds.ext_dxf_renew);
            put(".vsd", DrawableIds.ext_vsd_renew);
            put(".drw", DrawableIds.ext_drw_renew);
            put(".gdrw", DrawableIds.ext_drw_renew);
            put(".jtdc", DrawableIds.ext_jtdc_renew);
            put(".jttc", DrawableIds.ext_jtdc_renew);
            put(".jtd", DrawableIds.ext_jtdc_renew);
            put(".jtt", DrawableIds.ext_jtdc_renew);
            put(".jfw", DrawableIds.ext_jtdc_renew);
            put(".jvw", DrawableIds.ext_jtdc_renew);
            put(".jbw", DrawableIds.ext_jtdc_renew);
            put(".juw", DrawableIds.ext_jtdc_renew);
            put(".jaw", DrawableIds.ext_jtdc_renew);
            put(".jtw", DrawableIds.ext_jtdc_renew);
            put(".jsd", DrawableIds.ext_jtdc_renew);
            put(".jst", DrawableIds.ext_jtdc_renew);
            put(".mp3", DrawableIds.ext_audio_renew);
            put(".wav", DrawableIds.ext_audio_renew);
            put(".m4p", DrawableIds.ext_audio_renew);
            put(".mmf", DrawableIds.ext_audio_renew);
            put(".wma", DrawableIds.ext_audio_renew);
            put(".aiff", DrawableIds.ext_audio_renew);
            put(".au", DrawableIds.ext_audio_renew);
            put(".dvf", DrawableIds.ext_audio_renew);
            put(".mp4", DrawableIds.ext_video_renew);
            put(".flv", DrawableIds.ext_video_renew);
            put(".3gp", DrawableIds.ext_video_renew);
            put(".mkv", DrawableIds.ext_video_renew);
            put(".mov", DrawableIds.ext_video_renew);
        }
    };

    public static int getImageResourceIdFromFileExtension(String fileName, SelrerexApplication app) {
        int id = DrawableIds.ext_other_renew;
        // An empty name goes straight to the generic icon.
        if (StringUtils.isEmpty(fileName)) {
            return id;
        }

        // The last dot is used, so "report.final.PDF" gives ".PDF", which becomes ".pdf" and the
        // pdf icon. A name with no dot gives the generic icon.
        int idx = fileName.lastIndexOf(".");
        if (idx < 0) {
            return id;
        }

        // toLowerCase uses the default locale, and the map's keys are all lowercase.
        String ext = fileName.substring(idx).toLowerCase();
        Integer extId = mFileExtensionMap.get(ext);
        if (extId == null) {
            // Only runs when the map has no entry. The archive check gets FileBrowseUtil's own
            // extension form, and a match returns a zip icon from DrawableRes2 rather than
            // DrawableIds.
            if (FileBrowseUtil.isValidArchiveExtension(FileBrowseUtil.extractExtension(fileName), app)) {
                extId = DrawableRes2.ext_zip;
            } else {
                return id;
            }
        }

        // The Integer from the map or the archive branch is unboxed here.
        return extId;
    }
}
