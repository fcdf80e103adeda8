/*
 * Builds one text block from the old and new file items, separated by a blank line, and wires two
 * buttons to the answer. Overwrite, cancel and the back key all go through finishWithAnswer, so
 * each exit sets a result that includes the "overwrite" value.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import jp.selrerex.android.res.IdRes;
import jp.selrerex.android.res.LayoutIds;
import jp.selrerex.android.res.StringRes2;
import jp.selrerex.common.data.filemanager.FileItem;

/**
 * アップロード先に同名のファイルがある場合に、既存のファイル("FileInfo_old")とアップロードするファイル("FileInfo_new")を表示し、
 * 上書きするかを選択する画面. 結果は"overwrite"(1:上書き、0:中止)で返す.
 */
public class FileUploadConflictActivity extends TimerBaseActivity {

    public static final String EXTRA_FILE_OLD = "FileInfo_old";
    public static final String EXTRA_FILE_NEW = "FileInfo_new";
    public static final String RESULT_OVERWRITE = "overwrite";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.filemanager_conflict);

        // Either extra may be absent. appendFileInfo skips a null item, so the text can hold a
        // single file or only the blank-line separator.
        FileItem oldItem = (FileItem) getIntent().getSerializableExtra(EXTRA_FILE_OLD);
        FileItem newItem = (FileItem) getIntent().getSerializableExtra(EXTRA_FILE_NEW);

        StringBuilder info = new StringBuilder();
        appendFileInfo(info, oldItem);
        info.append("\n\n");
        appendFileInfo(info, newItem);
        ((TextView) findViewById(IdRes.Filemanaget_Conflict_file_old)).setText(info.toString());

        ((Button) findViewById(IdRes.FileManager_Conflict_Overwrite)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overwrite returns RESULT_OK with overwrite 1. Cancel, below, returns
                // RESULT_CANCELED with 0.
                finishWithAnswer(RESULT_OK, 1);
            }
        });
        ((Button) findViewById(IdRes.FileManager_Conflict_Cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithAnswer(RESULT_CANCELED, 0);
            }
        });
    }

    /**
     * Produces three lines per file: the file name, then "<size label>: <size>", then "<date
     * label>: <date>". A null size or date leaves nothing after the colon.
     */
    private void appendFileInfo(StringBuilder sb, FileItem item) {
        if (item == null) {
            return;
        }
        sb.append(item.getFilename());
        sb.append('\n').append(getString(StringRes2.FileManager_UploadConflict_Size)).append(": ")
                .append(item.getSizeStr() != null ? item.getSizeStr() : "");
        sb.append('\n').append(getString(StringRes2.FileManager_UploadConflict_Date)).append(": ")
                .append(item.getDateStr() != null ? item.getDateStr() : "");
    }

    /**
     * 結果は中止の場合も"overwrite"を付けて返す(呼び出し元は結果コードに関わらず値を読むため)
     */
    final void finishWithAnswer(int resultCode, int overwrite) {
        Intent data = new Intent();
        data.putExtra(RESULT_OVERWRITE, overwrite);
        setResult(resultCode, data);
        finish();
    }

    /**
     * The back key is handled like cancel, so the caller still gets a data intent with overwrite
     * 0.
     */
    @Override
    public void onBackPressed() {
        finishWithAnswer(RESULT_CANCELED, 0);
    }
}
