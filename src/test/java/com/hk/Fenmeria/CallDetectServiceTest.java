/*
 * Starts CallDetectService under Robolectric with ContactsProvider holding two contacts, then
 * drives calls through the shadowed TelephonyManager and SMS through Phone.sms broadcasts,
 * checking what the shared CallHelper.tts engine speaks. Each test calls startService, which
 * endAnnouncer relies on, and endAnnouncer stops any announcer thread so it cannot speak into the
 * next test.
 */
package com.hk.Fenmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CallDetectServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
	private ServiceController<CallDetectService> controller;

	@Before
	public void addContacts() {
		// Registering under the contacts authority routes the app's lookups to ContactsProvider;
		// it must come before the inserts.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		// The stored formats differ from the looked-up ones: ringing 6505550100 must find Alice
		// and an SMS from +16505550199 must find Bob, through PhoneNumberUtils.compare.
		addContact("Alice", "+1 650-555-0100");
		addContact("Bob", "650-555-0199");
		// Spoken lines put the name between these two, e.g. Call from Alice now.
		preferences.edit().putString("BeforeMessage", "Call from").putString("AfterMessage", "now")
				.commit();
	}

	private void addContact(String name, String number) {
		ContentValues contact = new ContentValues();
		contact.put(PhoneLookup.DISPLAY_NAME, name);
		contact.put(PhoneLookup.NUMBER, number);
		app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact);
	}

	private CallHelper startService() {
		controller = Robolectric.buildService(CallDetectService.class).create().startCommand(0, 1);
		return controller.get().callHelper;
	}

	private void setCallState(int state, String number) {
		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, number);
	}

	private String spoken(int index) throws InterruptedException {
		ShadowTextToSpeech speech = shadowOf(CallHelper.tts);
		// The announcer speaks on its own thread, so this polls up to 100 times at 20 ms, about
		// two seconds, and gives null if index is never reached.
		for (int i = 0; i < 100 && speech.getSpokenTextList().size() <= index; i++)
			Thread.sleep(20);
		return speech.getSpokenTextList().size() <= index ? null : speech.getSpokenTextList().get(index);
	}

	private void receiveSms(String number, String text) {
		app.sendBroadcast(Phone.sms(number, text));
		// Idling the main looper runs the receiver before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void endAnnouncer() throws InterruptedException {
		Thread announcer = controller.get().callHelper.myThread;
		if (announcer != null) {
			// Interrupt then join, so a still-ringing announcer cannot speak into the next test's
			// engine.
			announcer.interrupt();
			announcer.join(2000);
		}
	}

	private void assertAnnouncerEndsOn(int state) throws InterruptedException {
		// Counting what was already spoken lets this run twice in one test, each time checking its
		// own ring's first line.
		int said = shadowOf(CallHelper.tts).getSpokenTextList().size();
		setCallState(TelephonyManager.CALL_STATE_RINGING, "6505550100");
		Thread announcer = controller.get().callHelper.myThread;
		assertEquals("Call from Alice now", spoken(said));
		setCallState(state, "6505550100");
		// The state change alone must end the thread and stop the engine, without interrupting the
		// caller's thread or killing the process.
		announcer.join(2000);
		assertFalse(announcer.isAlive());
		assertTrue(shadowOf(CallHelper.tts).isStopped());
		assertFalse(Thread.currentThread().isInterrupted());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void ringingCallerIsNamedUntilTheCallIsAnsweredOrEnds() throws InterruptedException {
		startService();
		assertAnnouncerEndsOn(TelephonyManager.CALL_STATE_OFFHOOK);
		assertAnnouncerEndsOn(TelephonyManager.CALL_STATE_IDLE);
	}

	@Test
	public void unknownCallerIsSpokenAsNoNumber() throws InterruptedException {
		startService();
		// 5550123 matches no contact, so NO NUMBER takes the name's place.
		setCallState(TelephonyManager.CALL_STATE_RINGING, "5550123");
		assertEquals("Call from NO NUMBER now", spoken(0));
	}

	@Test
	public void withNoStoredVoiceTheEngineSpeaksAtNormalSpeedAndPitch() {
		startService();
		// mParams holds the rate and pitch factors times 100, so 100 is normal speed and pitch for
		// unset voice_speed and voice_pitch.
		Bundle params = ReflectionHelpers.getField(CallHelper.tts, "mParams");
		assertEquals(100, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
		assertEquals(100, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
	}

	@Test
	public void onlyTheEnginesSuccessSetsTheUsLocale() {
		startService();
		ShadowTextToSpeech speech = shadowOf(CallHelper.tts);
		// ERROR must leave the language unset; only SUCCESS selects Locale.US.
		speech.getOnInitListener().onInit(TextToSpeech.ERROR);
		assertNull(speech.getCurrentLanguage());
		speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(Locale.US, speech.getCurrentLanguage());
	}

	@Test
	public void stoppingShutsTheEngineDownAndStopsListening() {
		startService();
		ShadowTextToSpeech speech = shadowOf(CallHelper.tts);
		controller.destroy();
		assertTrue(speech.isShutdown());
		// After destroy a ring must start no announcer, so the call-state listener was removed.
		setCallState(TelephonyManager.CALL_STATE_RINGING, "6505550100");
		assertNull(controller.get().callHelper.myThread);
	}

	@Test
	public void smsSenderIsNamedWithTheWholeTextWhenReadingIsOn() {
		preferences.edit().putBoolean("sms_name_status", true).putBoolean("read_sms_status", true)
				.commit();
		startService();
		// Over 70 characters, so Phone.sms sends two PDUs that must be spoken rejoined after the
		// name.
		String text = "A message longer than one part of seventy characters, so that it comes in two.";
		receiveSms("+16505550199", text);
		assertEquals("Call from Bob now " + text, shadowOf(CallHelper.tts).getLastSpokenText());
	}

	@Test
	public void smsFromUnknownNumberIsSpokenAsNoNumberWithoutText() {
		// Only the name flag is on, so the message text is not read.
		preferences.edit().putBoolean("sms_name_status", true).commit();
		startService();
		receiveSms("5550123", "Hello");
		assertEquals("Call from NO NUMBER now", shadowOf(CallHelper.tts).getLastSpokenText());
	}

	@Test
	public void smsIsNotAnnouncedWhenSwitchedOff() {
		startService();
		receiveSms("+16505550199", "Hello");
		// With sms_name_status unset no SMS receiver is registered at all.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("android.provider.Telephony.SMS_RECEIVED")).isEmpty());
		assertTrue(shadowOf(CallHelper.tts).getSpokenTextList().isEmpty());
	}
}
