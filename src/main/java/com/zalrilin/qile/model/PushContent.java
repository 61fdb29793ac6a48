/*
 * Fetches push content with a GET and shows a notification from the first item of a JSON array. If
 * that item's title or content is empty after trimming, a default notification is shown instead.
 * An empty array shows nothing, and a reply that fails to parse is only printed.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.view.PushNotificationView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushContent {

    private static final String TAG = PushContent.class.getSimpleName();

    public static void getPushContent(Context context) {
        String url = "";
        String result = new HttpManager(context).httpGET(url);
        try {
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // getString throws if title or content is missing, which skips both notification
                // paths.
                String title = jsonObject.getString("title").trim();
                String content = jsonObject.getString("content").trim();
                if (IsEmtry.isEmtry(title) || IsEmtry.isEmtry(content)) {
                    PushNotificationView.defaultPushNotification(context);
                } else {
                    // title is passed as both of the first two text arguments.
                    PushNotificationView.showNotification(context, title, title, content);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores title and content in the "alarm" preferences, overwriting any earlier values.
     */
    private static void setAlarmPreferences(final Context context, final String title, final String content) {
        SharedPreferences preferences = context.getSharedPreferences("alarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("title", title);
        editor.putString("content", content);
        editor.commit();
    }

    /**
     * Returns the stored value for key, or "" when none was saved.
     */
    private static String getAlarmPreferences(final Context context, final String key) {
        SharedPreferences preferences = context.getSharedPreferences("alarm", Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

}
