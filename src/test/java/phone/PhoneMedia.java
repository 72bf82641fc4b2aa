package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the phone's media store (authority "media"): each row is a file, its path in the column _data.
 * An insert without a path (the camera's empty row) gets a new .jpg file; the file is read and written
 * through the row's content Uri.
 */
public class PhoneMedia extends ContentProvider {
	private final List<String> paths = new ArrayList<>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String path = values == null ? null : values.getAsString(MediaStore.MediaColumns.DATA);
		if (path == null) {
			path = new File(getContext().getCacheDir(), "camera_" + (paths.size() + 1) + ".jpg").getAbsolutePath();
		}
		paths.add(path);
		return ContentUris.withAppendedId(uri, paths.size());
	}

	private String path(Uri uri) throws FileNotFoundException {
		long n = ContentUris.parseId(uri);
		if (n < 1 || n > paths.size()) throw new FileNotFoundException(uri.toString());
		return paths.get((int) n - 1);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
		try {
			rows.addRow(new Object[] {path(uri)});
		} catch (FileNotFoundException | NumberFormatException e) {
			// no such row: no rows
		}
		return rows;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(new File(path(uri)), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
