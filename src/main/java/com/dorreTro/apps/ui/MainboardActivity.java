package com.dorreTro.apps.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorretro.apps.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirestoreMultiDbComponent;
import com.google.firebase.firestore.OneTimeReadListener;
import com.google.firebase.firestore.Source;
import com.google.firebase.firestore.core.AsyncEventListener;
import com.google.firebase.firestore.core.DatabaseInfo;
import com.google.firebase.firestore.core.EventManager;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.ListenTask;
import com.google.firebase.firestore.core.ListenerRegistrationImpl;
import com.google.firebase.firestore.core.Query;
import com.google.firebase.firestore.core.QueryListener;
import com.google.firebase.firestore.model.BasePath;
import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.ResourcePath;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.CallableTask;
import com.google.firebase.firestore.util.Executors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.Store;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import androidx.appcompat.app.AppCompatActivity;

import d.b.k.r;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import de.blinkt.openvpn.LaunchVPN;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.activities.DisconnectVPN;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

import app.dialog.ServerPickerDialog;
import app.listeners.ExitDialogClickListener;
import app.listeners.MainboardRunnable;
import app.listeners.UserDurationListener;
import app.model.AppPackage;
import app.model.Server;
import app.storage.AppPreferences;
import app.storage.ServerDatabase;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen of the app. It holds the login form (username and password, or PIN), the selected
 * server, the connect and disconnect controls and the live status views. updateByteCount,
 * setConnectedVPN and updateState are the callbacks it overrides.
 */
