// Stand-in for androidx.emoji's bundled config (no registry serves it): a Config with no font to load.
package androidx.emoji.bundled;

import android.content.Context;
import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {
    public BundledEmojiCompatConfig(Context context) {}
}
