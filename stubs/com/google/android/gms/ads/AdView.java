package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view, not the real library: a plain view that a layout can
 * inflate. It fetches and shows no ads; loadAd only keeps the request it was handed, as its tag.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setTag(request);
	}
}
