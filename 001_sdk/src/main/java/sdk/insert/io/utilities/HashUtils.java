package sdk.insert.io.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import sdk.insert.io.Insert;

/**
 * The device id: a SHA-256 hash of a random UUID made on the first run and kept in the SDK's
 * preferences.
 */
final class HashUtils {
    private static final String PREFS = "insert_device";
    private static final String KEY_UUID = "uuid";

    private HashUtils() {
    }

    static synchronized String getHash() throws NoSuchAlgorithmException {
        Context context = Insert.getApplicationContext();
        if (context == null) {
            throw new IllegalStateException("Insert SDK is not initialised.");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(uuid.getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
