/*
 * Converts SVG path data into drawable polylines, using 16.16 fixed-point coordinates throughout.
 * Commands arrive from a binary stream, a path-data string, a ready-made array, or another
 * instance. Each is kept as an int[] whose slot 0 holds the command's character code and whose
 * remaining slots hold its fixed-point arguments. makeLines walks these commands, starting one
 * PathStroker per moveto and flattening each curve into points; the number of points depends on
 * how long the curve is after transformation. positioning builds the strokers lazily and fixes the
 * view scale and bounds, which draw then relies on, so positioning must run before draw.
 */
package jp.co.syvilor.element;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Stack;
import jp.co.sdk.svg.graphics.Canvas2;
import jp.co.sdk.svg.graphics.RenderContext;

public class SvgPath extends SvgElement {
    /**
     * Fractional bits of the 16.16 fixed-point format; shifting a product of two fixed values
     * right by this much rescales it to fixed point.
     */
    private static final int FP_SHIFT = 16;
    /**
     * Shared by every instance: the upper limit on segments per flattened curve, which also sizes
     * the bezierX/bezierY buffers when an instance is built.
     */
    public static int bezierMaxPoint = 30;
    /**
     * Shared by every instance: the transformed distance, in whole units, per curve segment; a
     * larger value gives fewer points.
     */
    public static int bezierPrecision = 5;
    /**
     * One stroker per subpath in command order, or null until makeLines runs.
     */
    private PathStroker[] drawLines;
    /**
     * Base scale rates, in fixed point, that start at 1.0; changeBaseRate replaces them and
     * positioning divides the parent size by them.
     */
    private int fpBaseHRate = FixedMath.intToFP(1);
    private int fpBaseWRate = FixedMath.intToFP(1);
    /**
     * Scratch buffers for flattened curve coordinates; indices 0..div are written and div never
     * exceeds bezierMaxPoint.
     */
    private int[] bezierX = new int[bezierMaxPoint + 1];
    private int[] bezierY = new int[bezierMaxPoint + 1];
    private final boolean drawStroke;
    final int strokeColor;
    final int fpStrokeWidth;
    final boolean drawFill;
    final int fillColor;
    /**
     * Each element is an int[] with the command code in slot 0 and its fixed-point arguments after
     * it, in path order.
     */
    private Object[] commands;
    /**
     * Style values taken from the PathStyle; when one is non-null, the copy constructor keeps this
     * instance's matching colour or width instead of the new style's.
     */
    private final String orgStroke;
    private final String orgFill;
    private final String orgStrokeWidth;
    /**
     * View scale, equal to parent size divided by base rate, computed by positioning and passed to
     * each stroker's calcDrawArea and draw.
     */
    private int fpViewHRate;
    private int fpViewWRate;

    /**
     * Reads, in this order: the stroke flag, stroke colour, stroke width, fill flag, fill colour,
     * and command count, then each command as a code byte, an argument count, and that many ints.
     */
    public SvgPath(DataInputStream inp, TransformMatrix aTransform, String aId) throws IOException {
        super(aTransform, aId);
        this.drawStroke = inp.readBoolean();
        this.strokeColor = inp.readInt();
        this.fpStrokeWidth = inp.readInt();
        this.drawFill = inp.readBoolean();
        this.fillColor = inp.readInt();
        int commandNum = inp.readInt();
        Stack stack = new Stack();
        for (int i = 0; i < commandNum; i++) {
            byte command = inp.readByte();
            int count = inp.readInt();
            // Rejects MAX_VALUE because readCommand adds one to the count, which would overflow.
            if (count < 0 || count == Integer.MAX_VALUE) {
                throw new IOException("Invalid path command length: " + count);
            }
            int[] temp = readCommand(inp, command, count);
            stack.push(temp);
        }
        // Popping from the top while filling indices from the end downward keeps the original read
        // order in the array.
        this.commands = new Object[stack.size()];
        for (int i2 = this.commands.length - 1; i2 >= 0; i2--) {
            this.commands[i2] = stack.pop();
        }
        this.orgFill = null;
        this.orgStroke = null;
        this.orgStrokeWidth = null;
    }

