/*
 * Static wrappers over android.util.Log: the short methods log under fixed tags, while custom cuts
 * a message into pieces of at most 1000 characters so long text is logged in full over several
 * lines. logRequest builds an OkHttp request, copies its body into an okio Buffer and sends the
 * text through custom.
 */
package jp.selrerex.businesschat.utils;

import android.util.Log;

import com.squareup.okhttp.Request;

import java.io.IOException;

import okio.Buffer;

public class LogUtils {
    public static void i(String content) {
        Log.i("INFO", content);
    }

    public static void e(String content) {
        Log.e("ERROR", content);
    }

    public static void d(String content) {
        Log.d("DEBUG", content);
    }

    public static void v(String title, String content) {
        // The tag is "VERBOSE" joined directly to the title with no separator, so a title of
        // "Chat" gives the tag "VERBOSE Chat" without the space, that is "VERBOSEChat".
        Log.v("VERBOSE" + title, content);
    }

    public static void custom(String tag, String content) {
        // Runs length / 1000 + 1 passes: 2500 characters log 0-1000, 1000-2000 and 2000-2500; when
        // the length is an exact multiple of 1000, or zero, the last pass logs an empty string.
        for (int i = 0; i <= content.length() / 1000; i++) {
            int start = i * 1000;
            int end = (i + 1) * 1000;
            end = end > content.length() ? content.length() : end;
            Log.d(tag, content.substring(start, end));
        }
    }

    public static void custom(String type, String tag, String content) {
        for (int i = 0; i <= content.length() / 1000; i++) {
            int start = i * 1000;
            int end = (i + 1) * 1000;
            end = end > content.length() ? content.length() : end;
            // Only "e", "w", "i" and "v" pick their levels; any other type string, "d" included,
            // logs at debug.
            if (type.equals("e")) {
                Log.e(tag, content.substring(start, end));
            } else if (type.equals("w")) {
                Log.w(tag, content.substring(start, end));
            } else if (type.equals("i")) {
                Log.i(tag, content.substring(start, end));
            } else if (type.equals("v")) {
                Log.v(tag, content.substring(start, end));
            } else {
                Log.d(tag, content.substring(start, end));
            }
        }
    }

    public static void logRequest(String type, String tag, Request.Builder request) {
        try {
            final Request loginSession = request.build();
            final Buffer buffer = new Buffer();
            // Writing the body into the buffer is what lets readUtf8 return it as text; an
            // IOException here is only printed and nothing is logged.
            loginSession.body().writeTo(buffer);
            custom(type, tag, "REQ: " + buffer.readUtf8());
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }
}
