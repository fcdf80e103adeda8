/*
 * Turns a DepartmentRoute into child views of this layout, one DepartmentView per department in
 * route order, with border lines chosen by where each department sits in the route. Callers must
 * call setDepartmentRoute first and then createSubView. setDepartmentRoute supplies the route and
 * the context used to build the children. createSubView does nothing while the route is null, and
 * it appends children to whatever this layout already holds. createElement compares Department
 * objects by identity (==), not equals, to tell the first, last and next-to-last positions apart.
 */
package jp.selrerex.businesschat.views.department_route;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import jp.selrerex.businesschat.adapter.DepartmentClickListener;

public class DepartmentRouteView extends LinearLayout {

    // Member vars.
    private static final String TAG = "DepartmentRouteView";
    /**
     * Stays null until setDepartmentRoute is called; createSubView checks for null and builds
     * nothing in that case.
     */
    DepartmentRoute departmentRoute = null;
    /**
     * Used as the context for every DepartmentView built here; only the one-argument constructor
     * and setDepartmentRoute set it.
     */
    Context context;

    // Constructors
    public DepartmentRouteView(Context context) {
        super(context);
        this.context = context;
    }

    public DepartmentRouteView(Context context, @Nullable AttributeSet attrs) {
        // This constructor and the next one do not store the context, so setDepartmentRoute must
        // supply it before createSubView runs.
        super(context, attrs);
    }

    public DepartmentRouteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks one of four border layouts by object identity. A single element, or the element just
     * before the last, gets top and bottom rectangle lines plus the two diagonal triangle lines,
     * all in its own colour. The last element gets no border arrays, so its child views draw only
     * text. Any other element also gets triangle top and bottom lines in the next department's
     * colour. If one Department object appears more than once, for example route [A, B, A], then
     * at index 0 the parent, current and last are all A, so that element takes the single-element
     * case.
     */
    private View createElement(final DepartmentClickListener listener,
                               final Department parentDepartment,
                               final Department currentDepartment,
                               final Department nextDepartment,
                               final Department lastDepartment) {

        DepartmentView departmentView = null;

        final int color = currentDepartment.getColor();

        if ((parentDepartment == currentDepartment) && (currentDepartment == lastDepartment)) {
            Log.d(TAG, "create only a single element in dept route");

            BorderLine[] triAngle = new BorderLine[] {
                    // triangle border lines.
                    new BorderLine(TriangleBorderView.CROSS_LINE_TOP_RIGHT, currentDepartment.getColor()),
                    new BorderLine(TriangleBorderView.CROSS_LINE_BOTTOM_RIGHT, currentDepartment.getColor()),
            };
            BorderLine[] rectAngle = new BorderLine[] {
                    // rectangle border lines.
                    new BorderLine(RectangleBorderTextView.LINE_TOP, currentDepartment.getColor()),
                    new BorderLine(RectangleBorderTextView.LINE_BOTTOM, currentDepartment.getColor()),
            };

            departmentView = new DepartmentView(context);
            departmentView.setDepartment(currentDepartment);
            departmentView.setOnDepartmentClickedListener(listener);
            departmentView.setRectAngleBorders(rectAngle);
            departmentView.setTriAngleBorders(triAngle);
            departmentView.addBorders();

        } else if (currentDepartment == lastDepartment) {
            Log.d(TAG, "create last element in dept route");

                departmentView = new DepartmentView(context);
                departmentView.setDepartment(currentDepartment);

                departmentView.setOnDepartmentClickedListener(listener);
                departmentView.addBorders();


        } else if ( (nextDepartment == null) || (nextDepartment == lastDepartment)) {
            Log.d(TAG, "create the middle element that is adjacent to last element in dept route");

            BorderLine[] triAngle = new BorderLine[] {
                    // triangle border lines.
                    new BorderLine(TriangleBorderView.CROSS_LINE_TOP_RIGHT, currentDepartment.getColor()),
                    new BorderLine(TriangleBorderView.CROSS_LINE_BOTTOM_RIGHT, currentDepartment.getColor()),
            };
            BorderLine[] rectAngle = new BorderLine[] {
                    // rectangle border lines.
                    new BorderLine(RectangleBorderTextView.LINE_TOP, currentDepartment.getColor()),
                    new BorderLine(RectangleBorderTextView.LINE_BOTTOM, currentDepartment.getColor()),
            };

            departmentView = new DepartmentView(context);
            departmentView.setDepartment(currentDepartment);
            departmentView.setOnDepartmentClickedListener(listener);
            departmentView.setRectAngleBorders(rectAngle);
            departmentView.setTriAngleBorders(triAngle);
            departmentView.addBorders();

        } else {
            Log.d(TAG, "create the middle element (not adjacent to last element) in dept route");

            // The triangle's top and bottom edges take the following department's colour, while
            // the diagonals keep this department's colour.
            BorderLine[] triAngle = new BorderLine[] {
                    // triangle border lines.
                    new BorderLine(TriangleBorderView.LINE_TOP, nextDepartment.getColor()),
                    new BorderLine(TriangleBorderView.LINE_BOTTOM, nextDepartment.getColor()),
                    new BorderLine(TriangleBorderView.CROSS_LINE_TOP_RIGHT, currentDepartment.getColor()),
                    new BorderLine(TriangleBorderView.CROSS_LINE_BOTTOM_RIGHT, currentDepartment.getColor()),
            };
            BorderLine[] rectAngle = new BorderLine[] {
                    // rectangle border lines.
                    new BorderLine(RectangleBorderTextView.LINE_TOP, currentDepartment.getColor()),
                    new BorderLine(RectangleBorderTextView.LINE_BOTTOM, currentDepartment.getColor()),
            };

            departmentView = new DepartmentView(context);
            departmentView.setDepartment(currentDepartment);
            departmentView.setOnDepartmentClickedListener(listener);
            departmentView.setRectAngleBorders(rectAngle);
            departmentView.setTriAngleBorders(triAngle);
            departmentView.addBorders();
        }
        return departmentView;
    }

