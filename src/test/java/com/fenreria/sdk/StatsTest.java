/*
 * Tests StatsManager's uploads against the local server. One test checks that the common params
 * appear at the payload's top level and that events are grouped under productItemsMap by module.
 * The other test first uploads with a key the server rejects, so the events land in
 * Stats/store.txt. It then flushes them into upload_0.txt, switches to the accepted key and
 * restarts uploading. It expects one delivery and an empty Stats directory.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.File;
import java.util.HashMap;

public class StatsTest extends SdkTestBase {
    /**
     * The default key makes uploads fail until a test replaces it.
     */
    String key = "wrong-key";

    StatsManager.StatsConfig config() {
        return new StatsManager.StatsConfig() {
            @Override
            public String buildUrl(String payload) {
                // The key is read at each call, so a change mid-test affects later uploads.
                return server.url() + "/api/ig/sdk/stats?key=" + key;
            }

            @Override
            public HashMap getCommonParams() {
                HashMap params = new HashMap();
                params.put("platform", "android");
                return params;
            }

            @Override
            public String getProcessName() {
                return app.getPackageName();
            }
        };
    }

    @Test
    public void uploadsGzipPayloadGroupedByModule() throws Exception {
        key = "demo-app-key";
        // The base class cleared the singleton, so each test installs its own manager.
        StatsManager.instance = new StatsManager(app, config());
        StatsManager.upload(new ReportEvent[]{new RewardVideoPlayEvent("cr-1", "sid-1"), new PlayEvent("cr-2", "sid-2")});
        await(() -> server.stats.size() == 1);
        JsonObject payload = JsonParser.parseString(server.stats.get(0)).getAsJsonObject();
        assertEquals("android", payload.get("platform").getAsString());
        JsonObject modules = payload.getAsJsonObject("productItemsMap");
        // A rewarded-video play goes under the rewarded-video module, and a plain play goes under
        // the interstitial module.
        assertEquals("rewardVideoPlay", modules.getAsJsonArray("adflysdk_rewarded_video").get(0).getAsJsonObject().get("event").getAsString());
        assertEquals("play", modules.getAsJsonArray("adflysdk_interstitial").get(0).getAsJsonObject().get("event").getAsString());
    }

    @Test
    public void failedUploadIsStoredAndSentLater() throws Exception {
        StatsManager.instance = new StatsManager(app, config());
        StatsManager.upload(new ReportEvent[]{new RewardVideoPlayEvent("cr-1", "sid-1")});
        File store = new File(app.getFilesDir(), "Stats/store.txt");
        // A non-empty store shows that the rejected batch was kept.
        await(() -> store.length() > 0);
        assertEquals(0, server.stats.size());

        StatsManager.flushAll();
        File upload = new File(app.getFilesDir(), "Stats/upload_0.txt");
        // Flushing moves the stored events into upload_0.txt and removes store.txt.
        await(() -> upload.exists() && !store.exists());
        key = "demo-app-key";
        StatsManager.startUpload();
        // sent files are deleted
        await(() -> server.stats.size() == 1 && upload.getParentFile().list().length == 0);
    }
}
