/*
 * Checks that the page tabs show the site's pages and that failed fetches end in the right toast.
 * A missing page gives "Bad response ", and no server gives "Error while retrieving data ". A page
 * removed before its answer arrives gives no toast.
 */
package com.group.nerva.turjman;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.AppHost;
import stubs.SiteServer;

import java.util.concurrent.CountDownLatch;

public class PagesTest extends AppTest {

    @Test
    public void homeInformationAndContactTabsShowTheirPages() throws Exception {
        host.launch();

        // Tabs 0, 1, 2 and 7 hold the pages of menu ids 1, 2, 3 and 40.
        assertTrue(showsPage(0, "en", 1));
        assertTrue(showsPage(1, "en", 2));
        assertTrue(showsPage(2, "en", 3));
        assertTrue(showsPage(7, "en", 40));
    }

    @Test
    public void aPageTheSiteLacksToastsBadResponse() throws Exception {
        host.launch();
        MainActivity activity = (MainActivity) host.top();

        // Menu id 99 has no file in the site data, so the server answers with an "error" field and
        // no page_info.
        activity.getSupportFragmentManager().beginTransaction().add(PageFragment.newInstance(99), "missing").commitNow();

        assertTrue(AppHost.settle(() -> ShadowToast.showedToast("Bad response ")));
    }

    @Test
    public void aPageLeftBeforeItsFetchFailsShowsNothing() throws Exception {
        host.launch();
        MainActivity activity = (MainActivity) host.top();
        PageFragment page = PageFragment.newInstance(99);
        activity.getSupportFragmentManager().beginTransaction().add(page, "missing").commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();

        // the pages' fetches run one after the other: once this has run, the page's answer waits on the main looper
        CountDownLatch fetched = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        fetched.await();
        // Idling runs the answer's callback, which by now comes after the page was removed.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowToast.showedToast("Bad response "));
    }

    @Test
    public void noAnswerToastsErrorWhileRetrievingData() throws Exception {
        SiteServer.stop();
        try {
            host.launch();

            assertTrue(AppHost.settle(() -> ShadowToast.showedToast("Error while retrieving data ")));
        }
        finally {
            // The server is restarted in finally, so it is back up even when the launch or the
            // wait fails.
            SiteServer.start();
        }
    }
}
