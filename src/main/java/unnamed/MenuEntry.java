package unnamed;

/**
 * One entry of the menu page: its title, icon and the code that SensorsActivity gets as "TYPE".
 */
public class MenuEntry {

    public final String title;
    public final int icon;
    public final int code;

    public MenuEntry(String title, int icon, int code) {
        this.title = title;
        this.icon = icon;
        this.code = code;
    }
}
