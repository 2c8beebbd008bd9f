/*
 * Hosts the app's swipeable tabs. onCreate picks Arabic or English tab titles through LangHelper,
 * forces a right-to-left layout for Arabic where the platform allows it, and wires a
 * MyPagerAdapter into the ViewPager and the tab strip. onResume jumps to the tab index held in
 * MyAppApplication, or to the first tab if none is set. The options menu adds a language item that
 * toggles the stored language and then restarts this activity, because titles and direction are
 * only chosen in onCreate.
 */
package com.group.nerva.turjman;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.group.nerva.turjman.Branches.BranchesFragment;
import com.group.nerva.turjman.MediaDownload.ReportsActivity;
import com.group.nerva.turjman.companies.CompaniesFragment;

public class MainActivity extends FragmentActivity {

    private final Handler handler = new Handler();

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private Drawable oldBackground = null;
    /**
     * Opaque red, used as the tab indicator colour.
     */
    private int currentColor = Color.parseColor("#FF0000");

    /**
     * Tab titles; their count also fixes the number of pages and how many the pager keeps off
     * screen.
     */
    private String[] titles ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);

        // Shared preferences belong to the app, so reading them through the base context sees the
        // same choice the menu toggles.
        if (LangHelper.getLangShortName(getBaseContext()).equals("ar"))
        {
            titles = getResources().getStringArray(R.array.titles_ar);
            this.setTitle("مجموعة المثال");
            // A failure while setting the direction is printed, and the activity goes on in its
            // default direction.
            try {
                forceRTLIfSupported();
            }
            catch(Exception ex)
            {
               ex.printStackTrace();
            }
        }
        else
        {
            titles = getResources().getStringArray(R.array.titles_en);
            this.setTitle("Example Group");
        }
        adapter = new MyPagerAdapter(getSupportFragmentManager(),titles);
        pager.setAdapter(adapter);

        // Converts 4 dp to pixels for the current screen, e.g. 8 px at a density of 2.0, truncated
        // by the int cast.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // With the limit equal to the page count, every tab's fragment stays alive instead of
        // being destroyed and rebuilt when the user swipes far away.
        pager.setOffscreenPageLimit(titles.length);

        // The strip reads titles and page count from the pager's adapter, so it has to be bound
        // after setAdapter.
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(currentColor);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        // Layout direction exists only from API 17, so older devices stay left-to-right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

                @Override
                protected void onResume() {
                    super.onResume();

                    // A null index means no tab was recorded in the application object yet.
                    Integer tab_inx_value = ((MyAppApplication) this.getApplication()).getActiveTabInxValue();
                    if (tab_inx_value==null)
                    {
                        pager.setCurrentItem(0);
                    }
                    else {
                        pager.setCurrentItem(tab_inx_value);
                    }
                }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {

        switch (requestCode) {
            case 5:
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // The item's title shows, in blue, the code of the language to switch to, and its icon
        // likewise shows the other language.
        String display_langname = LangHelper.getDisplayShortName(this);
        SpannableString s = new SpannableString(display_langname);
        s.setSpan(new ForegroundColorSpan(Color.BLUE), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int menu_resid;
        if (LangHelper.getLangShortName(getBaseContext()).equals("en")) {
            menu_resid=R.drawable.lang_ar;
        }
        else
        {
            menu_resid=R.drawable.lang_en;
        }
        menu.add("langswitcher").setTitle(s)
                .setIcon(menu_resid)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        LangHelper.ToggleLang(getBaseContext());
                        item.setTitle(LangHelper.getDisplayShortName(MainActivity.this));
                        if (LangHelper.getLangShortName(getBaseContext()).equals("en"))
                        {
                            item.setIcon(R.drawable.lang_ar);
                        }
                        else
                        {
                            item.setIcon(R.drawable.lang_en);
                        }
                        // restart the activity so the new language is applied
                        Intent intent = new Intent(MainActivity.this, MainActivity.class);
                        // A fresh instance runs onCreate again with the new language; finish
                        // removes the old one so Back does not return to it.
                        startActivity(intent);
                        finish();
                        return true;
                    }
                })
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }



    /**
     * Maps each tab position to its fragment; the title array only decides how many positions
     * exist.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] TITLES ;
        public MyPagerAdapter(FragmentManager fm,String[] tabs_titles) {
            super(fm);
            TITLES = tabs_titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f;
            // Positions 0 to 7 each build a fixed fragment with the id it expects; PageFragment
            // uses it as mid in its request, e.g. position 1 asks for menu 2. Positions past 7,
            // reached only if the title array is longer, get a placeholder card.
            switch(position){
                case 0:
                    f =  HomeFragment.newInstance();
                    break;
                case 1:
                    f =  PageFragment.newInstance(2);
                    break;
                case 2:
                    f =  PageFragment.newInstance(3);
                    break;
                case 3:
                    f =  BranchesFragment.newInstance(4);
                    break;
                case 4:
                    f =  ISOFragment.newInstance();
                    break;
                case 5:
                    f = ReportsActivity.newInstance(46);
                    break;
                case 6:
                  f = CompaniesFragment.newInstance(6);
                  break;
                case 7:
                    f = PageFragment.newInstance(40);
                    break;
                default:
                    f = SuperAwesomeCardFragment.newInstance(position);
                    break;
            }
            return f ;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}
