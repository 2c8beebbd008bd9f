/*
 * Shows one report named by its Intent extras, in English or in right-to-left Arabic. It reads the
 * menu id, the display name and the PDF file name, picks a title by language, and loads the PDF in
 * the WebView through the Google Docs viewer. The inner AsyncTaskParseJson fetches JSON in the
 * background and stores video_name or info in the activity's fields. Its onPostExecute runs after
 * that on the UI thread and fills the same WebView according to mid: an embedded YouTube video,
 * one fixed PDF, or the info HTML. On failure it shows a toast chosen by a status string.
 */
package com.group.nerva.turjman.MediaDownload;

import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.group.nerva.turjman.JsonParser;
import com.group.nerva.turjman.LangHelper;
import com.group.nerva.turjman.MyAppApplication;
import com.group.nerva.turjman.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetailsActivity extends FragmentActivity {

    /**
     * Extra key. Its value arrives as a string and is parsed to an int in onCreate.
     */
    private static final String ARG_MENU_ID = "menu_id";
    /**
     * "ar" or "en", set in onCreate from the device language.
     */
    String lang;

    private int mid;
    private String detailName;
    private String detailPDF;
    private int detailID;

    private ProgressBar mProgress;
    /**
     * Base address of the PDF files, also copied by the background task as its JSON address.
     */
    private String QUERY_URL = "http://portal.example/files/pdf/";
    String title, info, video_name;
    String id_str;
    WebView wv;

    /**
     * setLayoutDirection exists only from API 17 (JELLY_BEAN_MR1), so older devices skip it and
     * keep their default direction.
     */
    private void forceRTLIfSupported()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(android.util.LayoutDirection.RTL);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.profile_fragment);

        ((MyAppApplication) getApplication()).setActiveTabInxValue(5);

        // Activate up button
        getActionBar().setDisplayHomeAsUpEnabled(true);

        wv = (WebView) findViewById(R.id.webView);
        wv.setBackgroundColor(Color.TRANSPARENT);

        mProgress = (ProgressBar) findViewById(R.id.progress_bar);

        // The sender puts the id as a string, so "9" becomes 9 here. A missing or non-numeric
        // value makes parseInt throw NumberFormatException and ends onCreate.
        mid = Integer.parseInt(getIntent().getExtras().getString(ARG_MENU_ID));

        detailName = getIntent().getExtras().getString("detailName");
        detailPDF = getIntent().getExtras().getString("detailPDF");
        // The language branch just below replaces this title with a fixed one.
        setTitle(detailName);

        if(LangHelper.getLangShortName(getBaseContext()).equals("ar")) {
            lang = "ar";
            setTitle("البروفايل");
            // A failure while forcing RTL only prints its stack trace, so the page still loads.
            try {
                forceRTLIfSupported();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        else {
            setTitle("Profile");
            lang = "en";
        }

        // show the PDF through the Google Docs viewer
        wv.getSettings().setJavaScriptEnabled(true);
        // the file name is encoded in the PDF's address, and that address in the viewer's url parameter
        String pdfUrl = QUERY_URL + Uri.encode(detailPDF);
        // Keeping ':' and '/' literal leaves the address readable, while '%', '&' and '?' are
        // escaped. For example "my file.pdf" becomes "my%20file.pdf" in pdfUrl, and that '%'
        // becomes "%25" in the url parameter, so after the viewer decodes once it gets pdfUrl
        // back.
        wv.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdfUrl, ":/"));

    }

    /**
     * Returns a status string instead of data: "1" once the fields are filled, "-2" for a JSON
     * error, "-3" for any other exception. onPostExecute maps each code to what the WebView shows
     * or to a toast. Its String arguments are not read.
     */
    public class AsyncTaskParseJson extends AsyncTask<String, String, String> {

        final String TAG = "AsyncTaskParseJson.java";

        /**
         * Taken from QUERY_URL when the task object is constructed.
         */
        String yourJsonStringUrl = QUERY_URL;

        JSONArray dataJsonArr = null;

        @Override
        protected void onPreExecute() {}

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // instantiate our json parser
                JsonParser jParser = new JsonParser();

                // Menu 9 expects a video id inside page_info. Every other menu expects HTML in
                // page_info's "info".
                if (mid == 9) {
                    // get json string from url
                    String strJson = jParser.getJSONFromUrl(yourJsonStringUrl).toString();

                    // Removing every bracket turns one-element arrays into bare objects, so
                    // {"page_info":[{"videoName":"x"}]} becomes {"page_info":{"videoName":"x"}}.
                    // An array with two objects would leave "{…},{…}", which fails to parse and
                    // gives "-2". Brackets inside string values are removed as well.
                    strJson = strJson.replaceAll("\\[", "");
                    strJson = strJson.replaceAll("]", "");

                    JSONObject responseObject = new JSONObject(strJson);
                    JSONObject jsonObject = responseObject.getJSONObject("page_info");

                    // getString throws JSONException if the key is missing, which turns into "-2".
                    video_name = jsonObject.getString("videoName");
                } else {
                    // get json string from url
                    JSONObject json = jParser.getJSONFromUrl(yourJsonStringUrl);

                    JSONObject jsonObject = json.getJSONObject("page_info");

                    info = jsonObject.getString("info");
                }

                // The fields are written before returning, and onPostExecute runs only after
                // doInBackground, so it sees their values.
                return "1";

            } catch (JSONException e) {
                // Malformed JSON or a missing key lands here. Java requires this subclass catch to
                // come before the Exception catch.
                return "-2";
            } catch (Exception e) {
                // Any other failure, such as a network error or a null result from the parser,
                // lands here.
                return "-3";
            }
        }

        @Override
        protected void onPostExecute(String result) {

            switch (result) {
                case "1":
                        switch (mid) {
                            case 9:
                                String vidAddress = "https://www.youtube.com/embed/" + video_name;
                                String vidTag = "<html><body>Video From YouTube<br><iframe width=\"420\" height=\"315\" src=\"" + vidAddress + "\" frameborder=\"0\" allowfullscreen></iframe></body></html>";

                                // Returning false lets this WebView load the pages it navigates to
                                // itself, instead of passing them to another app.
                                wv.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        return false;
                                    }
                                });

                                wv.getSettings().setJavaScriptEnabled(true);
                                wv.loadData(vidTag, "text/html", "utf-8");
                                break;

                            // Menu 27 ignores the fetched data and always shows this one fixed PDF
                            // through the viewer.
                            case 27:
                                String url = "http://files.example/files/pdf/fe6dba18a28b3855d755387509f8d93c.pdf";

                                wv.getSettings().setJavaScriptEnabled(true);
                                wv.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
                                break;

                            default:
                                // Every other menu shows the fetched "info" text as HTML. A null
                                // encoding means the data is not base64.
                                wv.loadData(info, "text/html; charset=UTF-8", null);
                        }
                    break;

                case "-1":
                    Toast.makeText(getBaseContext(), "Couldn't connect, No internet connection available ", Toast.LENGTH_LONG).show();
                    break;

                case "-2":
                    Toast.makeText(getBaseContext(), "Bad response ", Toast.LENGTH_LONG).show();
                    break;

                case "-3":
                    Toast.makeText(getBaseContext(), "Error while retrieving data ", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

}