    /**
     * Parses a path-data string: toArray splits it into tokens, and each command letter consumes
     * the run of numeric tokens after it.
     */
    public SvgPath(PathStyle aPathStyle, TransformMatrix aTransform, String anId, String aDpaValue) {
        super(aTransform, anId);
        Stack stack = new Stack();
        String[] parameters = toArray(aDpaValue);
        int i = 0;
        while (i < parameters.length) {
            // Arguments begin at the token after the letter; after the switch, i jumps past them
            // to the next command letter.
            int start = i + 1;
            char command = parameters[i].charAt(0);
            int[] temp = makeCommand(command, parameters, start);
            // Arc commands are parsed so their arguments are skipped, but they are not stored, so
            // they are never drawn.
            switch (Character.toLowerCase(command)) {
                case 'a':
                    break;
                case 'c':
                case 'h':
                case 'l':
                case 'q':
                case 's':
                case 't':
                case 'v':
                case 'z':
                    stack.push(temp);
                    break;
                // A moveto with more than one coordinate pair gives an array longer than 3,
                // because slot 0 holds the code.
                case 'm':
                    if (temp.length > 3) {
                        // coordinate pairs after the first one of a moveto are implicit lineto commands
                        int[] temp2 = new int[]{temp[0], temp[1], temp[2]};
                        stack.push(temp2);
                        int[] temp3 = new int[(temp.length - temp2.length) + 1];
                        // The trailing pairs become an L (76) or l (108), matching the case of the
                        // moveto. For example, M 0 0 10 10 is stored as M(0,0) followed by
                        // L(10,10).
                        temp3[0] = Character.isUpperCase(command) ? 76 : 108;
                        System.arraycopy(temp, 3, temp3, 1, temp3.length - 1);
                        stack.push(temp3);
                        break;
                    } else {
                        stack.push(temp);
                        break;
                    }
                default:
                    throw new IllegalArgumentException("Unknown path command [" + command + ":" + aDpaValue + "]");
            }
            // start + arguments count, e.g. "L 1 2 M" moves from index 0 to index 3.
            i = start + (temp.length - 1);
        }
        this.commands = new Object[stack.size()];
        for (int i2 = this.commands.length - 1; i2 >= 0; i2--) {
            this.commands[i2] = stack.pop();
        }
        this.strokeColor = getColor(aPathStyle.stroke);
        this.drawStroke = !aPathStyle.stroke.equals("none");
        // Width is zero when the stroke is "none", so fpStrokeWidth counts only for stroked paths.
        this.fpStrokeWidth = this.drawStroke ? FixedPoint.toFP(aPathStyle.strokeWidth) : 0;
        this.fillColor = getColor(aPathStyle.fill);
        this.drawFill = !aPathStyle.fill.equals("none");
        this.orgStroke = aPathStyle.orgStroke;
        this.orgFill = aPathStyle.orgFill;
        this.orgStrokeWidth = aPathStyle.orgStrokeWidth;
    }

    /**
     * Uses a prebuilt command array as-is, with explicit stroke and fill strings; only the width
     * and the org values come from the style.
     */
    public SvgPath(PathStyle aPathStyle, TransformMatrix aTransform, String anId, Object[] aLines, String aStroke, String aFill) {
        super(aTransform, anId);
        this.commands = aLines;
        this.drawStroke = !aStroke.equals("none");
        this.strokeColor = getColor(aStroke);
        this.fpStrokeWidth = this.drawStroke ? FixedPoint.toFP(aPathStyle.strokeWidth) : 0;
        this.drawFill = !aFill.equals("none");
        this.fillColor = getColor(aFill);
        this.orgStroke = aPathStyle.orgStroke;
        this.orgFill = aPathStyle.orgFill;
        this.orgStrokeWidth = aPathStyle.orgStrokeWidth;
    }

