package com.group.nerva.turjman;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with GET and parses the answer as a JSON object.
 */
public class JsonParser {

    /**
     * Returns null where no answer comes, or where the answer is no JSON object.
     */
    public JSONObject getJSONFromUrl(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                return new JSONObject(sb.toString());
            }
            finally {
                connection.disconnect();
            }
        }
        catch (IOException | JSONException e) {
            return null;
        }
    }
}
