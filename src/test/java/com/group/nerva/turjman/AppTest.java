package com.group.nerva.turjman;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.AppHost;
import stubs.SiteServer;

/**
 * Runs the app as its start does: the site stand-in, then the launcher activity in AppHost.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final AppHost host = new AppHost();

    @Before
    public void startSite() throws Exception {
        SiteServer.start();
        SiteServer.requested.clear();
        newPicasso();
    }

    /** Picasso keeps one instance, and its image cache, for the whole run: the next load asks anew. */
    protected static void newPicasso() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Waits until the web view of that tab shows the page of that menu id in that language, as the app wraps it. */
    protected boolean showsPage(int tab, String lang, int mid) throws Exception {
        String content = new String(Files.readAllBytes(Paths.get("stubs/site/pages", lang, mid + ".html")), StandardCharsets.UTF_8);
        String expected = "<html><body style='text-align:justify;'>" + content + "</body></html>";
        return AppHost.settle(() -> {
            ShadowWebView.LoadData loaded = shadowOf((WebView) tab(tab).getView().findViewById(R.id.webView)).getLastLoadData();
            return loaded != null && loaded.data.equals(expected);
        });
    }

    protected ViewPager pager() {
        return (ViewPager) host.top().findViewById(R.id.pager);
    }

    /** The fragment of that tab in the shown MainActivity. */
    protected Fragment tab(int position) {
        return (Fragment) pager().getAdapter().instantiateItem(pager(), position);
    }
}