    /**
     * Shares the other instance's command array by reference, not by copy, and takes the new style
     * only where the other instance's org value is null.
     */
    public SvgPath(SvgPath aInstance, PathStyle aPathStyle, TransformMatrix aTransform, String anId) {
        super(aTransform, anId);
        this.commands = aInstance.commands;
        this.drawStroke = aInstance.orgStroke != null ? aInstance.drawStroke : !aPathStyle.stroke.equals("none");
        this.strokeColor = aInstance.orgStroke != null ? aInstance.strokeColor : getColor(aPathStyle.stroke);
        int i = 0;
        if (this.drawStroke) {
            // Width comes from the source instance's org width when that is set, otherwise from
            // the new style; it stays 0 when there is no stroke.
            String value = aInstance.orgStrokeWidth != null ? aInstance.orgStrokeWidth : aPathStyle.strokeWidth;
            i = FixedPoint.toFP(value);
        }
        this.fpStrokeWidth = i;
        this.drawFill = aInstance.orgFill != null ? aInstance.drawFill : !aPathStyle.fill.equals("none");
        this.fillColor = aInstance.orgFill != null ? aInstance.fillColor : getColor(aPathStyle.fill);
        // The new instance records the new style's org values, not the source's, which matters if
        // it is itself copied later.
        this.orgStroke = aPathStyle.orgStroke;
        this.orgFill = aPathStyle.orgFill;
        this.orgStrokeWidth = aPathStyle.orgStrokeWidth;
    }

    /**
     * Returns an array of count+1 ints: the code followed by count values read from the stream.
     */
    private static int[] readCommand(DataInputStream inp, byte command, int count) throws IOException {
        int len = count + 1;
        // Starts at no more than 1024 slots and doubles as values are read, so memory grows only
        // with data that actually arrives. For count 3000, the array grows from 1024 to 2048 and
        // then to 3001.
        int[] temp = new int[Math.min(len, 1024)];
        temp[0] = command;
        for (int j = 1; j < len; j++) {
            if (j == temp.length) {
                // The long arithmetic keeps the doubling from overflowing; the min caps growth at
                // the exact length needed.
                int[] grown = new int[(int) Math.min((long) len, (long) temp.length * 2)];
                System.arraycopy(temp, 0, grown, 0, temp.length);
                temp = grown;
            }
            temp[j] = inp.readInt();
        }
        return temp;
    }

    /**
     * Flattens a quadratic curve from (X1,Y1) through control (CX,CY) to (X2,Y2) into points added
     * to aLines; the points stay in untransformed coordinates.
     */
    private void addBezier(PathStroker aLines, int X1, int CX, int X2, int Y1, int CY, int Y2) {
        int[] xy = new int[2];
        aLines.myTransform.transform(X1, Y1, xy);
        int ax = xy[0];
        int ay = xy[1];
        aLines.myTransform.transform(CX, CY, xy);
        // Segment count comes from the Manhattan length of the transformed control polygon,
        // rounded to whole units.
        int dis = 0 + Math.abs(FixedMath.toInt(ax - xy[0])) + Math.abs(FixedMath.toInt(ay - xy[1]));
        ax = xy[0];
        ay = xy[1];
        aLines.myTransform.transform(X2, Y2, xy);
        dis += Math.abs(FixedMath.toInt(ax - xy[0])) + Math.abs(FixedMath.toInt(ay - xy[1]));
        // For example, a polygon length of 100 with precision 5 gives 20 segments.
        int div = dis / bezierPrecision;
        // Short curves become a single line, which also keeps div at 2 or more as getBezierCurve
        // requires.
        if (div < 2) {
            aLines.addPoint(X1, Y1);
            aLines.addPoint(X2, Y2);
            return;
        }
        if (div > bezierMaxPoint) {
            div = bezierMaxPoint;
        }
        // step of t per segment in 16.16 fixed point
        long unitT = 281474976710656L / (div << FP_SHIFT) >> FP_SHIFT;
        // unitT is about 1/div in fixed point. For div 20: 2^48/(20<<16) = 214748364, and shifting
        // right 16 gives 3276, close to 65536/20.
        getBezierCurve(X1, CX, X2, div, this.bezierX, unitT);
        getBezierCurve(Y1, CY, Y2, div, this.bezierY, unitT);
        int len = div + 1;
        for (int i = 0; i < len; i++) {
            aLines.addPoint(this.bezierX[i], this.bezierY[i]);
        }
    }

