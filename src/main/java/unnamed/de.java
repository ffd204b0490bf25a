package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's sensors as the sensor list page found them; SensorDetailActivity reads "INDEX" from here.
 */
public class de {

    public static final List<k90> e = new ArrayList<>();
}
