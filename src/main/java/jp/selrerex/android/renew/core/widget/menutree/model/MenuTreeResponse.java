package jp.selrerex.android.renew.core.widget.menutree.model;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.views.department.Department;
import jp.selrerex.common.data.ApiResponse;

/**
 * Reply of the department tree request: the status of ApiResponse and the top departments, each
 * holding its sub departments.
 */
public class MenuTreeResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    private List<Department> menus = new ArrayList<>();

    public List<Department> getMenus() {
        return menus;
    }

    public void setMenus(List<Department> menus) {
        this.menus = menus;
    }
}
