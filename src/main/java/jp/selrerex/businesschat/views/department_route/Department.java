package jp.selrerex.businesschat.views.department_route;

/**
 * One department of a route shown by DepartmentRouteView: its name and the colour of its box.
 */
public class Department {

    private String name;
    private int color;

    public Department(String name, int color) {
        this.name = name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