    /**
     * Cubic version of addBezier: measures the same way over all three legs of the control
     * polygon, then fills both buffers with div+1 points.
     */
    private void addBezier(PathStroker aLines, int X1, int C1X, int C2X, int X2, int Y1, int C1Y, int C2Y, int Y2) {
        int div;
        int[] xy = new int[2];
        aLines.myTransform.transform(X1, Y1, xy);
        int dis = 0;
        int ax = xy[0];
        int ay = xy[1];
        aLines.myTransform.transform(C1X, C1Y, xy);
        dis += Math.abs(FixedMath.toInt(ax - xy[0])) + Math.abs(FixedMath.toInt(ay - xy[1]));
        ax = xy[0];
        ay = xy[1];
        aLines.myTransform.transform(C2X, C2Y, xy);
        dis += Math.abs(FixedMath.toInt(ax - xy[0])) + Math.abs(FixedMath.toInt(ay - xy[1]));
        ax = xy[0];
        ay = xy[1];
        aLines.myTransform.transform(X2, Y2, xy);
        dis += Math.abs(FixedMath.toInt(ax - xy[0])) + Math.abs(FixedMath.toInt(ay - xy[1]));
        if ((div = dis / bezierPrecision) < 2) {
            aLines.addPoint(X1, Y1);
            aLines.addPoint(X2, Y2);
            return;
        }
        if (div > bezierMaxPoint) {
            div = bezierMaxPoint;
        }
        // step of t per segment in 16.16 fixed point
        long unitT = 281474976710656L / (div << FP_SHIFT) >> FP_SHIFT;
        getBezierCurve(X1, C1X, C2X, X2, div, this.bezierX, unitT);
        getBezierCurve(Y1, C1Y, C2Y, Y2, div, this.bezierY, unitT);
        int len = div + 1;
        for (int i = 0; i < len; i++) {
            aLines.addPoint(this.bezierX[i], this.bezierY[i]);
        }
    }

    /**
     * Each group of 6 arguments (c1, c2, end) draws one cubic from the current point fpNx/fpNy,
     * which is read fresh for every group.
     */
    private int[] cubicTo(PathStroker aLines, int[] aCommand) {
        int[] lastCtrlPoint = new int[2];
        for (int i = 1; i < aCommand.length; i += 6) {
            int c1x = aCommand[i + 0];
            int c2x = aCommand[i + 2];
            int x2 = aCommand[i + 4];
            int c1y = aCommand[i + 1];
            int c2y = aCommand[i + 3];
            int y2 = aCommand[i + 5];
            // Lowercase c (99) is relative, so all three points are offset by the current point.
            if (aCommand[0] == 99) {
                c1x += aLines.fpNx;
                c2x += aLines.fpNx;
                x2 += aLines.fpNx;
                c1y += aLines.fpNy;
                c2y += aLines.fpNy;
                y2 += aLines.fpNy;
            }
            addBezier(aLines, aLines.fpNx, c1x, c2x, x2, aLines.fpNy, c1y, c2y, y2);
            // Returns the last segment's second control point in absolute form, which a following
            // s command reflects.
            lastCtrlPoint[0] = c2x;
            lastCtrlPoint[1] = c2y;
        }
        return lastCtrlPoint;
    }

