/*
 * Shows the start screen, with an on/off image that toggles the caller-name feature and a button
 * that opens CallerNameTalker. The on/off state lives in the preference "called_name_status". A
 * click flips it, saves it, swaps the image and starts or stops CallDetectService, and onResume
 * reloads it so the image follows the stored value. A second back press within two seconds of the
 * previous one leaves the screen.
 */
package com.hk.Fenmeria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity {
	/**
	 * Static, so it outlives the activity instance. It is set when the settings screen opens and
	 * cleared in the next onStart.
	 */
	public static boolean  settingsOpened = false;
	TextView txtLogo, txtInfo;
	Typeface typefaceBold, typefaceRegular;
	ImageView btnActive;
	Button btnSettings;
	SharedPreferences preferences;
	boolean callerNameStatus;
	private Activity mActivity;
	public String zazeaeaaze = "PLACEHOLDER_CODE_1", zazeaeaaze2 = "PLACEHOLDER_CODE_2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);

		typefaceBold = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeue-Bold.ttf");
		typefaceRegular = Typeface.createFromAsset(getAssets(),
				"fonts/HelveticaNeue.ttf");

		preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
		callerNameStatus = getCallerNameStatus();

		txtLogo = findViewById(R.id.txtLogo);
		txtInfo = findViewById(R.id.txtInfo);

		txtLogo.setTypeface(typefaceBold);
		txtInfo.setTypeface(typefaceBold);

		mActivity = this;

		startScreenCreated = true;

		btnSettings = findViewById(R.id.button2);
		btnActive = findViewById(R.id.imageView1);

		// btnoffpressed is the image for the on state and btnoff the image for off, here and in
		// onResume.
		if (callerNameStatus == true) {
			btnActive.setImageResource(R.drawable.btnoffpressed);
		} else {
			btnActive.setImageResource(R.drawable.btnoff);
		}

		btnActive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainActivity.this,
						CallDetectService.class);

				if (callerNameStatus == true) {
					callerNameStatus = false;
					saveBoolean("called_name_status", callerNameStatus);
					btnActive.setImageResource(R.drawable.btnoff);
					stopService(intent);

				} else {
					// The flag is stored before startService, so the saved value is already on by
					// the time the service starts; the confirmation dialog follows.
					callerNameStatus = true;
					btnActive.setImageResource(R.drawable.btnoffpressed);
					saveBoolean("called_name_status", callerNameStatus);
					startService(intent);
					showActivatedDialog();

				}

			}
		});

		btnSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				settingsOpened = true;
				Intent intent = new Intent(MainActivity.this,
						CallerNameTalker.class);
				startActivity(intent);

			}
		});

	}

	/**
	 * commit() finishes the write before it returns, unlike apply().
	 */
	private void saveBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	private boolean getCallerNameStatus() {
		return preferences.getBoolean("called_name_status", false);
	}

	public void showActivatedDialog() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getString(R.string.alert1));
		alertDialog.setMessage(getString(R.string.alert2));
		alertDialog.setPositiveButton(getString(R.string.alert3),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		alertDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-read here because the stored value can change while this screen is hidden, and the
		// image must match it.
		callerNameStatus = getCallerNameStatus();
		if (callerNameStatus == true) {
			btnActive.setImageResource(R.drawable.btnoffpressed);
		} else {
			btnActive.setImageResource(R.drawable.btnoff);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(settingsOpened)
		{
			settingsOpened = false;
		}
	}

	public static boolean startScreenCreated;
	/**
	 * Time in milliseconds of the previous back press. It starts at 0, so the first press only
	 * shows the toast. Example: a press at t=10000 shows the toast; one at t=11500 passes 10000 +
	 * 2000 > 11500 and exits, while one at t=12500 shows the toast again.
	 */
	private static long back_pressed;

	@Override
	public void onBackPressed() {

		if (back_pressed + 2000 > System.currentTimeMillis())
			super.onBackPressed();
		else
			Toast.makeText(getBaseContext(), R.string.txtrate6, Toast.LENGTH_SHORT)
					.show();
		// Updated on every press, so each toast opens a new two-second window.
		back_pressed = System.currentTimeMillis();

	}

}
