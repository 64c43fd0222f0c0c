/*
 * Downloads the file at the first URL argument on a background thread into a fixed file name
 * inside the given folder, and reports percent progress and the result to an optional listener on
 * the main thread. doInBackground streams the response body in 4 KB chunks and publishes progress
 * only when the server sends a content length. onProgressUpdate and onPostExecute forward those
 * values to the listener. A null result, from a non-200 status or an I/O error, reaches the
 * listener as onFailed.
 */
package app.core;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloadTask extends AsyncTask<String, Integer, File> {

    private final File    destination;
    private final DownloadListener listener;

    public ApkDownloadTask(File folder, DownloadListener downloadListener) {
        destination = folder;
        listener    = downloadListener;
    }

    @Override
    protected File doInBackground(String... strings) {
        FileOutputStream outputStream = null;
        InputStream      inputStream  = null;
        HttpURLConnection connection  = null;
        File              output      = null;

        try {
            connection = (HttpURLConnection) new URL(strings[0]).openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            // Any status other than 200, redirects included, ends the task with a null result, and
            // the finally block still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;

            // This is -1 when the server sends no length, which turns progress reporting off
            // below.
            int    fileLength = connection.getContentLength();
            inputStream = connection.getInputStream();

            output = new File(destination, "/app_examplecorp.apk");
            outputStream = new FileOutputStream(output);

            byte[] data  = new byte[4096];
            long   total = 0;
            int    count;

            while ((count = inputStream.read(data)) != -1) {

                // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the
                // listener hears nothing on this path.
                if (isCancelled()) {
                    inputStream.close();
                    return null;
                }

                total += count;

                // total is a long, so total * 100 cannot overflow for large files. Example: 2048
                // of 8192 bytes gives 25.
                if (fileLength > 0)
                    publishProgress((int) (total * 100 / fileLength));

                outputStream.write(data, 0, count);
            }

            return output;
        } catch (IOException e) {
            // A broken download leaves no partial file behind.
            if (output != null)
                output.delete();
        }
        finally {
            try {
                if (outputStream != null)
                     outputStream.close();

                if (inputStream  != null)
                    inputStream.close();

            } catch (IOException ignored) {}

            if (connection != null)
                connection.disconnect();
        }

        return null;
    }

    @Override
    protected void onPostExecute(File output) {
        super.onPostExecute(output);

        // Both callbacks are skipped when no listener was given. A null file becomes onFailed.
        if (output != null && listener != null)
            listener.onDownloaded(output);
        else if (listener != null)
            listener.onFailed();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        if (listener != null)
            listener.onProgress(values[0]);
    }

    public interface DownloadListener {
        void onProgress(int progress);
        void onDownloaded(File file);
        void onFailed();
    }
}
