package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's sensors as the sensor list page found them; SensorDetailActivity reads "INDEX" from here.
 */
public class SensorRegistry {

    public static final List<SensorItem> items = new ArrayList<>();
}
