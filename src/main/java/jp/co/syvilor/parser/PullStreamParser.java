package jp.co.syvilor.parser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reader over an SVG byte stream for the pull parser. The documents are read as UTF-8.
 */
class PullStreamParser extends InputStreamReader {

    PullStreamParser(InputStream in) {
        super(in, StandardCharsets.UTF_8);
    }
}
