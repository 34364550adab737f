// Stand-in for the Baidu location SDK's client (not served; the real one is a device service with native code).
// start() and restart() report one fix to the registered listeners on the main thread. The fix comes from
// setFix() (tests) or from the system property "mall.location" = "lat,lng,province,city,district,address";
// its default is the place in DEFAULT_FIX.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String DEFAULT_FIX = "31.2304,121.4737,上海市,上海市,黄浦区,上海市黄浦区人民大道200号";
    private static BDLocation fix;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {}

    /** The fix that the next start() or restart() reports; null goes back to the setting. */
    public static void setFix(BDLocation location) { fix = location; }

    static BDLocation currentFix() {
        if (fix != null) return fix;
        String[] p = System.getProperty("mall.location", DEFAULT_FIX).split(",", 6);
        return new BDLocation(Double.parseDouble(p[0]), Double.parseDouble(p[1]), new Address(p[2], p[3], p[4], p[5]));
    }

    public void registerLocationListener(BDAbstractLocationListener listener) { listeners.add(listener); }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) { listeners.remove(listener); }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public LocationClientOption getLocOption() { return option; }

    public boolean isStarted() { return started; }

    public void start() {
        started = true;
        report();
    }

    public void restart() {
        if (started) report();
    }

    public void stop() { started = false; }

    private void report() {
        final BDLocation location = currentFix();
        handler.post(() -> {
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
        });
    }
}
