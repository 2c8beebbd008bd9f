/*
 * Fragment that lists the media items of one menu id in a grid. newInstance stores the id in the
 * arguments, and onCreate reads it, picks "ar" or "en", and starts the HTTP request. onCreateView
 * builds the grid and its adapter, and the response's "dataArr" array later goes into that
 * adapter. A tap on a cell opens ReportDetailsActivity with the item's fields and the menu id as
 * extras.
 */
package com.group.nerva.turjman.MediaDownload;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.group.nerva.turjman.LangHelper;
import com.group.nerva.turjman.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ReportsActivity extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_MENU_ID = "menu_id";
    private int mid;
    String lang;

    private static final String QUERY_URL = "http://portal.example/media_json.php";

    GridView mainGridView;
    JSONAdapter mJSONAdapter;

    /**
     * Passing the id through the arguments Bundle lets the system restore it when it recreates the
     * fragment.
     */
    public static ReportsActivity newInstance(int mid) {
        ReportsActivity fragment = new ReportsActivity();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, mid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be made with newInstance, because otherwise getArguments() returns
        // null here.
        mid = getArguments().getInt(ARG_MENU_ID);

        if(LangHelper.getLangShortName(getContext()).equals("ar")) {
            lang = "ar";
        }
        else {
            lang = "en";
        }

        // The request starts before onCreateView creates mJSONAdapter, and onSuccess uses that
        // adapter, so the response must arrive after the view has been created.
        queryJSON();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager attaches the view.
        View view = inflater.inflate(R.layout.images_grid, container, false);

        // get the GUI element
        mainGridView = (GridView) view.findViewById(R.id.grid);

        // add item click event listener
        mainGridView.setOnItemClickListener(this);

        // create a new GridView adapter
        mJSONAdapter = new JSONAdapter(getContext(), getLayoutInflater(savedInstanceState));

        // set the adapter on the GridView
        mainGridView.setAdapter(mJSONAdapter);

        return view;
    }

    /**
     * Reads the tapped item's fields from the adapter. optString gives "" for any missing key, so
     * the extras are never null. The element at position must be a JSON object, or getItem returns
     * null.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Get the clicked item's ID
        String selecteditemNo = mJSONAdapter.getItem(position).optString("item_id", "");
        String detailName = mJSONAdapter.getItem(position).optString("name", "");
        String detailPDF = mJSONAdapter.getItem(position).optString("pdf", "");

        // switch to detail Activity
        Intent intent = new Intent(getContext(), ReportDetailsActivity.class);
        // Sent as a string because ReportDetailsActivity reads it with getString and parses it. An
        // int extra would come back from getString as null.
        intent.putExtra(ARG_MENU_ID, String.valueOf(mid));
        intent.putExtra("detailID", selecteditemNo);
        intent.putExtra("detailName", detailName);
        intent.putExtra("detailPDF", detailPDF);
        startActivity(intent);

    }

    private void queryJSON() {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = QUERY_URL+"?lang=" + lang +"&pid=0"+"&mid=" + mid;
        client.get(url, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // update the data in your custom method.
                mJSONAdapter.updateData(response.optJSONArray("dataArr"), mid);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Only logs the failure, so the grid stays empty.
                Log.e("omg android",statusCode + " " + throwable.getMessage());
            }
        });
    }
}
