/*
 * Fragment that lists a fixed set of company images. makeJsonObject wraps each image file name in
 * an object with empty "id", "name" and "info" fields under "dataArr", the shape the companies
 * JSONAdapter reads. onCreateView builds that list from a hard-coded array, hands it to the
 * adapter and binds the ListView. A tap passes the item's image file name to DetailActivity.
 * onCreate stores the menu id and the language.
 */
package com.group.nerva.turjman.companies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.group.nerva.turjman.LangHelper;
import com.group.nerva.turjman.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompaniesFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_MENU_ID = "menu_id";
    private static final String QUERY_URL = "http://portal.example/json/branch.php";
    private int mid;
    String lang;
    ListView mainListView;
    JSONAdapter mJSONAdapter;

    /**
     * Returns a new instance of this fragment for the given menu id.
     */
    public static CompaniesFragment newInstance(int mid) {
        CompaniesFragment fragment = new CompaniesFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, mid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance. Otherwise getArguments() is null.
        mid = getArguments().getInt(ARG_MENU_ID);

        if(LangHelper.getLangShortName(getContext()).equals("ar")) {
            lang = "ar";
        }
        else {
            lang = "en";
        }
    }

    /**
     * Keeps the order of imageNames and gives an empty array for empty input. For example
     * {"a.png"} gives {"dataArr":[{"id":"","name":"","image":"a.png","info":""}]}.
     */
    public JSONObject makeJsonObject(String[] imageNames) throws JSONException {
        JSONObject mainObject = new JSONObject();
        JSONArray mainArray = new JSONArray();
        for (int i = 0; i < imageNames.length; i++) {
            JSONObject jsonobject = new JSONObject();
            // A failed put only prints its stack trace, and the object is still added below.
            try {
                jsonobject.put("id", "");
                jsonobject.put("name", "");
                jsonobject.put("image", imageNames[i]);
                jsonobject.put("info", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mainArray.put(jsonobject);
        }
        mainObject.put("dataArr", mainArray);

        return mainObject;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.multi_records, container, false);

        mainListView = (ListView) rootView.findViewById(R.id.main_listview);
        mainListView.setOnItemClickListener(this);
        mJSONAdapter = new JSONAdapter(getContext(), getLayoutInflater(savedInstanceState));

        // File names with spaces are escaped by the adapter. "School.png" appears twice, so two
        // separate rows show it.
        String[] arr = { "Group-B.png", "Translation.png", "Advertising.png", "Al naizak.png","GHG.png", "Technical Services.png", "School.png", "Rent A Car.png", "School.png" };
        // Starts as an empty object, so optJSONArray below still has an object to read if
        // makeJsonObject throws.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = makeJsonObject(arr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray dataJsonArr = jsonObject.optJSONArray("dataArr");
            // The data goes in before setAdapter, so the list reads the whole array on its first
            // layout.
            mJSONAdapter.updateData(dataJsonArr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mainListView.setAdapter(mJSONAdapter);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Get the clicked item's image
        String imageID = mJSONAdapter.getItem(position).optString("image", "");

        // switch to detail Activity
        Intent intent = new Intent(getContext(), DetailActivity.class);
        intent.putExtra("imageID", imageID);
        startActivity(intent);

    }
}
