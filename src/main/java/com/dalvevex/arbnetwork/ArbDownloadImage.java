/*
 * Fetches row pictures over HTTP on worker threads into a caller-owned ring of TBitmapField slots,
 * so each id is fetched only once while it stays in the ring. When a picture arrives, the adapter
 * is told to redraw, and the next getURLImage call for that id finds the slot ready and shows it.
 * Copies saved on external storage can be shown without the network through loadImageOffline. The
 * same fields array must be passed on every call, because nextField indexes into it.
 */
package com.dalvevex.arbnetwork;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Row pictures: url + id + ".jpg" is downloaded off the UI thread into a TBitmapField, and saved
 * as defPath/id.jpg on external storage when isSaveImage is set.
 */
public class ArbDownloadImage {

	/**
	 * A matching Guid marks an id as held or being fetched. Enable turns true only once Bmp is
	 * set, and resetting Guid to "" frees the id for another try.
	 */
	public static class TBitmapField {
		public String Guid = "";
		public boolean Enable = false;
		public Bitmap Bmp;
	}

	public boolean isSaveImage = false;
	private final Activity act;
	private final String url;
	private final String defPath;
	private final String tableName;
	/**
	 * The slot the next new id overwrites; it wraps round modulo the array length.
	 */
	private int nextField = 0;

	public ArbDownloadImage(Activity act, String url, String defPath, String tableName) {
		this.act = act;
		this.url = url;
		this.defPath = defPath;
		this.tableName = tableName;
	}

	private File imageFile(String id) {
		return new File(new File(Environment.getExternalStorageDirectory(), defPath), id + ".jpg");
	}

	/**
	 * Shows the picture saved before, and gives true when there was one.
	 */
	public boolean loadImageOffline(ImageView iv, String id) {
		File file = imageFile(id);
		// A missing or undecodable file gives false and leaves the ImageView as it was, so the
		// caller can fall back to fetching.
		if (!file.exists()) {
			return false;
		}
		Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
		if (bmp == null) {
			return false;
		}
		iv.setImageBitmap(bmp);
		return true;
	}

	/**
	 * Shows the field's picture once it has come; otherwise, unless id is being fetched already,
	 * fetches it into the next field: the fields fill in order, then the oldest is taken again.
	 */
	public void getURLImage(TBitmapField[] fields, ImageView iv, final String id, final BaseAdapter adapter) {
		for (TBitmapField f : fields) {
			// A matching slot with Enable still false means a fetch is under way, so no second
			// thread is started.
			if (f != null && f.Guid.equals(id)) {
				if (f.Enable) {
					iv.setImageBitmap(f.Bmp);
				}
				return;
			}
		}
		final TBitmapField field = new TBitmapField();
		field.Guid = id;
		// With 20 slots, the 21st new id overwrites slot 0 whether or not its fetch has finished.
		// The array needs at least one slot.
		fields[nextField] = field;
		nextField = (nextField + 1) % fields.length;
		new Thread() {
			@Override
			public void run() {
				try (InputStream in = new URL(url + id + ".jpg").openStream()) {
					ByteArrayOutputStream data = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					int n;
					// read gives -1 at end of stream, which ends the loop.
					while ((n = in.read(buffer)) > 0) {
						data.write(buffer, 0, n);
					}
					byte[] bytes = data.toByteArray();
					Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					// Bytes that do not decode are neither saved nor kept, and clearing Guid lets
					// a later call fetch again.
					if (bmp == null) {
						field.Guid = "";
						return;
					}
					if (isSaveImage) {
						File file = imageFile(id);
						// The defPath folder is created on the first save.
						file.getParentFile().mkdirs();
						try (FileOutputStream out = new FileOutputStream(file)) {
							out.write(bytes);
						}
					}
					// Bmp is assigned before Enable, so code that checks Enable first finds the
					// picture in place.
					field.Bmp = bmp;
					field.Enable = true;
					// notifyDataSetChanged must run on the UI thread. It makes the list rebuild
					// its rows, so getURLImage runs again and now shows the picture.
					act.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
					// not fetched: a later call tries again
					field.Guid = "";
				}
			}
		}.start();
	}
}
