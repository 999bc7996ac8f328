package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request, not the real library: an empty request that its
 * Builder makes, for AdView.loadAd.
 */
public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
