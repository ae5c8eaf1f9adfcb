package sdk.insert.io.utilities;

import android.text.TextUtils;

public final class TextNormalizer {
    private TextNormalizer() {
    }

    /**
     * Trimmed, with each run of white space made one space, so texts compare regardless of layout.
     */
    public static CharSequence normalize(CharSequence text) {
        return text == null ? null : text.toString().trim().replaceAll("\\s+", " ");
    }

    public static void checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
