/*
 * Decides how the app reacts when the user opens a mail attachment, returning an AttachHandling
 * whose action type tells the caller to expand a zip, download, convert to an image or PDF, pick
 * an upload service, show a chooser, or report no support. It reads the application singleton for
 * the server version, multi-browse availability and isAppliConnect. It also asks FileBrowseUtil
 * which direct-browse, conversion and edit methods exist for the file's extension. The checks run
 * in a fixed order, so the first case that matches wins.
 */
package jp.selrerex.android.renew.mail.usecase;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.data.file.FileBrowseUtil;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.VersionUtil;
import jp.selrerex.common.data.convert.ConvertMethod;
import jp.selrerex.common.data.convert.ConvertMethodInfo;
import jp.selrerex.common.data.fileedit.FileEditMethod;
import jp.selrerex.common.data.mail.AttachActionType;
import jp.selrerex.common.data.mail.AttachHandling;
import jp.selrerex.common.data.mail.AttachItem;

public class DefaultAttachEventUseCase {

    @Inject
    public DefaultAttachEventUseCase() {
    }

    public AttachHandling getEventForDefaultAttachFile(final AttachItem attach) {
        SelrerexApplication mApp = SelrerexRenewApplicationCore.getInstance();
        // True when direct browsing is the preferred route; both multi-browse branches set it
        // before the later checks read it.
        boolean primary;
        // Zip-expand items are settled before the convert flag is looked at; a server version that
        // fails enableGetAttach gets NOT_SUPPORT.
        if (attach.isZipExpand()) {
            AttachActionType actionType;
            actionType = !VersionUtil.enableGetAttach(mApp.getServerVersion()) ?
                    AttachActionType.NOT_SUPPORT : AttachActionType.OPEN_ZIP_EXPAND;
            return new AttachHandling(actionType);
        }
        if (!attach.isConvert()) {
            return new AttachHandling(AttachActionType.NOT_SUPPORT);
        }

        if (FileBrowseUtil.isMultiBrowseAvailable(mApp)) {
            final String extension = FileBrowseUtil.extractExtension(attach.getFilename());
            final boolean directBrowseAvailable = FileBrowseUtil.isDirectBrowseAvailable(extension, mApp);
            final List<ConvertMethodInfo> convertMethods = FileBrowseUtil.getAvailableFileConvertMethods(
                    extension, mApp);
            final List<FileEditMethod> editMethods = FileBrowseUtil.getAvailableFileEditMethod(extension, mApp);
            final int editMethodSize = editMethods.size();
            // With neither direct browsing nor any conversion for the extension, edit methods
            // alone do not make the file openable.
            if (!directBrowseAvailable && convertMethods.size() < 1) {
                return new AttachHandling(AttachActionType.NOT_SUPPORT);
            } else if (mApp.isAppliConnect()) {
                primary = FileBrowseUtil.isDirectBrowsePrimary(extension, directBrowseAvailable,
                        convertMethods);
                final ConvertMethodInfo method = FileBrowseUtil.extractPrimaryFileConvertMethod(extension, directBrowseAvailable, convertMethods);
                convertMethods.clear();
                if (method != null) {
                    convertMethods.add(method);
                }
            } else {
                // マルチブラウズが有効で、AppliConnectではない
                primary = directBrowseAvailable;
            }
            // Example: primary true, no conversions and no edit methods gives a plain download.
            if (primary && convertMethods.size() < 1 && editMethodSize < 1) {
                // ファイルダウンロード機能のみ使用
                return new AttachHandling(AttachActionType.DO_DOWNLOAD);
            }
            // Exactly one conversion and no edit methods: JPEG and SVGT share one action, PDF
            // carries the list, and any other method returns null, which callers must handle.
            if (!primary && convertMethods.size() == 1 && editMethodSize < 1) {
                // ファイルブラウズ機能のみを使用
                final ConvertMethod convertMethod = convertMethods.get(0).getMethod();
                if (convertMethod == ConvertMethod.JPEG || convertMethod == ConvertMethod.SVGT) {
                    return new AttachHandling(AttachActionType.DO_CONVERT_TO_JPEG_OR_SVGT);
                }
                if (convertMethod == ConvertMethod.PDF) {
                    return new AttachHandling(AttachActionType.DO_CONVERT_TO_PDF, convertMethods);
                }
                return null;
            }
            // A single edit method with no conversion and no primary direct browse goes straight
            // to choosing an upload service.
            if (editMethodSize == 1 && !primary && convertMethods.size() < 1) {
                return new AttachHandling(editMethods, AttachActionType.GET_UPLOAD_FILE_SERVICES);
            }
            // Every other mix, for example two conversions, or one conversion plus an edit method,
            // opens the chooser with both lists and the primary flag.
            return new AttachHandling(AttachActionType.SHOW_MULTI_CHOOSE, convertMethods,
                    editMethods, primary);
        } else {
            // Without multi-browse, any convertible attachment takes the JPEG/SVGT route.
            return new AttachHandling(AttachActionType.DO_CONVERT_TO_JPEG_OR_SVGT);
        }
    }
}
