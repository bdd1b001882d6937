package cl.solnoria.core.util;

/**
 * Stopwatch in milliseconds. start() begins a new measurement.
 */
public class Timer {

    private long startTime;
    private long stopTime;

    public void start() {
        startTime = System.currentTimeMillis();
        stopTime = startTime;
    }

    public void stop() {
        stopTime = System.currentTimeMillis();
    }

    /**
     * Milliseconds between the last start() and stop().
     */
    public long elapsedTime() {
        return stopTime - startTime;
    }
}
