package lazyloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.selvorix.amritsar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from the network in ImageViews: a cached bitmap at once, otherwise a placeholder
 * while the image is downloaded in the background. Images are kept in memory and as files in the
 * app's cache folder; a view gets a downloaded image only if it still asks for that URL.
 */
public class ImageLoader {

	/**
	 * The cache is static and never trimmed, so it is shared by all loaders and every loaded
	 * bitmap stays in memory while the process lives.
	 */
	private static final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	/**
	 * At most three images load at once. Further requests wait in the executor's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * Weak keys let discarded views be collected. Each view maps to the last URL it asked for.
	 */
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final File cacheDir;

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		cacheDir.mkdirs();
	}

	/**
	 * The name (a URL too) gives the image's file in the cache folder.
	 */
	public void DisplayImage(String url, ImageView imageView, String name) {
		display(url, imageView, name, R.drawable.app_icon_defualt_amritsar);
	}

	public void DisplayImage(String url, ImageView imageView, int placeholder) {
		display(url, imageView, url, placeholder);
	}

	private void display(final String url, final ImageView imageView, final String name,
			int placeholder) {
		// This is recorded first, so a download still running for an older URL sees that the view
		// no longer wants it.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(placeholder);
		executor.submit(new Runnable() {
			@Override
			public void run() {
				// The cache file is named by the name's hashCode as a decimal string, e.g. hash
				// -12345 gives file "-12345". Names with equal hashes share one file.
				final Bitmap loaded = getBitmap(url, new File(cacheDir, String.valueOf(name.hashCode())));
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// This runs on the main thread, and only if the view has not been given
						// another URL in the meantime.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url, File file) {
		// A file already in the cache folder is used without a network request.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		if (bitmap != null) {
			return bitmap;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// The download gives up after 30 seconds without connecting, or 30 seconds without
			// data.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			// A body that is not an image decodes to null. Nothing is then cached in memory, and
			// the view keeps its placeholder.
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (Exception e) {
			Log.e("ImageLoader", url + ": " + e);
			return null;
		}
	}
}