    /**
     * Evaluates a cubic at t = i/div for i from 1 to div-1 using de Casteljau interpolation; slots
     * 0 and div are set to the exact endpoints.
     */
    private void getBezierCurve(int x1, int c1, int c2, int x2, int div, int[] curve, long t) {
        // Per-step increments of the first-level interpolations; each pass adds them once more, so
        // the tem values equal i times the increment and avoid a multiply.
        int c1x = (int) ((((long) (c1 - x1)) * t) >> FP_SHIFT);
        int c2x = (int) ((((long) (c2 - c1)) * t) >> FP_SHIFT);
        int c3x = (int) ((((long) (x2 - c2)) * t) >> FP_SHIFT);
        curve[0] = x1;
        curve[div] = x2;
        int last = div - 1;
        int i = 1;
        int tem1 = c1x;
        int tem2 = c2x;
        int tem3 = c3x;
        long tt = t;
        while (true) {
            int a = x1 + tem1;
            int b = c1 + tem2;
            int ab = a + ((int) ((((long) (b - a)) * tt) >> FP_SHIFT));
            int bc = b + ((int) ((((long) ((c2 + tem3) - b)) * tt) >> FP_SHIFT));
            // The final interpolation between the two second-level points gives the curve value at
            // tt = i*t.
            curve[i] = ab + ((int) ((((long) (bc - ab)) * tt) >> FP_SHIFT));
            if (i == last) {
                return;
            }
            tem1 += c1x;
            tem2 += c2x;
            tem3 += c3x;
            i++;
            tt += t;
        }
    }

    /**
     * Quadratic counterpart: two first-level interpolations and one second-level interpolation,
     * with the same endpoint handling and the same div >= 2 requirement.
     */
    private void getBezierCurve(int x1, int c, int x2, int div, int[] curve, long t) {
        int c1x = (int) ((((long) (c - x1)) * t) >> FP_SHIFT);
        int c2x = (int) ((((long) (x2 - c)) * t) >> FP_SHIFT);
        curve[0] = x1;
        curve[div] = x2;
        int last = div - 1;
        int i = 1;
        int tem1 = c1x;
        int tem2 = c2x;
        long tt = t;
        while (true) {
            int a = x1 + tem1;
            int b = c + tem2;
            int ab = a + ((int) ((((long) (b - a)) * tt) >> FP_SHIFT));
            curve[i] = ab;
            if (i == last) {
                return;
            }
            tem1 += c1x;
            tem2 += c2x;
            i++;
            tt += t;
        }
    }

    /**
     * H (72) keeps y at the stroker's fpSy for each x value; h adds each value as a relative x
     * step.
     */
    private void horizontalTo(PathStroker aLines, int[] aCommand) {
        int i = 1;
        while (i < aCommand.length) {
            if (aCommand[0] == 72) {
                aLines.addPoint(aCommand[i], aLines.fpSy);
            } else {
                aLines.addRelativePoint(aCommand[i], 0);
            }
            i++;
        }
    }

    /**
     * Arguments are taken as x,y pairs; L (76) is absolute and l is relative.
     */
    private void lineTo(PathStroker aLines, int[] aCommand) {
        int i = 1;
        while (i < aCommand.length) {
            if (aCommand[0] == 76) {
                aLines.addPoint(aCommand[i], aCommand[i + 1]);
            } else {
                aLines.addRelativePoint(aCommand[i], aCommand[i + 1]);
            }
            i += 2;
        }
    }

    /**
     * Starts a new stroker at the moveto point. M (77) is absolute; m is offset by aSx/aSy, which
     * makeLines takes from the previous stroker.
     */
    private PathStroker moveTo(TransformMatrix aTransform, int aSx, int aSy, int[] aCommand) {
        PathStroker drawLines = new PathStroker();
        int x;
        int y;
        if (aCommand[0] == 77) {
            x = aCommand[1];
            y = aCommand[2];
        } else {
            x = aSx + aCommand[1];
            y = aSy + aCommand[2];
        }
        drawLines.newLines(this, x, y, aTransform);
        return drawLines;
    }

