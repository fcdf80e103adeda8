package jp.selrerex.businesschat.views.department_route;

/**
 * One border of a department view: which edge or cross line (the LINE_ and CROSS_LINE_ constants
 * of RectangleBorderTextView and TriangleBorderView), its colour and stroke width in pixels.
 */
public class BorderLine {

    private static final int DEFAULT_WIDTH = 4;

    private final int style;
    private final int color;
    private final int width;

    public BorderLine(int style, int color) {
        this(style, color, DEFAULT_WIDTH);
    }

    public BorderLine(int style, int color, int width) {
        this.style = style;
        this.color = color;
        this.width = width;
    }

    public int getStyle() {
        return style;
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }
}
