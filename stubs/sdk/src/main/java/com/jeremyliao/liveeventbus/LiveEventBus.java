// Replacement for LiveEventBus 1.x (the registry serves only live-event-bus-x 1.8, whose API differs):
// one MutableLiveData per key, so observers bound to a lifecycle get the values posted under that key.
// Like 1.x it delivers only values posted after an observer is added (no sticky replay) and keeps keys alive;
// lifecycleObserverAlwaysActive(true) also delivers to observers whose owner is stopped.
package com.jeremyliao.liveeventbus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

public final class LiveEventBus {
    private static final LiveEventBus INSTANCE = new LiveEventBus();
    private final Map<String, Channel<Object>> channels = new HashMap<>();
    private final Config config = new Config();

    public static LiveEventBus get() { return INSTANCE; }

    public Config config() { return config; }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> with(String key, Class<T> type) {
        Channel<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new Channel<>();
            channels.put(key, channel);
        }
        return (Observable<T>) channel;
    }

    public Observable<Object> with(String key) { return with(key, Object.class); }

    public interface Observable<T> {
        void post(T value);
        void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);
    }

    public static final class Config {
        boolean broadcast, alwaysActive = true, autoClear;
        Context context;

        public Config supportBroadcast(Context context) {
            this.context = context.getApplicationContext();
            broadcast = true;
            return this;
        }

        public Config lifecycleObserverAlwaysActive(boolean active) {
            alwaysActive = active;
            return this;
        }

        public Config autoClear(boolean clear) {
            autoClear = clear;
            return this;
        }
    }

    private final class Channel<T> implements Observable<T> {
        private final MutableLiveData<T> data = new MutableLiveData<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private int version;

        @Override public void post(T value) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                version++;
                data.setValue(value);
            } else {
                main.post(() -> post(value));
            }
        }

        /** Always active: the observer also gets values while its owner is stopped, until the owner is destroyed. */
        @Override public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
            Observer<T> wrapped = fresh(observer);
            if (!config.alwaysActive) {
                data.observe(owner, wrapped);
                return;
            }
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            data.observeForever(wrapped);
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) data.removeObserver(wrapped);
            });
        }

        /** Skips the value that was already there when the observer was added. */
        private Observer<T> fresh(Observer<T> observer) {
            final int since = version;
            return value -> {
                if (version > since) observer.onChanged(value);
            };
        }
    }
}