    /**
     * Two passes over the tokens: the first counts the run that starts with a digit or '-', and
     * the second converts that run with FixedPoint.toFP.
     */
    private int[] makeCommand(char aCommand, String[] aParam, int aIndex) {
        int len = 0;
        for (int i = aIndex; i < aParam.length; i++) {
            char ch = aParam[i].charAt(0);
            if (!Character.isDigit(ch) && ch != '-') {
                break;
            }
            len++;
        }
        // Slot 0 holds the command's character code, and the arguments follow in token order.
        int[] temp = new int[len + 1];
        temp[0] = aCommand;
        int num = 1;
        for (int i = aIndex; i < aParam.length; i++) {
            char ch = aParam[i].charAt(0);
            if (!Character.isDigit(ch) && ch != '-') {
                return temp;
            }
            temp[num] = FixedPoint.toFP(aParam[i]);
            num++;
        }
        return temp;
    }

    /**
     * Rebuilds every stroker from the stored commands under this element's transform, scaled by
     * the base rates.
     */
    private PathStroker[] makeLines(int aBaseXRate, int aBaseYRate) {
        TransformMatrix transform = new TransformMatrix();
        transform.init(this.transform);
        transform.scale(aBaseXRate, aBaseYRate);
        transform.mulScale(aBaseXRate, aBaseYRate);
        int xb = 0;
        int yb = 0;
        PathStroker drawLines = null;
        PathStroker[] result = null;
        int[] cubic = null;
        int[] quad = null;
        for (int i = 0; i < this.commands.length; i++) {
            int[] command = (int[]) this.commands[i];
            // The dispatch ignores case, because each helper checks slot 0 itself to tell absolute
            // from relative.
            char ch = Character.toLowerCase((char) command[0]);
            switch (ch) {
                case 'c':
                    cubic = cubicTo(drawLines, command);
                    break;
                case 'h':
                    horizontalTo(drawLines, command);
                    break;
                case 'l':
                    lineTo(drawLines, command);
                    break;
                case 'm':
                    // A new moveto ends the open subpath without closing it, and its start becomes
                    // the base for a relative moveto.
                    if (drawLines != null) {
                        drawLines.end(false);
                        xb = drawLines.fpSx;
                        yb = drawLines.fpSy;
                    }
                    // The stroker array grows by one for each moveto, so it holds exactly one
                    // entry per subpath.
                    drawLines = moveTo(transform, xb, yb, command);
                    if (result == null) {
                        result = new PathStroker[]{drawLines};
                        break;
                    } else {
                        PathStroker[] temp = new PathStroker[result.length + 1];
                        System.arraycopy(result, 0, temp, 0, result.length);
                        temp[result.length] = drawLines;
                        result = temp;
                        break;
                    }
                case 'q':
                    quad = quadTo(drawLines, command);
                    break;
                case 's':
                    smoothCubicTo(drawLines, command, cubic);
                    break;
                case 't':
                    smoothQuadTo(drawLines, command, quad);
                    break;
                case 'v':
                    verticalTo(drawLines, command);
                    break;
                case 'z':
                    // Closes the current subpath; later drawing commands go to the same stroker
                    // until the next moveto.
                    drawLines.end(true);
                    break;
            }
            // Control points carry forward only within the c/s and q/t families; any other command
            // clears them, so s or t then reflect the current point.
            if (ch != 'c' && ch != 's') {
                cubic = null;
            }
            if (ch != 'q' && ch != 't') {
                quad = null;
            }
        }
        return result;
    }

    /**
     * Each group of 4 arguments (control, end) draws one quadratic; q (113) offsets both by the
     * current point.
     */
    private int[] quadTo(PathStroker aLines, int[] aCommand) {
        int[] lastCtrlPoint = new int[2];
        for (int i = 1; i < aCommand.length; i += 4) {
            int c1x = aCommand[i + 0];
            int c2x = aCommand[i + 2];
            int c1y = aCommand[i + 1];
            int c2y = aCommand[i + 3];
            if (aCommand[0] == 113) {
                c1x += aLines.fpNx;
                c2x += aLines.fpNx;
                c1y += aLines.fpNy;
                c2y += aLines.fpNy;
            }
            addBezier(aLines, aLines.fpNx, c1x, c2x, aLines.fpNy, c1y, c2y);
            lastCtrlPoint[0] = c1x;
            lastCtrlPoint[1] = c1y;
        }
        return lastCtrlPoint;
    }

