/*
 * Runs under Robolectric to check which URIs each Glide model loader accepts. Content URIs, file
 * URIs and android.resource URIs go to ContentUriLoader; http(s) URIs go to HttpUriLoader. It also
 * checks how UriLoader turns a path string into a URI and passes it on. A string the inner loader
 * refuses yields no load data.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.key.ObjectKey;

@RunWith(RobolectricTestRunner.class)
public class UriLoaderTest {

    @Test
    public void loadersAcceptOnlyTheirSchemes() {
        ContentUriLoader<InputStream> content = new ContentUriLoader<>(new ContentUriLoader.StreamFetcherFactory(
                RuntimeEnvironment.getApplication().getContentResolver()));
        // Content, file and android.resource schemes are all accepted by the content loader.
        assertTrue(content.handles(Uri.parse("content://media/external/audio/1")));
        assertTrue(content.handles(Uri.parse("file:///sdcard/a.mp3")));
        assertTrue(content.handles(Uri.parse("android.resource://pkg/1")));
        assertFalse(content.handles(Uri.parse("http://host/a.png")));
        // A bare path has no scheme, so handles refuses it, even though UriLoader would turn the
        // same path into a file URI.
        assertFalse(content.handles(Uri.parse("/sdcard/a.mp3")));

        // handles is tested here without giving the loader an inner loader.
        HttpUriLoader<InputStream> http = new HttpUriLoader<>(null);
        assertTrue(http.handles(Uri.parse("https://host/a.png")));
        // Uppercase HTTP is refused, so the scheme match is case-sensitive.
        assertFalse(http.handles(Uri.parse("HTTP://host/a.png")));
        assertFalse(http.handles(Uri.parse("content://media/1")));
    }

    @Test
    public void stringsBecomeUrisAndGoToTheInnerLoaderOnlyWhenItAccepts() {
        // Absolute and relative paths alike get the file scheme.
        assertEquals("file", UriLoader.parseUri("/sdcard/a.mp3").getScheme());
        assertEquals("file", UriLoader.parseUri("music/a.mp3").getScheme());
        assertEquals("content", UriLoader.parseUri("content://media/1").getScheme());
        // An empty string yields no URI rather than an empty one.
        assertNull(UriLoader.parseUri(""));

        UriLoader<InputStream> loader = new UriLoader<>(new ContentUriLoader<>(new ContentUriLoader.StreamFetcherFactory(
                RuntimeEnvironment.getApplication().getContentResolver())));
        // The https string parses, but the content loader refuses it, so no load data is built.
        assertNull(loader.buildLoadData("https://host/a.png", 10, 10, new Options()));
        ModelLoader.LoadData<InputStream> data = loader.buildLoadData("/sdcard/a.mp3", 10, 10, new Options());
        // The cache key wraps the parsed file URI, and the fetcher reads a stream through the
        // content resolver.
        assertEquals(new ObjectKey(Uri.parse("file:///sdcard/a.mp3")), data.sourceKey);
        assertTrue(data.fetcher instanceof StreamLocalUriFetcher);
    }
}
