/*
 * Downloads image bytes on a background thread, then on the UI thread stores them in the shared
 * image cache and reports success, or reports an error when nothing was downloaded.
 */
package sdk.insert.io.cache;

import android.os.AsyncTask;

import com.squareup.picasso.Callback;

import sdk.insert.io.logging.InsertLogger;

final class ImageDownloadTask extends AsyncTask<String, Void, byte[]> {
    final String url;
    final Callback callback;

    ImageDownloadTask(Callback callback, String url) {
        super();
        this.callback = callback;
        this.url = url;
    }

    @Override
    protected void onPostExecute(byte[] result) {
        deliverResult(result);
    }

    @Override
    protected byte[] doInBackground(String... params) {
        return downloadBytes(params);
    }

    protected void deliverResult(byte[] result) {
        if (result == null) {
            if (callback != null) {
                this.callback.onError();
            }
        } else {
            // Stored under the URL as given, not the decoded form that download actually fetched.
            ImageCache.getInstance().put(url, result);
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    protected byte[] downloadBytes(String... params) {
        String path = params[0];
        byte[] data = null;
        // A null path skips the download, so the result is null and the callback's onError runs.
        if (path != null) {
            try {
                data = ImageCache.download(path);
            } catch (OutOfMemoryError e) {
                InsertLogger.e("GifDecode OOM: " + path + "error =  " + e);
            }
        }
        return data;
    }
}
