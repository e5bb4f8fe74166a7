/*
 * Checks ApiRequests' GET and POST helpers against the test server. A GET can parse an ad payload
 * into typed ad objects, and both helpers report HTTP, routing and connection failures through the
 * callback's code and message. Result records whichever callback arrives and then sets done, and
 * each test waits for that flag before asserting.
 */
package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.HashMap;

public class ApiRequestsTest extends SdkTestBase {

    static class Result<T> implements SingleCallback<T> {
        T value;
        int code;
        String message;
        boolean done;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailure(int code, String message, String body) {
            this.code = code;
            this.message = message;
            done = true;
        }
    }

    /**
     * Sends wid as the only query parameter and returns once either callback has set done. The raw
     * types let one helper serve every response type.
     */
    Result get(String path, String wid, JsonResponseType type) throws Exception {
        HashMap params = new HashMap();
        params.put("wid", wid);
        Result result = new Result();
        ApiRequests.getRequest(server.url() + path, params, type, result);
        await(() -> result.done);
        return result;
    }

    @Test
    public void getParsesAdsAndReportsFailures() throws Exception {
        // The ad is read from the response's data field and comes back as an SspAdvertData whose
        // ad object is a rewarded video with an interval of 5 and a video url on the same server.
        Result<AdvertData> ad = get("/api/ig/sdk/ad", "rv-demo", new JsonResponseType<>(AdvertData.class, "data"));
        assertTrue(ad.value instanceof SspAdvertData);
        assertTrue(ad.value.isValid());
        RewardedVideo1AdObject video = (RewardedVideo1AdObject) ad.value.adObject;
        assertEquals(5, video.getTimeCount().getInterval());
        assertEquals(server.url() + "/assets/video.mp4", video.getVideo().getUrl());
        assertTrue(ad.value.getImpression().getUrl().endsWith("entry=XB_ENTRY_ID"));

        // An unknown unit gives a 404, and the server's message reaches onFailure unchanged.
        Result unknown = get("/api/ig/sdk/ad", "rv-unknown", new JsonResponseType<>(AdvertData.class, "data"));
        assertEquals(404, unknown.code);
        assertEquals("no ad for unit rv-unknown", unknown.message);
        // A path the server does not route ends with code -1005 instead of an HTTP status.
        assertEquals(-1005, get("/api/nothing", "x", new JsonResponseType<>(JsonObject.class)).code);
    }

    @Test
    public void postSendsTheBody() throws Exception {
        Result<JsonObject> result = new Result<>();
        ApiRequests.postRequest(server.url() + "/api/ig/sdk/stats?key=demo-app-key", "{\"hello\":1}",
                new JsonResponseType<>(JsonObject.class), result);
        await(() -> result.done);
        assertEquals(0, result.value.get("code").getAsInt());
        // The server records the posted body exactly as it was given.
        assertEquals("{\"hello\":1}", server.stats.get(0));

        // Once the server is stopped the connection itself fails, which is reported as -1001,
        // apart from the -1005 seen for a bad path.
        server.stop();
        Result<JsonObject> offline = new Result<>();
        ApiRequests.postRequest(server.url() + "/api/ig/sdk/stats?key=demo-app-key", "{}",
                new JsonResponseType<>(JsonObject.class), offline);
        await(() -> offline.done);
        assertEquals(-1001, offline.code);
    }
}
