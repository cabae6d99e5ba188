/*
 * Finds the name of the current process and caches it in processName. From API 28 it asks
 * Application.getProcessName; before that it reads the first line of /proc/<pid>/cmdline, caching
 * the pid from android.os.Process.myPid. A failed read leaves processName null, so a later call
 * tries again.
 */
package app.util;

import app.common.Preconditions;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** Utility functions for detecting which process we are running in. */
public final class ProcessUtils {

  public static Boolean flag;

  public static String processName;

  public static int pid; // cache pid

  public static String getProcessName() {
    if (processName == null) {
      if (Build.VERSION.SDK_INT >= 28) {
        processName = Application.getProcessName();
      } else {
        int pid = ProcessUtils.pid;
        if (pid == 0) {
          pid = android.os.Process.myPid();
          ProcessUtils.pid = pid;
        }

        // Determine process using /proc filesystem
        String cmdline = null;
        if (pid > 0) {
          BufferedReader cmdReader = null;
          try {
            // /proc/[pid]/cmdline
            int bufferSize = 14 + String.valueOf(pid).length();
            StringBuilder sb = new StringBuilder(bufferSize);
            sb.append("/proc/");
            sb = sb.append(pid);
            sb = sb.append("/cmdline");
            String filename = sb.toString();

            // Disk reads are allowed on this thread only while the file is opened; the finally
            // block restores the old policy even if opening throws.
            StrictMode.ThreadPolicy origPolicy = StrictMode.allowThreadDiskReads();
            try {
              cmdReader = new BufferedReader(new FileReader(filename));
            } finally {
              // Restore original policy
              StrictMode.setThreadPolicy(origPolicy);
            }

            String line = cmdReader.readLine();
            Preconditions.checkNotNull(line);
            cmdline = line.trim();
          } catch (IOException ignore) {
            // ignore, cmdline remains null
          } finally {
            IoUtils.close(cmdReader);
          }
        }

        processName = cmdline;
      }
    }

    return processName;
  }
}
