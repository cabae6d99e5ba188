// Compile-only stand-in for datatransport's SQLiteEventStore (no behaviour).
package app.eventdb;

import android.database.sqlite.SQLiteDatabase;

import app.encoding.PayloadEncoding;

public abstract class EventDatabase {
	public static PayloadEncoding DEFAULT_ENCODING;

	public abstract SQLiteDatabase getDatabase();

	public interface Transform {
		Object apply(Object input);
	}
}
