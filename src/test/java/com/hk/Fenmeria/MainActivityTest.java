/*
 * Checks MainActivity's toggle, which stores called_name_status, swaps its image and starts or
 * stops CallDetectService, along with the settings button and the two-press back exit. The field
 * initializers create and resume a fresh activity for each test.
 */
package com.hk.Fenmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final ActivityController<MainActivity> controller = Robolectric
			.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();
	private final SharedPreferences preferences = PreferenceManager
			.getDefaultSharedPreferences(activity);

	private int toggleImage() {
		ImageView toggle = activity.findViewById(R.id.imageView1);
		return shadowOf(toggle.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void toggleSavesTheFlagAndStartsOrStopsTheService() {
		activity.findViewById(R.id.imageView1).performClick();
		assertTrue(preferences.getBoolean("called_name_status", false));
		assertEquals(R.drawable.btnoffpressed, toggleImage());
		// Robolectric records started and stopped services instead of running them, so the intents
		// are read back.
		assertEquals(CallDetectService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
		// Turning on also shows an alert with alert1 as title and alert2 as message.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.alert1), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.alert2), shadowOf(dialog).getMessage());
		assertTrue(dialog.isShowing());
		dialog.dismiss();

		activity.findViewById(R.id.imageView1).performClick();
		assertFalse(preferences.getBoolean("called_name_status", true));
		assertEquals(R.drawable.btnoff, toggleImage());
		assertEquals(CallDetectService.class.getName(),
				shadowOf(activity).getNextStoppedService().getComponent().getClassName());
		// Turning off shows no new dialog: the latest is still the one from turning on.
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void toggleImageFollowsTheStoredFlagOnResume() {
		assertEquals(R.drawable.btnoff, toggleImage());
		preferences.edit().putBoolean("called_name_status", true).commit();
		// The image is reread from preferences on resume, not only at creation.
		controller.pause().resume();
		assertEquals(R.drawable.btnoffpressed, toggleImage());
	}

	@Test
	public void settingsButtonOpensCallerNameTalker() {
		activity.findViewById(R.id.button2).performClick();
		assertEquals(CallerNameTalker.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backExitsOnlyOnASecondPressWithinTwoSeconds() throws InterruptedException {
		activity.onBackPressed();
		// The first press only shows the txtrate6 toast.
		assertEquals(activity.getString(R.string.txtrate6), ShadowToast.getTextOfLatestToast());
		// 2.1 seconds outlasts the window, so the next press counts as a first press again and
		// only the one right after it finishes.
		Thread.sleep(2100);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
