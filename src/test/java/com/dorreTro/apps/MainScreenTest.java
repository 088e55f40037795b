/*
 * Checks what the main screen restores at start and how its auth tabs and eye buttons behave. The
 * first test seeds the server table and preferences, reads the header, saved server and
 * credentials right after create, then completes the lifecycle so the list reload replaces the
 * table. The second runs the app twice to show that the PIN tab and a trimmed PIN survive a
 * restart. The last taps each eye twice and checks the field's transformation and icon.
 */
package com.dorreTro.apps;

import static com.dorreTro.apps.StubHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.dorreTro.apps.ui.MainboardActivity;
import com.dorretro.apps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.model.Server;
import app.storage.AppPreferences;
import app.storage.ServerDatabase;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void setUp() throws Exception {
		StubHost.pointAppAtStub();
	}

	@Test
	public void startShowsTheVersionStoredCredentialsAndSavedServerThenLoadsTheList() throws Exception {
		// Server 9 is only in the local table, not in the stub's list, so it shows at create and
		// is gone once the reload replaces the table.
		new ServerDatabase(App.getContext()).addServer(new Server("9", "Saved", "h", "ETIS", "Abu Dhabi", null, "0"));
		// The stored position is the server id, not a list index: 9 selects the row just added.
		AppPreferences.setCurrentSelectServerPosition(9);
		AppPreferences.getPreferences().edit().putString("dorretro_user_username", "ann")
				.putString("dorretro_user_password", "secret").apply();

		// Only create runs here, so the checks below see the screen before any network load.
		ActivityController<MainboardActivity> controller = Robolectric.buildActivity(MainboardActivity.class).create();
		MainboardActivity activity = controller.get();
		assertEquals("Version: 1.0.3", text(activity, R.id.txtVersion));
		assertEquals("Saved", text(activity, R.id.txtLabelName));
		assertEquals("Abu Dhabi", text(activity, R.id.txtCountryName));
		assertNotNull(((ImageView) activity.findViewById(R.id.flagCurrentServer)).getDrawable());
		assertEquals("ann", activity.usernameInput.getText().toString());
		assertEquals("secret", activity.passwordInput.getText().toString());
		assertEquals(View.VISIBLE, activity.authTabLayout.getVisibility());
		assertEquals(View.GONE, activity.pinTabLayout.getVisibility());

		// The rest of the lifecycle starts the list load, and the reload toast marks its end.
		controller.start().resume().visible();
		StubHost.idleUntil(() -> "Successfully  reloaded : ".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals(5, activity.serverDb.getAllServers().size());
		// getServerById returns a list; size 0 means row 9 was dropped.
		assertEquals(0, activity.serverDb.getServerById("9").size());
	}

	@Test
	public void thePinAndTabChosenInOneRunAreRestoredAtTheNextStart() throws Exception {
		ActivityController<MainboardActivity> first = StubHost.startApp();
		MainboardActivity activity = first.get();
		((RadioButton) activity.authTypeGroup.getChildAt(0)).performClick();
		// Choosing the PIN option swaps which of the two tab layouts is shown.
		assertEquals(View.VISIBLE, activity.pinTabLayout.getVisibility());
		assertEquals(View.GONE, activity.authTabLayout.getVisibility());
		// The spaces show the PIN is trimmed: the next start reads back 4321.
		activity.pinInput.setText(" 4321 ");
		StubHost.passTime();
		// A connect is tried before the restart; the stub refuses it, and the wait ends when the
		// button returns.
		activity.connectButton.performClick();
		StubHost.idleUntil(() -> activity.connectButton.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.authTabLayout.getVisibility());
		// The first activity runs to its end so the second start reads only what was stored.
		first.pause().stop().destroy();

		MainboardActivity next = StubHost.startApp().get();
		assertTrue(((RadioButton) next.authTypeGroup.getChildAt(0)).isChecked());
		assertEquals(View.VISIBLE, next.pinTabLayout.getVisibility());
		assertEquals(View.GONE, next.authTabLayout.getVisibility());
		assertEquals("4321", next.pinInput.getText().toString());
	}

	@Test
	public void theEyesSwitchTheirFieldBetweenHiddenAndShownText() throws Exception {
		MainboardActivity activity = StubHost.startApp().get();
		toggle(activity.findViewById(R.id.show_pin_btn), activity.pinInput);
		toggle(activity.findViewById(R.id.show_pass_btn), activity.passwordInput);
	}

	/**
	 * The first tap must show the text and switch to the hide icon, the second mask it again with
	 * the show icon; icons are compared by the resource id the drawable came from.
	 */
	static void toggle(ImageView eye, EditText field) {
		eye.performClick();
		assertSame(HideReturnsTransformationMethod.getInstance(), field.getTransformationMethod());
		assertEquals(R.drawable.ic_password_hide, shadowOf(eye.getDrawable()).getCreatedFromResId());
		eye.performClick();
		assertSame(PasswordTransformationMethod.getInstance(), field.getTransformationMethod());
		assertEquals(R.drawable.ic_password_show, shadowOf(eye.getDrawable()).getCreatedFromResId());
	}
}
