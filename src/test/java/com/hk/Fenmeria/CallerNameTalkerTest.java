/*
 * Reaches CallerNameTalker through MainActivity's settings button, changes every setting, reopens
 * the screen to see each one shown again, then builds a fresh CallHelper to check it uses the
 * stored values.
 */
package com.hk.Fenmeria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallerNameTalkerTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private ActivityController<CallerNameTalker> openSettings() {
		// The screen is built from the intent MainActivity really started, so the button's target
		// is tested too.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.button2).performClick();
		return Robolectric.buildActivity(CallerNameTalker.class,
				shadowOf(main).getNextStartedActivity()).setup();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static int image(Activity screen, int id) {
		// getCreatedFromResId names the drawable shown, btnoff or btnoffpressed.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static void choose(Activity screen, int id, int item) {
		screen.findViewById(id).performClick();
		// The row's click opens the list dialog; the item click stores that index through
		// setChoice.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void settingsAreStoredShownAgainAndUsedByTheNextCallHelper() {
		ActivityController<CallerNameTalker> controller = openSettings();
		CallerNameTalker screen = controller.get();
		assertEquals(R.drawable.btnoff, image(screen, R.id.btnSMSContOnOff));
		// Nothing is stored yet, so the label comes from CallHelper.DEFAULT_VOICE_INDEX.
		assertEquals("Normal", text(screen, R.id.laySpeed));
		screen.findViewById(R.id.btnSMSOnOff).performClick();
		screen.findViewById(R.id.btnSMSContOnOff).performClick();
		// Index 0 of the speed list reads Very Slow and index 4 of the pitch list Very High, as
		// checked after reopening.
		choose(screen, R.id.laySpeed, 0);
		choose(screen, R.id.layPitch, 4);
		((TextView) screen.findViewById(R.id.editBeforeMessage)).setText("Call from");
		((TextView) screen.findViewById(R.id.editAfterMessage)).setText("now");
		// The messages are saved only in onPause, so the screen must pause before it is reopened.
		controller.pause().stop().destroy();

		screen = openSettings().get();
		assertEquals(R.drawable.btnoffpressed, image(screen, R.id.btnSMSOnOff));
		assertEquals(R.drawable.btnoffpressed, image(screen, R.id.btnSMSContOnOff));
		assertEquals("Very Slow", text(screen, R.id.laySpeed));
		assertEquals("Very High", text(screen, R.id.layPitch));
		assertEquals("Call from", text(screen, R.id.editBeforeMessage));
		assertEquals("now", text(screen, R.id.editAfterMessage));

		CallHelper callHelper = new CallHelper(app);
		Bundle params = ReflectionHelpers.getField(CallHelper.tts, "mParams");
		// The constructor applies the stored choices: speed index 0 gives rate 25 and pitch index
		// 4 gives 200 in the engine's parameters.
		assertEquals(25, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
		assertEquals(200, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
		// The provider is registered empty, so the sender resolves to NO NUMBER, and
		// read_sms_status appends the text Hi.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		callHelper.start();
		app.sendBroadcast(Phone.sms("5550123", "Hi"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Call from NO NUMBER now Hi", shadowOf(CallHelper.tts).getLastSpokenText());
		callHelper.stop();
	}

	@Test
	public void aToggleSwitchesBackOff() {
		CallerNameTalker screen = openSettings().get();
		screen.findViewById(R.id.btnSMSOnOff).performClick();
		screen.findViewById(R.id.btnSMSOnOff).performClick();
		// Two clicks return the flag to off, and a fresh screen shows it stored so.
		assertEquals(R.drawable.btnoff, image(screen, R.id.btnSMSOnOff));
		assertEquals(R.drawable.btnoff, image(openSettings().get(), R.id.btnSMSOnOff));
	}
}
