// Compile-only stand-in for a media3 name/value metadata entry (no behaviour).
package media;

public class NamedValue {
	public String name;
	public String value;
}