public class MainboardActivity extends AppCompatActivity
		implements VpnStatus.ByteCountListener, VpnStatus.StateListener {

	public static String logTag = MainboardActivity.class.getSimpleName();

	public IOpenVPNServiceInternal vpnService;

	public Button connectButton;
	public Button disconnectButton;

	public ImageView fetchButton;
	public ImageView exitButton;

	public EditText usernameInput;
	public EditText passwordInput;
	public EditText pinInput;

	public ServerDatabase serverDb;
	public List<Server> servers;
	public List<AppPackage> packageList;

	public ProgressBar serverLoadingBar;

	// INFO: -------- UI components ----------------
	public RelativeLayout mainBoardLayout;
	public LinearLayout authTabLayout;
	public LinearLayout pinTabLayout;
	public LinearLayout selectedServerLayout;

	public RadioGroup authTypeGroup;

	// INFO: ---------------- config ---------------
	public String lastConfig = null;

	public InputStream configStream;
	public BufferedReader configReader;
	public VpnProfile vpnProfile = null;
	public ProgressDialog progressDialog;

	public LinearLayout connectingLayout;
	public LinearLayout vpnStatusLayout;
	public LinearLayout notConnectedLayout;
	public LinearLayout connectedLayout;
	public LinearLayout processingLayout;

	// INFO: ----------------- Firebase --------------
	public FirebaseFirestore firestore;

	// INFO: ------------- network api ---------------
	public Random random;
	public JSONArray apiUrls;

	public Handler refreshHandler;

	// INFO: ---------- custom timer thread -----------
	public TextView runTimeText;
	public Handler timerHandler;
	public int timerIntervalMs = 1000;
	public boolean timerStopped = false;

	public long lastFetchTime = 0;
	public long lastConnectTime = 0;
	public long lastDisconnectTime = 0;
	public long lastStopTime = 0;

	// INFO: ------------ api callback -----------------

	public interface ApiCallback {
		/**
		 * attemptNumber is the index handed to the request, which lets callers move on to the next
		 * attempt.
		 */
		void onSuccess(String responseString, int attemptNumber);

		/**
		 * showToastView carries withToken from requestApi and is true for the other requests.
		 * endPointName is null except from requestApi.
		 */
		void onFailure(int attemptNumber, int statusCode, Throwable throwable, boolean showToastView, String endPointName);
	}

	// INFO: --------------------------------------------------------------------------
	/**
	 * The following section describe global method
	 */
	// INFO: --------------------------------------------------------------------------


	/**
	 * @param mainboardActivity reference of the activity
	 * @param vpnProfile        profile to start
	 */
	public static void startVpn(MainboardActivity mainboardActivity, VpnProfile vpnProfile) {
		// When VpnStatus.isVPNActive() holds and the profile's UUID equals the last connected one, this
		// opens DisconnectVPN instead of starting again, and clears the duration check flag.
		if (VpnStatus.isVPNActive() && vpnProfile.getUUIDString().equals(VpnStatus.mLastConnectedVPNUUID)) {
			Intent disconnectVPN = new Intent(mainboardActivity, DisconnectVPN.class);
			mainboardActivity.startActivity(disconnectVPN);
			AppPreferences.setUserDurationCheck(false);
		} else {
			// Stores a start time 4000 ms ahead of now, and startTimer derives the run-time text
			// from it. For example, now = 1,000,000 ms stores 1,004,000.
			long totalTimeMillis = System.currentTimeMillis() + 4000;
			AppPreferences.getPreferences().edit().putLong("dorretro_vpn_connect_time_start", totalTimeMillis).apply();

			// First Configure
			mainboardActivity.getVpnManager().j(mainboardActivity.getApplicationContext(), vpnProfile);

			// Second store the profile
			mainboardActivity.getVpnManager();
			Context appContext = mainboardActivity.getApplicationContext();
			vpnProfile.mTemporaryProfile = true;
			ProfileManager.tmpprofile = vpnProfile;
			ProfileManager.saveProfile(appContext, vpnProfile, true, true);
			mainboardActivity.getVpnManager().saveProfileList(mainboardActivity);

			// start launch vpn
			Intent intent = new Intent(mainboardActivity.getApplicationContext(), LaunchVPN.class);
			intent.putExtra("de.blinkt.openvpn.shortcutProfileUUID", vpnProfile.getUUIDString());
			intent.setAction(Intent.ACTION_MAIN);
			mainboardActivity.startActivity(intent);
		}
	}

	public static void stopVpnSession(MainboardActivity mainboardActivity) {
		mainboardActivity.disconnectVpn();
	}

	/**
	 * The hint count and the list both come from getAllServers(). onServerPicked relies on that
	 * order.
	 */
	public static void showServerPicker(MainboardActivity mainboardActivity) {
		new ServerPickerDialog<>(mainboardActivity, "Select Server",
				"What are you looking for...? (" + mainboardActivity.serverDb.getAllServers().size() + ")"
				, null, mainboardActivity.serverDb.getAllServers(),
				(dialog, item, position) -> mainboardActivity.onServerPicked(dialog, (Server) item, position)
		).show();
	}

	/**
	 * Parses the given config and fills in the stored user credentials.
	 *
	 * @param mainboardActivity reference of the activity
	 * @param config            plain OpenVPN config
	 * @return the parsed profile or null
	 */
	public static VpnProfile startConfigImportConverter(MainboardActivity mainboardActivity, String config) {
		// The checked radio text is read first and decides which stored credentials go into the
		// profile. The method returns null when config is null (after an alert), on IOException or
		// on ConfigParseError. Failures while applying the package list are only logged, and the profile is
		// still returned.
		String selectedRadioButton = ((RadioButton) mainboardActivity.findViewById(mainboardActivity.authTypeGroup.getCheckedRadioButtonId()))
				.getText().toString().toUpperCase();
		if (config == null) {
			Crouton.makeText(mainboardActivity, "Please Select Server", Style.ALERT).show(); // Alert.
			return null;
		}

		mainboardActivity.configStream = null;
		mainboardActivity.configReader = null;
		ConfigParser configParser = new ConfigParser();
		// Both branches give UTF-8 bytes. StandardCharsets exists only from API 19, so older
		// devices look the charset up by name.
		mainboardActivity.configStream = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				? new ByteArrayInputStream(config.getBytes(StandardCharsets.UTF_8))
				: new ByteArrayInputStream(config.getBytes(Charset.forName("UTF-8")));
		mainboardActivity.configReader = new BufferedReader(new InputStreamReader(mainboardActivity.configStream));
		try {
			configParser.parseConfig(mainboardActivity.configReader);
			mainboardActivity.vpnProfile = new VpnProfile(mainboardActivity.getString(R.string.app));
			mainboardActivity.vpnProfile = configParser.convertProfile();
			// PIN mode sets the stored PIN and the fixed string "Accept", the same pair
			// onConnectClick sends to user/durations. Otherwise the stored username and password
			// are used.
			if (selectedRadioButton.equals("PIN")) {
				mainboardActivity.vpnProfile.mName = "*****";
				mainboardActivity.vpnProfile.mUsername = AppPreferences.getUserPinNumber();
				mainboardActivity.vpnProfile.mPassword = "Accept";
			} else {
				mainboardActivity.vpnProfile.mName = AppPreferences.getUserUsername();
				mainboardActivity.vpnProfile.mUsername = AppPreferences.getUserUsername();
				mainboardActivity.vpnProfile.mPassword = AppPreferences.getUserPassword();
			}

			// INFO: apply the blocked apps list
			try {
				// When packageList was never loaded in onCreate, the NullPointerException lands in
				// the catch below and the three flags keep their parsed values.
				if (mainboardActivity.packageList.size() > 0) {
					HashSet<String> packageNames = new HashSet<>();
					for (AppPackage appPackage : mainboardActivity.packageList) {
						Log.i(logTag, "startConfigImportConverter: " + appPackage.packageName);
						packageNames.add(appPackage.packageName);
					}
					mainboardActivity.vpnProfile.mAllowedAppsVpn = packageNames;
				} else {
					mainboardActivity.vpnProfile.mAllowedAppsVpn.clear();
				}
				mainboardActivity.vpnProfile.mAllowedAppsVpnAreDisallowed = true;
				mainboardActivity.vpnProfile.k = true;
				mainboardActivity.vpnProfile.Z = true;
			} catch (Exception e) {
				Log.i(logTag, "startConfigImportConverter: " + e.getMessage());
			}
			return mainboardActivity.vpnProfile;
		} catch (IOException e) {
			Log.i(logTag, "startConfigImportConverter: IOException");
		} catch (ConfigParser.ConfigParseError e) {
			Log.i(logTag, "startConfigImportConverter: ConfigParseError");
		}
		return null;
	}

	/**
	 * the method using for load flag icon
	 *
	 * @param context
	 * @param givenFilePath
	 * @return Bitmap image
	 */
	public static Bitmap loadFlagBitmap(Context context, String givenFilePath) {
		// Returns null when the asset can't be opened or decoded. Callers then keep the previous
		// flag.
		AssetManager assetManager = context.getResources().getAssets();
		InputStream inputStream;
		try {
			inputStream = assetManager.open(givenFilePath);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/*
	 * The method returns the type of the network the device is currently
	 * connected to: "wifi", "mobile" or null.
	 */
	public static String getNetworkType(MainboardActivity mainboardActivity) {
		// Only Wi-Fi and mobile are recognised. Any other active network type, or none, gives
		// null.
		ConnectivityManager connectivityManager = (ConnectivityManager) mainboardActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo != null) {
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return "wifi";
			} else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				return "mobile";
			}
		}
		return null;
	}

	public final ProfileManager getVpnManager() {
		return ProfileManager.getInstance(getApplicationContext());
	}

	// show test result view ui
	public void showIspInfo(String countryName, String hostIP, String ispName) {
		// The line reads "country, ip, isp" with one leading space.
		String currentISPStatus = countryName + ", " + hostIP + ", " + ispName;
		TextView textView = (TextView) findViewById(com.dorretro.apps.R.id.currentISPInfo);
		textView.setText(" " + currentISPStatus);
	}

	/**
	 * Uses the same rule as getNetworkType, so other network types count as unavailable.
	 */
	public final boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo != null) {
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				return true;
			}
		}
		return false;
	}

	// User name & Password

	public void ShowHidePIN(View view) {
		if (view.getId() == com.dorretro.apps.R.id.show_pin_btn) {
			// The comparison works because PasswordTransformationMethod.getInstance() returns one
			// shared instance. The image changes together with the mode.
			if (pinInput.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
				((ImageView) (view)).setImageResource(com.dorretro.apps.R.drawable.ic_password_hide);
				pinInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				((ImageView) (view)).setImageResource(com.dorretro.apps.R.drawable.ic_password_show);
				pinInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		}
	}

	public void ShowHidePass(View view) {
		if (view.getId() == com.dorretro.apps.R.id.show_pass_btn) {
			// Same toggle as ShowHidePIN, applied to the password field.
			if (passwordInput.getTransformationMethod().equals(PasswordTransformationMethod.getInstance())) {
				((ImageView) (view)).setImageResource(com.dorretro.apps.R.drawable.ic_password_hide);
				passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				((ImageView) (view)).setImageResource(com.dorretro.apps.R.drawable.ic_password_show);
				passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		}
	}

	// INFO: --------------------------------------------------------------------------
	/**
	 * The following section network connection components
	 */
	// INFO: --------------------------------------------------------------------------

	/*
	 * Sends a POST request to the given endpoint.
	 *
	 * @param withToken            prefix the endpoint with the API url of the attempt and send the access token
	 * @param endPointName         endpoint path, or the full url when withToken is false
	 * @param currentAttemptNumber index of the API url to use
	 * @param callback             callback interface
	 *
	 * @throws JSONException if the API url can't be read from the url list
	 */
	public final void requestApi(boolean withToken,
								 String endPointName,
								 final int currentAttemptNumber,
								 final ApiCallback callback) throws JSONException {

		// INFO: prefix the endpoint with the API url of the current attempt
		String url = withToken ? apiUrls.get(currentAttemptNumber) + endPointName : endPointName;

		// INFO: create http request on current number
		AsyncHttpClient client = new AsyncHttpClient();

		// INFO: set the timeout with 3000 millisecond
		client.setConnectTimeout(3000);
		client.setResponseTimeout(3000);
		client.setMaxRetriesAndTimeout(0, 3000);

		// INFO: string request params
		RequestParams params = new RequestParams();
		// The token goes only with API-url requests, and is read with a null default.
		if (withToken) {
			params.put("token", AppPreferences.getPreferences().getString("dorretro_user_login_access_token", null));
		}

		client.addHeader("Cache-Control", "no-cache");

		// INFO: be sending new http request using given endpoint
		client.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// INFO: get the response from server as a json string
				callback.onSuccess(responseString, currentAttemptNumber);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// withToken is passed on as showToastView, and endPointName unchanged, so the
				// callback can resend the same request.
				callback.onFailure(currentAttemptNumber, statusCode, throwable, withToken, endPointName);
			}

		});

	}

	/**
	 * @param currentAttemptNumber getting the current position of the attempt to server
	 * @param callback             callback interface
	 * @throws JSONException
	 */
	public void requestServerList(final int currentAttemptNumber, final ApiCallback callback) throws JSONException {
		// The url is chosen at random below, not by currentAttemptNumber. The attempt number only
		// travels to the callback, where loadServers uses it to bound retries. apiUrls must be
		// non-null and non-empty, because nextInt(0) throws IllegalArgumentException.
		AppPreferences.setOnResumeLastCountTime(SystemClock.elapsedRealtime());

		// INFO: pick a random API url
		final int randomApiNumber = random.nextInt(apiUrls.length());

		// INFO: be assigned the randomApiNumber on current apiUrls and goes to specific endpoint and requested name
		String endPointName = apiUrls.get(randomApiNumber) + "server/list";

		// INFO: create the new http request
		AsyncHttpClient client = new AsyncHttpClient();

		// INFO: set the timeout with 3000 millisecond
		client.setConnectTimeout(3000);
		client.setResponseTimeout(3000);
		client.setMaxRetriesAndTimeout(0, 3000);

		// INFO: stored user login access token
		String USER_ACCESS_TOKEN = AppPreferences.getPreferences().getString("dorretro_user_login_access_token", null);

		RequestParams params = new RequestParams();
		// vpn_type is always "open_vpn". The MAC address comes from preferences, which every
		// caller fills first when it is missing.
		params.put("token", USER_ACCESS_TOKEN);
		params.put("vpn_type", "open_vpn");
		params.put("mac_address", AppPreferences.getMacAddress());

		client.addHeader("Cache-Control", "no-cache");

		// INFO: be sending new http request using given endpoint
		client.post(endPointName, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				callback.onSuccess(responseString, currentAttemptNumber);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Failures report showToastView true and no endpoint name, so retries go through
				// requestServerList again.
				callback.onFailure(currentAttemptNumber, statusCode, throwable, true, null);
			}

		});

	}

	/**
	 * Unlike requestServerList, this picks the url by index. An index at or beyond
	 * apiUrls.length() throws JSONException before any request is sent.
	 */
	public final void requestUserDurations(final int currentAttemptNumber,
										   final String username,
										   final String password,
										   final ApiCallback callback) throws JSONException {

		// INFO: append the endpoint to the url of the current attempt
		String endPointName = apiUrls.get(currentAttemptNumber) + "user/durations";

		// INFO: create the new http request
		AsyncHttpClient client = new AsyncHttpClient();
		// INFO: set the timeout with 3000 millisecond
		client.setConnectTimeout(3000);
		client.setResponseTimeout(3000);
		client.setMaxRetriesAndTimeout(0, 3000);

		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		params.put("mac_address", AppPreferences.getMacAddress());

		client.addHeader("Cache-Control", "no-cache");

		// INFO: be sending new http request using given endpoint
		client.post(endPointName, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				callback.onSuccess(responseString, currentAttemptNumber);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				callback.onFailure(currentAttemptNumber, statusCode, throwable, true, null);
			}

		});

	}

	/**
	 * Looks up the current IP address, ISP and ASN and shows them. While no VPN is
	 * active, a random server is picked depending on the ASN and the network type
	 * (WIFI or cellular).
	 */
	public void fetchGeoInfo() {
		// The spinner is shown only while VpnStatus.isVPNActive() is false. It is hidden on success or
		// when the lookup gives up.
		if (!VpnStatus.isVPNActive()) {
			serverLoadingBar.setVisibility(View.VISIBLE);
		}

		// INFO: -------------- #list of API endpoints -------------------
		final String[] endPointList = new String[]{
				AppPreferences.getGeoApiEndpoint(),
		};

		// INFO: check user has network connection
		if (!this.isNetworkAvailable()) {
			Log.i(logTag, "networkLocationInfoAPI: No Internet");
		} else {

			// INFO: first showing the details stored in the preferences
			showIspInfo(
					AppPreferences.getPreferences().getString("dorretro_geo_country_name", "Country name"),
					AppPreferences.getPreferences().getString("dorretro_geo_host_name", "IP"),
					AppPreferences.getPreferences().getString("dorretro_geo_isp_name", "ISP")
			);

			// INFO: -------------------- get IP source address and ISP info ----------------------------
			final int[] currentEndPointNumber = {0};
			// The counter is a one-element array so the anonymous callback can change it. It
			// counts failures other than 302, not endpoints.
			try {

				// With withToken false, the list entry is used as the full url and no token is
				// sent.
				requestApi(false, endPointList[0], 0,
						new ApiCallback() {
							@Override
							public void onSuccess(String responseString, int currentAttemptNumber) {
								serverLoadingBar.setVisibility(View.INVISIBLE);
								try {
									JSONObject responseObject = new JSONObject(responseString);  // get the string response and conversion from string to json object

									JSONObject data = responseObject.getJSONObject("data");
									JSONObject geo = data.getJSONObject("geo");

									// INFO: -------------- country name --------------
									String countryName = geo.getString("country_name");
									// Each value is saved before the next key is read. If a later
									// key is missing, the earlier values stay saved and the
									// JSONException skips the rest, including the server pick.
									AppPreferences.getPreferences().edit().putString("dorretro_geo_country_name", countryName).apply();

									// INFO: --------------- host ip address ----------------
									String hostName = geo.getString("ip");
									AppPreferences.getPreferences().edit().putString("dorretro_geo_host_name", hostName).apply();

									// INFO: --------------- isp info -----------------
									String ispName = geo.getString("isp");
									AppPreferences.getPreferences().edit().putString("dorretro_geo_isp_name", ispName).apply();

									// INFO: ---------------- asn number ---------------
									String asnNumber = geo.getString("asn");
									AppPreferences.getPreferences().edit().putString("dorretro_geo_asn_number", asnNumber).apply();

									// The text is read back from preferences, so it shows the
									// values just saved.
									showIspInfo(
											AppPreferences.getPreferences().getString("dorretro_geo_country_name", "Country name"),
											AppPreferences.getPreferences().getString("dorretro_geo_host_name", "IP"),
											AppPreferences.getPreferences().getString("dorretro_geo_isp_name", "ISP")
									);

									asnNumber = geo.getString("asn");


									// When VpnStatus.isVPNActive() holds, only the ISP line is refreshed and the
									// selected server is left unchanged.
									if (VpnStatus.isVPNActive()) {
										return;
									}

									/// INFO:  -------  check network type ----------------

									// INFO: save the asn to temp variable to check for next
									AppPreferences.getPreferences().edit().putString("dorretro_geo_asn_number_last_sync", asnNumber).apply();

									// pick a random server depending on the network type and the ASN
									String currentNWType;

									currentNWType = getNetworkType(MainboardActivity.this);

									// The ASN decides the server group. On Wi-Fi, 15802 tries
									// "DU_W" then "DU", and 5384 tries "ETIS_W" then "ETIS". On
									// cellular the two are tried in the reverse order. Any other
									// ASN passes "no_country_code" as both choices, which falls
									// back to the whole list unless servers are stored under that
									// code.
									if (currentNWType.equals("wifi")) {
										// INFO: Connection: WIFI
										if (AppPreferences.getGeoAsnNumber().equals("15802")) {
											try {
												pickRandomServer("DU_W", "DU");
											} catch (Exception e) {
												Log.i(logTag, "onSuccess: 15802" + e.getMessage());
											}
										} else {
											boolean isETISISP = AppPreferences.getGeoAsnNumber().equals("5384");
											if (isETISISP) {
												try {
													pickRandomServer("ETIS_W", "ETIS");
												} catch (Exception e) {
													Log.i(logTag, "onSuccess: 5384" + e.getMessage());
												}
											} else {
												try {
													pickRandomServer("no_country_code", "no_country_code");
												} catch (Exception e) {
													Log.i(logTag, "onSuccess: randomOne " + e.getMessage());
												}
											}
										}
									} else {
										// INFO: Connection: cellular
										if (AppPreferences.getGeoAsnNumber().equals("15802")) {
											Log.i(logTag, "onSuccess: DU");
											try {
												pickRandomServer("DU", "DU_W");
											} catch (Exception e) {
												Log.i(logTag, "onSuccess: " + e.getMessage());
											}
										} else {
											boolean isETISISP = AppPreferences.getGeoAsnNumber().equals("5384");
											if (isETISISP) {
												Log.i(logTag, "onSuccess: ETIS");
												try {
													pickRandomServer("ETIS", "ETIS_W");
												} catch (Exception e) {
													Log.i(logTag, "onSuccess: " + e.getMessage());
												}
											} else {
												try {
													pickRandomServer("no_country_code", "no_country_code");
												} catch (Exception e) {
													Log.i(logTag, "onSuccess: " + e.getMessage());
												}
											}
										}
									}

								} catch (JSONException e) {
									Log.i(logTag, "onSuccess: " + e.getMessage());
								}
							}

							@Override
							public void onFailure(int currentAttemptNumber, int statusCode, Throwable throwable, boolean showToastView, String endPointName) {
								Log.i(logTag, "onFailure: ==" + currentAttemptNumber + " " + statusCode + " " + throwable.getMessage() + " == ");

								// INFO: give up after three failed tries
								if (statusCode != 302) {
									currentEndPointNumber[0]++;
									if (currentEndPointNumber[0] > 2) {
										currentEndPointNumber[0] = 0;
										serverLoadingBar.setVisibility(View.GONE);
										Log.i(logTag, "onFailure: Check your internet connection");
										return;
									}
								}

								// Any status other than 302 resends the same endpoint with this
								// same callback, so the counter carries over between tries. A 302
								// ends the lookup.
								if (statusCode != 302) {
									try {
										requestApi(false, endPointName, 0, this);
									} catch (JSONException e) {
										Log.i(logTag, "onFailure: " + e.getMessage());
									}
								} else {
									serverLoadingBar.setVisibility(View.GONE);
									Log.i(logTag, "onFailure: Check your internet connection");
								}
							}

						}
				);
			} catch (JSONException e) {
				serverLoadingBar.setVisibility(View.INVISIBLE);
				Log.i(logTag, "networkLocationInfoAPI: JSONException: " + e.getMessage());
			}

		}
	}

	/**
	 * Picks a random server from the first group, else from the second, else from all servers.
	 * Nothing happens when the table is empty. With 3 servers in the first group, nextInt(3) gives
	 * an index from 0 to 2. The id is stored as the selection and the flag, label and country
	 * views are updated.
	 */
	public void pickRandomServer(String workServerType, String breakServeType) {
		Log.i(logTag, "randSelectedServer: " + workServerType + " => " + breakServeType);

		boolean isValidServerStored = this.serverDb.getAllServers().size() > 0; // validate stored server
		if (isValidServerStored) {
			Server selectedServer;
			if (this.serverDb.getServersByCountry(workServerType).size() > 0) {
				selectedServer = this.serverDb.getServersByCountry(workServerType)
						.get(new Random().nextInt(this.serverDb.getServersByCountry(workServerType).size()));
			} else if (this.serverDb.getServersByCountry(breakServeType).size() > 0) {
				selectedServer = this.serverDb.getServersByCountry(breakServeType)
						.get(new Random().nextInt(this.serverDb.getServersByCountry(breakServeType).size()));
			} else {
				selectedServer = this.serverDb.getAllServers()
						.get(new Random().nextInt(this.serverDb.getAllServers().size()));
			}

			AppPreferences.setCurrentSelectServerPosition(selectedServer.id);

			// The flag comes from assets at "flag/<flag>.png". When it can't be loaded, the
			// previous image stays.
			Bitmap bitmap = loadFlagBitmap(getApplicationContext(), "flag/" + selectedServer.countryCode + ".png");
			if (bitmap != null) {
				ImageView imageView = (ImageView) MainboardActivity.this.findViewById(R.id.flagCurrentServer);
				imageView.setImageBitmap(bitmap);
			}
			TextView txtLabelServer = MainboardActivity.this.findViewById(R.id.txtLabelName);
			txtLabelServer.setText(selectedServer.name);

			TextView txtCountry = MainboardActivity.this.findViewById(R.id.txtCountryName);
			txtCountry.setText(selectedServer.country);
		}
	}

	// INFO: onServerPicked() is called when the user picked a server from the server list
	public void onServerPicked(BaseSearchDialogCompat dialog, Server server, int position) {

		// position indexes a fresh getAllServers() call. It matches the picked item only while the
		// table order is the same as when the dialog was built.
		try {
			// INFO: get the picked server and store its id
			Server selectedServer = this.serverDb.getAllServers().get(position);
			AppPreferences.setCurrentSelectServerPosition(selectedServer.id);

			Bitmap bitmap = loadFlagBitmap(this, "flag/" + selectedServer.countryCode + ".png");
			if (bitmap != null) {
				ImageView imageView = (ImageView) MainboardActivity.this.findViewById(R.id.flagCurrentServer);
				imageView.setImageBitmap(bitmap);
			}

			TextView txtLabelServer = MainboardActivity.this.findViewById(R.id.txtLabelName);
			txtLabelServer.setText(selectedServer.name);

			TextView txtCountry = MainboardActivity.this.findViewById(R.id.txtCountryName);
			txtCountry.setText(selectedServer.country);

		} catch (Exception e) {
			Log.i(logTag, "getPopUpServers: " + e.getMessage());
		}

		// The dialog is dismissed even when the lookup above throws.
		dialog.dismiss();
	}

	// INFO: --------------------------------------------------------------------------
	/**
	 * The following section describe listener method
	 */
	// INFO: --------------------------------------------------------------------------

	/**
	 * @param group     radio group object
	 * @param checkedId clicking listener on checked id
	 */
	public void onAuthTypeChanged(RadioGroup group, int checkedId) {

		// The button label must read "PIN" in any case for the PIN tab. The saved "PIN" or "AUTH"
		// is restored in onCreate.
		RadioButton radioButton = (RadioButton) findViewById(checkedId);
		String selectedRadioButtonText = radioButton.getText().toString().toUpperCase();
		boolean isPINTab = selectedRadioButtonText.equals("PIN");
		if (isPINTab) {
			AppPreferences.getPreferences().edit().putString("dorretro_last_tab_selected", "PIN").apply();
			showAuthTab(true);
		} else {
			showAuthTab(false);
			AppPreferences.getPreferences().edit().putString("dorretro_last_tab_selected", "AUTH").apply();
		}
	}

	/**
	 * Reads the API endpoints from the Firestore document and stores them.
	 */
	public boolean syncServersFromFirestore(View view) {
		progressDialog.setMessage("please wait.....");
		progressDialog.show();

		AppPreferences.checkNotNullWithMessage("serversEndpoint", "Provided collection path must not be null.");
		// INFO: create the Firestore client on first use
		if (firestore.client == null) {
			// The second null test under the lock keeps two threads from both building a client.
			synchronized (firestore.databaseId) {
				if (firestore.client == null) {
					DatabaseInfo databaseInfo = new DatabaseInfo(firestore.databaseId, firestore.persistenceKey, firestore.settings.host, firestore.settings.sslEnabled);
					firestore.client = new FirestoreClient(firestore.context, databaseInfo, firestore.settings, firestore.credentialsProvider, firestore.asyncQueue, firestore.metadataProvider);
				}
			}
		}

		// INFO: collection reference
		ResourcePath collectionPath = ResourcePath.fromString("serversEndpoint");
		Query collectionQuery = Query.atPath(collectionPath);
		// Firestore collection paths need an odd segment count. "serversEndpoint" is one segment.
		if (collectionPath.length() % 2 != 1) {
			throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but "
					+ collectionPath.canonicalString() + " has " + collectionPath.length());
		}

		// INFO: document reference
		AppPreferences.checkNotNullWithMessage("DorreTro", "Provided document path must not be null.");
		BasePath basePath = collectionQuery.path;
		BasePath documentName = ResourcePath.fromString("DorreTro");
		ArrayList segments = new ArrayList<>(basePath.segments);
		segments.addAll(documentName.segments);
		ResourcePath documentPath = new ResourcePath(segments);
		// Collection plus document gives two segments, "serversEndpoint" and "DorreTro". That even
		// count is what a document reference requires.
		if (documentPath.length() % 2 != 0) {
			throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but "
					+ documentPath.canonicalString() + " has " + documentPath.length());
		}
		DocumentReference documentReference = new DocumentReference(new DocumentKey(documentPath), firestore);

		// INFO: read the document once
		Source source = Source.DEFAULT;
		TaskCompletionSource resultSource = new TaskCompletionSource<>();
		TaskCompletionSource registrationSource = new TaskCompletionSource<>();
		EventManager.ListenOptions listenOptions = new EventManager.ListenOptions();
		listenOptions.includeDocumentMetadataChanges = true;
		listenOptions.includeQueryMetadataChanges = true;
		listenOptions.waitForSyncWhenOnline = true;
		Executor executor = Executors.DIRECT_EXECUTOR;
		OneTimeReadListener snapshotListener = new OneTimeReadListener(resultSource, registrationSource, source);
		DocumentEventListener eventListener = new DocumentEventListener(documentReference, snapshotListener);
		AsyncEventListener asyncListener = new AsyncEventListener<>(executor, eventListener);
		Query documentQuery = Query.atPath(documentReference.key.path);
		FirestoreClient client = documentReference.firestore.client;
		client.verifyNotTerminated();
		QueryListener queryListener = new QueryListener(documentQuery, listenOptions, asyncListener);
		AsyncQueue asyncQueue = client.asyncQueue;
		ListenTask listenTask = new ListenTask(client, queryListener);
		asyncQueue.enqueueAndForget(new CallableTask(listenTask));
		ListenerRegistrationImpl registration = new ListenerRegistrationImpl(documentReference.firestore.client, queryListener, asyncListener);
		registrationSource.task.setResult(registration);
		Task documentTask = resultSource.task;

		OnCompleteListener onComplete = task -> {
			// On success the "endpoint" field is stored. On failure the error is only logged and
			// the dialog closed, and the stored endpoints stay as they were.
			if (task.isSuccessful()) {
				String endPoint = null;
				if (((DocumentSnapshot) task.getResult()).getData().get("endpoint").toString() != null) {
					Gson gson = new Gson();
					endPoint = gson.toJson(((DocumentSnapshot) task.getResult()).getData().get("endpoint"));
				}

				// The stored text becomes apiUrls only when onResume or onCreate parses it with
				// new JSONArray, so it has to be a JSON array. Each entry is prefixed directly to
				// paths such as "server/list" and "user/durations", so it must end with its own
				// separator.
				AppPreferences.setAllApiEndpoints(endPoint);

				Toast.makeText(getApplicationContext(), "Successfully  collection stored. :)", Toast.LENGTH_LONG).show();

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

			} else {
				Log.w(logTag, "Error getting documents.", task.getException());
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		};
		documentTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, onComplete);
		// Returning false leaves the long click unconsumed, so Android also delivers the normal
		// click, which runs the fetchButton handler, when the finger lifts.
		return false;
	}

	/**
	 * @param view
	 */
	public void onConnectClick(final View view) {
		AppPreferences.setOnResumeLastCountTime(SystemClock.elapsedRealtime());

		// PIN or username and password are validated and saved trimmed, so stored credentials
		// carry no surrounding spaces.
		RadioButton radioButton = (RadioButton) findViewById(authTypeGroup.getCheckedRadioButtonId());
		String selectedRadioButton = radioButton.getText().toString().toUpperCase();
		boolean isUserSelectedPIN = selectedRadioButton.equals("PIN");
		if (isUserSelectedPIN) {
			if (pinInput.getText().toString().trim().equalsIgnoreCase("")) {
				pinInput.setError("PIN Required!");
				return;
			} else {
				String USER_PIN = this.pinInput.getText().toString();
				AppPreferences.getPreferences().edit().putString("dorretro_user_pin_number", USER_PIN.trim()).apply();
			}
		} else {
			if (usernameInput.getText().toString().trim().equalsIgnoreCase("")) {
				usernameInput.setError("Username Required!");
				return;
			} else if (passwordInput.getText().toString().trim().equalsIgnoreCase("")) {
				passwordInput.setError("Password Required!");
				return;
			} else {
				String USER_USERNAME = this.usernameInput.getText().toString();
				AppPreferences.getPreferences().edit().putString("dorretro_user_username", USER_USERNAME.trim()).apply();

				String USER_PASSWORD = this.passwordInput.getText().toString();
				AppPreferences.getPreferences().edit().putString("dorretro_user_password", USER_PASSWORD.trim()).apply();
			}
		}

		//show error
		if (!this.isNetworkAvailable()) {
			Crouton.makeText(this, "Please check internet connection", Style.ALERT).show(); // Alert.
			return;
		}

		// -1 means no server is selected.
		if (AppPreferences.getCurrentSelectServerPosition() == -1) {
			Crouton.makeText(this, "Please select servers", Style.ALERT).show(); // Alert.
			return;
		}

		// We won't go any further if the view was clicked less than a second ago
		if ((SystemClock.elapsedRealtime() - lastConnectTime) < 1000) {
			return;
		}

		// The one-second window starts only for a click that passed every check, so a rejected tap
		// (missing input, no network, no server) does not block the next one.
		lastConnectTime = SystemClock.elapsedRealtime();
		// When VpnStatus.isVPNActive() is false this connects. Otherwise the same button disconnects.
		if (!VpnStatus.isVPNActive()) {  // user click: connect button

			ArrayList<Server> serverTemp = this.serverDb.getServerById(String.valueOf(AppPreferences.getCurrentSelectServerPosition()));
			boolean isServerExists = serverTemp.size() > 0;

			if (!isServerExists) {
				// The stored id is no longer in the table. The selection is cleared and
				// fetchGeoInfo picks a new server, so the user has to tap again.
				AppPreferences.setCurrentSelectServerPosition(-1);
				runOnUiThread(() -> {
							fetchGeoInfo();
						}
				);

				Toast.makeText(this, "wait.. ", Toast.LENGTH_LONG).show();
				return;
			}

			// Only the first row for the id is used.
			String serverConfig = serverTemp.get(0).serverConfig;

			// Check if the server has a config
			if (serverConfig != null) {
				// Converts the Base64 config to not Base64
				byte[] data = Base64.decode(serverConfig, Base64.DEFAULT);
				// When the server has no config, lastConfig keeps its earlier value.
				lastConfig = new String(data);
			}

			// INFO: load the user credential
			String userCredential, userPass;
			if (isUserSelectedPIN) {
				userCredential = AppPreferences.getUserPinNumber().trim();
				userPass = "Accept";
			} else {
				userCredential = AppPreferences.getUserUsername();
				userPass = AppPreferences.getUserPassword();
			}

			userCredential = userCredential.trim();
			userPass = userPass.trim();

			// The connect button stays hidden until a state callback or the JSONException path
			// below shows it again.
			connectButton.setVisibility(View.GONE);
			connectingLayout.setVisibility(View.VISIBLE);

			AppPreferences.setUserDurationCheck(true);
			// INFO: check user credential is it exits or not
			boolean hasCredentials = userCredential != null || userPass != null;
			if (hasCredentials) {

				// The MAC address is filled only when missing, so later calls reuse the same
				// value.
				if (AppPreferences.getMacAddress() == null) {
					String macAddress = r.Z();
					AppPreferences.setMacAddress(macAddress);
				}

				// The duration request always uses apiUrls index 0.
				try {
					// INFO: request the user account duration for getting to connect the vpn
					requestUserDurations(0, userCredential, userPass,  // 0 = list[0]
							new UserDurationListener(this, userCredential, userPass));
				} catch (JSONException e) {
					Log.i(logTag, "userDurationCall: " + e.getMessage());
					// In case of failure, show the connect button again
					connectButton.setVisibility(View.VISIBLE);
					connectingLayout.setVisibility(View.GONE);
				}
			}
		} else {
			disconnectVpn();
		}
	}

	/**
	 * INFO: loading the servers list to serve local database
	 */
	public void loadServers() {
		progressDialog.setMessage("please wait.");
		progressDialog.show();

		if (!this.isNetworkAvailable()) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			Log.i(logTag, "serverCall: networkLocationInfoAPI: No Internet");
			Toast.makeText(getApplicationContext(), "No Internet. please check your data or internet connection", Toast.LENGTH_LONG).show();
			return;
		}

		if (AppPreferences.getMacAddress() == null) {
			String macAddress = r.Z();
			AppPreferences.setMacAddress(macAddress);
		}

		try {
			// INFO: ---------------------------------------
			requestServerList(0, new ApiCallback() {
				@Override
				public void onSuccess(String responseString, int currentAttemptNumber) {
					try {
						JSONObject jObj = new JSONObject(responseString);
						// Only a "message" of exactly "Server Found" is accepted. Any other
						// message shows a toast and stops without a retry. A body that is not
						// JSON, or lacks these keys, throws JSONException and moves on to the next
						// attempt below.
						if (jObj.getString("message").equals("Server Found")) {
							Type listType = new TypeToken<ArrayList<Server>>() {
							}.getType();

							Gson gson = new Gson();
							MainboardActivity.this.servers = gson.fromJson(jObj.getString("servers"), listType);

							// An empty list returns here before the table is touched, so the
							// stored servers stay usable.
							if (MainboardActivity.this.servers.size() <= 0) {
								Toast.makeText(MainboardActivity.this.getApplicationContext(), "unable to servers: contact your services provider.", Toast.LENGTH_LONG).show();
								if (progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								return;
							}

							// INFO: ------------------------------------------------------
							SQLiteDatabase writableDatabase = MainboardActivity.this.serverDb.getWritableDatabase();
							try {
								// The whole table is cleared before the loop, so servers missing
								// from the response disappear. Inside the loop, hasServer is true
								// only for an id already written in this same pass, so when ids
								// repeat in the response the last entry wins.
								writableDatabase.delete("Servers", null, null);
								writableDatabase.close();
							} catch (Exception ex) {
								Log.w("App:", ex);
							}

							for (Server server : MainboardActivity.this.servers) {
								try {
									if (MainboardActivity.this.serverDb.hasServer(server.id))
										MainboardActivity.this.serverDb.updateServer(server.id, server);
									else
										MainboardActivity.this.serverDb.addServer(server);
								} catch (Exception ex) {
									// If inserting or checking fails, the row is written with
									// updateServer instead.
									MainboardActivity.this.serverDb.updateServer(server.id, server);
								}
							}

							// This runs only when VpnStatus.isVPNActive() is false and an ASN is known, using the
							// same routing as fetchGeoInfo. It replaces any earlier selection.
							if (!VpnStatus.isVPNActive() && AppPreferences.getGeoAsnNumber() != null) {
								String currentNetworkType;

								currentNetworkType = getNetworkType(MainboardActivity.this);
								// INFO: pick a random server depending on the network type and the ASN
								if (currentNetworkType.equals("wifi")) {
									// INFO: Connection: WIFI
									if (AppPreferences.getGeoAsnNumber().equals("15802")) {
										try {
											pickRandomServer("DU_W", "DU");
										} catch (Exception ex) {
											Log.i(logTag, "onSuccess: 15802" + ex.getMessage());
										}
									} else {
										boolean isETISISP = AppPreferences.getGeoAsnNumber().equals("5384");
										if (isETISISP) {
											try {
												pickRandomServer("ETIS_W", "ETIS");
											} catch (Exception ex) {
												Log.i(logTag, "onSuccess: 5384" + ex.getMessage());
											}
										} else {
											try {
												pickRandomServer("no_country_code", "no_country_code");
											} catch (Exception ex) {
												Log.i(logTag, "onSuccess: randomOne " + ex.getMessage());
											}
										}
									}
								} else {

									// INFO: Connection: cellular
									if (AppPreferences.getGeoAsnNumber().equals("15802")) {
										Log.i(logTag, "onSuccess: DU");
										try {
											pickRandomServer("DU", "DU_W");
										} catch (Exception ex) {
											Log.i(logTag, "onSuccess: " + ex.getMessage());
										}
									} else {
										boolean isETISISP = AppPreferences.getGeoAsnNumber().equals("5384");
										if (isETISISP) {
											Log.i(logTag, "onSuccess: ETIS");
											try {
												pickRandomServer("ETIS", "ETIS_W");
											} catch (Exception ex) {
												Log.i(logTag, "onSuccess: " + ex.getMessage());
											}
										} else {
											try {
												pickRandomServer("no_country_code", "no_country_code");
											} catch (Exception ex) {
												Log.i(logTag, "onSuccess: " + ex.getMessage());
											}
										}
									}
								}
							}

							Toast.makeText(MainboardActivity.this.getApplicationContext(), "Successfully  reloaded : ", Toast.LENGTH_LONG).show();

							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						} else {
							Toast.makeText(MainboardActivity.this.getApplicationContext(), "unable to servers: contact your services provider.", Toast.LENGTH_LONG).show();

							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
					} catch (JSONException e) {
						// Attempts count up to apiUrls.length(). With 3 urls the requests are
						// attempts 0, 1 and 2, and attempt 2 ends the load as onFailure does.
						// Each attempt still picks its url at random in requestServerList.
						currentAttemptNumber++;
						if (currentAttemptNumber < apiUrls.length()) {
							try {
								requestServerList(currentAttemptNumber, this);
							} catch (JSONException e1) {
								Log.i(logTag, "onSuccess: JSONException" + e1.getMessage());

								if (progressDialog.isShowing()) {
									Toast.makeText(MainboardActivity.this, "JSONException: " + e1.getMessage(), Toast.LENGTH_LONG).show();
									progressDialog.dismiss();
								}
							}
						} else {
							Toast.makeText(MainboardActivity.this.getApplicationContext(), "Unable to Server API: Please Contact your services provider.", Toast.LENGTH_LONG).show();

							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
					}
				}


				@Override
				public void onFailure(int currentAttemptNumber, int statusCode, Throwable throwable, boolean showToastView, String endPointName) {
					String requestError = new Gson().toJson(throwable);
					Log.i(logTag, "onFailure: -> " + currentAttemptNumber + " => " + statusCode + " = " + requestError);

					// 302 ends the retries with a toast. Every other failure moves to the next
					// attempt under the same limit as the JSON branch.
					if (statusCode != 302) {
						int nextAttempt = currentAttemptNumber + 1;
						if (nextAttempt < apiUrls.length()) {
							try {
								requestServerList(nextAttempt, this);
							} catch (JSONException e) {
								Log.i(logTag, "onFailure: JSONException " + e.getMessage());
							}
						} else {
							Toast.makeText(MainboardActivity.this.getApplicationContext(), "Unable to Server API: Please Contact your services provider.", Toast.LENGTH_LONG).show();

							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}

					} else {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						Toast.makeText(MainboardActivity.this.getApplicationContext(), " Check your internet connection bandwidth.", Toast.LENGTH_LONG).show();
						Log.i(logTag, "onFailure: 302:  Check your internet connection");
					}
				}

			});
			// INFO: ----------------------------------------

		} catch (JSONException e) {
			Log.i(logTag, "serverCall: " + e.getMessage());
			if (progressDialog.isShowing()) {
				Toast.makeText(MainboardActivity.this, "serverFetch: " + e.getMessage(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
			}
		}

	}


	// INFO: --------------------------------------------------------------------------
	/**
	 * The following section describe runnable method
	 */
	// INFO: --------------------------------------------------------------------------


	public ServiceConnection serviceConnection = new ServiceConnection() {
		/*
		 * Keeps the binder of the OpenVPN service while the activity is bound to it.
		 * */
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			// vpnService is null until binding completes and after the service disconnects.
			// disconnectVpn checks for that.
			vpnService = IOpenVPNServiceInternal.Stub.asInterface(iBinder);
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			vpnService = null;
		}
	};

	public Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			// Reposts itself every 3000 ms. It is started in onResume and removed in onPause, so
			// it never runs while the activity is paused.
			refreshHandler.postDelayed(refreshRunnable, 3000);
		}
	};

	public final void startTimer() {
		// Define the code block to be executed
		Runnable task = new Runnable() {
			@Override
			public void run() {
				runOnUiThread(() -> {
					runTimeText = (TextView) findViewById(R.id.vpnRunTimers);
					runTimeText.setText(
							OpenVPNService.p3(AppPreferences.getVpnConnectTimeStart())
					);
				});
				// Schedule the task to be executed again after the specified interval
				if (!timerStopped) {
					// Each run reposts itself while timerStopped is false. Every startTimer call
					// begins a separate chain.
					timerHandler.postDelayed(this, timerIntervalMs);
				}
			}
		};

		// Schedule the task to be executed after the specified delay
		timerHandler.postDelayed(task, timerIntervalMs);
	}

	public final void stopTimer() {
		Log.i(logTag, "run stopThreadTimer: ");
		timerStopped = false;
		try {
			// removeCallbacksAndMessages(null) drops every pending task on timerHandler. That is
			// what ends all timer chains at once.
			timerHandler.removeCallbacksAndMessages(null);
			timerHandler.removeCallbacks(null);
			timerHandler.removeMessages(0);

			runOnUiThread(() -> {
				runTimeText = (TextView) findViewById(R.id.vpnRunTimers);
				// The display goes back to zero once the chains are cleared.
				runTimeText.setText("00:00:00");
			});
		} catch (Exception ex) {
			Log.i(logTag, "stopThreadTimer: ");
		}
	}

	// INFO: --------------------------------------------------------------------------
	/**
	 * The following section describe overriding methods
	 */
	// INFO: --------------------------------------------------------------------------


	@Override
	public void onDestroy() {
		super.onDestroy();
		// serverDb must not be used after this point.
		this.serverDb.close();
	}

	@Override
	public void onPause() {
		super.onPause();
		// This must stay paired with bindService in onResume. unbindService throws
		// IllegalArgumentException for a connection that is not bound.
		unbindService(serviceConnection);
		VpnStatus.removeByteCountListener(this);
		// unregister listeners
		refreshHandler.removeCallbacks(refreshRunnable);
		VpnStatus.removeStateListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		Intent intent = new Intent(MainboardActivity.this, OpenVPNService.class);
		intent.setAction("de.blinkt.openvpn.START_SERVICE");
		// BIND_AUTO_CREATE creates the service if it is not already running.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

		// register listeners
		VpnStatus.addByteCountListener(this);
		VpnStatus.addStateListener(this);

		refreshHandler.postDelayed(refreshRunnable, 3000);

		try {
			// Re-read on every resume, so endpoints saved by syncServersFromFirestore take effect.
			// On a parse error apiUrls keeps its previous value.
			apiUrls = new JSONArray(AppPreferences.getAllApiEndpoints());
		} catch (JSONException e) {
			Log.i(logTag, "multiURLAPIArray: " + e.getMessage());
		}


	}

	@Override
	public void onStart() {
		super.onStart();

		if (AppPreferences.getMacAddress() == null) {
			String macAddress = r.Z();
			AppPreferences.setMacAddress(macAddress);
		}

		try {
			// The ISP line and automatic server pick are refreshed on every start.
			fetchGeoInfo();
		} catch (Exception ex) {
			Log.i(logTag, "onStart:networkLocationInfoAPI " + ex.getMessage());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// INFO: get the default Firestore instance
		FirebaseApp firebaseApp = FirebaseApp.getInstance();
		AppPreferences.checkNotNullWithMessage(firebaseApp, "Provided FirebaseApp must not be null.");
		firebaseApp.checkNotDeleted();
		FirestoreMultiDbComponent firestoreComponent = firebaseApp.componentRuntime.get(FirestoreMultiDbComponent.class);
		AppPreferences.checkNotNullWithMessage(firestoreComponent, "Firestore component is not present.");
		FirebaseFirestore firestoreInstance;
		synchronized (firestoreComponent) {
			// One Firestore instance per component, cached under "(default)" and created under the
			// component lock.
			firestoreInstance = firestoreComponent.instances.get("(default)");
			if (firestoreInstance == null) {
				firestoreInstance = FirebaseFirestore.newInstance(firestoreComponent.context, firestoreComponent.app, firestoreComponent.authProvider, "(default)", firestoreComponent, firestoreComponent.metadataProvider);
				firestoreComponent.instances.put("(default)", firestoreInstance);
			}
		}
		this.firestore = firestoreInstance;
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);

		random = new Random();
		// INFO: check the packages name is stored or not
		String getValue = AppPreferences.getPreferences().getString("dorretro_ALL_BLOCKED_APP_ID", null);
		// The blocked-app list is JSON with a "packages" array. packageList stays null when the
		// key is absent or fails to parse.
		if (getValue != null) {
			JSONObject jObj;
			try {
				jObj = new JSONObject(AppPreferences.getPreferences().getString("dorretro_ALL_BLOCKED_APP_ID", null));

				Type listType = new TypeToken<ArrayList<AppPackage>>() {
				}.getType();
				Gson gson = new Gson();

				packageList = gson.fromJson(jObj.getString("packages"), listType);

			} catch (JSONException e) {
				Log.i(logTag, "onCreate:_packagesAppsBlock " + e.getMessage());
			}

		}

		this.serverDb = new ServerDatabase(getApplicationContext());
		refreshHandler = new Handler();
		timerHandler = new Handler();

		//INFO:  Registry : FCM : Create Firebase Token ----------------------------
		FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
		FirebaseInstanceId.checkRequiredFirebaseOptions(instanceId.app);
		Store.Token tokenEntry = instanceId.getTokenWithoutTriggeringSync();
		if (instanceId.tokenNeedsRefresh(tokenEntry)) {
			instanceId.startSync();
		}
		Log.i(logTag, "FirebaseInstanceId: " + (Store.Token.getTokenOrNull(tokenEntry) != null ? "available" : "null"));

		// INFO: item link to main board
		TextView txtVersion = (TextView) findViewById(com.dorretro.apps.R.id.txtVersion);
		txtVersion.setText("Version: 1.0.3");

		// INFO: get a link to the layout board
		mainBoardLayout = (RelativeLayout) findViewById(R.id.main_board);

		authTypeGroup = (RadioGroup) findViewById(R.id.authTypeGroup);
		this.pinTabLayout = (LinearLayout) findViewById(R.id.pintTabFrom);    // tab
		this.authTabLayout = (LinearLayout) findViewById(R.id.authTabFrom);   // tab
		this.pinInput = (EditText) findViewById(R.id.txtPIN);  // tab item + functions
		this.usernameInput = (EditText) findViewById(R.id.txtUserName); // tab item
		this.passwordInput = (EditText) findViewById(R.id.txtPassword); // tab item

		this.selectedServerLayout = (LinearLayout) findViewById(R.id.selectedSererChose);

		this.connectButton = (Button) findViewById(R.id.btnConnect);
		this.disconnectButton = (Button) findViewById(R.id.btnDisConnect);

		this.connectingLayout = (LinearLayout) findViewById(R.id.connectingVPN);

		this.vpnStatusLayout = (LinearLayout) findViewById(R.id.vpnStatusView);
		this.notConnectedLayout = (LinearLayout) findViewById(R.id.connectStatsNotConnect);
		this.connectedLayout = (LinearLayout) findViewById(R.id.connectStatsConnect);
		this.processingLayout = (LinearLayout) findViewById(R.id.connectStatsProcessing);

		// INFO: Available server fetch progressbar
		this.serverLoadingBar = (ProgressBar) findViewById(R.id.serverLoadingProgress);

		// INFO: Available server fetch button
		this.fetchButton = (ImageView) findViewById(R.id.btnServerFetch);

		this.exitButton = (ImageView) findViewById(R.id.btnExit);

		//INFO DISPLAY AUTH TAB
		String lastTabSelected = AppPreferences.getPreferences().getString("dorretro_last_tab_selected", "AUTH");
		((RadioButton) (lastTabSelected.equals("PIN") ? authTypeGroup.getChildAt(0) : authTypeGroup.getChildAt(1)))
				.setChecked(true);

		// The restore above takes child 0 as the PIN button and child 1 as username and password.
		// The layout must keep that order.
		RadioButton radioButton = (RadioButton) findViewById(authTypeGroup.getCheckedRadioButtonId());
		String checkedRadioButtonText = radioButton.getText().toString().toUpperCase();

		// check last auth/PIN tab selected
		if (checkedRadioButtonText.equals("PIN")) {
			showAuthTab(true);
		} else {
			showAuthTab(false);
		}

		this.exitButton.setOnClickListener(view -> {
			AppPreferences.setOnResumeLastCountTime(SystemClock.elapsedRealtime());
			new AlertDialog.Builder(this)
					.setTitle("Closing " + getResources().getString(R.string.app))
					.setMessage("Are you sure you want to close this apps")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton(android.R.string.yes, new ExitDialogClickListener(this))
					.setNegativeButton(android.R.string.no, null)
					.show();
		});

		// INFO: switch between the auth and the PIN tab
		this.authTypeGroup.setOnCheckedChangeListener(this::onAuthTypeChanged);

		// INFO: --------------- multi endpoint of API ---------------------
		try {
			apiUrls = new JSONArray(AppPreferences.getAllApiEndpoints());
		} catch (JSONException e) {
			Log.i(logTag, "multiURLAPIArray: " + e.getMessage());
		}

		// INFO: ------- show the selected server -----
		boolean isValidServer = serverDb.getAllServers().size() > 0;
		// The saved selection is shown only while its id is still in the table.
		if (isValidServer && AppPreferences.getCurrentSelectServerPosition() > -1) {
			try {
				boolean isSelectedServerStored = serverDb.getServerById(String.valueOf(AppPreferences.getCurrentSelectServerPosition())).size() > 0;

				if (isSelectedServerStored) {

					Server selectedServer = serverDb.getServerById(String.valueOf(AppPreferences.getCurrentSelectServerPosition())).get(0);

					Bitmap bitmap = loadFlagBitmap(this, "flag/" + selectedServer.countryCode + ".png");
					if (bitmap != null) {
						ImageView imageView = (ImageView) findViewById(R.id.flagCurrentServer);
						imageView.setImageBitmap(bitmap);
					}
					TextView txtLabelServer = findViewById(R.id.txtLabelName);
					txtLabelServer.setText(selectedServer.name);

					TextView txtCountry = findViewById(R.id.txtCountryName);
					txtCountry.setText(selectedServer.country);
				}

			} catch (Exception e) {
				Log.i(logTag, "onCreate: " + e.getMessage());
			}
		}

		// INFO: open the server picker on click
		selectedServerLayout.setOnClickListener(view -> {

			// The picker opens after 100 ms through MainboardRunnable.
			new Handler().postDelayed(new MainboardRunnable(this), 100);

		});

		// INFO: load user name & password from Stored credential
		if (AppPreferences.getUserUsername() != null) {
			// The password is loaded only when a username is stored.
			this.usernameInput.setText(AppPreferences.getUserUsername());
			this.passwordInput.setText(AppPreferences.getUserPassword());
		}

		// INFO: load user pin from Stored credential
		if (AppPreferences.getUserPinNumber() != null) {
			this.pinInput.setText(AppPreferences.getUserPinNumber());
		}

		fetchButton.setOnClickListener(v -> {
			AppPreferences.setOnResumeLastCountTime(SystemClock.elapsedRealtime());

			// We won't go any further if the view was clicked less than a second ago
			if ((SystemClock.elapsedRealtime() - lastFetchTime) < 1000) {
				// A second tap within one second only shows a toast.
				Toast.makeText(MainboardActivity.this, "reload configuration.", Toast.LENGTH_LONG).show();
				return;
			}

			lastFetchTime = SystemClock.elapsedRealtime();

			runOnUiThread(() -> {
				loadServers();
			});

		});

		fetchButton.setOnLongClickListener(this::syncServersFromFirestore);

		connectButton.setOnClickListener(this::onConnectClick);

		// INFO: when user click on when user is trying to connect VPN connection
		connectingLayout.setOnClickListener(view -> {
			AppPreferences.setOnResumeLastCountTime(SystemClock.elapsedRealtime());

			// We won't go any further if the view was clicked less than a second ago
			if ((SystemClock.elapsedRealtime() - lastDisconnectTime) < 1000) {
				return;
			}

			// A tap on the connecting view cancels. If the first disconnect throws, it is tried
			// once more.
			lastDisconnectTime = SystemClock.elapsedRealtime();
			try {
				disconnectVpn();
			} catch (Exception ex) {
				try {
					disconnectVpn();
				} catch (Exception exx) {
					Log.i(logTag, "onCreate:_disconnectVPN: " + exx.getMessage());
				}
			}
		});

		disconnectButton.setOnClickListener(view -> {
			// We won't go any further if the view was clicked less than a second ago
			if ((SystemClock.elapsedRealtime() - lastStopTime) < 1000) {
				return;
			}

			// Each button keeps its own timestamp, so their one-second windows are independent.
			lastStopTime = SystemClock.elapsedRealtime();

			disconnectVpn();
		});

		//when app start loads the servers
		if (AppPreferences.getMacAddress() == null) {
			String macAddress = r.Z();
			AppPreferences.setMacAddress(macAddress);
		}
		// The server list is loaded on every creation.
		loadServers();

	}

	public final void setFormEnabled(boolean enabled) {
		if (enabled) {
			//INFO: ENABLE select server
			selectedServerLayout.setFocusable(true);
			selectedServerLayout.setClickable(true);

			//INFO: ENABLE PIN
			this.pinInput.setFocusable(true);
			// setFocusable(false) also clears focus in touch mode, so enabling must set it again
			// or the field can't be tapped into.
			this.pinInput.setFocusableInTouchMode(true);
			this.pinInput.setClickable(true);

			//INFO: ENABLE UserName
			this.usernameInput.setFocusable(true);
			this.usernameInput.setFocusableInTouchMode(true);
			this.usernameInput.setClickable(true);

			//INFO: ENABLE Password
			this.passwordInput.setFocusable(true);
			this.passwordInput.setFocusableInTouchMode(true);
			this.passwordInput.setClickable(true);

			//INFO: ENABLE RADIO BUTTON
			for (int nbrRadio = 0; nbrRadio < authTypeGroup.getChildCount(); nbrRadio++) {
				// INFO: ENABLE each radioButton
				authTypeGroup.getChildAt(nbrRadio).setEnabled(true);
			}

		} else {
			//INFO: DISABLE select server
			selectedServerLayout.setFocusable(false);
			selectedServerLayout.setClickable(false);

			//INFO: DISABLE PIN
			this.pinInput.setFocusable(false);
			this.pinInput.setFocusableInTouchMode(false);
			this.pinInput.setClickable(false);

			//INFO: DISABLE UserName
			this.usernameInput.setFocusable(false);
			this.usernameInput.setFocusableInTouchMode(false);
			this.usernameInput.setClickable(false);

			//INFO: DISABLE Password
			this.passwordInput.setFocusable(false);
			this.passwordInput.setFocusableInTouchMode(false);
			this.passwordInput.setClickable(false);

			//INFO: DISABLE RADIO BUTTON
			for (int nbrRadio = 0; nbrRadio < authTypeGroup.getChildCount(); nbrRadio++) {
				// INFO: DISABLE each radioButton
				authTypeGroup.getChildAt(nbrRadio).setEnabled(false);
			}
		}

	}

	/**
	 * @param authTab true for show the PIN tab
	 */
	public final void showAuthTab(boolean authTab) {
		// Exactly one of the two forms is visible. true shows the PIN form.
		if (authTab) {
			this.pinTabLayout.setVisibility(View.VISIBLE);
			this.authTabLayout.setVisibility(View.GONE);
		} else {
			this.pinTabLayout.setVisibility(View.GONE);
			this.authTabLayout.setVisibility(View.VISIBLE);
		}
	}

	// INFO: --------------------------------------------------------------------------
	/**
	 * Shows the speed of the current VPN connection
	 **/
	@Override
	public void updateByteCount(long in, long out, long diffIn, long diffOut) {

		// Download speed
		String strDown;
		// Integer division truncates the value. 999 shows "999 byte/s", 1500 shows "1 kb/s",
		// 1,000,000 still shows "1000 kb/s", and 2,500,000 shows "2 mb/s".
		if (diffIn < 1000) {
			strDown = diffIn + " byte/s";
		} else if (diffIn >= 1000 && diffIn <= 1000 * 1000) {
			strDown = diffIn / 1000 + " kb/s";
		} else {
			strDown = diffIn / (1000 * 1000) + " mb/s";
		}

		// Upload speed
		String strUp;
		if (diffOut < 1000) {
			strUp = diffOut + " byte/s";
		} else if (diffOut >= 1000 && diffOut <= 1000 * 1000) {
			strUp = diffOut / 1000 + " kb/s";
		} else {
			strUp = diffOut / (1000 * 1000) + " mb/s";
		}

		runOnUiThread(() -> {
			// append value to
			TextView txtDownload = (TextView) findViewById(R.id.txtDownload);
			TextView txtUpload = (TextView) findViewById(R.id.txtUpload);
			//update value
			txtUpload.setText(strUp);
			txtDownload.setText(strDown);
		});
	}

	/**
	 * Messages are ignored.
	 */
	@Override
	public void setConnectedVPN(String uuid) {

	}

	// INFO: -------------------  the VPN connection status --------------------
	@Override
	public void updateState(String state, String msg, int localizedResId, ConnectionStatus level, Intent intent) {

		// INFO: ----------------------
		runOnUiThread(() -> {
			// State strings are matched exactly. Any other value takes the default branch and is
			// shown as connecting.
			switch (state) {
				case "CONNECTED": // CONNECTED
					serverLoadingBar.setVisibility(View.INVISIBLE);
					fetchButton.setVisibility(View.GONE);

					Log.i(logTag, "updateState: " + AppPreferences.getSpeedTestCheck());

					try {
						fetchGeoInfo();
					} catch (Exception ex) {
						Log.i(logTag, "updateState:networkLocationInfoAPI " + ex.getMessage());
					}

					// Each CONNECTED report starts another timer chain. The other branches clear
					// them through stopTimer.
					startTimer();

					connectButton.setVisibility(View.GONE);
					vpnStatusLayout.setVisibility(View.VISIBLE);
					authTabLayout.setVisibility(View.GONE);

					connectingLayout.setVisibility(View.GONE);
					disconnectButton.setVisibility(View.VISIBLE);

					notConnectedLayout.setVisibility(View.GONE);
					connectedLayout.setVisibility(View.VISIBLE);
					processingLayout.setVisibility(View.GONE);

					Log.i(logTag, "updateState: " + AppPreferences.getUserExpiryDate());
					setFormEnabled(false);
					runOnUiThread(() -> {
						// INFO: load the visual remaining user duration time
						((TextView) findViewById(R.id.textDuration)).setText(AppPreferences.getUserExpiryDate());

					});

					break;

				// Unlike NOPROCESS and EXITING, this branch does not call stopTimer.
				case "USER_VPN_PASSWORD_CANCELLED": // USER_VPN_PASSWORD_CANCELLED
				{
					serverLoadingBar.setVisibility(View.INVISIBLE);

					fetchButton.setVisibility(View.VISIBLE);

					AppPreferences.setSpeedTestCheck(true);
					AppPreferences.setUserDurationCheck(false);


					connectButton.setVisibility(View.VISIBLE);
					connectingLayout.setVisibility(View.GONE);
					vpnStatusLayout.setVisibility(View.GONE);
					showAuthTab(((RadioButton) findViewById(authTypeGroup.getCheckedRadioButtonId())).getText().toString().toUpperCase().equals("PIN"));

					disconnectButton.setVisibility(View.GONE);
					notConnectedLayout.setVisibility(View.VISIBLE);
					processingLayout.setVisibility(View.GONE);

					connectedLayout.setVisibility(View.GONE);

					setFormEnabled(true);
					break;
				}

				case "NOPROCESS": // NOPROCESS
					fetchButton.setVisibility(View.VISIBLE);

					AppPreferences.setUserDurationCheck(false);

					stopTimer();

					connectButton.setVisibility(View.VISIBLE);
					connectingLayout.setVisibility(View.GONE);
					vpnStatusLayout.setVisibility(View.GONE);
					showAuthTab(((RadioButton) findViewById(authTypeGroup.getCheckedRadioButtonId())).getText().toString().toUpperCase().equals("PIN"));

					disconnectButton.setVisibility(View.GONE);
					notConnectedLayout.setVisibility(View.VISIBLE);
					connectedLayout.setVisibility(View.GONE);
					processingLayout.setVisibility(View.GONE);

					setFormEnabled(true);
					break;
				case "EXITING": // EXIT
					serverLoadingBar.setVisibility(View.INVISIBLE);
					fetchButton.setVisibility(View.VISIBLE);
					AppPreferences.setSpeedTestCheck(true);
					stopTimer();
					AppPreferences.setUserDurationCheck(false);


					connectButton.setVisibility(View.VISIBLE);
					connectingLayout.setVisibility(View.GONE);
					vpnStatusLayout.setVisibility(View.GONE);
					showAuthTab(((RadioButton) findViewById(authTypeGroup.getCheckedRadioButtonId())).getText().toString().toUpperCase().equals("PIN"));

					disconnectButton.setVisibility(View.GONE);
					notConnectedLayout.setVisibility(View.VISIBLE);
					processingLayout.setVisibility(View.GONE);
					connectedLayout.setVisibility(View.GONE);

					setFormEnabled(true);
					break;

				// Every unlisted state disables the form and shows the processing view.
				default: // connecting
					serverLoadingBar.setVisibility(View.INVISIBLE);
					fetchButton.setVisibility(View.GONE);


					stopTimer();


					connectButton.setVisibility(View.GONE);
					connectingLayout.setVisibility(View.VISIBLE);
					vpnStatusLayout.setVisibility(View.GONE);
					showAuthTab(((RadioButton) findViewById(authTypeGroup.getCheckedRadioButtonId())).getText().toString().toUpperCase().equals("PIN"));


					disconnectButton.setVisibility(View.GONE);
					processingLayout.setVisibility(View.VISIBLE);

					notConnectedLayout.setVisibility(View.GONE);
					connectedLayout.setVisibility(View.GONE);

					setFormEnabled(false);

			}
		});
		// ----------------------------------
	}

	public final void disconnectVpn() {

		AppPreferences.setSpeedTestCheck(true);
		ProfileManager.setConntectedVpnProfileDisconnected(this);
		((TextView) findViewById(R.id.textDuration)).setText("");
		IOpenVPNServiceInternal service = this.vpnService;
		if (service != null) {
			try {
				// The call runs only while bound. A RemoteException is handed to VpnStatus.logException.
				service.stopVPN(false);
			} catch (RemoteException e) {
				VpnStatus.logException(e);
			}
		}
		runOnUiThread(() -> {
			// The ISP line is refreshed after disconnecting.
			fetchGeoInfo();

		});

	}
}
