package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in server: reads a multipart/form-data body (the client's uploads, e.g.
 * Address.do uploadImage built with MultipartEntityBuilder) into form fields. A text part becomes
 * its UTF-8 text; a file part (one with a filename) keeps its bytes as ISO-8859-1 text, see
 * {@link #bytes(String)}.
 */
final class MultipartForm {

    private MultipartForm() {
    }

    static Map<String, List<String>> parse(byte[] body, String contentType) {
        Map<String, List<String>> map = new LinkedHashMap<String, List<String>>();
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase().startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).trim().replace("\"", "");
            }
        }
        if (boundary == null) {
            return map;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = all.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int next = all.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = all.substring(start, next);
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd >= 0) {
                String headers = part.substring(0, headerEnd);
                String value = part.substring(headerEnd + 4);
                String name = headerParam(headers, "name");
                if (name != null) {
                    boolean file = headerParam(headers, "filename") != null;
                    if (!file) {
                        value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    }
                    List<String> values = map.get(name);
                    if (values == null) {
                        values = new ArrayList<String>();
                        map.put(name, values);
                    }
                    values.add(value);
                }
            }
            pos = next + 2;
        }
        return map;
    }

    /** The bytes of a file part as parse() stored them. */
    static byte[] bytes(String fileValue) {
        return fileValue == null ? null : fileValue.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A parameter (name="...") of the Content-Disposition header of a part. */
    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) {
                continue;
            }
            for (String item : line.split(";")) {
                item = item.trim();
                if (item.startsWith(param + "=")) {
                    return item.substring(param.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }
}