    /**
     * Builds and adds one view per route entry, front to back. For route [A, B, C], A gets the
     * full four-line triangle, B (whose next is the last) gets diagonals only, and C gets no
     * borders.
     */
    public void createSubView(final DepartmentClickListener listener) {
        if (departmentRoute != null) {
            // Returning on an empty list is needed, because the get(size - 1) below would
            // otherwise ask for index -1 and throw.
            if (departmentRoute.getRoute().size() == 0) return;

            int size = departmentRoute.getRoute().size();


            final Department lastDepartment = departmentRoute.getRoute().get(size - 1);

            // With one element, the same object is passed as parent, current and last, with next
            // null, so createElement takes its single-element branch.
            if (size == 1) {
                View view = createElement(
                        listener,
                        departmentRoute.getRoute().get(0),
                        departmentRoute.getRoute().get(0),
                        null,
                        departmentRoute.getRoute().get(0)
                );
                addView(view);

            } else {
                for (int i = 0; i < size; i++) {

                    final int this_i = i;
                    final Department parentDepartment;
                    final Department currentDepartment;
                    final Department nextDepartment;
                    // The final index has no following department, so next is null there.
                    if ( (i+1) >= size) {
                        // The parent is always the route's first element in both branches;
                        // createElement only compares it to the current department.
                        parentDepartment = departmentRoute.getRoute().get(0);
                        currentDepartment = departmentRoute.getRoute().get(this_i);
                        nextDepartment = null;
                    } else {
                        parentDepartment = departmentRoute.getRoute().get(0);
                        currentDepartment = departmentRoute.getRoute().get(this_i);
                        nextDepartment = departmentRoute.getRoute().get(this_i + 1);
                    }

                    final View view = createElement(
                            listener,
                            parentDepartment,
                            currentDepartment,
                            nextDepartment,
                            lastDepartment);
                    addView(view);
                }
            }
        }
    }



    /**
     * This also sets the context that the XML constructors leave unset, so call it before
     * createSubView.
     */
    public void setDepartmentRoute(Context context, DepartmentRoute departmentRoute) {
        this.departmentRoute = departmentRoute;
        this.context = context;
    }
}
