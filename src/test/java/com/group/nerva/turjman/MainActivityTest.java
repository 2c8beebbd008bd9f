/*
 * Checks MainActivity's title, tab strip, language switch and pager adapter, each time launching
 * the app through AppTest's host. Tab titles are read as the TextViews in the tabs view's first
 * child. The language item is read by building the options menu into a RoboMenu.
 */
package com.group.nerva.turjman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTest {

    private static List<String> tabTitles(Activity activity) {
        // The tab strip is taken as the first child of the tabs view, holding one TextView per
        // tab; any other kind of child fails the cast.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The title of the language item in the options menu that the activity makes. */
    private static String languageItem(Activity activity) {
        Menu menu = new RoboMenu(activity);
        // Calling onCreateOptionsMenu on a fresh RoboMenu gives the activity's menu without
        // opening it. Item 0 is taken as the language item, whose title names the other language.
        activity.onCreateOptionsMenu(menu);
        return menu.getItem(0).getTitle().toString();
    }

    private static List<String> array(Activity activity, int id) {
        return Arrays.asList(activity.getResources().getStringArray(id));
    }

    @Test
    public void startShowsTitleAndEnglishTabsOnTheFirst() throws Exception {
        Activity activity = host.launch();

        assertEquals("Example Group", activity.getTitle().toString());
        assertEquals(8, tabTitles(activity).size());
        assertEquals(array(activity, R.array.titles_en), tabTitles(activity));
        assertEquals(0, pager().getCurrentItem());
    }

    @Test
    public void languageItemSwitchesToArabicAndBack() throws Exception {
        Activity english = host.launch();
        assertEquals("ar", languageItem(english));

        // Tapping the menu item with id 0 switches the language: the English activity finishes and
        // a new one becomes the top, as the next asserts check.
        host.tap("menu:0");
        Activity arabic = host.top();
        assertNotSame(english, arabic);
        assertTrue(english.isFinishing());
        assertEquals("ar", LangHelper.getLangShortName(arabic));
        assertEquals("مجموعة المثال", arabic.getTitle().toString());
        assertEquals(array(arabic, R.array.titles_ar), tabTitles(arabic));
        assertEquals(View.LAYOUT_DIRECTION_RTL, arabic.getWindow().getDecorView().getLayoutDirection());
        assertEquals("en", languageItem(arabic));
        // The new activity fetches its pages again in Arabic, so tab 0 ends up showing
        // pages/ar/1.html.
        assertTrue(showsPage(0, "ar", 1));

        host.tap("menu:0");
        Activity back = host.top();
        assertEquals("Example Group", back.getTitle().toString());
        assertEquals(array(back, R.array.titles_en), tabTitles(back));
        assertEquals(View.LAYOUT_DIRECTION_LTR, back.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void titlesBeyondTheEighthGetCards() throws Exception {
        MainActivity activity = (MainActivity) host.launch();
        // copyOf pads the eight titles with one null, which is then set to "More".
        String[] titles = Arrays.copyOf(activity.getResources().getStringArray(R.array.titles_en), 9);
        titles[8] = "More";

        // The adapter is made directly rather than taken from the pager, so a ninth position can
        // be asked for.
        MainActivity.MyPagerAdapter adapter = activity.new MyPagerAdapter(activity.getSupportFragmentManager(), titles);

        assertEquals(9, adapter.getCount());
        assertTrue(adapter.getItem(8) instanceof SuperAwesomeCardFragment);
    }
}
