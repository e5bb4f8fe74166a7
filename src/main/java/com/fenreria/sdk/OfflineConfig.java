/*
 * Gson-mapped record of one cached page: the page URL, the cached HTML asset and a list of cached
 * resources, each with a local path and two timestamps. updateResource and upsertResource change
 * the first resource with a matching URL and append a new one only when none matches, while
 * addResource appends without checking. isValid reports whether every listed asset still has a
 * path, and mergeWith combines timestamps from two configs into a new one.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OfflineConfig {
    @SerializedName(value = "html_url")
    private String htmlUrl;
    @SerializedName(value = "html")
    private AssetConfig html;
    @SerializedName(value = "resources")
    private List<AssetConfig> resources;
    /**
     * transient keeps this out of Gson output, and equals and hashCode ignore it, so two configs
     * that differ only here compare equal.
     */
    public transient long lastModified;

    /** @noinspection DuplicatedCode*/
    public final OfflineConfig mergeWith(OfflineConfig other) {
        // Builds a new config from this one's URL and assets and takes timestamps from other
        // through AssetConfig.mergeWith; resources that exist only in other are not carried over.
        OfflineConfig merged = new OfflineConfig();
        merged.htmlUrl = htmlUrl;
        // Needs this.html to be non-null; other.html may be null, in which case this asset's own
        // timestamps are kept.
        merged.html = html.mergeWith(other.html);
        if (resources != null) {
            List<AssetConfig> list = new ArrayList<>();
            for (AssetConfig it1 : resources) {
                // Each resource is paired with other's resource of the same URL, or with null when
                // other has none.
                AssetConfig otherRes = other.findResource(it1.getUrl());
                list.add(it1.mergeWith(otherRes));
            }
            merged.resources = list;
        }
        return merged;
    }

    /** @noinspection RedundantIfStatement*/
    @Override
    public final boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OfflineConfig)) return false;
        final OfflineConfig other = (OfflineConfig) o;
        other.getClass();
        final Object this$htmlUrl = this.htmlUrl;
        final Object other$htmlUrl = other.htmlUrl;
        if (this$htmlUrl == null ? other$htmlUrl != null : !this$htmlUrl.equals(other$htmlUrl)) return false;
        final Object this$html = this.html;
        final Object other$html = other.html;
        if (this$html == null ? other$html != null : !this$html.equals(other$html)) return false;
        final Object this$resources = this.resources;
        final Object other$resources = other.resources;
        if (this$resources == null ? other$resources != null : !this$resources.equals(other$resources)) return false;
        return true;
    }
    @Override
    public final int hashCode() {
        // Field-by-field hash with multiplier 59 and 43 for nulls, over the same three fields that
        // equals compares.
        final int PRIME = 59;
        int result = 1;
        final Object $htmlUrl = this.htmlUrl;
        result = result * PRIME + ($htmlUrl == null ? 43 : $htmlUrl.hashCode());
        final Object $html = this.html;
        result = result * PRIME + ($html == null ? 43 : $html.hashCode());
        final Object $resources = this.resources;
        result = result * PRIME + ($resources == null ? 43 : $resources.hashCode());
        return result;
    }
    @Override
    public final String toString() {
        return "OfflineConfig(htmlUrl=" + this.htmlUrl + ", html=" + this.html + ", resources=" + this.resources + ", lastModified=" + this.lastModified + ")";
    }

    public final AssetConfig getHtml() {
        return this.html;
    }

    /**
     * Returns the first resource whose URL matches, with TextUtils.equals treating two nulls as
     * equal; returns null when there is no list or no match.
     */
    public final AssetConfig findResource(String url) {
        if (resources == null) {
            return null;
        }
        for (AssetConfig it1 : resources) {
            if (TextUtils.equals(it1.getUrl(), url)) {
                return it1;
            }
        }
        return null;
    }

    /**
     * Creates the list on first use; there is no duplicate check, so adding a URL already present
     * leaves two entries and findResource returns the earlier one.
     */
    public final void addResource(OfflineConfig.AssetConfig res) {
        if (resources == null) {
            resources = new ArrayList<>();
        }
        resources.add(res);
    }

    /**
     * Copies path and both times from 'from' onto the first resource with this URL and returns;
     * otherwise it appends a new resource with those values. The URL stored in from is ignored.
     */
    public final void updateResource(String url, AssetConfig from) {
        if (resources != null) {
            for (AssetConfig it1 : resources) {
                if (TextUtils.equals(it1.getUrl(), url)) {
                    it1.setPath(from.getPath());
                    it1.setResponseTime(from.getResponseTime());
                    it1.setUpdateTime(from.getUpdateTime());
                    return;
                }
            }
        } else {
            resources = new ArrayList<>();
        }
        AssetConfig res = new AssetConfig();
        res.setUrl(url);
        res.setPath(from.getPath());
        res.setResponseTime(from.getResponseTime());
        res.setUpdateTime(from.getUpdateTime());
        resources.add(res);
    }

    /**
     * Works like updateResource but takes one timestamp: on a match, responseTime is set only
     * while it is still 0, so the first time is kept while updateTime advances. Example: an
     * existing entry with responseTime 100 and updateTs 250 ends with responseTime 100 and
     * updateTime 250; a new entry gets 250 for both.
     */
    public final void upsertResource(String url, String path, long updateTs) {
        if (resources != null) {
            for (AssetConfig it1 : this.resources) {
                if (TextUtils.equals(it1.getUrl(), url)) {
                    it1.setPath(path);
                    if (it1.getResponseTime() == 0) {
                        it1.setResponseTime(updateTs);
                    }
                    it1.setUpdateTime(updateTs);
                    return;
                }
            }
        } else {
            resources = new ArrayList<>();
        }
        AssetConfig res = new AssetConfig();
        res.setUrl(url);
        res.setPath(path);
        res.setResponseTime(updateTs);
        res.setUpdateTime(updateTs);
        resources.add(res);
    }

    public final String getHtmlUrl() {
        return this.htmlUrl;
    }
    public final void setHtml(AssetConfig html) {
        this.html = html;
    }
    public final void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public final List<AssetConfig> getResources() {
        return this.resources;
    }

    /**
     * Returns false when the HTML asset or any non-null resource has a null or empty path; a
     * missing html or a missing resources list counts as valid.
     */
    public final boolean isValid() {
        if (html != null && TextUtils.isEmpty(html.getPath())) {
            return false;
        } else if (resources != null) {
            for (AssetConfig res : resources) {
                if (res != null && TextUtils.isEmpty(res.getPath())) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * One cached asset: the remote url, the local file path and two long timestamps, where 0 is
     * treated as unset by mergeWith and upsertResource.
     */
    public static class AssetConfig {
        @SerializedName(value = "url")
        private String url;
        @SerializedName(value = "path")
        private String path;
        @SerializedName(value = "response_time")
        private long responseTime;
        @SerializedName(value = "update_time")
        private long updateTime;

        public final AssetConfig mergeWith(AssetConfig other) {
            AssetConfig merged = new AssetConfig();
            merged.url = url;
            merged.path = path;
            // responseTime takes other's value when it is positive, while updateTime keeps this
            // one's value when it is positive; url and path always come from this. Example: this
            // (response 10, update 0) merged with other (response 0, update 40) gives response 10,
            // update 40.
            merged.responseTime = other != null && other.responseTime > 0 ? other.responseTime : responseTime;
            if (updateTime > 0) {
                merged.updateTime = updateTime;
            } else if (other != null) {
                merged.updateTime = other.updateTime;
            }
            return merged;
        }

        /** @noinspection RedundantIfStatement*/
        @Override
        public final boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof AssetConfig)) return false;
            final AssetConfig other = (AssetConfig) o;
            other.getClass();
            final Object this$url = this.url;
            final Object other$url = other.url;
            if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
            final Object this$path = this.path;
            final Object other$path = other.path;
            if (this$path == null ? other$path != null : !this$path.equals(other$path)) return false;
            if (this.responseTime != other.responseTime) return false;
            if (this.updateTime != other.updateTime) return false;
            return true;
        }
        @Override
        public final int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $url = this.url;
            result = result * PRIME + ($url == null ? 43 : $url.hashCode());
            final Object $path = this.path;
            result = result * PRIME + ($path == null ? 43 : $path.hashCode());

            final long $responseTime = this.responseTime;
            // Each long is folded to an int by XOR of its high and low halves, the same as
            // Long.hashCode.
            result = result * PRIME + (int) ($responseTime ^ $responseTime >>> 32);
            final long $updateTime = this.updateTime;
            result = result * PRIME + (int) ($updateTime ^ $updateTime >>> 32);
            return result;
        }
        @Override
        public final String toString() {
            return "OfflineConfig.AssetConfig(url=" + this.url + ", path=" + this.path + ", responseTime=" + this.responseTime + ", updateTime=" + this.updateTime + ")";
        }

        public final String getPath() {
            return this.path;
        }
        public final void setResponseTime(long responseTime) {
            this.responseTime = responseTime;
        }
        public final void setPath(String path) {
            this.path = path;
        }

        public final long getResponseTime() {
            return this.responseTime;
        }
        public final void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
        public final void setUrl(String url) {
            this.url = url;
        }

        public final long getUpdateTime() {
            return this.updateTime;
        }
        public final String getUrl() {
            return this.url;
        }
    }
}
