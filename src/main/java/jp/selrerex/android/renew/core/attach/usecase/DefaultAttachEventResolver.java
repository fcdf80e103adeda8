/*
 * Decides how a tapped attachment is handled by default and returns an AttachHandling whose action
 * type names the next step. getEventForDefaultAttachFile checks ZIP expansion first, then whether
 * the item is convertible at all. When multi-browse is available, it weighs direct browsing,
 * conversion methods and edit methods for the file's extension; without multi-browse it falls back
 * to JPEG/SVGT conversion. Every lookup goes through FileBrowseUtil and the application singleton,
 * and the resolver keeps no state of its own.
 */
package jp.selrerex.android.renew.core.attach.usecase;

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

public class DefaultAttachEventResolver {

    @Inject
    public DefaultAttachEventResolver(){}

    /**
     * Checks run in a fixed order and the first match wins, so a ZIP-expandable item never reaches
     * the conversion checks. Returns null when exactly one conversion method remains and it is
     * neither JPEG, SVGT nor PDF.
     */
    public AttachHandling getEventForDefaultAttachFile(AttachItem attachItem) {

        // ----------------------------------
        // アプリの参照を取得
        // ----------------------------------
        SelrerexApplication app =  SelrerexRenewApplicationCore.getInstance();

        // ----------------------------------
        // ZIP 展開可能な場合
        // ----------------------------------
        if (attachItem.isZipExpand()) {
            // ZIP expansion depends only on the server version: an expandable item on an
            // unsupported server gets NOT_SUPPORT instead of falling through to the later checks.
            return new AttachHandling(
                    VersionUtil.enableGetAttach(app.getServerVersion()) ?
                            AttachActionType.OPEN_ZIP_EXPAND : AttachActionType.NOT_SUPPORT
            );
        }

        // ----------------------------------
        // その他変換可能ではない場合
        // ----------------------------------
        if (!attachItem.isConvert()) {
            return new AttachHandling(AttachActionType.NOT_SUPPORT);
        }

        // ----------------------------------
        // その他の場合
        // ----------------------------------
        if (FileBrowseUtil.isMultiBrowseAvailable(app)) {

            // The extension drives every lookup below: direct-browse availability, conversion
            // methods and edit methods.
            final String extension = FileBrowseUtil.extractExtension(attachItem.getFilename());
            boolean directBrowseEnabled;
            List<ConvertMethodInfo> convertMethodInfoList;

            // ---------------------------------------------------------
            // ダイレクトブラウズの拡張子があるか否か
            // ---------------------------------------------------------
            directBrowseEnabled = FileBrowseUtil.isDirectBrowseAvailable(extension, app);

            // ---------------------------------------------------------
            // 利用可能な変換サービスリストを取得
            // ---------------------------------------------------------
            convertMethodInfoList = FileBrowseUtil.getAvailableFileConvertMethods(extension, app);

            // ---------------------------------------------------------
            // 編集サービスの数
            // ---------------------------------------------------------
            final List<FileEditMethod> fileEditMethodList = FileBrowseUtil.getAvailableFileEditMethod(extension, app);
            // The edit-method count is taken once here and is not affected by the narrowing of the
            // conversion list further down.
            final int numFileEditMethod = fileEditMethodList.size();

            // ---------------------------------------------------------
            // ダイレクトブラウズも変換サービスもなければ非対応
            // ---------------------------------------------------------
            if (!directBrowseEnabled && convertMethodInfoList.size() < 1) {
                // Edit methods are not counted in this check, so a file with only edit methods and
                // no direct browse gets NOT_SUPPORT before the edit-service branch is reached.
                return new AttachHandling(AttachActionType.NOT_SUPPORT);
            }

            // ---------------------------------------------------------
            // 標準アプリ優先かどうかのフラグ
            // ---------------------------------------------------------
            boolean directBrowsePrimary;

            // ---------------------------------------------------------
            // 標準アプリ結合であれば優先設定等処理を行う
            // ---------------------------------------------------------
            if (app.isAppliConnect()) {
                // With app connect, the primary flag and a single primary conversion method
                // replace the raw results. The list is cleared in place and refilled with that one
                // method, or left empty when none is returned, so later counts are 0 or 1.
                directBrowsePrimary = FileBrowseUtil.isDirectBrowsePrimary(extension, directBrowseEnabled, convertMethodInfoList);
                final ConvertMethodInfo convertMethodInfo = FileBrowseUtil.extractPrimaryFileConvertMethod(extension, directBrowseEnabled, convertMethodInfoList);

                // ---------------------------------------------------------
                // 取り出したconvertMethodInfoListの要素を選択されたもののみとする
                // ---------------------------------------------------------
                convertMethodInfoList.clear();

                if (convertMethodInfo != null) {
                    convertMethodInfoList.add(convertMethodInfo);
                }

            } else {

                // ---------------------------------------------------------
                // ダイレクトブラウズ可否をそのまま優先フラグとする
                // ---------------------------------------------------------
                directBrowsePrimary = directBrowseEnabled;
            }

            // ---------------------------------------------------------
            // convertMethodListのサイズ
            // ---------------------------------------------------------
            final int numConvertMethod = convertMethodInfoList.size();

            // ---------------------------------------------------------
            // ダイレクトブラウズのみ存在する場合
            // ---------------------------------------------------------
            if (directBrowsePrimary && numConvertMethod < 1 && numFileEditMethod < 1) {
                // Example: direct browse is primary, no conversion method is left after narrowing,
                // and there is no edit method, which gives a plain download.
                return new AttachHandling(AttachActionType.DO_DOWNLOAD);
            }

            // ---------------------------------------------------------
            //  変換サービスのみ存在する場合
            // ---------------------------------------------------------
            if (!directBrowsePrimary && numConvertMethod == 1 && numFileEditMethod < 1) {

                // Reached only with exactly one conversion method, no edit method and direct
                // browse not primary. For example, a single PDF method yields DO_CONVERT_TO_PDF
                // carrying that one-element list.
                final ConvertMethod convertMethod = convertMethodInfoList.get(0).getMethod();
                if (convertMethod == ConvertMethod.JPEG || convertMethod == ConvertMethod.SVGT) {
                    return new AttachHandling(AttachActionType.DO_CONVERT_TO_JPEG_OR_SVGT);
                } else if (convertMethod == ConvertMethod.PDF) {
                    return new AttachHandling(AttachActionType.DO_CONVERT_TO_PDF, convertMethodInfoList);
                } else {
                    // ----------------------------------
                    // 上記以外見つからない場合何もしない
                    // ----------------------------------
                    return null;
                }
            }

            // ---------------------------------------------------------
            // 編集サービスが1つしかない場合において
            // ---------------------------------------------------------
            if (numFileEditMethod == 1 && !directBrowsePrimary && convertMethodInfoList.size() < 1) {
                // This branch is reachable only with app connect. Without it, directBrowsePrimary
                // equals directBrowseEnabled, and a false value with an empty list would already
                // have returned NOT_SUPPORT above. Every other combination, such as direct browse
                // plus any conversion or edit method, falls to the multi-choice handling after
                // this; no multi-browse at all falls to JPEG/SVGT conversion.
                return new AttachHandling(fileEditMethodList, AttachActionType.GET_UPLOAD_FILE_SERVICES);
            }

            // ---------------------------------------------------------
            // 以上以外の場合は選択式
            // ---------------------------------------------------------
            return new AttachHandling(AttachActionType.SHOW_MULTI_CHOOSE,
                    convertMethodInfoList,
                    fileEditMethodList,
                    directBrowsePrimary // ダイレクトブラウズ優先かどうか
                    );
        }

        // ---------------------------------------------------------
        // マルチブラウズが利用できない場合
        // ---------------------------------------------------------
        return new AttachHandling(AttachActionType.DO_CONVERT_TO_JPEG_OR_SVGT);
    }

}
