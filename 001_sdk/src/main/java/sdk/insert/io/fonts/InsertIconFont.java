/*
 * Describes an icon font to Iconify: its glyphs are the InsertIcons enum values, and they are
 * loaded from a bundled font file.
 */
package sdk.insert.io.fonts;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconFontDescriptor;

/**
 * The Insert Icons Font.
 */
public final class InsertIconFont implements IconFontDescriptor {

    @Override
    public Icon[] characters() {
        return InsertIcons.values();
    }

    @Override
    public String ttfFileName() {
        return "iconify/font-insert.ttf";
    }
}
