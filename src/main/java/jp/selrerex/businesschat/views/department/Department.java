/*
 * Holds one node of a department tree: a key, a name and a user count fixed at construction, plus
 * links to its parent and children. addChild keeps both directions in step by setting the child's
 * parent before appending it. getChildren hands out the live list, and the hasChild flag is set
 * separately rather than derived from that list.
 */
package jp.selrerex.businesschat.views.department;

import java.util.ArrayList;
import java.util.List;

/**
 * A department of the organisation tree (getDepartmentTree): folder id, name, number of users and
 * its sub-departments.
 */
public class Department {

    private final String key;
    private final String name;
    private final int numberUserOfDepart;
    private boolean hasChild;
    private Department parent;
    private final List<Department> children = new ArrayList<>();

    public Department(String key, String name, int numberUserOfDepart) {
        this.key = key;
        this.name = name;
        this.numberUserOfDepart = numberUserOfDepart;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getNumberUserOfDepart() {
        return numberUserOfDepart;
    }

    public boolean hasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public Department getParent() {
        return parent;
    }

    public List<Department> getChildren() {
        return children;
    }

    public void addChild(Department child) {
        child.parent = this;
        children.add(child);
    }
}
