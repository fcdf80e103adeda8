/*
 * Maps folder types, attachment statuses, file names and service codes to drawable resource IDs
 * used as icons. Closed-folder lookups delegate straight to getFolderImageResouceId. Opened-folder
 * lookups override only the file-manager folder and otherwise use that same mapping. File names
 * are matched against a static table of lowercase dotted extensions, and FileBrowseUtil's archive
 * check is the fallback. Every method is static and holds no instance state; the extension table
 * is built once when the class loads and the shown code only reads it.
 */
package jp.selrerex.android.ui.util;

import java.util.HashMap;
import java.util.Map;

import jp.selrerex.android.res.DrawableRes2;
import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.AttachStatus;
import jp.selrerex.common.util.StringUtils;

public class FragmentModule {
  /**
   * Zero means "no icon". It is returned for unmapped folder types and for empty service codes.
   */
  public static final int UNKNOWN_IMAGE_RESOURCE_ID = 0;
  /**
   * Keys are lowercase extensions that keep their leading dot, the same form that
   * getImageResourceIdFromFileExtension cuts from the name. Several keys share one drawable:
   * ".doc" and ".docx" both map to ext_doc. Double-brace initialization makes an anonymous HashMap
   * subclass, which is why it declares a serialVersionUID.
   */
  private static Map<String, Integer> mFileExtensionMap = new HashMap<String, Integer>() {
    private static final long serialVersionUID = 1L;

    {
      put(".doc", DrawableRes2.ext_doc);
      put(".docx", DrawableRes2.ext_doc);
      put(".gdoc", DrawableRes2.ext_gdoc);
      put(".xls", DrawableRes2.ext_xls);
      put(".xlsx", DrawableRes2.ext_xls);
      put(".gxls", DrawableRes2.ext_gxls);
      put(".ppt", DrawableRes2.ext_ppt);
      put(".pptx", DrawableRes2.ext_ppt);
      put(".gppt", DrawableRes2.ext_gppt);
      put(".pdf", DrawableRes2.ext_pdf);
      put(".jpg", DrawableRes2.ext_image);
      put(".jpeg", DrawableRes2.ext_image);
      put(".gif", DrawableRes2.ext_image);
      put(".png", DrawableRes2.ext_image);
      put(".tif", DrawableRes2.ext_image);
      put(".tiff", DrawableRes2.ext_image);
      put(".bmp", DrawableRes2.ext_image);
      put(".txt", DrawableRes2.ext_txt);
      put(".xdw", DrawableRes2.ext_docuworks);
      put(".xbd", DrawableRes2.ext_docuworks);
      put(".zip", DrawableRes2.ext_zip);
      put(".log", DrawableRes2.ext_txt);
      put(".csv", DrawableRes2.ext_csv);
      put(".xml", DrawableRes2.ext_xml);
      put(".ai", DrawableRes2.ext_ai);
      put(".psd", DrawableRes2.ext_ps);
      put(".dxf", DrawableRes2.ext_dxf);
      put(".vsd", DrawableRes2.ext_vsd);
      put(".drw", DrawableRes2.ext_drw);
      put(".gdrw", DrawableRes2.ext_drw);
      put(".jtdc", DrawableRes2.ext_jtdc);
      put(".jttc", DrawableRes2.ext_jtdc);
      put(".jtd", DrawableRes2.ext_jtdc);
      put(".jtt", DrawableRes2.ext_jtdc);
      put(".jfw", DrawableRes2.ext_jtdc);
      put(".jvw", DrawableRes2.ext_jtdc);
      put(".jbw", DrawableRes2.ext_jtdc);
      put(".juw", DrawableRes2.ext_jtdc);
      put(".jaw", DrawableRes2.ext_jtdc);
      put(".jtw", DrawableRes2.ext_jtdc);
      put(".jsd", DrawableRes2.ext_jtdc);
      put(".jst", DrawableRes2.ext_jtdc);
    }
  };

