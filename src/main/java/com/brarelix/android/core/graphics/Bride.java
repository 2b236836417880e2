package com.brarelix.android.core.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.brarelix.android.core.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads a bitmap from a URL into an ImageView, caching results in memory.
 */
public class Bride extends AsyncTask<String, Void, Bitmap>
{
	/**
	 * Process-wide cache keyed by URL. Access is synchronized because loads run on background
	 * threads, and bitmaps are held softly so they can be reclaimed under memory pressure.
	 */
	static class BitmapCache {
		private volatile static HashMap<String, SoftReference<Bitmap>> mCache = new HashMap<String, SoftReference<Bitmap>>();

		public synchronized static boolean has(String url) {
			SoftReference<Bitmap> ref = mCache.get(url);
			if (ref != null && ref.get() == null) mCache.remove(url);
			return ref != null && ref.get() != null;
		}

		public synchronized static Bitmap get(String url) {
			SoftReference<Bitmap> ref = mCache.get(url);
			return ref == null ? null : ref.get();
		}

		public synchronized static void put(String url, Bitmap bitmap) {
			mCache.put(url, new SoftReference<Bitmap>(bitmap));
		}
	}

	private ImageView mImageView = null;
	private int mBaseX = 0;
	private int mBaseY = 0;
	private boolean isCached = false;

	/**
	 * The Constant DEFAULT_BITMAP_WIDTH.
	 */
	private static final int DEFAULT_BITMAP_WIDTH = 904;

	/**
	 * The Constant DEFAULT_BITMAP_HEIGHT.
	 */
	private static final int DEFAULT_BITMAP_HEIGHT = 1188;

	/**
	 * AsyncTask can execute only once, so each load needs a fresh instance from here.
	 */
	public static Bride with(ImageView imageView) {
		return new Bride(imageView);
	}

	public Bride(ImageView imageView) {
		mImageView = imageView;
	}

	public Bride scaleBaseX(int _baseX) {
		mBaseX = _baseX;
		return this;
	}

	public Bride scaleBaseY(int _baseY) {
		mBaseY = _baseY;
		return this;
	}

	public void load(String _url) {
		this.execute(_url);
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bm = null;
		String imgUrl = params[0];
		if(BitmapCache.has(imgUrl))
		{
			bm = BitmapCache.get(imgUrl); 
			isCached = true;
		}
		else if (BitmapCache.has(imgUrl))
		{
			bm = BitmapCache.get(imgUrl); 
			isCached = true;
		}
		else
		{
			InputStream in = null;
			try
			{
				long start = System.currentTimeMillis();
				in = getInputStream(imgUrl);
				bm = BitmapFactory.decodeStream(in);
				if (bm == null) throw new IOException("Undecodable image: " + imgUrl);
				Log.d("Bitmap network time: " + (System.currentTimeMillis() - start) + " (ms)."); 
				isCached = false;
			}
			catch ( Exception e )
			{
				// On any failure a blank 904x1188 bitmap takes the image's place. It is not cached,
				// so a later load of that URL tries again.
				bm = Bitmap.createBitmap(DEFAULT_BITMAP_WIDTH, DEFAULT_BITMAP_HEIGHT,  Bitmap.Config.ARGB_8888);
				isCached = true;
				Log.e("" + e);
			}
			finally
			{
				try
				{
					// The finally block runs on both paths, so the scaled bitmap is what gets
					// returned, and cached when it was fetched.
					bm = scaleBitmap(bm);
					bm.setHasAlpha(true);
					if (!isCached) BitmapCache.put(imgUrl, bm);
					if (in != null)	in.close();
				}
				catch(IOException ioe)
				{
					Log.e(ioe);
				}
			}
		}
		return bm;
	}

	/**
	 * Gets the input stream of the URL.
	 *
	 * @param url the url
	 * @return the input stream
	 * @throws IOException the exception
	 */
	private InputStream getInputStream(String url) throws IOException
	{
		InputStream in = null;
		HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
		// The read timeout is 10 s and the connect timeout is 15 s.
		conn.setReadTimeout(10000);
		conn.setConnectTimeout(15000);
		conn.setRequestMethod("GET");
		conn.setDoInput(true);
		conn.connect();	    
		in = conn.getInputStream();
		return in;

	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// Runs on the UI thread, so the view can be updated here.
		mImageView.setImageBitmap(result);
	}

	private void setAnimation(View viewToAnimate) {
		Animation animation = AnimationUtils.loadAnimation(mImageView.getContext(),
				android.R.anim.slide_in_left);
		viewToAnimate.startAnimation(animation);
	}

	/**
	 * With only the X base set, the aspect ratio is kept: base 360 on a 720x480 bitmap gives ratio
	 * 0.5 and height 240. With only Y set, the width is derived the same way. With both set, the
	 * bitmap is forced to that exact size. With neither set, it is returned unchanged.
	 */
	protected Bitmap scaleBitmap(Bitmap bm) {

		if(mBaseY == 0 && mBaseX != 0) {
			float ratio = (float)mBaseX / (float)bm.getWidth();
			int newHeight = (int)(ratio * bm.getHeight());
			bm = Bitmap.createScaledBitmap(bm, mBaseX, newHeight, false);
		}
		else if(mBaseX == 0 && mBaseY != 0) {
			float ratio = (float)mBaseY / (float)bm.getHeight();
			int newWidth = (int)(ratio * bm.getWidth());
			bm = Bitmap.createScaledBitmap(bm, newWidth, mBaseY, false);
		}
		else if (mBaseX != 0 && mBaseY != 0)
		{
			bm = Bitmap.createScaledBitmap(bm, mBaseX, mBaseY, false);
		}

		return bm;
	}
}
