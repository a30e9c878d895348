/*
 * Holds one dictionary page in final fields: enabled and visible flags, title, subtitle, footer
 * and label texts, a list of IconLabel items and a list of ItemRange tags.
 */
package unnamed;

import java.util.List;

public final class DictionaryPage {
    public final boolean enabled;
    public final String footer;
    public final String label;
    public final String subtitle;
    public final String title;
    public final boolean visible;
    public final List<ItemRange> tags;
    public final List<IconLabel> items;

    /**
     * Arguments are assigned in the order given, which differs from the field order. The lists are
     * stored as the same references, so later changes to them show through the getters.
     */
    public DictionaryPage(boolean enabled, boolean visible, String subtitle, String title, List<IconLabel> items, String footer, List<ItemRange> tags, String label) {
        this.enabled = enabled;
        this.visible = visible;
        this.subtitle = subtitle;
        this.title = title;
        this.items = items;
        this.footer = footer;
        this.tags = tags;
        this.label = label;
    }

    public final List<ItemRange> getTags() {
        return this.tags;
    }

    public final String getFooter() {
        return this.footer;
    }

    public final List<IconLabel> getItems() {
        return this.items;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isVisible() {
        return this.visible;
    }
}
