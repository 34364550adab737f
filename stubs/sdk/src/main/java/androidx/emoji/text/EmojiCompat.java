// Stand-in for androidx.emoji (EmojiCompat), which no registry serves. Under Robolectric there is no emoji font
// to load: init() reports success to the registered callbacks and process() hands the text back unchanged.
package androidx.emoji.text;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {
    private static volatile EmojiCompat instance;

    public abstract static class InitCallback {
        public void onInitialized() {}
        public void onFailed(Throwable throwable) {}
    }

    public abstract static class Config {
        final List<InitCallback> callbacks = new ArrayList<>();
        boolean replaceAll;

        public Config setReplaceAll(boolean replaceAll) {
            this.replaceAll = replaceAll;
            return this;
        }

        public Config registerInitCallback(InitCallback callback) {
            callbacks.add(callback);
            return this;
        }
    }

    public static EmojiCompat init(Config config) {
        instance = new EmojiCompat();
        for (InitCallback callback : config.callbacks) callback.onInitialized();
        return instance;
    }

    public static EmojiCompat get() {
        if (instance == null) throw new IllegalStateException("EmojiCompat is not initialized.");
        return instance;
    }

    public CharSequence process(CharSequence text) {
        return text;
    }
}
