/*
 * Turns the server's JSON text into a new AppInfo list in array order, passing each object's three
 * fields to AppInfo's constructor.
 */
package parser;

import app.info.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the ads server's answer: a JSON array of objects with app_name, package_name and
 * icon_name.
 */
public class AdsJsonParser {

    /**
     * Returns null when the answer can't be read.
     */
    public static ArrayList<AppInfo> jsonStringToArrayAdsList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<AppInfo> ads = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // getString throws JSONException when a key is missing, so a single incomplete
                // object makes the whole answer null rather than a shorter list.
                ads.add(new AppInfo(object.getString("app_name"),
                        object.getString("package_name"), object.getString("icon_name")));
            }
            return ads;
        } catch (JSONException e) {
            return null;
        }
    }
}
