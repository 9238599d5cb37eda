package cn.thinkingdata.android;

import android.os.SystemClock;

import java.util.Locale;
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

    /**
     * A duration in milliseconds, given in this timer's unit: whole numbers for milliseconds and
     * finer, three decimals for coarser units ("2.500" seconds).
     */
    String a(long elapsedDuration) {
        double value = (double) TimeUnit.MILLISECONDS.toNanos(elapsedDuration) / timeUnit.toNanos(1);
        if (timeUnit.compareTo(TimeUnit.MILLISECONDS) <= 0) {
            return String.valueOf((long) value);
        }
        return String.format(Locale.ENGLISH, "%.3f", value);
    }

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
