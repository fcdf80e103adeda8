package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the groupware server: one element of a reply document, with attributes, text and
 * child elements.
 * <p>
 * The document is written without any whitespace between elements: the client's tree parser
 * (XmlTreeParser) keeps only the last text event of an element, so an indent after a child would
 * replace the element's own text.
 */
public final class XmlNode {

    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();
    private final List<XmlNode> children = new ArrayList<XmlNode>();
    private String text;

    public XmlNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Sets an attribute; a null value leaves the attribute out. */
    public XmlNode attr(String key, Object value) {
        if (value == null) {
            attributes.remove(key);
        } else {
            attributes.put(key, String.valueOf(value));
        }
        return this;
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public XmlNode text(String value) {
        this.text = value;
        return this;
    }

    public String getText() {
        return text;
    }

    /** Adds a new child element and returns it. */
    public XmlNode add(String childName) {
        XmlNode child = new XmlNode(childName);
        children.add(child);
        return child;
    }

    /** Adds a child element holding only text; a null text adds nothing. */
    public XmlNode addText(String childName, String value) {
        if (value != null) {
            add(childName).text(value);
        }
        return this;
    }

    public XmlNode add(XmlNode child) {
        children.add(child);
        return this;
    }

    public List<XmlNode> getChildren() {
        return children;
    }

    public XmlNode child(String childName) {
        for (XmlNode c : children) {
            if (c.name.equals(childName)) {
                return c;
            }
        }
        return null;
    }

    public void write(StringBuilder out) {
        out.append('<').append(name);
        for (Map.Entry<String, String> a : attributes.entrySet()) {
            out.append(' ').append(a.getKey()).append("=\"").append(escapeAttribute(a.getValue())).append('"');
        }
        if (text == null && children.isEmpty()) {
            out.append("/>");
            return;
        }
        out.append('>');
        if (text != null) {
            out.append(escape(text));
        }
        for (XmlNode c : children) {
            c.write(out);
        }
        out.append("</").append(name).append('>');
    }

    /** The whole document: declaration and this element as root. */
    public String toDocument() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        write(sb);
        return sb.toString();
    }

    /** Attribute values also keep line breaks and tabs as references (a parser turns raw ones into spaces). */
    static String escapeAttribute(String s) {
        return escape(s).replace("\n", "&#10;").replace("\t", "&#9;");
    }

    /** Escapes the five XML specials; a carriage return goes as a reference (the client drops "&#13;"). */
    static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                case '\r': sb.append("&#13;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
