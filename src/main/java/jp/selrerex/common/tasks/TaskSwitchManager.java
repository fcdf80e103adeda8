/*
 * Per-service factory for task settings and the save function used with them.
 */
package jp.selrerex.common.tasks;

import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

public interface TaskSwitchManager {
  SaveFunction prepareSave(TaskSettings taskSettings);

  TaskSettings prepareSettings(ServiceItem serviceItem, FolderItem folderItem);
}
