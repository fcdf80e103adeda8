/*
 * Helpers for attachments: trims a path to its last segment and picks a status drawable id, where
 * any status other than DOING or FAILURE shows the success icon.
 */
package jp.selrerex.android.ui.util;

import jp.selrerex.library.res.DrawableIds;
import jp.selrerex.common.data.mail.AttachStatus;

public class AttachUtils {
	public static String getFileNameFromPath(String fileName){
		// With no '/' present, lastIndexOf gives -1, so the whole string is returned.
		return fileName.substring(fileName.lastIndexOf('/') + 1);
	}
	
	public static int getZipAttachStatusResource(AttachStatus status, boolean exist) {
		switch (status) {
		case DOING:
			return DrawableIds.attach_status_doing_uploaded;
		case FAILURE:
			return DrawableIds.attach_status_failure_uploaded;
		default:
			return DrawableIds.attach_status_success_uploaded;
		}
	}

}