    /**
     * s (115) supplies the second control point and the end; the first control point is the
     * previous control point mirrored through the current point.
     */
    private void smoothCubicTo(PathStroker aLines, int[] aCommand, int[] aLastCtrlPoint) {
        int[] lastCtrlPoint = aLastCtrlPoint;
        // With no preceding cubic, mirroring the current point through itself makes the first
        // control point equal to the current point.
        if (lastCtrlPoint == null) {
            lastCtrlPoint = new int[]{aLines.fpNx, aLines.fpNy};
        }
        int[] symmetry = new int[2];
        for (int i = 1; i < aCommand.length; i += 4) {
            getPointSymmetry(lastCtrlPoint[0], lastCtrlPoint[1], aLines.fpNx, aLines.fpNy, symmetry);
            int c1x = aCommand[i + 0];
            int c2x = aCommand[i + 2];
            int c1y = aCommand[i + 1];
            int c2y = aCommand[i + 3];
            if (aCommand[0] == 115) {
                c1x += aLines.fpNx;
                c2x += aLines.fpNx;
                c1y += aLines.fpNy;
                c2y += aLines.fpNy;
            }
            addBezier(aLines, aLines.fpNx, symmetry[0], c1x, c2x, aLines.fpNy, symmetry[1], c1y, c2y);
            // When an array was passed in, it is updated in place, so the cubic reference in
            // makeLines sees this command's control point.
            lastCtrlPoint[0] = c1x;
            lastCtrlPoint[1] = c1y;
        }
    }

    /**
     * Each pair of arguments is an end point; t (116) is relative, and the control point is always
     * the mirror of the previous one.
     */
    private void smoothQuadTo(PathStroker aLines, int[] aCommand, int[] aLastCtrlPoint) {
        int[] lastCtrlPoint = aLastCtrlPoint;
        if (lastCtrlPoint == null) {
            lastCtrlPoint = new int[]{aLines.fpNx, aLines.fpNy};
        }
        int[] symmetry = new int[2];
        for (int i = 1; i < aCommand.length; i += 2) {
            getPointSymmetry(lastCtrlPoint[0], lastCtrlPoint[1], aLines.fpNx, aLines.fpNy, symmetry);
            int c1x = aCommand[i + 0];
            int c1y = aCommand[i + 1];
            if (aCommand[0] == 116) {
                c1x += aLines.fpNx;
                c1y += aLines.fpNy;
            }
            addBezier(aLines, aLines.fpNx, symmetry[0], c1x, aLines.fpNy, symmetry[1], c1y);
            // The mirrored control becomes the next reflection source, so chained t commands
            // continue smoothly.
            lastCtrlPoint[0] = symmetry[0];
            lastCtrlPoint[1] = symmetry[1];
        }
    }

    /**
     * V (86) keeps x at the stroker's fpSx for each y value; v adds each value as a relative y
     * step.
     */
    private void verticalTo(PathStroker aLines, int[] aCommand) {
        int i = 1;
        while (i < aCommand.length) {
            if (aCommand[0] == 86) {
                aLines.addPoint(aLines.fpSx, aCommand[i]);
            } else {
                aLines.addRelativePoint(0, aCommand[i]);
            }
            i++;
        }
    }

    /**
     * Stores the new base rates and rebuilds the strokers immediately, which needs the commands to
     * still be present.
     */
    public void changeBaseRate(int aBaseXRate, int aBaseYRate) {
        this.fpBaseWRate = aBaseXRate;
        this.fpBaseHRate = aBaseYRate;
        this.drawLines = null;
        this.drawLines = makeLines(aBaseXRate, aBaseYRate);
    }

