package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands for the phone's media store (authority "media"): each entry is a file with its "_data" path.
 * The camera writes into an entry the app inserts; a picked picture or video is added with its own path.
 */
public class PhoneMedia extends ContentProvider {
	private static final Map<Long, File> files = new ConcurrentHashMap<>();
	private static long last;

	@Override
	public boolean onCreate() {
		return true;
	}

	/** A picture or video of the phone, as the gallery answers it: its content URI. */
	static Uri add(File file) {
		String type = file.getName().toLowerCase().matches(".*\\.(mp4|3gp)") ? "video" : "images";
		return entry(MediaStore.AUTHORITY, type, file.getAbsoluteFile());
	}

	private static synchronized Uri entry(String authority, String type, File file) {
		files.put(++last, file);
		return Uri.parse("content://" + authority + "/external/" + type + "/media/" + last);
	}

	/** A new entry for the camera to write: a file under DCIM/Camera. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		camera.mkdirs();
		String type = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "images";
		String name = (type.equals("video") ? "VID_" : "IMG_") + (last + 1) + (type.equals("video") ? ".mp4" : ".jpg");
		return entry(uri.getAuthority(), type, new File(camera, name));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		File file = files.get(ContentUris.parseId(uri));
		if (file == null) return null;
		String[] columns = projection != null ? projection : new String[] {MediaStore.MediaColumns.DATA};
		Object[] row = new Object[columns.length];
		for (int i = 0; i < columns.length; i++)
			if (columns[i].equals(MediaStore.MediaColumns.DATA)) row[i] = file.getPath();
			else if (columns[i].equals(MediaStore.MediaColumns._ID)) row[i] = ContentUris.parseId(uri);
		MatrixCursor cursor = new MatrixCursor(columns);
		cursor.addRow(row);
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File file = files.get(ContentUris.parseId(uri));
		if (file == null) throw new FileNotFoundException(uri.toString());
		try {
			file.createNewFile();
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		}
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return files.remove(ContentUris.parseId(uri)) != null ? 1 : 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
