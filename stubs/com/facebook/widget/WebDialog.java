package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;

/**
 * Stand-in for Facebook SDK 3's WebDialog and its feed dialog: no web page is shown, show() posts
 * the feed at once and completes with a new "post_id" and the posted fields.
 */
public class WebDialog {

	private static int lastPostId;
	private final Bundle params;
	private final OnCompleteListener listener;

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private WebDialog(Bundle params, OnCompleteListener listener) {
		this.params = params;
		this.listener = listener;
	}

	/**
	 * Completes inside show(); the SDK's dialog calls the listener only once its page closes.
	 */
	public void show() {
		Bundle values = new Bundle(params);
		values.putString("post_id", "post_" + (++lastPostId));
		if (listener != null) {
			listener.onComplete(values, null);
		}
	}

	public void dismiss() {
		// Nothing is on screen to close.
	}

	public static class FeedDialogBuilder {

		private final Bundle params = new Bundle();
		private OnCompleteListener listener;

		public FeedDialogBuilder(Context context) {
		}

		public FeedDialogBuilder setLink(String link) {
			params.putString("link", link);
			return this;
		}

		public FeedDialogBuilder setDescription(String description) {
			params.putString("description", description);
			return this;
		}

		public FeedDialogBuilder setPicture(String picture) {
			params.putString("picture", picture);
			return this;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(params, listener);
		}
	}
}
