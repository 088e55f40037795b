/*
 * Handles the reply to the user-duration request. It stores the returned message as the expiry
 * text, then either shows an error state or starts the VPN from the activity's last config. On
 * failure it retries against the activity's endpoint list by index, passing itself as the callback
 * again. The username and PIN are kept only so the request can be repeated.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorreTro.apps.ui.MainboardActivity;
import com.dorretro.apps.R;

import app.storage.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDurationListener implements MainboardActivity.ApiCallback {

    public final MainboardActivity activity;
    public final String username;
    public final String pinNumber;

    public UserDurationListener(MainboardActivity activity, String username, String pinNumber) {
        this.activity = activity;
        this.username = username;
        this.pinNumber = pinNumber;
    }

    @Override
    public void onSuccess(String response, int statusCode) {
        try {
            // A parse error or a missing key throws here and falls to the catch below, which
            // brings the connect button back.
            JSONObject invoiceObject = new JSONObject(response);
            TextView durationText = activity.findViewById(R.id.textDuration);
            String durationMessage2 = invoiceObject.get("message").toString();
            if (durationMessage2 != null) {
                // The message is saved for both error and success replies, so the label set at the
                // end shows the latest reply.
                AppPreferences.getPreferences().edit().putString("dorretro_user_expiry_date", durationMessage2).apply();
            }
            // On an error reply the connecting view is hidden and the connect button is shown
            // again, so the user can retry.
            if (invoiceObject.get("type").equals("error")) {
                activity.connectButton.setVisibility(View.VISIBLE);
                activity.connectingLayout.setVisibility(View.GONE);
                if (invoiceObject.get("status").equals(503)) {
                    // For status 503 the stored expiry text is cleared, so the label set at the
                    // end shows empty text, and the message appears in a dialog instead.
                    AppPreferences.getPreferences().edit().putString("dorretro_user_expiry_date", "").apply();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Warning.....!");
                    builder.setMessage(invoiceObject.get("message").toString());
                    builder.setPositiveButton("OK", null);
                    builder.create().show();
                } else {
                    durationText.setTextColor(Color.parseColor("#FF0000"));
                }
            } else {
                durationText.setTextColor(Color.parseColor("#FFFFFF"));
                // The activity converts its last config, and the result goes straight to startVpn.
                MainboardActivity.startVpn(activity,
                        MainboardActivity.startConfigImportConverter(activity, activity.lastConfig)
                );
            }
            durationText.setText(AppPreferences.getUserExpiryDate());
        } catch (Exception e) {
            Log.i(MainboardActivity.logTag, "onSuccess: getUserDurationCall " + e.getMessage());
            activity.connectButton.setVisibility(View.VISIBLE);
            activity.connectingLayout.setVisibility(View.GONE);

        }
    }


    @Override
    public void onFailure(int retryCount, int statusCode, Throwable throwable, boolean byteClient, String response) {
        Log.i(MainboardActivity.logTag, "onFailure: getUserDurationCall" + statusCode);
        // A 302 is only logged as a connection problem and is not retried; it falls through to
        // restoring the button.
        if (statusCode == 302) {
            Log.i(MainboardActivity.logTag, "onFailure: Check your internet connection");
        } else {
            // Retry with the next API endpoint
            retryCount = retryCount + 1;
            // For example, with 11 endpoints, failures at indexes 0 to 9 retry at 1 to 10, while a
            // failure at 10 makes retryCount 11 and returns without retrying.
            if (retryCount >= activity.apiUrls.length()) {
                return;
            }
            try {
                // Returning here keeps the connecting view up while the next endpoint is tried;
                // this listener also handles that reply.
                activity.requestUserDurations(retryCount, username, pinNumber, this);
                return;
            } catch (JSONException throwable1) {
                Log.i(MainboardActivity.logTag, "onFailure: JSONException " + throwable1.getMessage());
            }
        }
        activity.connectButton.setVisibility(View.VISIBLE);
        activity.connectingLayout.setVisibility(View.GONE);
    }

}
