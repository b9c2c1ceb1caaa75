// Stand-in for the B4A runtime's Timer (not served by any registry): while enabled, raises
// `<eventName>_tick` on its BA every interval milliseconds through a main-looper Handler.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class Timer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;

    /** Starts disabled. */
    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        // The event name is used as given; B4A's Timer lowercases it before adding _tick.
        this.event = eventName + "_tick";
        this.interval = interval;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean v) {
        handler.removeCallbacks(tick);
        enabled = v;
        if (v) handler.postDelayed(tick, interval);
    }

    private void tick() {
        handler.postDelayed(tick, interval);
        ba.raiseEvent(this, event);
    }
}
