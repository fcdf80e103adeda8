/*
 * Holds an ordered list of departments that forms a route; the list is kept by reference, not
 * copied, and the setter can replace it.
 */
package jp.selrerex.businesschat.views.department_route;

import java.util.List;

public class DepartmentRoute {

    // Member vars.
    List<Department> route;

    // Constructor.
    public DepartmentRoute(List<Department> list) {
        route = list;
    }


    public List<Department> getRoute() {
        return route;
    }

    public void setRoute(List<Department> route) {
        this.route = route;
    }

}
