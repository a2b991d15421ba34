/*
 * Reads one command a line, acts on the app through Robolectric, lets carryOut play the system's
 * part, then prints the front screen's views with app ids, an open dialog, a new toast and lines
 * newly spoken.
 */
package com.hk.Fenmeria;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Stand-in for the phone, run by the README's start command under Robolectric: it launches the
 * app's screens and services, plays the telephone and SMS network and the speech engine's
 * start-up, and carries out a person's commands, one a line from standard input. After each it
 * prints the front screen and what the app spoke since.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
	private ServiceController<? extends Service> service;
	private TextToSpeech heard;
	private int heardCount;
	private Toast toast;

	/** The SMS_RECEIVED broadcast of one message: 3GPP SMS-DELIVER PDUs of 70 UCS-2 characters. */
	static Intent sms(String number, String text) {
		List<byte[]> pdus = new ArrayList<>();
		for (int i = 0; i == 0 || i < text.length(); i += 70)
			pdus.add(pdu(number, text.substring(i, Math.min(text.length(), i + 70))));
		return new Intent("android.provider.Telephony.SMS_RECEIVED")
				.putExtra("pdus", pdus.toArray()).putExtra("format", "3gpp");
	}

	private static byte[] pdu(String number, String text) {
		String digits = number.replaceAll("[^0-9]", "") + "F";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// no SMSC, SMS-DELIVER, sender length and type (international when it starts with +)
		out.writeBytes(new byte[] { 0, 4, (byte) (digits.length() - 1),
				(byte) (number.startsWith("+") ? 0x91 : 0x81) });
		for (int i = 0; i + 1 < digits.length(); i += 2)
			out.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		// protocol 0, UCS-2, time stamp 2026-12-17 12:00:00, length, text
		out.writeBytes(new byte[] { 0, 8, 0x62, 0x21, 0x71, 0x21, 0, 0, 0, (byte) body.length });
		out.writeBytes(body);
		return out.toByteArray();
	}

	@Test
	public void run() throws Exception {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		screens.push(Robolectric.buildActivity(MainActivity.class).setup());
		print();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = (line.trim() + " ").split(" ", 2);
			String rest = words[1].trim();
			String last = rest.substring(rest.lastIndexOf(' ') + 1);
			String first = rest.split(" ", 2)[0];
			String text = rest.substring(first.length()).trim();
			Activity front = screens.peek().get();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			switch (words[0]) {
			case "contact":
				ContentValues contact = new ContentValues();
				contact.put(PhoneLookup.DISPLAY_NAME, rest.substring(0, rest.length() - last.length()).trim());
				contact.put(PhoneLookup.NUMBER, last);
				app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
				break;
			case "tap":
				view(front, first).performClick();
				break;
			case "type":
				((EditText) view(front, first)).setText(text);
				break;
			case "choose":
				shadowOf(dialog).clickOnItem(Integer.parseInt(first));
				break;
			case "ok":
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				break;
			case "back":
				front.onBackPressed();
				break;
			case "ring":
			case "answer":
			case "hangup":
				int state = words[0].equals("ring") ? TelephonyManager.CALL_STATE_RINGING
						: words[0].equals("answer") ? TelephonyManager.CALL_STATE_OFFHOOK
								: TelephonyManager.CALL_STATE_IDLE;
				shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, first);
				if (state == TelephonyManager.CALL_STATE_RINGING)
					Thread.sleep(200); // the announcer's first pass
				break;
			case "sms":
				app.sendBroadcast(sms(first, text));
				break;
			case "wait":
				Thread.sleep((long) (Double.parseDouble(first) * 1000));
				break;
			default:
				System.out.println("unknown command: " + words[0]);
			}
			shadowOf(Looper.getMainLooper()).idle();
			carryOut();
			print();
		}
		end("The phone's input ended.");
	}

	private View view(Activity front, String id) throws ReflectiveOperationException {
		return front.findViewById(R.id.class.getField(id).getInt(null));
	}

	/** Does what the app asked of the system, as Android would. */
	private void carryOut() throws ReflectiveOperationException {
		ActivityController<? extends Activity> top = screens.peek();
		if (top.get().isFinishing()) {
			top.pause().stop().destroy();
			screens.pop();
			if (screens.isEmpty())
				end("The app's last screen finished.");
			screens.peek().restart().resume();
		}
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
			// The covered screen is only paused, where Android would also stop it once it is
			// hidden.
			screens.peek().pause();
			screens.push(Robolectric.buildActivity(component(intent).asSubclass(Activity.class), intent).setup());
		}
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;) {
			if (service == null)
				service = Robolectric.buildService(component(intent).asSubclass(Service.class), intent).create();
			service.startCommand(0, 1);
			// Start-up is reported as succeeded at once on every start command, whereas a real
			// engine calls back on its own and may report ERROR.
			shadowOf(CallHelper.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		}
		for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null && service != null;) {
			service.destroy();
			service = null;
		}
	}

	private static Class<?> component(Intent intent) throws ClassNotFoundException {
		return Class.forName(intent.getComponent().getClassName());
	}

	private void print() {
		Activity front = screens.peek().get();
		System.out.println("[" + front.getClass().getSimpleName() + "]");
		print(front.getWindow().getDecorView());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			ShadowAlertDialog shown = shadowOf(dialog);
			System.out.println("  dialog: " + shown.getTitle() + " | " + shown.getMessage()
					+ (dialog.getListView() == null ? "" : " | " + Arrays.toString(shown.getItems())));
		}
		if (ShadowToast.getLatestToast() != toast) {
			toast = ShadowToast.getLatestToast();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (CallHelper.tts != heard) {
			heard = CallHelper.tts;
			heardCount = 0;
		}
		List<String> spoken = heard == null ? new ArrayList<String>() : shadowOf(heard).getSpokenTextList();
		for (; heardCount < spoken.size(); heardCount++)
			System.out.println("  spoken: " + spoken.get(heardCount));
	}

	private void print(View view) {
		if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
			String shown = view instanceof TextView ? ((TextView) view).getText().toString()
					: app.getResources().getResourceEntryName(
							shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
			System.out.println("  " + app.getResources().getResourceEntryName(view.getId()) + ": " + shown);
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}

	private static void end(String why) {
		System.out.println(why);
		System.exit(0);
	}
}
