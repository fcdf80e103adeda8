/*
 * Resolves the presentation attributes of one element into immutable strings. The constructor
 * stores each given attribute twice: once raw in an org* field, and once resolved against the
 * parent style and an initial value. Each resolved field falls back to the parent's resolved
 * field, so a chain of styles passes values down through any depth of nesting. A root style has a
 * null parent and takes the initial values. No value is parsed or checked here, so an attribute
 * string reaches the resolved field exactly as given.
 */
package jp.co.syvilor.element;

/**
 * Presentation attributes of one element. Each value is the element's own attribute, else the
 * parent style's value, else the SVG initial value. The org* fields keep only the element's own
 * attributes (null when inherited), so a copy made by use can tell explicit values from
 * inherited ones.
 */
public class PathStyle {

    /**
     * Initial values used when neither the element nor any ancestor sets the attribute. They are
     * strings, like the attribute values themselves.
     */
    private static final String DEFAULT_FONT_SIZE = "medium";
    private static final String DEFAULT_STROKE = "none";
    private static final String DEFAULT_STROKE_WIDTH = "1";
    private static final String DEFAULT_STROKE_MITERLIMIT = "4";
    private static final String DEFAULT_FILL = "black";
    private static final String DEFAULT_FILL_RULE = "nonzero";
    private static final String DEFAULT_TEXT_ANCHOR = "start";

    public final String fontSize;
    public final String stroke;
    public final String strokeWidth;
    public final String strokeMiterlimit;
    public final String fill;
    public final String fillRule;
    public final String textAnchor;

    public final String orgFontSize;
    public final String orgStroke;
    public final String orgStrokeWidth;
    public final String orgStrokeMiterlimit;
    public final String orgFill;
    public final String orgFillRule;
    public final String orgTextAnchor;

    public PathStyle(PathStyle parent, String aFontSize, String aStroke, String aStrokeWidth,
            String aStrokeMiterlimit, String aFill, String aFillRule, String aTextAnchor) {
        // Each org* field keeps the raw argument, so it is null for any attribute the element did
        // not set itself.
        orgFontSize = aFontSize;
        orgStroke = aStroke;
        orgStrokeWidth = aStrokeWidth;
        orgStrokeMiterlimit = aStrokeMiterlimit;
        orgFill = aFill;
        orgFillRule = aFillRule;
        orgTextAnchor = aTextAnchor;
        // A null parent marks a root style. Example: aFill null with a parent whose fill is "red"
        // gives fill "red" and orgFill null. With no parent, the same call gives fill "black".
        fontSize = pick(aFontSize, parent == null ? null : parent.fontSize, DEFAULT_FONT_SIZE);
        stroke = pick(aStroke, parent == null ? null : parent.stroke, DEFAULT_STROKE);
        strokeWidth = pick(aStrokeWidth, parent == null ? null : parent.strokeWidth, DEFAULT_STROKE_WIDTH);
        strokeMiterlimit = pick(aStrokeMiterlimit, parent == null ? null : parent.strokeMiterlimit,
                DEFAULT_STROKE_MITERLIMIT);
        fill = pick(aFill, parent == null ? null : parent.fill, DEFAULT_FILL);
        fillRule = pick(aFillRule, parent == null ? null : parent.fillRule, DEFAULT_FILL_RULE);
        textAnchor = pick(aTextAnchor, parent == null ? null : parent.textAnchor, DEFAULT_TEXT_ANCHOR);
    }

    /**
     * Only null counts as absent. An empty string given for an attribute is kept and hides both
     * the parent's value and the initial value.
     */
    private static String pick(String own, String inherited, String initial) {
        if (own != null) {
            return own;
        }
        return inherited != null ? inherited : initial;
    }
}
