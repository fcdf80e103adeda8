package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.text.Spannable;

/**
 * Stand-in for emojicon's EmojiconHandler (com.github.ankushsachdeva:emojicon is served only by
 * JitPack): no emoji images are packaged, so no image spans are added and the text stays as is.
 */
public final class EmojiconHandler {

    private EmojiconHandler() {
    }

    public static void addEmojis(Context context, Spannable text, int emojiSize, int index, int length) {
    }
}
