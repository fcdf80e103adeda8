/*
 * Base class for drawable SVG elements. It holds the element's transform, link target and
 * device-space bounding box, and gives subclasses shared helpers: overlap tests, tokenizing
 * path-data strings, parsing colors, and reusing, clearing and drawing surfaces with clipping.
 * Subclasses supply positioning, which must fill the bounding box (usually through
 * setTransformedArea), and draw, which paints with the values positioning computed.
 */
package jp.co.syvilor.element;

import java.util.Date;
import java.util.Stack;

import jp.co.sdk.svg.graphics.Canvas2;
import jp.co.sdk.svg.graphics.RenderContext;

public abstract class SvgElement {

    /**
     * Static, so one value is shared by every element. getColor returns it for null or
     * unrecognised strings.
     */
    public static int defaultColor = 0xff808080;

    private static final String PLUS = "+";
    private static final String SHARP = "#";
    private static final String RGB = "rgb";

    /**
     * Pairs of a lowercase color name and its six-digit hex form, looked up before hex or rgb()
     * parsing.
     */
    private static final String[][] XHTML16COLOR = {
            new String[]{"white", "#ffffff"},
            new String[]{"black", "#000000"},
            new String[]{"red", "#ff0000"},
            new String[]{"green", "#008000"},
            new String[]{"blue", "#0000ff"},
            new String[]{"yellow", "#ffff00"},
            new String[]{"gray", "#808080"},
            new String[]{"aqua", "#00ffff"},
            new String[]{"silver", "#c0c0c0"},
            new String[]{"navy", "#000080"},
            new String[]{"lime", "#00ff00"},
            new String[]{"maroon", "#800000"},
            new String[]{"purple", "#800080"},
            new String[]{"olive", "#808000"},
            new String[]{"teal", "#008080"},
            new String[]{"fuchsia", "#ff00ff"}
    };

    public TransformMatrix transform;
    /**
     * Bounding box in device pixels. It stays -1 until setTransformedArea runs, so getWidth and
     * getHeight report 0 before positioning.
     */
    protected int rx1 = -1;
    protected int ry1 = -1;
    protected int rx2 = -1;
    protected int ry2 = -1;
    protected boolean isVisible = false;
    protected String xLinkHref;

    protected SvgElement() {

    }

    protected SvgElement(TransformMatrix transform, String xLinkHref) {
        this.transform = transform;
        this.xLinkHref = xLinkHref;
    }

    /**
     * Returns a new array one slot longer with target last; a null original gives a one-element
     * array. The original is never modified.
     */
    public static Object[] addArray(Object[] original, Object target) {
        if (original == null) {
            return new Object[]{target};
        }
        Object[] obj = new Object[original.length + 1];
        System.arraycopy(original, 0, obj, 0, original.length);
        obj[original.length] = target;
        return obj;
    }

    /**
     * Exact, case-sensitive name match, so "Red" returns null and then falls through to the later
     * color checks.
     */
    private String getXHTML16Color(String onecolor) {
        for (int i = 0; i < XHTML16COLOR.length; i++) {
            if (XHTML16COLOR[i][0].equals(onecolor)) {
                return XHTML16COLOR[i][1];
            }
        }
        return null;
    }

