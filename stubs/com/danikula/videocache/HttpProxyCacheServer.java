// Stand-in for AndroidVideoCache (not served here): no caching proxy; it hands back the original URL and caches nothing.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {
    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder cacheDirectory(File cacheDirectory) {
            return this;
        }

        public Builder maxCacheSize(long maxCacheSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