  /**
   * <p>フォルダが閉じている場合のフォルダ種別のイメージリソースを取得します。</p>
   *
   * @param folder フォルダ種別
   * @return イメージリソースID
   */
  public static int getClosedFolderImageResouceId(FolderType folder) {

    // There are no separate closed-state icons, so the result is exactly the general folder
    // mapping.
    return getFolderImageResouceId(folder);
  }

  /**
   * <p>フォルダ種別のイメージリソースを取得します。</p>
   *
   * @param folder フォルダ種別
   * @return イメージリソースID
   */
  public static int getFolderImageResouceId(FolderType folder) {

    int result;

    // Switching on a null enum throws NullPointerException, so folder must not be null.
    switch (folder) {
      case PUBLIC:
      case MAIL:
      case SENT:
      case MENU:
        result = DrawableRes2.tree_folderclose;
        break;

      case TRASH:
        result = DrawableRes2.tree_trash;
        break;

      case DRAFT:
      case SERVICEDRAFT:
        result = DrawableRes2.tree_draft;
        break;

      case CALENDAR:
        result = DrawableRes2.tree_schedule;
        break;

      case GALCONTACT:
        result = DrawableRes2.tree_galcontacts;
        break;

      case CONTACT:
        result = DrawableRes2.tree_contactcard;
        break;

      case FILEMANAGER_FOLDER:
        result = DrawableRes2.tree_filemanager_close;
        break;

      case FILEMANAGER_FAVOLITE_GROUP:
        result = DrawableRes2.tree_filemanager_favorite;
        break;

      case TASK_DEFAULT:
        result = DrawableRes2.tree_task_folder_default;
        break;

      case TASK:
        result = DrawableRes2.tree_task_folder_normal;
        break;

      case NOTE_DEFAULT:
        result = DrawableRes2.tree_note_folder_default;
        break;

      case NOTE:
        result = DrawableRes2.tree_note_folder_normal;
        break;

      // Any folder type not listed above gets zero rather than a fallback drawable.
      default:
        result = UNKNOWN_IMAGE_RESOURCE_ID;
        break;
    }

    return result;
  }

  /**
   * AttachStatusからアイコンを取得します。
   *
   * @param status       ステータス
   * @param isFromServer 未使用
   * @return イメージリソースID
   */
  public static int getImageResourceFromAttachStatus(
      jp.selrerex.common.data.filemanager.AttachStatus status, boolean isFromServer) {
    int res;
    // SUCCESS and any other unlisted status share the success icon. A null status throws
    // NullPointerException at this switch.
    switch (status) {
      case DOING:
        res = DrawableRes2.attach_status_doing;
        break;
      case FAILURE:
        res = DrawableRes2.attach_status_failure;
        break;
      case SUCCESS:
      default:
        res = DrawableRes2.attach_status_success;
        break;
    }
    return res;
  }

  /**
   * AttachStatusからアイコンを取得します。
   *
   * @param status       ステータス
   * @param isFromServer 未使用
   * @return イメージリソースID
   */
  public static int getImageResourceFromAttachStatus(AttachStatus status, boolean isFromServer) {
    int res;
    // This overload matches the other one case for case; only the AttachStatus enum it accepts
    // differs.
    switch (status) {
      case DOING:
        res = DrawableRes2.attach_status_doing;
        break;
      case FAILURE:
        res = DrawableRes2.attach_status_failure;
        break;
      case SUCCESS:
      default:
        res = DrawableRes2.attach_status_success;
        break;
    }
    return res;
  }

