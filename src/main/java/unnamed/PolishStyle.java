package unnamed;

/**
 * One rewrite style of the polish overlay: its name (sent as the tone), its shown title, the
 * rewrite it has received, whether it is the chosen one, and its id (reported and matched).
 */
public class PolishStyle {
    public String name;
    public String title;
    public String result;
    public boolean selected;
    public String id;

    public PolishStyle(String name, String title, String result, boolean selected, String id) {
        this.name = name;
        this.title = title;
        this.result = result;
        this.selected = selected;
        this.id = id;
    }

    public String getPresentTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}
