/*
 * Handles the confirming click of the exit dialog. It stops an active VPN session first, then
 * finishes the activity's task and ends the whole process.
 */
package app.listeners;

import android.content.DialogInterface;
import android.os.Build;

import com.dorreTro.apps.ui.MainboardActivity;

import de.blinkt.openvpn.core.VpnStatus;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final MainboardActivity activity;

    public ExitDialogClickListener(MainboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The session is stopped only when one is active, and always before the task is finished
        // and the process is killed.
        if (VpnStatus.isVPNActive()) {
            MainboardActivity.stopVpnSession(activity);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAffinity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAndRemoveTask();
        } else {
            return;
        }
        // Ends the process with status 0 once the task has been finished.
        System.exit(0);
    }
}
