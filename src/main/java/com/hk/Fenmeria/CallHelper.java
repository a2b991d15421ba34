/*
 * Speaks the name of an incoming caller through a shared TextToSpeech engine, and can also speak
 * the name of an SMS sender and the message text. The constructor reads the stored settings,
 * builds the engine and applies the stored speed and pitch. start() then registers the call-state
 * listener, the outgoing-call receiver and, if the SMS setting was on at construction, the SMS
 * receiver; stop() undoes those registrations and shuts the engine down. A ringing call starts a
 * RepeatThread that repeats the announcement until the call is answered or ends. Each announcement
 * is the stored before-message, then the contact name or "NO NUMBER", then the after-message.
 */
package com.hk.Fenmeria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

public class CallHelper {
	private TelephonyManager tm;
	private CallStateListener callStateListener;
	private OutgoingReceiver outgoingReceiver;
	private SMSReceiver smsReceiver;
	private Context ctx;

	private SharedPreferences preferences;

	private static String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	/**
	 * Read once in the constructor. start() and stop() both test smsNameStatus, so the SMS
	 * receiver is unregistered only when it was registered, even if the preference changes in
	 * between.
	 */
	boolean smsNameStatus, smsReadStatus;
	/**
	 * Static, so every instance shares it. Each new CallHelper replaces it, and stop() shuts down
	 * whichever engine it holds at that moment.
	 */
	public static TextToSpeech tts;
	private static float RATE_NORMAL = 1.0f;
	private static float RATE_SLOW = 0.5f;
	private static float RATE_VERY_SLOW = 0.25f;
	/**
	 * RATE_FAST and RATE_VERY_HIGH are both 2.0, so the "Fast" speed and the "Very High" pitch
	 * apply the same factor; 1.0 is the engine's normal value.
	 */
	private static float RATE_FAST = 2.0f;
	private static float RATE_HIGH = 1.5f;
	private static float RATE_VERY_HIGH = 2.0f;
	// the speed and pitch index used while none is stored: "Normal" in both lists
	static final int DEFAULT_VOICE_INDEX = 2;
	String[] arr_speed;
	String[] arr_pitch;

	/**
	 * Looks the number up through the contacts phone-lookup filter URI. The number is URI-encoded
	 * so that characters such as '+' survive. Returns the display name of the first matching row,
	 * or null when no contact matches. The finally block closes the cursor on both paths.
	 */
	public String getContactName(Context context, String number) {
		Uri lookupUri = Uri.withAppendedPath(
				ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		String[] mPhoneNumberProjection = { ContactsContract.PhoneLookup._ID,
				ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME };
		Cursor cur = context.getContentResolver().query(lookupUri,
				mPhoneNumberProjection, null, null, null);
		try {
			if (cur.moveToFirst()) {
				return (cur.getString(cur
						.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)));
			}
		} finally {
			if (cur != null)
				cur.close();
		}
		return null;
	}

	/**
	 * The announcer thread of the latest ringing call; the call-state listener interrupts it when
	 * the call is answered or ends.
	 */
	Thread myThread = null;

	public CallHelper(Context ctx) {
		this.ctx = ctx;
		arr_speed = ctx.getResources().getStringArray(R.array.arr_speed);
		arr_pitch = ctx.getResources().getStringArray(R.array.arr_pitch);

		callStateListener = new CallStateListener();
		outgoingReceiver = new OutgoingReceiver();
		smsReceiver = new SMSReceiver();
		preferences = PreferenceManager.getDefaultSharedPreferences(ctx);

		smsNameStatus = getSMSStatus();
		smsReadStatus = getReadSMSStatus();
		// The engine initializes asynchronously; MyTTSListener sets the language only once onInit
		// reports success.
		tts = new TextToSpeech(ctx, new MyTTSListener());

		// With nothing saved arr_speed[2] is used. A stored value is used directly as an index and
		// must be below the array length.
		String selected_speed = arr_speed[getVoiceSpeed()];
		// Labels are compared as exact, case-sensitive text, so the string array must hold these
		// spellings. Any other label leaves the engine's default rate.
		if (selected_speed.equals("Very Slow")) {
			tts.setSpeechRate(RATE_VERY_SLOW);
		} else if (selected_speed.equals("Slow")) {
			tts.setSpeechRate(RATE_SLOW);
		} else if (selected_speed.equals("Normal")) {
			tts.setSpeechRate(RATE_NORMAL);
		} else if (selected_speed.equals("Fast")) {
			tts.setSpeechRate(RATE_FAST);
		}

		// Same rule as speed: nothing saved means index 2, and an unmatched label keeps the
		// engine's default pitch.
		String selected_pitch = arr_pitch[getVoicePitch()];
		if (selected_pitch.equals("Very Slow")) {
			tts.setPitch(RATE_VERY_SLOW);
		} else if (selected_pitch.equals("Slow")) {
			tts.setPitch(RATE_SLOW);
		} else if (selected_pitch.equals("Normal")) {
			tts.setPitch(RATE_NORMAL);
		}else if (selected_pitch.equals("High")) {
			tts.setPitch(RATE_HIGH);
		}else if (selected_pitch.equals("Very High")) {
			tts.setPitch(RATE_VERY_HIGH);
		}
	}

