/*
 * Tests AssetAndImageTest's two download paths against the test server: AssetDownloader's cached
 * file downloads and ImageRequestFactory's bitmap and gif loading into views and targets. Counting
 * server.log entries shows which loads reached the network and which came from a cache. Paths
 * records the path or the failed url from each download callback, and the tests wait until those
 * fields are set.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;

public class AssetAndImageTest extends SdkTestBase {

    static class Paths implements AssetDownloader.DownloadListener {
        String path;
        String failed;

        @Override
        public void onSuccess(String path) {
            this.path = path;
        }

        @Override
        public void onFailure(String url) {
            failed = url;
        }
    }

    @Test
    public void downloadsOncePerUrlAndTrimsTheCache() throws Exception {
        // an old 151 MB file (sparse) puts the cache over its 150 MB limit
        File dir = new File(app.getCacheDir(), "sampleassets");
        dir.mkdirs();
        File old = new File(dir, "old.bin");
        try (RandomAccessFile file = new RandomAccessFile(old, "rw")) {
            // 151L << 20 is 151 × 1,048,576 = 158,334,976 bytes, set as a length without any data
            // written.
            file.setLength(151L << 20);
        }
        // 3,600,000 ms is one hour, so this file is older than anything the test downloads.
        old.setLastModified(System.currentTimeMillis() - 3600000);

        String url = server.url() + "/assets/video.mp4";
        Paths first = new Paths();
        Paths second = new Paths();
        // Both requests for the same url are made before either one finishes. The single log entry
        // checked below shows they share one download and receive the same path.
        AssetDownloader.getInstance().requestAsset(app, url, first);
        AssetDownloader.getInstance().requestAsset(app, url, second);
        await(() -> first.path != null && second.path != null);
        assertEquals(first.path, second.path);
        // The file is stored in sampleassets under the name that AssetFileCache.fileName gives for
        // the url.
        assertEquals(new File(dir, AssetFileCache.fileName(url)).getPath(), first.path);
        assertEquals(server.files.get("/assets/video.mp4").length, new File(first.path).length());
        assertEquals(1, server.log.size());
        // The new download pushed the cache past its limit, and the old file has been removed.
        assertFalse(old.exists());

        Paths missing = new Paths();
        AssetDownloader.getInstance().requestAsset(app, server.url() + "/assets/none.mp4", missing);
        // A url the server has no file for ends in onFailure instead of onSuccess.
        await(() -> missing.failed != null);
    }

    @Test
    public void loadsBitmapsAndGifsIntoViews() throws Exception {
        ImageRequestFactory factory = new ImageRequestFactory(app);
        ImageView view = new ImageView(app);
        factory.newDrawableRequest(server.url() + "/assets/cover.png").into(view);
        await(() -> view.getDrawable() != null);
        assertEquals(16, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

        ImageView gifView = new ImageView(app);
        factory.newDrawableRequest(server.url() + "/assets/anim.gif").into(gifView);
        await(() -> gifView.getDrawable() != null);
        AnimatedDrawable gif = (AnimatedDrawable) gifView.getDrawable();
        // The gif decodes to two frames and runs on its own. Waiting for frame 1 shows that the
        // animation moves past the first frame.
        assertEquals(2, gif.decoder.getFrameCount());
        assertTrue(gif.isRunning());
        await(() -> gif.getCurrentFrame() == 1);
        gif.stop();

        // a second load of the same url comes from the cache
        Bitmap[] loaded = new Bitmap[1];
        ImageTarget<Bitmap> target = new ImageTarget<Bitmap>() {
            @Override
            public void onLoaded(Bitmap resource) {
                loaded[0] = resource;
            }

            @Override
            public void onFailed() {
            }
        };
        ImageRequestBuilder<Bitmap> builder = factory.newBitmapRequest();
        builder.url = server.url() + "/assets/cover.png";
        builder.target = target;
        builder.load();
        await(() -> loaded[0] != null);
        assertEquals(9, loaded[0].getHeight());
        // The log holds exactly two entries, the first cover load and the gif. The bitmap request
        // for the same cover added none, so it was served from the cache.
        assertEquals(2, server.log.size());
    }
}
