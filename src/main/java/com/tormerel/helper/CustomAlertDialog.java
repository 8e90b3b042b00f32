/*
 * Shows a one-time styled AlertDialog whose positive button opens a fixed URI and whose negative
 * button shows a Toast. A boolean in the "DialogPreference" SharedPreferences file gates it:
 * showAlertDialog returns at once when the flag is set. Otherwise it builds and shows the dialog,
 * restyles its window, buttons and text, and sets the flag as the last step. The styling runs
 * after show() because the buttons and text views exist only once the dialog is shown.
 */
package com.tormerel.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class CustomAlertDialog {
    /**
     * Used for the preferences, resources, assets, Toasts and starting the viewer activity.
     */
    private Context context;
    private static final String PREF_DIALOG_DISPLAYED = "dialogDisplayed";

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    public void showAlertDialog() {
        SharedPreferences preferences = context.getSharedPreferences("DialogPreference", Context.MODE_PRIVATE);
        // The dialog is shown once: when the stored flag is already set, nothing is shown
        if (preferences.getBoolean(PREF_DIALOG_DISPLAYED, false)) {
            return;
        }

        // Devices at API 21 or above get the device-default light dialog theme; older ones use the
        // builder's default theme.
        AlertDialog.Builder  builder = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ?
                new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog) :
                new AlertDialog.Builder(context);

        int borderColor = Color.parseColor("#FFF1FF00");

        GradientDrawable dialogBackground = new GradientDrawable();
        dialogBackground.setStroke(2, borderColor);
        dialogBackground.setCornerRadius(40);
        // Alpha 0x56 is 86 of 255, about 34% opaque black, so the content behind shows through the
        // rounded, outlined background.
        dialogBackground.setColor(Color.parseColor("#56000000"));

        AlertDialog alertDialog = builder.setTitle("\ud83d\udc4b \u0645\u0631\u062d\u0628\u0627 \u0628\u0643  \ud83d\ude0a")
                .setMessage("\ud83d\udce2 \u0644\u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0645\u0632\u064a\u062f \u0645\u0646 \u0627\u0644\u062a\u0637\u0628\u064a\u0642\u0627\u062a \u0627\u0644\u062d\u0635\u0631\u064a\u0629 \u0648\u0627\u0644\u0645\u062a\u062c\u062f\u062f\u0629 \u064a\u0648\u0645\u064a\u0627 \u0627\u0634\u062a\u0631\u0643 \u0641\u064a \u0642\u0646\u0627\u062a\u0646\u0627 \u0639\u0644\u064a \u0627\u0644\u062a\u064a\u0644\u064a\u062c\u0631\u0627\u0645 \ud83d\udcfa \ud83d\udd25")
                .setPositiveButton("\u0623\u0634\u062a\u0631\u0627\u0643 \u0645\u0646 \u0647\u0646\u0627 \ud83d\ude0e ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW lets the system choose an app for the URI; the dialog is
                        // dismissed after either button is pressed.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("\u0627\u063a\u0644\u0627\u0642", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Handle negative button click
                        Toast.makeText(context, "\ud83d\ude0d \u0645\u0631\u062d\u0628\u0627  \u0628\u0643  \u0635\u062f\u064a\u0642\u064a \ud83d\ude0d", Toast.LENGTH_SHORT).show();
                    }
                })
                .create();

        // The back key and touches outside the dialog no longer dismiss it, so only the two
        // buttons close it.
        alertDialog.setCancelable(false);

        // The steps below depend on this call: before show(), getButton returns null and the
        // following setTextColor calls would throw.
        alertDialog.show();

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // copyFrom keeps the shown window's attributes so only the width changes; 560 is in
        // pixels, so the physical width varies with screen density.
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = 560;
        alertDialog.getWindow().setAttributes(layoutParams);

        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(Color.parseColor("#FF00FF2E"));
        negativeButton.setTextColor(Color.parseColor("#FF00FCFF"));

        alertDialog.getWindow().setBackgroundDrawable(dialogBackground);
        alertDialog.getWindow().setGravity(Gravity.CENTER);

        int titleTextColor = Color.parseColor("#FFFFFB08");
        int dialogMessageColor = Color.parseColor("#FFED00FF");

        // Get the title TextView and set its text color
        TextView titleTextView = alertDialog.findViewById(context.getResources().getIdentifier("alertTitle", "id", "android"));
        // The title and message ids are looked up by name in the platform package; if a lookup
        // fails, the view is null, so each use is guarded here and again when fonts are set.
        if (titleTextView != null) {
            titleTextView.setTextColor(titleTextColor);
            titleTextView.setGravity(Gravity.CENTER);
        }

        // Get the message TextView and set its text color
        TextView messageTextView = alertDialog.findViewById(context.getResources().getIdentifier("message", "id", "android"));
        if (messageTextView != null) {
            messageTextView.setTextColor(dialogMessageColor);
            messageTextView.setGravity(Gravity.CENTER);
        }

        // The font must be present in assets; if loading throws, the method ends before the flag
        // is written, so the dialog is shown again on the next call.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "font.ttf");
        positiveButton.setTypeface(typeface);
        negativeButton.setTypeface(typeface);
        if (messageTextView != null) {
            messageTextView.setTypeface(typeface);
        }
        if (titleTextView != null) {
            titleTextView.setTypeface(typeface);
        }

        // The flag records the showing; apply() writes it in the background.
        preferences.edit().putBoolean(PREF_DIALOG_DISPLAYED, true).apply();
    }
}
