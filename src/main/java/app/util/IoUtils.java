package app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Utility methods for I/O. */
@Deprecated
public final class IoUtils {

  /** Closes {@code closeable}, ignoring any {@code IOException}s. */
  public static void close(Closeable closeable) {
    // A null closeable is ignored, so callers can pass a stream that failed to open.
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        // do nothing
      }
    }
  }

  private static final int BUF_SIZE = 1024;

  /**
   * Copies all bytes from the input stream to the output stream. If {@code closeStreams} is true,
   * each stream is closed on return.
   */
  @Deprecated
  public static long copy(InputStream from, OutputStream to, boolean closeStreams) {
    try {
      long total = 0;
      byte[] buf = new byte[BUF_SIZE];
      try {
        while (true) {
          int r = from.read(buf, 0, BUF_SIZE);
          if (r == -1) {
            break;
          }
          to.write(buf, 0, r);
          total += r;
        }
        return total;
      } finally {
        // Runs on both normal return and failure; errors from closing are swallowed and never
        // replace the copy's own outcome.
        if (closeStreams) {
          close(from);
          close(to);
        }
      }
    } catch (Throwable t) {
      // Rethrows any failure unchanged, including a checked IOException, without declaring it.
      throw sneakyThrow(t);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
