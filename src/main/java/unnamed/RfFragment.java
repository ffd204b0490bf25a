package unnamed;

/**
 * The RF level, which this app derives from the magnetometer: the magnet screen under the RF title.
 */
public class RfFragment extends MagnetFragment {
}
