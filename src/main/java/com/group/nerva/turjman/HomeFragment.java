package com.group.nerva.turjman;

/**
 * The home tab: the server page with menu id 1, fetched and shown as PageFragment shows a page.
 */
public class HomeFragment extends PageFragment {

    private static final int HOME_MENU_ID = 1;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(PageFragment.newInstance(HOME_MENU_ID).getArguments());
        return fragment;
    }
}
