package core;

/** String building helpers. */
public final class StringUtils {

	/** A builder holding the parts one after another. */
	public static StringBuilder newBuilder(String... parts) {
		StringBuilder builder = new StringBuilder();
		for (String part : parts) {
			builder.append(part);
		}
		return builder;
	}

	/** The parts as text, one after another. */
	public static String concat(Object... parts) {
		StringBuilder builder = new StringBuilder();
		for (Object part : parts) {
			builder.append(part);
		}
		return builder.toString();
	}
}
