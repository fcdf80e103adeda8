/*
 * Shows a non-cancelable dialog when a file is about to be saved under a name that already exists,
 * and lets the user either overwrite it or pick another name. newInstance packs the existing
 * FileItem and the wanted name into the arguments bundle. onCreateView reads them back through
 * handleArguments, fills the existing-file panel with setData, and wires the two buttons. Both
 * buttons dismiss the dialog and then call into the host activity, which must be a
 * LibreOfficeBrowserActivity. Because setData also casts the host, the host must be a
 * TimerBaseActivity as well.
 */
package jp.selrerex.android.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.selrerex.library.res.ColorIds;
import jp.selrerex.library.res.LayoutIds;
import jp.selrerex.library.res.StyleRes2;
import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.android.ui.util.ImageResourceHelper;
import jp.selrerex.common.data.filemanager.FileItem;

/**
 * ファイル保存時に名前が重複する場合のダイアログ
 *
 */
public class FileSaveConflictDialogFragment extends DialogFragment{

    /**
     * Argument keys shared by newInstance and handleArguments; both sides must use the same key
     * for each value to round-trip.
     */
    public static final String KEY_FILE_ITEM = "KEY_FILE_ITEM";
    public static final String KEY_FILE_NAME = "KEY_FILE_NAME";

    /**
     * Describes the file that already exists; only its details are shown in the dialog.
     */
    private FileItem fileItem;
    /**
     * The name the user wanted to save under; neither button shows it, but both pass it back to
     * the activity.
     */
    String fileName;

    /**
     * 引数を格納する
     *
     * @param savedInstance 引数
     */
    private void handleArguments(Bundle savedInstance)
    {
        // Called with getArguments(), so both fields come from the bundle built in newInstance,
        // not from saved state.
        fileItem = (FileItem) savedInstance.getSerializable(KEY_FILE_ITEM);
        fileName = savedInstance.getString(KEY_FILE_NAME);
    }

    /**
     * データを埋め込み
     *
     * @param vg 埋め込み先
     * @param fileItem データ
     */
    private void setData(ViewGroup vg, FileItem fileItem){

        String filename = fileItem.getFilename();
        // Chooses the icon from the file name's extension; the cast throws ClassCastException if
        // the host is not a TimerBaseActivity.
        int imgResId = ImageResourceHelper.getImageResourceIdFromFileExtension(filename, ((TimerBaseActivity)getActivity()).getSelrerexApplication());

        //画像設定
        ImageView img = (ImageView) vg.findViewById(IdRes.FileManager_ExtType);
        img.setImageResource(imgResId);

        //ファイル名設定
        TextView txtName = (TextView) vg.findViewById(IdRes.FileManager_Name);
        // Each text view is set only when its value is non-null, so a missing value leaves the
        // layout's own text in place.
        if (fileItem.getFilename() != null){
            txtName.setText(fileItem.getFilename());
        }

        //日付
        String dateStr = getResources().getString(StringRes2.FileManager_UploadConflict_Date);
        TextView txtdate = (TextView) vg.findViewById(IdRes.FileManager_Date);
        if (fileItem.getDateStr() != null){
            // The resource label is joined straight to the date with no separator, so any spacing
            // must be part of the string resource.
            txtdate.setText(dateStr + fileItem.getDateStr());
        }

        //サイズ
        String sizeStr = getResources().getString(StringRes2.FileManager_UploadConflict_Size);
        TextView txtSize = (TextView) vg.findViewById(IdRes.FileManager_Size);
        if (fileItem.getSizeStr() != null){
            txtSize.setText(sizeStr + fileItem.getSizeStr());
        }

    }

    /**
     * ファイル保存時に名前が重複する場合のダイアログを戻す
     *
     * @param fileItem ファイル情報
     * @param fileName 保存するファイル名
     * @return ダイアログ
     */
    public static FileSaveConflictDialogFragment newInstance(FileItem fileItem, String fileName){
        Bundle args = new Bundle();
        FileSaveConflictDialogFragment f = new FileSaveConflictDialogFragment();

        args.putSerializable(KEY_FILE_ITEM, fileItem);
        args.putString(KEY_FILE_NAME, fileName);

        // Data goes through setArguments so the framework keeps it when it recreates the fragment;
        // onCreateView reads it back each time for that reason.
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only works before the dialog is built, which is why it is called here in
        // onCreate and not in onCreateDialog.
        int style = STYLE_NO_TITLE;
        int theme = StyleRes2.AppTheme_Dialog_Custom;
        setStyle(style, theme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Centers the window and paints it with the white color resource, on top of the custom
        // dialog theme.
        dialog.getWindow().setBackgroundDrawableResource(ColorIds.color_white);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.dialog_fragment_file_save_conflict, container, false);
        // Back and outside touches do not close the dialog, so the user must press one of the two
        // buttons.
        setCancelable(false);
        handleArguments(getArguments());

        // Only the panel for the old file is filled.
        setData((ViewGroup) v.findViewById(IdRes.Filemanaget_Conflict_file_old), fileItem);

        // Captured as final for the listeners; the cast fails if another activity hosts the
        // fragment.
        final LibreOfficeBrowserActivity activity = (LibreOfficeBrowserActivity) getActivity();
        //上書き
        Button btOver = (Button) v.findViewById(IdRes.FileManager_Conflict_Overwrite);
        btOver.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses first, so the conflict dialog is closed before the activity saves or
                // opens the name dialog.
                dismiss();
                // Only this button reaches doFileEditedSave, and it passes true along with the
                // conflicting name.
                activity.doFileEditedSave(fileName, true);
            }
        });

        //キャンセル
        Button btCancel = (Button) v.findViewById(IdRes.FileManager_Conflict_Cancel);
        btCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // Reopens the name input filled with the conflicting name, so the user can change
                // it and try again.
                activity.showInputFileNameDialog(fileName);
            }
        });

        return v;
    }
}
