package com.fenreria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfflineWebTest extends SdkTestBase {

    static class Done implements OfflineHtmlLoader.OfflineCallback {
        Boolean loaded;

        @Override
        public void onLoaded(String url) {
            loaded = true;
        }

        @Override
        public void onFailed(String url) {
            loaded = false;
        }
    }

    String prefetch(String page) throws Exception {
        Done done = new Done();
        OfflineManager.getInstance(app).prefetchHtml(page, done);
        await(() -> done.loaded != null);
        assertTrue(done.loaded);
        return page;
    }

    @Test
    public void prefetchCachesPageAndRevalidatesWithEtag() throws Exception {
        String page = prefetch(server.url() + "/web/index.html");
        OfflineConfig config = OfflineManager.getInstance(app).configStore.getConfig(page);
        assertTrue(new File(config.getHtml().getPath()).exists());
        // style.css, app.js, logo.png and bg.png, named in the css
        assertEquals(4, config.getResources().size());
        for (OfflineConfig.AssetConfig res : config.getResources()) {
            assertTrue(res.getUrl(), new File(res.getPath()).exists());
        }
        prefetch(page);
        String revalidated = server.log.get(server.log.size() - 1);
        assertTrue(revalidated, revalidated.matches("GET /web/index.html \\[If-None-Match: \".+\"] -> 304"));

        // a fresh manager loads the configs, then freeing the cache drops files no page uses
        File stray = new File(app.getCacheDir(), "offlineweb/stray.bin");
        assertTrue(stray.createNewFile());
        OfflineManager.instance = null;
        OfflineManager manager = OfflineManager.getInstance(app);
        await(() -> manager.configLoaded);
        manager.startFreeCache();
        await(() -> !stray.exists());
        assertTrue(new File(config.getHtml().getPath()).exists());
    }

    AdWebView webView(Activity activity, String page) {
        AdWebView web = new AdWebView(activity);
        web.preloadEnabled = true;
        web.attach(activity, null, null);
        web.startLoad(page);
        return web;
    }

    @Test
    public void webViewServesCacheAndAnswersTheBridge() throws Exception {
        String page = prefetch(server.url() + "/web/index.html");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebView web = webView(activity, page);
        int requests = server.log.size();
        WebResourceResponse html = web.webClient.shouldInterceptRequest(web, page);
        assertEquals("text/html", html.getMimeType());
        assertEquals(new String(server.files.get("/web/index.html"), "UTF-8"), read(html.getData()));
        WebResourceResponse css = web.webClient.shouldInterceptRequest(web, server.url() + "/web/style.css");
        assertEquals("text/css", css.getMimeType());
        assertEquals(requests, server.log.size());

        JsBridgeWebView.JsBridgeInterface bridge = (JsBridgeWebView.JsBridgeInterface) web.javascriptInterfaces.get("xblocal");
        bridge.jsbridge("{\"method\":\"getSupportJsb\",\"callback\":\"cb\"}");
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("cb({\"code\":0") && js.contains("openMarket") && js.contains("close"));
        bridge.jsbridge("{\"method\":\"openUrlOutSide\",\"params\":{\"url\":\"https://example.org/\"},\"callback\":\"cb\"}");
        assertEquals("https://example.org/", shadowOf(activity).getNextStartedActivity().getDataString());
        bridge.jsbridge("{\"method\":\"unknown\",\"callback\":\"cb\"}");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"code\":20"));
        web.callJs("cb", "it's a \\ and\na line");
        assertEquals("cb(\"it's a \\\\ and\\na line\")", shadowOf(web).getLastEvaluatedJavascript());

        // this host starts no picker, so the page's file input is answered empty at once
        Uri[][] chosen = {{Uri.EMPTY}};
        web.chromeClient.onShowFileChooser(web, uris -> chosen[0] = uris, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        assertNull(chosen[0]);
        web.destroy();
        assertFalse(web.javascriptInterfaces.containsKey("xblocal"));
    }

    @Test
    public void aPageTheWebViewFetchesIsStoredForOffline() throws Exception {
        StringBuilder html = new StringBuilder("<html><body>");
        for (int i = 0; i < 20000; i++) {
            html.append("<p>").append(i).append("</p>");
        }
        server.files.put("/big/index.html", html.append("</body></html>").toString().getBytes("UTF-8"));
        String page = server.url() + "/big/index.html";
        AdWebView web = webView(Robolectric.buildActivity(Activity.class).setup().get(), page);
        assertEquals(html.toString(), read(web.webClient.shouldInterceptRequest(web, page).getData()));
        OfflineConfigManager configs = OfflineManager.getInstance(app).configStore;
        await(() -> configs.getConfig(page) != null && configs.getConfig(page).getHtml() != null);
        assertEquals(html.toString(), new String(Files.readAllBytes(new File(configs.getConfig(page).getHtml().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void stylesheetImagesResolveAgainstTheStylesheetAndAreServedOffline() throws Exception {
        String page = prefetch(server.url() + "/site/index.html");
        AdWebView web = webView(Robolectric.buildActivity(Activity.class).setup().get(), page);
        int requests = server.log.size();
        for (String image : new String[]{"/site/img/tile.png", "/site/css/tileB.png"}) {
            WebResourceResponse response = web.webClient.shouldInterceptRequest(web, server.url() + image);
            assertEquals(image, new String(server.files.get(image), "UTF-8"), read(response.getData()));
        }
        assertEquals(requests, server.log.size());
    }

    @Test
    public void aMissingStylesheetOrAMinifiedOneStillCachesThePageWithItsImages() throws Exception {
        server.files.put("/min/index.html", ("<html><head><link rel=\"stylesheet\" href=\"gone.css\">"
                + "<link rel=\"stylesheet\" href=\"min.css\"></head></html>").getBytes("UTF-8"));
        server.files.put("/min/min.css", "a{background:url(a.png)}b{background-image:url(b.png)}".getBytes("UTF-8"));
        server.files.put("/min/a.png", "A".getBytes("UTF-8"));
        server.files.put("/min/b.png", "B".getBytes("UTF-8"));
        String page = prefetch(server.url() + "/min/index.html");
        List<String> cached = new ArrayList<>();
        for (OfflineConfig.AssetConfig res : OfflineManager.getInstance(app).configStore.getConfig(page).getResources()) {
            cached.add(res.getUrl());
        }
        assertTrue(cached.toString(), cached.containsAll(Arrays.asList(server.url() + "/min/a.png", server.url() + "/min/b.png")));
    }

    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
