/*
 * Tests ApkDownloadTask against a local platform, recording every progress value, downloaded file
 * and failure that its listener receives. One test downloads an APK and compares its bytes. The
 * other checks that a missing remote file and a missing target folder each end in one failure call
 * and no downloaded file.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import platform.StandInPlatform;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTaskTest {

    private StandInPlatform platform;
    private final List<Integer> progress = new ArrayList<>();
    private final List<File> downloaded = new ArrayList<>();
    private int failures;
    /**
     * The listener is shared by both tests, and its lists and counter are fields so that the await
     * lambdas can poll them.
     */
    private final ApkDownloadTask.DownloadListener listener = new ApkDownloadTask.DownloadListener() {
        @Override
        public void onProgress(int value) {
            progress.add(value);
        }

        @Override
        public void onDownloaded(File file) {
            downloaded.add(file);
        }

        @Override
        public void onFailed() {
            failures++;
        }
    };

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        File folder = RuntimeEnvironment.getApplication().getCacheDir();
        new ApkDownloadTask(folder, listener).execute(platform.url("/files/app.apk"));
        TestPlatform.await(() -> !downloaded.isEmpty());
        // The saved bytes must equal what the platform served, and the last progress value
        // reported must be 100.
        assertArrayEquals(platform.apk(), Files.readAllBytes(downloaded.get(0).toPath()));
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void aMissingOrUnwritableFileIsReportedAsAFailure() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none");
        folder.mkdirs();
        ApkDownloadTask task = new ApkDownloadTask(folder, listener);
        task.execute(platform.url("/files/missing.apk"));
        // Waiting for FINISHED lets get() return without blocking; a missing file yields null.
        TestPlatform.await(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertNull(task.get());
        // No file is left in the folder after the failed download.
        assertFalse(new File(folder, "app_examplecorp.apk").exists());
        assertEquals(0, downloaded.size());
        assertEquals(1, failures);

        // A file that can't be written is reported as a failure too.
        new ApkDownloadTask(new File(folder, "absent"), listener).execute(platform.url("/files/app.apk"));
        // The folder "absent" is never created; waiting for the count to reach 2 shows that this
        // second task failed on its own.
        TestPlatform.await(() -> failures == 2);
        assertEquals(0, downloaded.size());
    }
}
