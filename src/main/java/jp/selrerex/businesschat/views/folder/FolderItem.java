package jp.selrerex.businesschat.views.folder;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.views.department.Department;

/**
 * A node of the department folder tree kept by the chat manager: a department and its sub-folders.
 */
public class FolderItem {

    private final Department department;
    private final List<FolderItem> children = new ArrayList<>();

    public FolderItem(Department department) {
        this.department = department;
        for (Department child : department.getChildren()) {
            children.add(new FolderItem(child));
        }
    }

    public Department getDepartment() {
        return department;
    }

    public List<FolderItem> getChildren() {
        return children;
    }
}
