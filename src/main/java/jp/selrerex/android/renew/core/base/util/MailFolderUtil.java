/*
 * Helpers for the mail folder screens. One picks the address or account name to show for a service
 * item, one reorders a folder list so the default folder comes first, and one sets a folder's icon
 * from its type. The methods share no state and work only on their arguments, plus the given
 * context's resources for the icon.
 */
package jp.selrerex.android.renew.core.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.List;

import jp.selrerex.android.data.file.ServiceAccountUtil;
import jp.selrerex.android.data.file.ServiceItemUtil;
import jp.selrerex.android.renew.core.DrawableIds;
import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;

public class MailFolderUtil {
    /**
     * Returns the first of these that applies: the matching service item's non-null mail address,
     * the name of the mail-service account whose id matches, the first mail-service account's
     * name, or an empty string. For example, with no item for the id and accounts [X, Y] where
     * neither matches, the result is X's name.
     */
    public static String getDefaultAddressName(int serviceItemId, List<ServiceAccount> serviceList, List<ServiceItem> itemList) {
        ServiceItem serviceItem = ServiceItemUtil.getServiceItem(itemList, serviceItemId);
        if (serviceItem != null) {
            String mailAddress = serviceItem.getMailAddress();
            if (mailAddress != null)
                return mailAddress;
        }

        // Both the id lookup and the first-account fallback search only the accounts returned
        // here.
        List<ServiceAccount> mailServiceList = jp.selrerex.android.data.file.ServiceItemUtil.getMailServiceList(serviceList, itemList);
        ServiceAccount serviceSelect = ServiceAccountUtil.find(mailServiceList, serviceItemId);
        if (serviceSelect != null) {
            return serviceSelect.getName();
        } else {
            if (mailServiceList != null && mailServiceList.size() > 0) {
                return mailServiceList.get(0).getName();
            } else {
                return "";
            }
        }
    }

    /**
     * Moves the first folder flagged as default to index 0 and shifts the others right. A list
     * with fewer than two items, or with its default already first, is left unchanged. For
     * example, [A, B*, C] becomes [B*, A, C].
     */
    public static void moveDefaultFolderToFist(List<FolderItem> folderItems) {
        if (folderItems == null || folderItems.size() < 2) {
            return;
        }

        if (folderItems.get(0).isDefaultFlag()) {
            return;
        }
        for (int i = 1; i < folderItems.size(); i++) {
            FolderItem folderItem = folderItems.get(i);
            if (folderItem.isDefaultFlag()) {
                folderItems.remove(folderItem);
                folderItems.add(0, folderItem);
                // Returning right away means only one folder is moved, and the loop never
                // continues over indexes that the move just shifted.
                return;
            }
        }
    }

    /**
     * Contact, address-menu and GAL contact types share one icon. Any other type, including null,
     * gets the generic folder icon.
     */
    public static void setupFolderMailIcon(ImageView ivIcon, FolderType typeFolder, Context context) {
        Drawable drawable = null;
        if (typeFolder == FolderType.CALENDAR) {
            drawable = context.getResources().getDrawable(DrawableIds.ic_calendar_slide_menu);
        } else if (typeFolder == FolderType.SERVICEDRAFT) {
            drawable = context.getResources().getDrawable(DrawableIds.ic_draft_slide_menu);
        } else if (typeFolder == FolderType.CONTACT || typeFolder == FolderType.ADDRESS_ADDRESS_MENU || typeFolder == FolderType.GALCONTACT) {
            drawable = context.getResources().getDrawable(DrawableIds.ic_address_slide_menu);
        } else if (typeFolder == FolderType.TRASH) {
            drawable = context.getResources().getDrawable(DrawableIds.ic_trash_slide_menu);
        } else if (typeFolder == FolderType.TASK) {
            drawable = context.getResources().getDrawable(DrawableIds.ic_task_normal_slide_menu);
        } else if (typeFolder == FolderType.TASK_DEFAULT) {
            drawable = context.getResources().getDrawable(DrawableIds.ic_task_default_slide_menu);
        } else if (typeFolder == FolderType.NOTE) {
            drawable = context.getResources().getDrawable(DrawableIds.ic_note_normal_slide_menu);
        } else if (typeFolder == FolderType.NOTE_DEFAULT) {
            drawable = context.getResources().getDrawable(DrawableIds.ic_note_default_slide_menu);
        } else if (typeFolder == FolderType.SENT) {
            drawable = context.getResources().getDrawable(DrawableIds.ic_sent_slide_menu);
        } else {
            drawable = context.getResources().getDrawable(DrawableIds.ic_folder_slide_menu);
        }
        ivIcon.setImageDrawable(drawable);
    }
}
