/*
 * Declares the callback that receives a Department when one is clicked.
 */
package jp.selrerex.businesschat.fragments;

import jp.selrerex.businesschat.views.department.Department;

public interface DepartmentClickListener {
    public void onDepartmentClicked(Department department);
}
