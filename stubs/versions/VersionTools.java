// Compile-only stand-in for a library mapping-function interface (no behaviour).
package versions;

public final class VersionTools {
	public interface Mapper {
		Object apply(Object obj);
	}
}
