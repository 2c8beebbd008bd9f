/*
 * Checks the branches (3), ISO (4), reports (5) and companies (6) tabs against the site data. Each
 * test launches the app, taps through AppHost and waits with settle for the views that network
 * answers fill. It then reads SiteServer.requested, which holds the decoded request paths, to see
 * which images the app fetched.
 */
package com.group.nerva.turjman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.group.nerva.turjman.MediaDownload.ReportDetailsActivity;
import com.group.nerva.turjman.companies.DetailActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.AppHost;
import stubs.SiteServer;

public class TabsTest extends AppTest {

    private AdapterView<?> list(int tab, int id) {
        return (AdapterView<?>) tab(tab).getView().findViewById(id);
    }

    /** The texts of that view in each row that the list shows. */
    private static List<String> texts(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        // Only the rows the list has laid out as children are counted, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static boolean shows(ImageView view, int width, int height) {
        // Intrinsic size tells the images apart. 48x48 is the launcher icon shown before a load;
        // other sizes are the loaded files.
        return view.getDrawable().getIntrinsicWidth() == width && view.getDrawable().getIntrinsicHeight() == height;
    }

    @Test
    public void branchesListTheSiteBranchesWithTheirImages() throws Exception {
        host.launch();
        host.tap("Branches");
        AdapterView<?> list = list(3, R.id.main_listview);

        // Waits for three rows and for requests for all three branch images; the order of the
        // requests is not checked.
        assertTrue(AppHost.settle(() -> list.getChildCount() == 3 && SiteServer.requested.containsAll(Arrays.asList(
                "/images/images/branch-north.png", "/images/images/branch-south.png", "/images/images/branch-east.png"))));
        assertEquals(Arrays.asList("North Branch", "South Branch", "East Branch"), texts(list, R.id.row_title));
    }

    @Test
    public void isoShowsTheCertificateInPlaceOfTheLauncherIcon() throws Exception {
        host.launch();
        ImageView image = (ImageView) tab(4).getView().findViewById(R.id.imageView);
        assertTrue(shows(image, 48, 48));

        assertTrue(AppHost.settle(() -> shows(image, 90, 120)));
        // The path holds spaces because the server records it decoded.
        assertTrue(SiteServer.requested.contains("/files/images/Example ISO9001-Cert 72337 - net .jpg"));
    }

    @Test
    public void aReportOpensItsPdfAndBackReturnsToTab5() throws Exception {
        host.launch();
        host.tap("Profile");
        AdapterView<?> grid = list(5, R.id.grid);
        assertTrue(AppHost.settle(() -> grid.getChildCount() == 2));
        assertEquals(Arrays.asList("Company Profile", "Annual Report"), texts(grid, R.id.cellText));

        // AppHost finds this cell's text, climbs to its grid row and clicks that item.
        host.tap("Annual Report");
        Activity details = host.top();
        assertTrue(details instanceof ReportDetailsActivity);
        assertEquals("Profile", details.getTitle().toString());
        assertEquals("https://docs.google.com/gview?embedded=true&url=http://portal.example/files/pdf/annual-report.pdf",
                shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl());

        // Back finishes the details activity, so AppHost destroys it and resumes MainActivity,
        // which keeps tab 5 open.
        host.tap("back");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(5, pager().getCurrentItem());
    }

    @Test
    public void aCompanyOpensItsLogoAndBackReturnsToTab6() throws Exception {
        host.launch();
        host.tap("Companies");
        AdapterView<?> list = list(6, R.id.main_listview);
        // The adapter holds nine companies at once, without waiting on the network; only the rows
        // it has laid out become children.
        assertEquals(9, list.getCount());
        // The row:3 tap below needs a fourth laid-out row.
        assertTrue(AppHost.settle(() -> list.getChildCount() > 3));

        // A fresh Picasso and an empty request list mean the detail's logo is fetched anew and is
        // the only request counted below.
        newPicasso();
        SiteServer.requested.clear();
        host.tap("row:3");
        Activity detail = host.top();
        assertTrue(detail instanceof DetailActivity);
        ImageView cover = (ImageView) detail.findViewById(R.id.img_cover);
        assertTrue(AppHost.settle(() -> shows(cover, 64, 64)));
        assertEquals(Arrays.asList("/images/images/Al naizak.png"), SiteServer.requested);

        host.tap("back");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(6, pager().getCurrentItem());
    }
}
