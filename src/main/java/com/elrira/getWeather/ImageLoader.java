package com.elrira.getWeather;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows the stub drawable, then fetches the image on a background thread and sets it on the main
 * thread, unless the view was handed another URL meanwhile (recycled list rows).
 */
public class ImageLoader {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<ImageView, String> wanted = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		wanted.put(imageView, url);
		imageView.setImageResource(R.drawable.stub);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = ListBaseAdapter.getBitmapFromURL(url);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && url.equals(wanted.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}
}
