package com.hk.Fenmeria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Settings screen: the SMS announcement, voice speed and pitch, and the messages spoken before and
 * after the caller's name. Each value goes to the default SharedPreferences that CallHelper reads.
 */
public class CallerNameTalker extends Activity {
	SharedPreferences preferences;
	EditText editBeforeMessage, editAfterMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caller_name);

		preferences = PreferenceManager.getDefaultSharedPreferences(CallerNameTalker.this);

		setToggle(R.id.btnSMSOnOff, "sms_name_status");
		setToggle(R.id.btnSMSContOnOff, "read_sms_status");
		setChoice(R.id.laySpeed, R.array.arr_speed, "voice_speed");
		setChoice(R.id.layPitch, R.array.arr_pitch, "voice_pitch");

		editBeforeMessage = findViewById(R.id.editBeforeMessage);
		editAfterMessage = findViewById(R.id.editAfterMessage);
		editBeforeMessage.setText(preferences.getString("BeforeMessage", ""));
		editAfterMessage.setText(preferences.getString("AfterMessage", ""));
	}

	// The toggle image mirrors the stored flag, as on the start screen: pressed when on.
	private void setToggle(int id, final String key) {
		final ImageView btnOnOff = findViewById(id);
		showToggle(btnOnOff, preferences.getBoolean(key, false));
		btnOnOff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				boolean on = !preferences.getBoolean(key, false);
				preferences.edit().putBoolean(key, on).commit();
				showToggle(btnOnOff, on);
			}
		});
	}

	private void showToggle(ImageView btnOnOff, boolean on) {
		btnOnOff.setImageResource(on ? R.drawable.btnoffpressed : R.drawable.btnoff);
	}

	// The row shows the stored label (CallHelper's default when nothing is stored) and opens the
	// list; the chosen index is stored.
	private void setChoice(int id, int arrayId, final String key) {
		final String[] labels = getResources().getStringArray(arrayId);
		final TextView row = findViewById(id);
		row.setText(labels[preferences.getInt(key, CallHelper.DEFAULT_VOICE_INDEX)]);
		row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(CallerNameTalker.this).setItems(labels,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								preferences.edit().putInt(key, which).commit();
								row.setText(labels[which]);
							}
						}).show();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		preferences.edit().putString("BeforeMessage", editBeforeMessage.getText().toString())
				.putString("AfterMessage", editAfterMessage.getText().toString()).commit();
	}
}
