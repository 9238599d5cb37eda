package cn.thinkingdata.android;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * 用来计算事件的时长
 */
class DurationTimer {

    private long recordedDuration;

    private long startTime;

    private final TimeUnit timeUnit;

    private long baseElapsed;

    DurationTimer(TimeUnit timeUnit) {
        // Boot-relative clock, so wall-clock changes do not skew measured durations.
        this.startTime = SystemClock.elapsedRealtime();
        this.timeUnit = timeUnit;
        this.baseElapsed = 0L;
    }

    String formatRecorded() {
        return a(recordedDuration);
    }

    native String a(long elapsedDuration);

    String formatCurrent() {
        // In milliseconds: started at 10000, now 15000, base 2000 gives 7000.
        final long duration = SystemClock.elapsedRealtime() - startTime + baseElapsed;
        return a(duration);
    }

    void setRecordedDuration(long duration) {
        this.recordedDuration = duration;
    }

    long getRecordedDuration() {
        return recordedDuration;
    }

    void setBaseElapsed(long baseElapsed) {
        this.baseElapsed = baseElapsed;
    }

    long getBaseElapsed() {
        return baseElapsed;
    }

    /**
     * Must be a SystemClock.elapsedRealtime() reading, or formatCurrent() mixes two timelines.
     */
    void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    long getStartTime() {
        return startTime;
    }
}
