// Working replacement of the library class com.github.tos.common.base.entity.AbstractTimer for this
// build, written from the app's callers: a repeating timer ticking on the main looper when the flag
// is true, else on a thread of its own.
package com.github.tos.common.base.entity;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public abstract class AbstractTimer {
    private final boolean tickOnMainThread;
    private Handler handler;
    private HandlerThread thread;

    public AbstractTimer(boolean tickOnMainThread) {
        this.tickOnMainThread = tickOnMainThread;
    }

    public abstract void onTick();

    /** First tick after delay ms, then one every period ms until stop(). */
    public void start(long delay, long period) {
        stop();
        if (tickOnMainThread) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            thread = new HandlerThread("AbstractTimer");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        final Handler current = handler;
        current.postDelayed(new Runnable() {
            @Override
            public void run() {
                onTick();
                // Not rescheduled once stop() or a new start() has replaced this handler.
                if (handler == current) current.postDelayed(this, period);
            }
        }, delay);
    }

    public void stop() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (thread != null) thread.quit();
        handler = null;
        thread = null;
    }
}
