package unnamed;

public class SensorUtils {

    /**
     * The sensor's top rate from its minimum delay in microseconds, e.g. 20000 gives "50 Hz"; the
     * platform reports 0 for sensors that report only on change.
     */
    public static String formatFrequency(int minDelay) {
        if (minDelay == 0) {
            return "On change";
        }
        return (1000000 / minDelay) + " Hz";
    }
}