    /**
     * Releases commands and strokers; draw then does nothing, and makeLines can no longer run.
     */
    @Override
    public void dispose() {
        this.commands = null;
        if (this.drawLines == null) {
            return;
        }
        this.drawLines = null;
    }

    /**
     * Draws only visible strokers whose bounds meet the draw area, using the view rates from the
     * last positioning.
     */
    @Override
    public void draw(RenderContext g, Canvas2 canvas, int anOriginTansX, int aDrawAreaX, int aDrawAreaY, int aDrawAreaWidth, int aDrawAreaHeight) {
        if (this.drawLines == null) {
            return;
        }
        for (int i = 0; i < this.drawLines.length; i++) {
            if (this.drawLines[i].isVisible() && isContainsRegion(aDrawAreaX, aDrawAreaY, aDrawAreaX + aDrawAreaWidth, aDrawAreaY + aDrawAreaHeight, this.drawLines[i].rx1, this.drawLines[i].ry1, this.drawLines[i].rx2, this.drawLines[i].ry2, true)) {
                this.drawLines[i].draw(canvas, this.fpViewWRate, this.fpViewHRate, aDrawAreaX, aDrawAreaY, aDrawAreaWidth, aDrawAreaHeight);
            }
        }
    }

    /**
     * Mirrors (x1,y1) through (x2,y2): x is 2*x2 - x1, and y is found from the slope. For example,
     * (1,1) through (3,2) gives (5,3).
     */
    void getPointSymmetry(int x1, int y1, int x2, int y2, int[] result) {
        int dx = x2 - x1;
        result[0] = dx + x2;
        // With dx zero the slope is undefined, so y is mirrored directly.
        if (dx != 0) {
            result[1] = FixedMath.Div(y2 - y1, dx);
            result[1] = FixedMath.Mul(result[1], result[0] - x1) + y1;
            return;
        }
        result[1] = (y2 - y1) + y2;
    }

    /**
     * Builds the strokers on first use, scales them to the parent size, and takes the union of
     * their bounds as the element's bounds.
     */
    @Override
    public void positioning(int aParentWidth, int aParentHeight) {
        // A path with neither stroke nor fill nor xLinkHref is hidden and never builds strokers.
        if (!this.drawStroke && !this.drawFill && this.xLinkHref == null) {
            this.isVisible = false;
            return;
        }
        if (this.drawLines == null) {
            this.drawLines = makeLines(this.fpBaseWRate, this.fpBaseHRate);
        }
        // For example, a parent width of 200.0 and base rate 2.0 give a view rate of 100.0 in
        // fixed point.
        this.fpViewWRate = FixedMath.Div(aParentWidth, this.fpBaseWRate);
        this.fpViewHRate = FixedMath.Div(aParentHeight, this.fpBaseHRate);
        for (int i = 0; i < this.drawLines.length; i++) {
            this.drawLines[i].calcDrawArea(this.fpViewWRate, this.fpViewHRate);
        }
        this.rx1 = this.drawLines[0].rx1;
        this.ry1 = this.drawLines[0].ry1;
        this.rx2 = this.drawLines[0].rx2;
        this.ry2 = this.drawLines[0].ry2;
        for (int i2 = 1; i2 < this.drawLines.length; i2++) {
            this.rx1 = this.drawLines[i2].rx1 < this.rx1 ? this.drawLines[i2].rx1 : this.rx1;
            this.ry1 = this.drawLines[i2].ry1 < this.ry1 ? this.drawLines[i2].ry1 : this.ry1;
            this.rx2 = this.drawLines[i2].rx2 > this.rx2 ? this.drawLines[i2].rx2 : this.rx2;
            this.ry2 = this.drawLines[i2].ry2 > this.ry2 ? this.drawLines[i2].ry2 : this.ry2;
        }
        // Bounds that collapse to a single point mark the path as invisible.
        this.isVisible = !(this.rx1 == this.rx2 && this.ry1 == this.ry2);
    }
}
