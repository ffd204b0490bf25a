package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu page's entries, filled by MenuActivity.
 */
public class MenuRegistry {

    public static final List<MenuEntry> items = new ArrayList<>();
}
