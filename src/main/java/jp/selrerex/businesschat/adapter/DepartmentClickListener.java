/*
 * Single-method callback that hands its implementer a department id.
 */
package jp.selrerex.businesschat.adapter;

public interface DepartmentClickListener {
  void onDepartmentClick(String departmentId);
}
