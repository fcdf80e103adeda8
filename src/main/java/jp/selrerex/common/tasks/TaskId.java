/*
 * Value key for a task, built from a service item's provider number and optionally a folder;
 * equality and hashing both use the derived key.
 */
package jp.selrerex.common.tasks;

import jp.selrerex.common.data.mail.FolderItem;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.ObjectUtils;

public final class TaskId {
  private final Object taskIdInner;

  TaskId(ServiceItem serviceItem, FolderItem folderItem) {
    this.taskIdInner = defaultTaskIdInner(serviceItem, folderItem);
  }

  /**
   * Without a folder the key is the provider number alone, e.g. "3". With a folder it is the
   * provider number, folder type and folder id joined by colons. serviceItem and its provider
   * number must be non-null.
   */
  static Object defaultTaskIdInner(ServiceItem serviceItem, FolderItem folderItem) {
    final Integer providerNo = serviceItem.getProviderNo();
    if (folderItem == null) {
      return providerNo.toString();
    }
    return (providerNo.toString() + ":" + folderItem.getFolderType() + ":" + folderItem
        .getFolderId());
  }

  @Override
  public boolean equals(Object o) {
    return ((o instanceof TaskId)
        && ObjectUtils.equals(taskIdInner, TaskId.class.cast(o).taskIdInner));
  }

  @Override
  public int hashCode() {
    return taskIdInner.hashCode();
  }
}
