/*
 * Shows the file-attach picker layout at full screen width and content height, centred vertically
 * over a transparent window background. Touching outside closes it, unlike the other picker
 * dialogs here. No click handling is wired in this class.
 */
package jp.selrerex.android.renew.task.presentation.ui.modify.picker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;

import jp.selrerex.android.renew.task.LayoutResources;

public class PickFileAttachDialog extends Dialog {
    public PickFileAttachDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.dialog_pick_file_attach);

        // Starting from a copy of the current window attributes keeps everything except width,
        // height and gravity, which are overridden below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT ;
        params.gravity = Gravity.CENTER_VERTICAL;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }
}
