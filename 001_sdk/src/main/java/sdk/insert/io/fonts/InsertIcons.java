package sdk.insert.io.fonts;

import com.joanzapata.iconify.Icon;

/**
 * The glyphs of the SDK's icon font, written in texts as {insert_close} and so on.
 */
public enum InsertIcons implements Icon {
    insert_close('\u2715'),
    insert_check('\u2713'),
    insert_play('\u25b6'),
    insert_pause('\u2016'),
    insert_stop('\u25a0');

    private final char character;

    InsertIcons(char character) {
        this.character = character;
    }

    @Override
    public String key() {
        return name();
    }

    @Override
    public char character() {
        return character;
    }
}
