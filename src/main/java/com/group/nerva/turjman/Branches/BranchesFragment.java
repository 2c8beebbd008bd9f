/*
 * Fetches the branch records for one menu id from the portal as JSON and hands their "dataArr"
 * array to a JSONAdapter behind a ListView. newInstance stores the menu id in the arguments.
 * onCreate reads it and the device language, then starts the asynchronous fetch. onCreateView
 * builds the list and the adapter that the fetch's success handler then fills.
 */
package com.group.nerva.turjman.Branches;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.group.nerva.turjman.LangHelper;
import com.group.nerva.turjman.R;
import com.group.nerva.turjman.companies.JSONAdapter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Lists the branches that the portal returns, one row each with name and image.
 */
public class BranchesFragment extends Fragment {

    private static final String ARG_MENU_ID = "menu_id";
    private static final String QUERY_URL = "http://portal.example/json/branch.php";
    private int mid;
    String lang;
    ListView mainListView;
    JSONAdapter mJSONAdapter;

    public static BranchesFragment newInstance(int mid) {
        BranchesFragment fragment = new BranchesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, mid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments come from newInstance; a fragment made any other way gets null from
        // getArguments() here.
        mid = getArguments().getInt(ARG_MENU_ID);
        lang = LangHelper.getLangShortName(getContext());

        queryJSON();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.multi_records, container, false);

        mainListView = (ListView) rootView.findViewById(R.id.main_listview);
        mJSONAdapter = new JSONAdapter(getContext(), inflater);
        mainListView.setAdapter(mJSONAdapter);
        return rootView;
    }

    private void queryJSON() {
        AsyncHttpClient client = new AsyncHttpClient();
        // With lang "en" and mid 5 the query is ?lang=en&pid=0&mid=5; pid is fixed at 0.
        String url = QUERY_URL + "?lang=" + lang + "&pid=0" + "&mid=" + mid;
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // optJSONArray gives null when the answer has no "dataArr" array, and that null
                // goes to updateData as it is.
                mJSONAdapter.updateData(response.optJSONArray("dataArr"));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failed fetch is only logged, with its status code and message, and the list is
                // left as it was.
                Log.e("BranchesFragment", statusCode + " " + throwable.getMessage());
            }
        });
    }
}
