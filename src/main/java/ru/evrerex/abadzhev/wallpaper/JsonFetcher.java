package ru.evrerex.abadzhev.wallpaper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * These fields belong to one instance, so each request parses only its own answer.
 */
public class JsonFetcher {
    InputStream is = null;
    JSONObject jObj = null;
    JSONArray jArr = null;
    String json = "";


    /**
     * Returns an object. A top-level JSON array yields its first element instead.
     */
    protected JSONObject fetchJson(String query) {
        HttpURLConnection httpCon = null;
        InputStream in = null;

        try {
            URL url = new URL(query);
            httpCon = (HttpURLConnection) url.openConnection();
            // Each timeout is 60 s, so callers must stay off the UI thread.
            httpCon.setConnectTimeout(60000);
            httpCon.setReadTimeout(60000);
            httpCon.setRequestMethod("GET");
            httpCon.setDoInput(true);
            httpCon.setDoOutput(false);
            httpCon.connect();

            StringBuffer sb = new StringBuffer();
            in = httpCon.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = rd.readLine()) != null) {
                sb.append(line + "\r\n");
            }

            in.close();
            httpCon.disconnect();
            // json is set only after a full read. A failed request leaves it empty, which parses
            // to no object, so null is returned.
            json = sb.toString();

        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // in or httpCon is null if an earlier step threw. The empty catches absorb that and
            // the repeat close after success.
            try {
                in.close();
            } catch (Throwable ignore) {
            }
            try {
                httpCon.disconnect();
            } catch (Throwable ignore) {
            }
        }

        // Parse String to JSON object
        try {
            jObj = new JSONObject(json);
        } catch (JSONException e) {
            try {
                jArr = new JSONArray(json);
                jObj = jArr.getJSONObject(0);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

        }


        return jObj;
    }
}
