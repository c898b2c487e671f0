/*
 * Shows the current manual's title and its page images, stacked in a vertical container, with each
 * page scaled to the screen width. Pages are rebuilt from CurrentManual on every resume and
 * removed on pause. Each image is first measured with a bounds-only decode, then decoded with a
 * sample size from calculateInSampleSize, and turned a quarter if it is wider than high. The back
 * button finishes the activity.
 */
package com.torlenex.smartec.android.client.page;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torlenex.smartec.android.R;
import com.torlenex.smartec.android.client.dao.CurrentManual;
import com.torlenex.smartec.android.client.system.base.MyActivity;
import com.torlenex.smartec.android.client.system.util.AU;
import com.torlenex.smartec.android.client.util.lang.f;

import java.util.ArrayList;

import roboguice.inject.InjectView;

@Singleton
public class ManualDetailView extends MyActivity {

	@InjectView(R.id.headerTitle)
	TextView headerTitle;

	@InjectView(R.id.imagesContainer)
	LinearLayout container;

	@InjectView(R.id.backBtn)
	Button backBtn;

	@Inject
	CurrentManual currentManual;

	/**
	 * Drawables that cleanResources walks through to recycle their bitmaps.
	 */
	private ArrayList<Drawable> addedResources = new ArrayList<Drawable>();

	@Override
	protected void myInit() {
		super.myInit();
		AU.addClickHandler(backBtn, new f() {
			@Override
			public void run() {
				finish();				
			}
		});
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.manual_detail_view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		headerTitle.setText(currentManual.getManualTitle());

		// Pages from a previous resume are removed so they are not added twice.
		container.removeAllViews();
		for (final Integer pdfImage : currentManual.getPdfImages()) {
			ImageView image = new ImageView(context());
			int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			final BitmapFactory.Options opts = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixel memory.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(), pdfImage, opts);
			int bitMapHeight = opts.outHeight;
			int bitMapWidth = opts.outWidth;

			// keep the longer side as the height
			if (bitMapHeight <= bitMapWidth) {
				int temp = bitMapHeight;
				bitMapHeight = bitMapWidth;
				bitMapWidth = temp;
			}
			// For example, with a screen 480 wide and a shorter side of 800, the scale is 0.6 and
			// the box is 480 by 720 (1200 × 0.6).
			double scale = screenWidth / (double) bitMapWidth;
			log.info("origial image scale %s wid %s hei %s ", scale, bitMapWidth, bitMapHeight);
			// The bitmap is sampled against the portrait box before it is rotated, so a landscape
			// page is compared in its raw orientation.
			Bitmap scaledBitMap = decodeSampledBitmapFromResource(getResources(), pdfImage, screenWidth, (int) (bitMapHeight * scale));
			// A page wider than high is turned a quarter, so that it fits the portrait box below.
			if (opts.outWidth > opts.outHeight) {
				Matrix quarterTurn = new Matrix();
				quarterTurn.postRotate(90);
				scaledBitMap = Bitmap.createBitmap(scaledBitMap, 0, 0, scaledBitMap.getWidth(), scaledBitMap.getHeight(), quarterTurn, true);
			}
			image.setImageBitmap(scaledBitMap);
			// FIT_XY stretches the bitmap to fill the box exactly, so rounding in the sample size
			// leaves no gaps.
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			log.info("scaled image to %s %s", screenWidth, (int) (bitMapHeight * scale));
			image.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, (int) (bitMapHeight * scale)));

			container.addView(image);
		}

	}

	private void cleanResources() {
		log.info("start cleaning resources ");
		for (Drawable res : addedResources) {
			if (res instanceof BitmapDrawable) {
				Bitmap b = ((BitmapDrawable) res).getBitmap();
				// Bitmaps that are already recycled are skipped, so none is recycled twice.
				if (!b.isRecycled()) {
					b.recycle();
					log.info("cleaned resources ", b);
				}
			} else {
				log.info("resource is ", res);
			}
		}
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Removing the views on pause drops their references to the page bitmaps. onResume builds
		// them again.
		container.removeAllViews();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Decoding twice, first for bounds and then with a sample size, means the full-resolution
	 * bitmap is never loaded.
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options opts = new BitmapFactory.Options();
	    opts.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(res, resId, opts);

	    // Calculate inSampleSize
	    opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);

	    // Decode bitmap with inSampleSize set
	    opts.inJustDecodeBounds = false;
	    return BitmapFactory.decodeResource(res, resId, opts);
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    // The image is downsampled only when a side exceeds the request. A wider-than-high image
	    // uses the height ratio, and any other image uses the width ratio. For example, 800x1200
	    // against 480x720 gives round(1.67) = 2, while 1200x800 gives round(800/720) = 1. A result
	    // of 0 is treated as 1 by BitmapFactory.
	    if (height > reqHeight || width > reqWidth) {
	    	if (width > height) {
        		inSampleSize = Math.round((float)height / (float)reqHeight);
	    	} else {
		        // Calculate the ratio of width to requested width
		        final int widthRatio = Math.round((float)width / (float)reqWidth);
		        inSampleSize = widthRatio;
	    	}
	    }

	    return inSampleSize;
	}
}
