/*
 * Robolectric tests for CustomAlertDialog, each starting from the dialog that setup shows on a
 * fresh activity. They check the title text and shared typeface, that back leaves the dialog open,
 * what each button does, that a second call shows nothing, and that showing and recording still
 * work when resource id lookups all return 0.
 */
package com.tormerel.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomAlertDialogTest {
    private Activity activity;
    private AlertDialog dialog;

    @Before
    public void showDialog() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new CustomAlertDialog(activity).showAlertDialog();
        // Taking the latest alert dialog relies on showAlertDialog having shown exactly one dialog
        // just before.
        dialog = ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void showsTitleInBundledFontAndIgnoresBack() {
        // The title view is found by the platform id name "alertTitle" at run time.
        TextView title = dialog.findViewById(activity.getResources().getIdentifier("alertTitle", "id", "android"));
        assertEquals("\ud83d\udc4b \u0645\u0631\u062d\u0628\u0627 \u0628\u0643  \ud83d\ude0a", title.getText().toString());
        assertNotSame(Typeface.DEFAULT, title.getTypeface());
        // Same instance, not just equal: the title and positive button must share one loaded
        // typeface.
        assertSame(title.getTypeface(), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getTypeface());

        dialog.onBackPressed();
        // Still showing after back means the dialog is not cancelable.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void positiveButtonOpensChannel() {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://t.me/example_channel", started.getDataString());
    }

    @Test
    public void negativeButtonShowsGreetingAndCloses() {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("\ud83d\ude0d \u0645\u0631\u062d\u0628\u0627  \u0628\u0643  \u0635\u062f\u064a\u0642\u064a \ud83d\ude0d",
                ShadowToast.getTextOfLatestToast());
        // The negative button both shows the toast and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void secondCallFromNewActivityShowsNoDialog() {
        dialog.dismiss();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        new CustomAlertDialog(next).showAlertDialog();

        // The count still includes the setup dialog, so 1 means the call from the second activity
        // showed nothing.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void themeWithoutTitleAndMessageIdsStillShowsAndRecords() {
        dialog.dismiss();
        SharedPreferences preferences = activity.getSharedPreferences("DialogPreference", Context.MODE_PRIVATE);
        // Clearing the "DialogPreference" file removes the flag from setup; commit writes at once,
        // so the next call sees it gone.
        preferences.edit().clear().commit();
        Resources resources = activity.getResources();
        // Returning 0 for every name makes each id lookup, including the title and message ids,
        // find nothing.
        Resources withoutIds = new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return 0;
            }
        };
        // Only getResources is replaced; every other call goes to the activity.
        new CustomAlertDialog(new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                return withoutIds;
            }
        }).showAlertDialog();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The flag is written even when the ids were not found.
        assertTrue(preferences.getBoolean("dialogDisplayed", false));
    }
}