  /**
   * <p>ファイル名をもとにイメージリソースを取得します。</p>
   *
   * @param fileName    ファイル名
   * @param application アプリケーション
   * @return イメージリソースID
   */
  public static int getImageResourceIdFromFileExtension(String fileName, SelrerexApplication application) {
    // This generic icon is kept for an empty name, a name without a dot, or an unknown extension
    // that is not an archive.
    int result = DrawableRes2.ext_other;
    if (StringUtils.isEmpty(fileName)) {
      return result;
    }
    // The last dot is used, so "report.final.PDF" yields ".PDF", which is lowercased to ".pdf". A
    // name ending in a dot yields ".", which is not in the table.
    int pos = fileName.lastIndexOf(".");
    if (pos < 0) {
      return result;
    }
    String extension = fileName.substring(pos).toLowerCase();

    Integer resourceId = mFileExtensionMap.get(extension);
    // mFileExtensionMapに定義されていない場合は拡張子からアーカイブか判定
    if (resourceId == null) {
      // The extension is extracted again through FileBrowseUtil instead of reusing the dotted key.
      // Only an archive match changes the result; anything else returns ext_other.
      extension = FileBrowseUtil.extractExtension(fileName);
      if (FileBrowseUtil.isValidArchiveExtension(extension, application)) {
        // アーカイブの場合
        resourceId = DrawableRes2.ext_zip;
      } else {
        return result;
      }
    }
    // resourceId is non-null here because it came either from the table or from the archive
    // branch, so unboxing it cannot fail.
    result = resourceId;

    return result;
  }

  /**
   * <p>オープン時のフォルダ種別のイメージリソースを取得します。</p>
   *
   * @param folder フォルダ種別
   * @return イメージリソースID
   */
  public static int getOpenedFolderImageResouceId(FolderType folder) {

    int result;

    // Only FILEMANAGER_FOLDER has a distinct open icon. Every other type, including unmapped ones
    // that end up as zero, uses the closed mapping.
    switch (folder) {
      case FILEMANAGER_FOLDER:
        result = DrawableRes2.tree_filemanager_open;
        break;

      default:
        result = getFolderImageResouceId(folder);
        break;
    }

    return result;
  }

  /**
   * <p>サービス種別コードからサービス種別のイメージリソースを取得します。</p>
   *
   * @param serviceFile サービス種別コード
   * @return イメージリソースID
   */
  public static int getServiceImageResouceId(String serviceFile) {

    // This check runs before the switch because switching on a null String throws
    // NullPointerException. An empty code also returns zero.
    if (StringUtils.isEmpty(serviceFile)) {
      return UNKNOWN_IMAGE_RESOURCE_ID;
    }

    int retId;

    // Matching is exact and case-sensitive: "pop.do" does not match "Pop.do" and falls to the
    // default.
    switch (serviceFile) {
      case "New.do":
        retId = DrawableRes2.tree_write;
        break;
      case "Draft.do":
        retId = DrawableRes2.tree_draft;
        break;
      case "Pop.do":
      case "Imap.do":
        retId = DrawableRes2.tree_pop;
        break;
      case "Exchange.do":
        retId = DrawableRes2.tree_exchange;
        break;
      case "Notes.do":
        retId = DrawableRes2.tree_notes;
        break;
      case "Card.do":
      case "Mss.do":
      case "Address.do":
        retId = DrawableRes2.tree_businesscard;
        break;
      case "Svgt.do":
        retId = DrawableRes2.tree_svg;
        break;
      case "WebBrowser.do":
        retId = DrawableRes2.tree_browser;
        break;
      case "Rabbit.do":
        retId = DrawableRes2.tree_scheduleservice;
        break;
      case "FileManager.do":
        retId = DrawableRes2.tree_filemanager;
        break;
      case "UnifiedCom.do":
        retId = DrawableRes2.ciscodial_old;
        break;
      case "BusinessChat.do":
        retId = DrawableRes2.tree_businesschat;
        break;
      case "LaunchApp.do":
        retId = DrawableRes2.tree_launchapp;
        break;
      case "Contents.do":
      case "Announce.do":
        retId = DrawableRes2.tree_contents;
        break;
      case "HomeUI.do":
        retId = DrawableRes2.tree_home_ui;
        break;
      case "LocalFile.do":
        retId = DrawableRes2.ic_local_service_top_tree;
        break;
      case "Preference.do":
        retId = DrawableRes2.tree_maintenance;
        break;
      // Unlike unmapped folder types, an unrecognised non-empty service code gets the
      // closed-folder icon instead of zero.
      default:
        retId = DrawableRes2.tree_folderclose;
        break;
    }
    return retId;
  }
}
