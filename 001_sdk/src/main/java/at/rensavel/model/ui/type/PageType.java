/*
 * Defines the page tabs and maps between a tab and its position in declaration order. Each tab
 * ties together a string resource, a color resource, a short code and an enabled flag. Positions
 * count over every constant, enabled or not. They therefore match the indices of the
 * getAllEnabledPageTypes array only while disabled constants come after all enabled ones, as
 * OFFER_LIST does now.
 */
package at.rensavel.model.ui.type;

import at.rensavel.rensavel.R;

import java.util.ArrayList;
import java.util.List;

public enum PageType {
    YELLOW_PAGES(R.string.business, R.color.main_yellow, "YP", true),
    WHITE_PAGES(R.string.people, R.color.blue, "WP", true),
    OFFER_LIST(R.string.offer_tab, R.color.green_offer, "OFFER", false);

    private int stringId;
    private int colorId;
    private String shortDescription;
    private boolean enabled;

    private PageType(int stringId, int colorId, String shortDescription, boolean enabled) {
        this.stringId = stringId;
        this.colorId = colorId;
        this.shortDescription = shortDescription;
        this.enabled = enabled;
    }

    // maybe check if it cannot be resolved using position --> throw an exception

    public static PageType getPageTypeByPosition(int selectedItemPosition) {
        // Stays null when the position lies outside 0..2, e.g. -1 or 3; otherwise the result
        // equals values()[position].
        PageType toSearch = null;
        for (int i = 0; i < PageType.values().length; i++) {
            if (i == selectedItemPosition) {
                toSearch = PageType.values()[i];
                break;
            }
        }
        return toSearch;
    }

    public static int getPositionByPageType(PageType type) {
        // Defaults to 0, so a null or unmatched type yields the YELLOW_PAGES position rather than
        // an error.
        int position = 0;

        for (int i = 0; i < PageType.values().length; i++) {
            if (PageType.values()[i].equals(type)) {
                position = i;
                break;
            }
        }
        return position;
    }

    public static PageType[] getAllEnabledPageTypes() {
        // Keeps declaration order; with the current flags the result is YELLOW_PAGES then
        // WHITE_PAGES, without OFFER_LIST.
        List<PageType> enabledTypes = new ArrayList<>();

        for (int i = 0; i < PageType.values().length; i++) {
            PageType type = PageType.values()[i];
            if (type.enabled) {
                enabledTypes.add(type);
            }
        }

        return enabledTypes.toArray(new PageType[enabledTypes.size()]);
    }

    public int getStringId() {
        return stringId;
    }

    public int getColorId() {
        return colorId;
    }

    public String getShortDescription() {
        return shortDescription;
    }
}
