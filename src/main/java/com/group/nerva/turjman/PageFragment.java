/*
 * Shows one content page as HTML in a WebView. onCreate reads the menu id from the arguments,
 * picks ar or en through LangHelper and starts AsyncTaskParseJson, which fetches JSON off the main
 * thread and wraps page_info.content in a justified HTML body. onPostExecute then loads that into
 * the WebView or shows a toast for the failure code, using the wv field that onCreateView sets.
 */
package com.group.nerva.turjman;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageFragment extends Fragment {


	private static final String ARG_MENU_ID = "menu_id";
	WebView wv ;
	String lang ;
	String info;
	String id_str;
	String title ;
	private ProgressBar mProgress;
	private int mid ;
	/**
	 * Storing the menu id in the arguments lets it survive the system recreating the fragment.
	 */
	public static PageFragment newInstance(int menu_id) {
		PageFragment fragment = new PageFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_MENU_ID, menu_id);
		fragment.setArguments(args);
		return fragment;
	}

	public PageFragment() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mid = getArguments().getInt(ARG_MENU_ID);
		if (LangHelper.getLangShortName(getContext()).equals("ar")) {
			lang = "ar";
		}
		else
		{
			lang = "en";
		}
		new AsyncTaskParseJson().execute();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.page_fragment, container, false);
        // Menu 40 swaps in the contact-us layout, which also has to hold a webView and a
        // progress_bar.
        if (mid == 40 )
		{
			rootView = inflater.inflate(R.layout.contactus_fragment, container, false);
		}
		wv = (WebView) rootView.findViewById(R.id.webView);
		// swallow move events so the web view does not scroll
		wv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true only for moves consumes them, while taps and other events still
				// reach the web view.
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});
		mProgress = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		return rootView;
	}


     /**
      * The request URL is built when the task is constructed, after onCreate has set lang and mid,
      * with pid fixed at 0. doInBackground returns 1 on success, -2 when the JSON lacks the
      * expected fields and -3 for any other error.
      */
     public class AsyncTaskParseJson extends AsyncTask<String, String, String> {

        // set your json string url here
        String yourJsonStringUrl = "http://app.example/page_json.php?lang="+
                lang+"&pid="+"0"+"&mid="+mid;

        JSONArray dataJsonArr = null;
        String TAG = "AsyncTaskParseJson.java";
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... arg0) {
                try {

                    // instantiate our json parser
                    JsonParser jParser = new JsonParser();

                    // get json string from url
                    JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);

                    // A missing page_info object or content string throws JSONException and gives
                    // -2.
                    JSONObject JPage = json.getJSONObject("page_info");
                    // info is a fragment field, written here on the worker thread and read by
                    // onPostExecute on the main thread.
                    info = "<html><body style='text-align:justify;'>"+ JPage.getString("content") + "</body></html>";
                    return "1";
                }
                catch (JSONException e)
                {
                    return "-2";
                }
                catch (Exception e){
                    return "-3";
                }
        }
        @Override
		protected void onPostExecute(String result) {
                // the page may have been left while the fetch ran
                if (getActivity() == null) {
                    return;
                }
                switch (result) {
                    case "1":
                        // Only result 1 sets info, so the page is loaded just on success.
                        wv.loadData(info, "text/html; charset=UTF-8", null);
                        break;
                    case "-1":
                        Toast.makeText(getActivity(), "Couldn't connect, No internet connection available ", 1000).show();
                        break;
                    case "-2":
                        Toast.makeText(getActivity(), "Bad response ", 1000).show();
                        break;
                    case "-3":
                        Toast.makeText(getActivity(), "Error while retrieving data ", 1000).show();
                        break;
                }
        }


    }


}
