/*
 * Gives static access to the app's default shared preferences, with typed getters and setters that
 * each use one fixed key, covering account details, expiry text, server choice, timing values and
 * API endpoints. Every call goes through getPreferences, which creates the preferences object
 * lazily from the application context. Writes use apply, so they are queued and not yet on disk
 * when the method returns. The class also holds guard checks for arguments, state, null and
 * threads, which throw on failure and return the checked value where one is given.
 */
package app.storage;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dorreTro.apps.App;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

public class AppPreferences {
	/**
	 * Holds the cached preferences; it is null until getPreferences first runs.
	 */
	public static SharedPreferences preferences;

	public static void setUserDurationCheck(boolean is_check) {
		getPreferences().edit().putBoolean("dorretro_user_duration_check", is_check).apply();
	}

	public static String getUserUsername() {
		// These account getters return null when nothing has been stored, so callers must handle a
		// missing login.
		return getPreferences().getString("dorretro_user_username", null);
	}

	public static String getUserPinNumber() {
		return getPreferences().getString("dorretro_user_pin_number", null);
	}

	public static String getUserPassword() {
		return getPreferences().getString("dorretro_user_password", null);
	}

	public static String getUserExpiryDate() {
		return getPreferences().getString("dorretro_user_expiry_date", null);
	}

	public static boolean getUserDurationCheck() {
		return getPreferences().getBoolean("dorretro_user_duration_check", false);
	}

	public static void setMacAddress(String macAddress) {
		// A null address is ignored, so any address stored earlier stays in place.
		if (macAddress != null) {
			getPreferences().edit().putString("dorretro_mac_address_net_wifi", macAddress).apply();
		}
	}

	public static String getMacAddress() {
		return getPreferences().getString("dorretro_mac_address_net_wifi", null);
	}

	public static String getGeoAsnNumber() {
		return getPreferences().getString("dorretro_geo_asn_number", null);
	}

	public static void setOnceADay(long startTime) {
		getPreferences().edit().putLong("dorretro_ONCE_A_DAY", startTime).apply();
	}

	public static long getOnceADay() {
		// Returns 0 when the value has never been set.
		return getPreferences().getLong("dorretro_ONCE_A_DAY", 0);
	}

	public static long getVpnConnectTimeStart() {
		return getPreferences().getLong("dorretro_vpn_connect_time_start", 0);
	}

	public static void setOnResumeLastCountTime(long onResumeLastCountTime) {
		getPreferences().edit().putLong("dorretro_on_resume_last_count_time", onResumeLastCountTime).apply();
	}

	public static void setCurrentSelectServerPosition(int position) {
		getPreferences().edit().putInt("dorretro_current_select_server_position", position).apply();
	}

	public static int getCurrentSelectServerPosition() {
		// Returns -1 when no server has been chosen yet, which can never be a valid list position.
		return getPreferences().getInt("dorretro_current_select_server_position", -1);
	}

	public static String getAllApiEndpoints() {
		// The default is a JSON array string of endpoint URLs, used until setAllApiEndpoints
		// stores a replacement string.
		return getPreferences().getString(
				"dorretro_all_api_endpoint",
				"[\"http://203.0.113.10/api/\",\"http://mirror1.api-host.example/api/\",\"http://mirror2.api-host.example/api/\",\"http://mirror3.api-host.example/api/\",\"http://mirror4.api-host.example/api/\",\"http://mirror5.api-host.example/api/\",\"http://mirror6.api-host.example/api/\",\"http://mirror7.api-host.example/api/\",\"http://mirror8.api-host.example/api/\",\"http://mirror9.api-host.example/api/\",\"http://mirror10.api-host.example/api/\"]");
	}

	public static void setAllApiEndpoints(String apiEndpoints) {
		getPreferences().edit().putString("dorretro_all_api_endpoint", apiEndpoints).apply();
	}

	public static String getGeoApiEndpoint() {
		return getPreferences().getString("dorretro_geo_api_endpoint", "https://tools.keycdn.com/geo.json");
	}

	public static boolean getSpeedTestCheck() {
		// Returns true when the value has never been set.
		return getPreferences().getBoolean("dorretro_speed_test_check", true);
	}

	public static void setSpeedTestCheck(boolean isCheck) {
		getPreferences().edit().putBoolean("dorretro_speed_test_check", isCheck).apply();
	}

	/**
	 * Synchronized so that two threads making the first call at once create only one instance.
	 * App.getContext must be usable before the first call.
	 */
	public static synchronized SharedPreferences getPreferences() {
		if (preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
		}
		return preferences;
	}

	public static void checkMainThread(String str) {
		// Compares this thread's looper with the main looper and throws unless the caller is on
		// the main thread.
		if (!(Looper.getMainLooper() == Looper.myLooper())) {
			throw new IllegalStateException(str);
		}
	}

	public static void checkNotMainThread(String str) {
		if (Looper.getMainLooper() == Looper.myLooper()) {
			throw new IllegalStateException(str);
		}
	}

	public static void checkArgument(boolean isValid) {
		if (!isValid) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Because of String.valueOf, any object can serve as the message, and a null message becomes
	 * the text "null".
	 */
	public static void checkArgumentWithMessage(boolean isValid, Object errorMessage) {
		if (!isValid) {
			throw new IllegalArgumentException(String.valueOf(errorMessage));
		}
	}

	public static void checkHandlerLooper(Handler handler) {
		Looper currentLooper = Looper.myLooper();
		Looper looper = handler.getLooper();
		// For example, a call from a thread with no looper, for a handler on the main thread,
		// throws "Must be called on main thread, but got null current looper."
		if (currentLooper != looper) {
			String currentThreadName;
			if (currentLooper != null) {
				currentThreadName = currentLooper.getThread().getName();
			} else {
				currentThreadName = "null current looper";
			}
			String handlerThreadName = handler.getLooper().getThread().getName();
			throw new IllegalStateException("Must be called on " + handlerThreadName
					+ " thread, but got " + currentThreadName + ".");
		}
	}

	public static String checkNotEmpty(String str) {
		// TextUtils.isEmpty treats both null and a zero-length string as empty, so both throw.
		if (TextUtils.isEmpty(str)) {
			throw new IllegalArgumentException("Given String is empty or null");
		}
		return str;
	}


	public static String checkNotEmptyWithMessage(String str, Object errorMessage) {
		if (TextUtils.isEmpty(str)) {
			throw new IllegalArgumentException(String.valueOf(errorMessage));
		}
		return str;
	}

	/**
	 * The annotation tells the nullness checker that the argument is non-null after a normal
	 * return.
	 */
	@EnsuresNonNull("#1")
	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException("null reference");
		}
		return reference;
	}

	@EnsuresNonNull("#1")
	public static <T> T checkNotNullWithMessage(T reference, Object errorMessage) {
		if (reference == null) {
			throw new NullPointerException(String.valueOf(errorMessage));
		}
		return reference;
	}

	/**
	 * Throws with no message when the state is false; checkStateWithMessage below adds a message.
	 */
	public static void checkState(boolean state) {
		if (!state) {
			throw new IllegalStateException();
		}
	}

	public static void checkStateWithMessage(boolean state, Object errorMessage) {
		if (!state) {
			throw new IllegalStateException(String.valueOf(errorMessage));
		}
	}

}
