package com.dravotor.fino;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The rating prompt. Counts the app's starts and keeps the day of the first one; once the app
 * has been started often enough over enough days, it offers to rate the app now, later or never.
 */
public class apprater {

	private static final String STORE_PAGE = "market://details?id=com.dravotor.fino";
	private static final int MIN_DAYS_IN_USE = 3;
	private static final int MIN_STARTS = 7;

	/** Called once each start. */
	public static void app_launched(Context context) {
		SharedPreferences memory = context.getSharedPreferences("rating_prompt", Context.MODE_PRIVATE);
		// Once "Rate now" or "Never" has stored answered=true, starts are no longer counted and
		// the prompt never returns. "Ask me later" stores nothing, so the next start asks again.
		if (memory.getBoolean("answered", false)) return;

		SharedPreferences.Editor editor = memory.edit();
		long starts = memory.getLong("starts", 0) + 1;
		editor.putLong("starts", starts);
		long firstStart = memory.getLong("first_start_millis", 0);
		// 0 means no first start has been recorded yet. The first start's time is written once and
		// is not changed by later starts.
		if (firstStart == 0) {
			firstStart = System.currentTimeMillis();
			editor.putLong("first_start_millis", firstStart);
		}
		// The count and first start are stored before any prompt is shown.
		editor.commit();

		// Both rules must hold: at least 7 starts, and at least 3 days (259,200,000 ms) since the
		// first start.
		if (starts >= MIN_STARTS
				&& System.currentTimeMillis() >= firstStart + MIN_DAYS_IN_USE * 24L * 60 * 60 * 1000) {
			offerRating(context, memory);
		}
	}

	private static void offerRating(final Context context, final SharedPreferences memory) {
		new AlertDialog.Builder(context)
				.setTitle("Tracing well with Fino?")
				.setMessage("A few words and stars in the store help other people find Fino.")
				.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						memory.edit().putBoolean("answered", true).commit();
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)));
					}
				})
				.setNeutralButton("Ask me later", null)
				.setNegativeButton("Never", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						memory.edit().putBoolean("answered", true).commit();
					}
				})
				.show();
	}
}
