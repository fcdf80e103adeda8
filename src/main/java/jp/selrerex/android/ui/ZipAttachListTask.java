/*
 * Background job that asks ZipAttachListActivity for the zip contents of each attachment in turn.
 * It keeps each ZipInfo whose code is 200 and sets a zip expand state on every attachment whose
 * lookup returns. When the task was not cancelled, the collected list is passed to
 * activity.finishedTask after the loop ends.
 */
package jp.selrerex.android.ui;

import android.os.AsyncTask;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.res.StringRes;
import jp.selrerex.common.data.mail.AttachItem;
import jp.selrerex.common.data.mail.ZipInfo;

/**
 * Zipの添付ファイルのリストを取得する。 <br>
 */
class ZipAttachListTask extends AsyncTask<List<AttachItem>, Void, List<ZipInfo>> implements
Serializable {

    private static final long serialVersionUID = 1L;
    final ZipAttachListActivity activity;

    ZipAttachListTask(ZipAttachListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<ZipInfo> doInBackground(List<AttachItem>... params) {
        // Only the first argument list is read; the result is sized to it but holds only the
        // successful entries.
        List<AttachItem> attachList = params[0];
        List<ZipInfo> zipList = new ArrayList<ZipInfo>(attachList.size());

        for (AttachItem attach : attachList) {
            try {
                Log.d("ZipAttachListActivity", "getZipAttachList no=" + attach.getFileNo());
                ZipInfo zipInfo;
                // The four-argument lookup is used when none of the activity's three token, file
                // ID and thumb fields equals the empty string; otherwise only the file number is
                // passed.
                if (!"".equals(activity.mBusinesschatToken) &&
                    !"".equals(activity.mBusinesschatFileID) &&
                    !"".equals(activity.mBusinesschatThumb)) {
                    zipInfo = activity.getZipAttachList(attach.getFileNo(), activity.mBusinesschatToken, activity.mBusinesschatFileID, activity.mBusinesschatThumb);
                } else {
                    zipInfo = activity.getZipAttachList(attach.getFileNo());
                }
                // Code 200 adds the info and sets state 2; any other code sets state 4 and leaves
                // the info out.
                if (zipInfo.getCode() == 200) {
                    zipList.add(zipInfo);
                    attach.setZipExpandState(2);
                } else {
                    attach.setZipExpandState(4);
                }
            } catch (Exception e) {
                // A failing item is logged and alerted, keeps its previous state, and the loop
                // moves on to the next attachment.
                Log.e("ZipListTask", "LoadZipListThread", e);
                final String title = activity.getString(StringRes.Generic_Error);
                activity.showAlert(title, e.getMessage());
            }

            // Cancellation is checked after each item, and a cancelled run returns null.
            if (isCancelled()) {
                return null;
            }
        }
        return zipList;
    }

    @Override
    protected void onPostExecute(List<ZipInfo> zipList) {
        // A cancelled task returns without passing anything to finishedTask.
        if (isCancelled()) {
            return;
        }
        activity.finishedTask(zipList);
    }

}
