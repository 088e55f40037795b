/*
 * A deferred task that opens the server picker for the held activity when it is run.
 */
package app.listeners;

import com.dorreTro.apps.ui.MainboardActivity;

public class MainboardRunnable implements Runnable {
    public final MainboardActivity activity;


    public MainboardRunnable(MainboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainboardActivity.showServerPicker(activity);
    }
}
