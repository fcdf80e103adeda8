/*
 * Declares the callback that receives a Department when one is long-clicked.
 */
package jp.selrerex.businesschat.fragments;

import jp.selrerex.businesschat.views.department.Department;

public interface DepartmentLongClickListener {
    public void onDepartmentLongClicked(Department department);
}