	private boolean getCallerNameStatus() {
		return preferences.getBoolean("called_name_status", false);
	}

	private boolean getSMSStatus() {
		return preferences.getBoolean("sms_name_status", false);
	}

	private boolean getReadSMSStatus() {
		return preferences.getBoolean("read_sms_status", false);
	}

	private String getAfterMessage() {
		return preferences.getString("AfterMessage", "");
	}

	private String getBeforeMessage() {
		return preferences.getString("BeforeMessage", "");
	}

	private int getVoiceSpeed() {
		return preferences.getInt("voice_speed", DEFAULT_VOICE_INDEX);
	}

	private int getVoicePitch() {
		return preferences.getInt("voice_pitch", DEFAULT_VOICE_INDEX);
	}

	/**
	 * tm is assigned only here, so stop() needs a prior start().
	 */
	public void start() {
		tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// outgoing call
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_NEW_OUTGOING_CALL);
		ctx.registerReceiver(outgoingReceiver, intentFilter);

		if (smsNameStatus) {
			IntentFilter intentFilter2 = new IntentFilter(SMS_RECEIVED);
			ctx.registerReceiver(smsReceiver, intentFilter2);
		}
	}

	/**
	 * Android throws IllegalArgumentException when asked to unregister a receiver that was never
	 * registered, so calls must pair with a single start().
	 */
	public void stop() {
		tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		// unregister receiver
		ctx.unregisterReceiver(outgoingReceiver);
		if (smsNameStatus) {
			ctx.unregisterReceiver(smsReceiver);
		}

		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}

	}

	private class MyTTSListener implements TextToSpeech.OnInitListener {
		@Override
		public void onInit(int status) {
			// A missing or unsupported US English voice is only logged, not treated as an error.
			if (status == TextToSpeech.SUCCESS) {
				int result = tts.setLanguage(Locale.US);
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TextToSpeechActivity",
							"This language is not supported");
				}
			}
		}
	}

	// outgoing call
	public class OutgoingReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	// incoming SMS: the sender is announced once, with the text when smsReadStatus is on
	public class SMSReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A long SMS arrives as several parts. Their bodies are joined in order, and the
			// sender is taken from the first part.
			SmsMessage[] parts = Telephony.Sms.Intents.getMessagesFromIntent(intent);
			String text = "";
			for (SmsMessage part : parts)
				text += part.getMessageBody();
			String contactName = getContactName(context, parts[0].getOriginatingAddress());
			String str_final = getBeforeMessage() + " "
					+ (contactName != null ? contactName : "NO NUMBER") + " " + getAfterMessage();
			if (smsReadStatus)
				str_final += " " + text;
			// QUEUE_FLUSH drops anything still queued, such as a ringing-call announcement, so the
			// SMS is spoken at once.
			tts.speak(str_final, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	private class CallStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:

				// A null name here makes RepeatThread say "NO NUMBER" instead.
				String contactName = getContactName(ctx, incomingNumber);

				// Each ringing event creates a fresh thread and overwrites myThread, so only the
				// latest announcer can be interrupted.
				myThread = new Thread(new RepeatThread(contactName));
				try {
					myThread.start();

				} catch (Exception e) {
				}
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:

				// interrupting the announcer ends its repeats, and stop() cuts off the current one
				if (myThread != null)
					try {
						myThread.interrupt();
						tts.stop();
					} catch (Exception e) {
						e.printStackTrace();
					}

				break;

			// A missed or rejected call reaches IDLE without OFFHOOK, so the announcer is stopped
			// here too.
			case TelephonyManager.CALL_STATE_IDLE:
				if (myThread != null)
					try {
						myThread.interrupt();
						tts.stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
			}
		}
	}

	private class RepeatThread implements Runnable {
		private String contactName;

		public RepeatThread(String contactName) {
			this.contactName = contactName;
		}

		@Override
		public void run() {
			// Speaks, then waits 5000 ms, and repeats until the thread is interrupted.
			while (!Thread.currentThread().isInterrupted()) {

				if (contactName != null) {
					// The messages are read from preferences on every repeat, so edits take effect
					// at the next announcement.
					String str_final = getBeforeMessage() + " "
							+ contactName + " " + getAfterMessage();
					tts.speak(str_final, TextToSpeech.QUEUE_FLUSH, null);

				} else {
					// Example: with the before-message "Call from" and an empty after-message, an
					// unknown caller is announced as "Call from NO NUMBER " every five seconds.
					String str_final = getBeforeMessage() + " NO NUMBER "
							+ getAfterMessage();
					tts.speak(str_final, TextToSpeech.QUEUE_FLUSH, null);
				}
				try {
					Thread.sleep(5000);
				} catch (InterruptedException e) {
					// sleep() clears the interrupt flag when it throws. Setting the flag again
					// lets the while test see it; without this step the announcements would go on.
					Thread.currentThread().interrupt();
				}
			}
		}
	}

}
