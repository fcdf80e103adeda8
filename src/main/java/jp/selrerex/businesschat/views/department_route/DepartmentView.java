/*
 * Shows one department as a clickable row: a text view with the department name and rectangle
 * borders, followed by a fixed-width triangle view. The caller sets the department, the click
 * listener and both border arrays, then calls addBorders, which builds the two children from that
 * state. Borders set after addBorders do not reach children that already exist. A tap anywhere on
 * the row reports the department's name to the listener.
 */
package jp.selrerex.businesschat.views.department_route;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import jp.selrerex.businesschat.adapter.DepartmentClickListener;

public class DepartmentView extends LinearLayout implements View.OnClickListener {

    // Member vars.
    private Context context;
    private BorderLine[] rectAngleBorder;
    private BorderLine[] triAngleBorder;
    private Department department;
    private DepartmentClickListener onDepartmentClickListener;


    // Constructors
    public DepartmentView(Context context) {
        super(context);
        init(context);
    }

    public DepartmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DepartmentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads department.getName(), so setDepartment must run before addBorders.
     */
    private void addRectagleBorderTextView() {
        RectangleBorderTextView rect = new RectangleBorderTextView(context);
        rect.setBorders(rectAngleBorder);
        rect.setText(department.getName());
        addView(rect);
    }

    /**
     * The width of 60 is in pixels, and the height matches this row, so the diagonals span the
     * row's full height.
     */
    private void addTriangleBorderTextView() {
        TriangleBorderView triangle = new TriangleBorderView(
                context,
                new LinearLayout.LayoutParams(
                        60,
                        LayoutParams.MATCH_PARENT));
        triangle.setBorders(triAngleBorder);
        addView(triangle);
    }

    private void init(Context context) {
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        // Registers this view as its own click handler, so taps on either child reach onClick.
        setOnClickListener(this);
    }

    /**
     * The rectangle is added first, so the triangle sits to its right in this horizontal layout;
     * each call appends another pair.
     */
    public void addBorders() {
        addRectagleBorderTextView();
        addTriangleBorderTextView();
        invalidate();
    }

    @Override
    public void onClick(View view) {
        if (onDepartmentClickListener != null) {

            // Passes only the department's name, not the Department object, and does nothing when
            // no listener is set.
            onDepartmentClickListener.onDepartmentClick(department.getName());
        }
    }


    /**
     * set Department information.
     * @param d
     */
    public void setDepartment(Department d) {
        this.department = d;
    }

    public void setOnDepartmentClickedListener(DepartmentClickListener l) {
        this.onDepartmentClickListener = l;
    }

    public void setRectAngleBorders(BorderLine[] rectAngleBorder) {
        this.rectAngleBorder = rectAngleBorder;
    }

    public void setTriAngleBorders(BorderLine[] triAngleBorder) {
        this.triAngleBorder = triAngleBorder;
    }
}
