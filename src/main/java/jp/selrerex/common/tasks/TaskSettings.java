/*
 * Immutable pair of service type and task id, derived from a service item and an optional folder.
 */
package jp.selrerex.common.tasks;

import jp.selrerex.android.ui.task.ServiceRegistry;
import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;

/**
 * @see ServiceType
 */
public class TaskSettings {
  public final ServiceType serviceType;
  public final TaskId taskId;

  TaskSettings(ServiceItem serviceItem, FolderItem folderItem) {
    // Checked up front, since both derived fields read the service item.
    if (serviceItem == null) {
      throw new IllegalArgumentException("serviceType must not null");
    }
    this.serviceType = ServiceRegistry.getServiceType(serviceItem);
    this.taskId = TaskSwitchUtil.toTaskId(serviceItem, folderItem);
  }
}
