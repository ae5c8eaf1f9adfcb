/*
 * Keeps downloaded image bytes in a process-wide LRU cache sized by bytes, and downloads them with
 * OkHttp. A download task fetches bytes off the UI thread and stores them under their URL.
 * Failures surface as null rather than exceptions.
 */
package sdk.insert.io.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.util.LruCache;

import com.squareup.picasso.Callback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import sdk.insert.io.Insert;
import sdk.insert.io.logging.InsertLogger;

public class ImageCache extends LruCache {
    private static OkHttpClient httpClient;
    private static volatile ImageCache instance;

    private ImageCache(int maxSize) {
        super(maxSize);
    }

    /**
     * Created lazily under the class lock. The budget is one fifteenth of the app's memory class:
     * a 64 MB class gives 67108864 / 15 = 4473924 bytes.
     */
    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            Context context = Insert.getApplicationContext();
            // "activity" is the system service name for ActivityManager.
            int maxMemory = (((ActivityManager) context.getSystemService("activity"))
                    .getMemoryClass() * 1024 * 1024) / 15;
            instance = new ImageCache(maxMemory);
        }
        return instance;
    }

    public static void loadAsync(String url, Callback callback) {
        new ImageDownloadTask(callback, url).execute(new String[]{url});
    }

    public static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Copies in 4096-byte chunks until read returns -1 at end of stream.
        byte[] data = new byte[4096];
        try {
            int bytesRead;
            // A read error stops the copy and returns null, not the bytes read so far.
            while (-1 != (bytesRead = inputStream.read(data))) {
                output.write(data, 0, bytesRead);
            }
        } catch (IOException e) {
            InsertLogger.d("IO exception", e);
            return null;
        }
        return output.toByteArray();
    }

    public static byte[] download(String url) {
        byte[] bytes = null;
        InputStream stream = null;
        try {
            // The URL is percent-decoded before parsing, so "a%20b" is requested as "a b".
            url = URLDecoder.decode(url, "UTF-8");
            URL finalURL = new URL(url);
            Request request = new Request.Builder().url(finalURL).build();
            // One client is created on the first download and reused by later ones.
            if (httpClient == null) {
                httpClient = new OkHttpClient();
            }
            Response response = httpClient.newCall(request).execute();
            ResponseBody body = response.body();
            // A non-2xx response closes the body and returns null without reading it.
            if (!response.isSuccessful()) {
                body.close();
                return null;
            }
            stream = body.byteStream();
            bytes = readBytes(stream);
        } catch (MalformedURLException e) {
            InsertLogger.d("Malformed URL", e);
        } catch (OutOfMemoryError e) {
            InsertLogger.d("Out of memory", e);
        } catch (UnsupportedEncodingException e) {
            InsertLogger.d("Unsupported encoding", e);
        } catch (IOException e) {
            InsertLogger.d("IO exception", e);
        } catch (Exception ignored) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Any caught failure, including out-of-memory, returns null. A read error inside readBytes
        // or an unsuccessful HTTP status also returns null.
        return bytes;
    }

    /**
     * Entry size is the byte count, so the cache's maximum is a byte budget and evicts
     * least-recently-used images when it is exceeded.
     */
    protected int entrySize(String key, byte[] value) {
        return value.length;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return this.entrySize((String) key, (byte[]) value);
    }
}