    /**
     * Overlap test on each axis: the product (p1 - c2) * (p2 - c1) is at most zero when the
     * intervals [p1,p2] and [c1,c2] meet. With adjust, touching edges count; without it, only
     * strict overlap does.
     */
    public static boolean isContainsRegion(int px1, int py1, int px2, int py2, int cx1, int cy1, int cx2, int cy2, boolean adjust) {
        if (adjust) {
            // Example: p = [0,10] and c = [10,20] give (0-20)*(10-10) = 0. That counts as a hit
            // here, but it fails the strict test below.
            if (((px1 - cx2) * (px2 - cx1) <= 0) &&
                    ((py1 - cy2) * (py2 - cy1) <= 0)) {
                return true;
            }
        } else {
            if (((px1 - cx2) * (px2 - cx1) < 0) &&
                    ((py1 - cy2) * (py2 - cy1) < 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prints only when target begins with that fixed path prefix; for any other string it does
     * nothing.
     */
    static void print(String target, String msg) {
        if (!target.startsWith("M1573,1434 l1,0")) {
            return;
        }
        System.out.println(msg);
    }

    /**
     * Prints the milliseconds elapsed since time, under the same prefix condition.
     */
    static void print(String target, long time) {
        if (!target.startsWith("M1573,1434 l1,0")) {
            return;
        }
        System.out.println((new Date()).getTime() - time);
    }

    /**
     * Splits path data into tokens: each command letter is its own token, and numbers keep their
     * sign. Commas and spaces separate tokens, a '-' starts a new number, '+' is dropped, and
     * exponent forms are rewritten through FixedPoint. state marks where the current token starts.
     * Null or empty input returns null. Example: "M10,20L-5 3" yields M, 10, 20, L, -5, 3.
     */
    public static String[] toArray(String dStr) {
        if (dStr == null || dStr.length() == 0) return null;
        Stack datas = new Stack();
        int state = 0;
        for (int i = 0; i < dStr.length(); i++) {
            char c = dStr.charAt(i);
            // Digits and '.' just extend the current token; any other character ends it or stands
            // alone.
            if (!(Character.isDigit(c) || c == '.')) {
                if (state < i) {
                    datas.push(dStr.substring(state, i));
                    if (c == ',' || c == ' ') {
                        state = i + 1;
                    } else if (c == 'E' || c == 'e') {
                        StringBuffer buf = new StringBuffer();
                        buf.setLength(0);
                        buf.append((String) datas.pop());
                        do {
                            buf.append(c);
                            i++;
                        } while ((i < dStr.length()) && ((Character.isDigit(c = dStr.charAt(i))) || c == '-'));
                        i--;
                        int ret = FixedPoint.toFP(buf.toString());
                        String strRet = FixedPoint.fpToString(ret);
                        datas.push(strRet);
                        state = i + 1;
                    } else if (c == '-') {
                        // the minus sign starts the next number
                        state = i;
                        // Skipping the state update at the end of the loop keeps the '-' inside
                        // the token that follows.
                        continue;
                    } else {
                        state = i + 1;
                        String str = dStr.substring(i, state).trim();
                        if (str.length() > 0 && !str.equals(PLUS)) {
                            datas.push(str);
                        }
                    }
                } else {
                    if (c == '-') {
                        continue;
                    } else if (c != ',') {
                        state++;
                        String str = dStr.substring(state - 1, state).trim();
                        if (str.length() > 0 && !str.equals(PLUS)) {
                            datas.push(str);
                        }
                    }
                }
                state = i + 1;
            }
        }
        // Flushes a number that runs to the end of the string.
        if (state < dStr.length()) {
            datas.push(dStr.substring(state, dStr.length()));
        }
        String[] adata = new String[datas.size()];
        // Popping fills the array from the back, so tokens keep their order of appearance.
        for (int i = adata.length - 1; i >= 0; i--) {
            adata[i] = (String) datas.pop();
        }
        return adata;
    }

    /**
     * Fills the whole draw target with color only when IsDraw reports true, then calls Release on
     * the canvas.
     */
    protected void clearImage(int color, RenderContext drawtarget) {
        Canvas2 g = drawtarget.GetDrawTarget();
        if (g.IsDraw()) {
            g.DrawFillColor(color);
            g.Release();
        }
    }

    /**
     * Reuses img when it is at least width by height. Otherwise it is released and replaced by a
     * surface that keeps the larger of the old and requested size on each axis. Example: a 100x50
     * img with a request of 80x60 becomes a new 100x60 surface.
     */
    protected RenderContext createImage(RenderContext img, int width, int height) {
        if (img != null) {
            if (img.GetWidth() < width || img.GetHeight() < height) {
                if (img.GetWidth() >= width) {
                    width = img.GetWidth();
                }
                if (img.GetHeight() >= height) {
                    height = img.GetHeight();
                }
                img.Release();
                img = null;
            }
        }
        if (img == null) {
            img = RenderContext.CreateSurfaceArea(width, height);
        }
        return img;
    }

    public void dispose() {
    }

    public abstract void draw(RenderContext drawtarget, Canvas2 g, int defaultColor, int basex, int basey, int clipx2, int clipy2);

    /**
     * Writes the translation entries (indices 2 and 5) as the offset from base times 4096, then
     * draws the surface with that matrix. Example: px 110 with basex 100 stores 40960. The
     * caller's array is modified.
     */
    protected void drawRotateImage(RenderContext drawtarget, Canvas2 g, int[] matrix, int basex, int basey, int px, int py) {
        matrix[2] = (px - basex) * 4096;
        matrix[5] = (py - basey) * 4096;
        g.DrawSurfaceMatrix(drawtarget, matrix);
    }

    /**
     * Draws image into the screen rectangle (px, py, pw, ph), clipped to x >= 0, y >= 0 and the
     * inclusive right and bottom edges clipx2 and clipy2. The source rectangle shrinks in
     * proportion. A zero pw or ph returns before any division by them.
     */
    protected void drawScaledImage(RenderContext image, int x, int y, int imageW, int imageH, Canvas2 g, int px, int py, int pw, int ph, int clipx2, int clipy2) {
        if (pw == 0 || ph == 0) return;
        int sx = x;
        int sy = y;
        int scrX = px;
        int scrY = py;
        int scrwidth = pw;
        int scrheight = ph;
        // Left clipping. Example: imageW 200, pw 100, px -20 gives screen width 80, source x 40,
        // and later source width 200*80/100 = 160.
        if (px < 0) {
            scrwidth += px;
            sx = imageW * Math.abs(px) / pw;
            scrX = 0;
        }
        // Right clipping measures from the already adjusted scrX, so both clips can apply
        // together.
        if (px + pw > clipx2) {
            scrwidth = clipx2 - scrX + 1;
        }
        int swidth = imageW * scrwidth / pw;
        // Integer division can shrink a thin visible slice to zero source pixels, so at least one
        // is kept.
        if (imageW > 0 && swidth == 0) {
            swidth = 1;
        }
        if (py < 0) {
            scrheight += py;
            sy = imageH * Math.abs(py) / ph;
            scrY = 0;
        }
        if (py + ph > clipy2) {
            scrheight = clipy2 - scrY + 1;
        }
        int sheight = imageH * scrheight / ph;
        if (imageH > 0 && sheight == 0) {
            sheight = 1;
        }
        // A negative size means the rectangle lies wholly outside the clip, so nothing is drawn.
        if (swidth < 0 || sheight < 0 || scrwidth < 0 || scrheight < 0) {
            return;
        }
        g.DrawSurface(image, scrX, scrY, scrwidth, scrheight, sx, sy, swidth, sheight);
    }

    /**
     * Accepts a table color name, "#rgb", "#rrggbb" or "rgb(r, g, b)", and returns the static
     * defaultColor for null or any other form. Malformed numbers or a hex string shorter than
     * expected throw the usual parse or index exceptions.
     */
    public int getColor(String str) {
        if (str == null) return defaultColor;
        String newColor = getXHTML16Color(str);
        if (newColor != null) str = newColor;
        if (str.startsWith(SHARP)) {
            str = str.substring(1);
            int r = 0;
            int g = 0;
            int b = 0;
            // Short form doubles each digit: "#f80" becomes r 0xff, g 0x88, b 0x00. Any other
            // length reads the first six hex digits.
            if (str.length() == 3) {
                r = Integer.parseInt(str.substring(0, 1) + str.substring(0, 1), 16);
                g = Integer.parseInt(str.substring(1, 2) + str.substring(1, 2), 16);
                b = Integer.parseInt(str.substring(2, 3) + str.substring(2, 3), 16);
            } else {
                r = Integer.parseInt(str.substring(0, 2), 16);
                g = Integer.parseInt(str.substring(2, 4), 16);
                b = Integer.parseInt(str.substring(4, 6), 16);
            }
            return Canvas2.GetColorRGB(r, g, b);
        } else if (str.startsWith(RGB)) {
            int st = str.indexOf('(') + 1;
            int end = str.indexOf(',', st);
            int r = Integer.parseInt(str.substring(st, end).trim());

            st = end + 1;
            end = str.indexOf(',', st);
            int g = Integer.parseInt(str.substring(st, end).trim());

            st = end + 1;
            end = str.indexOf(')', st);
            int b = Integer.parseInt(str.substring(st, end).trim());
            return Canvas2.GetColorRGB(r, g, b);
        } else {
            return defaultColor;
        }
    }

    /**
     * Height and width come from the bounding box set by positioning; both are 0 before it runs.
     */
    public int getHeight() {
        return ry2 - ry1;
    }

    public int getWidth() {
        return rx2 - rx1;
    }

    public int getX() {
        return rx1;
    }

    public String getXLinkHref() {
        return xLinkHref;
    }

    public int getY() {
        return ry1;
    }

    protected void init(TransformMatrix matrix, String xLinkHref) {
        this.transform = matrix;
        this.xLinkHref = xLinkHref;
    }

    /**
     * Tests the given rectangle against this element's current bounding box.
     */
    public boolean isContainsRegion(int x1, int y1, int x2, int y2, boolean adjust) {
        return SvgElement.isContainsRegion(x1, y1, x2, y2, rx1, ry1, rx2, ry2, adjust);
    }

    public abstract void positioning(int basex, int basey);

    /**
     * Transforms the four corners (x,y), (x,y+h), (x+w,y+h) and (x+w,y), converts each to int, and
     * keeps the minimum and maximum as rx1..ry2. A rotated or skewed rectangle therefore gets its
     * axis-aligned enclosing box. The x and y arguments are advanced in place as each corner is
     * taken.
     */
    protected void setTransformedArea(TransformMatrix transform, int x, int y, int width, int height) {
        int[] points = new int[2];
        int[][] new_points = new int[3][2];
        transform.transform(x, y, points);
        rx1 = FixedMath.toInt(points[0]);
        ry1 = FixedMath.toInt(points[1]);
        rx2 = rx1;
        ry2 = ry1;
        y += height;
        transform.transform(x, y, points);
        new_points[0][0] = FixedMath.toInt(points[0]);
        new_points[0][1] = FixedMath.toInt(points[1]);
        x += width;
        transform.transform(x, y, points);
        new_points[1][0] = FixedMath.toInt(points[0]);
        new_points[1][1] = FixedMath.toInt(points[1]);
        transform.transform(x, y - height, points);
        new_points[2][0] = FixedMath.toInt(points[0]);
        new_points[2][1] = FixedMath.toInt(points[1]);
        for (int i = 0; i < new_points.length; i++) {
            if (rx1 > new_points[i][0]) rx1 = new_points[i][0];
            if (rx2 < new_points[i][0]) rx2 = new_points[i][0];
            if (ry1 > new_points[i][1]) ry1 = new_points[i][1];
            if (ry2 < new_points[i][1]) ry2 = new_points[i][1];
        }
    }

    /**
     * Lifecycle hooks that do nothing here; subclasses override them.
     */
    public void viewDidAppear() {
    }

    public void viewDidDisappear() {
    }
}
