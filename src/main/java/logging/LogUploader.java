/*
 * Reports one finished log file from a directory to a LogCollector as a small JSON message, then
 * deletes older files, with the work run on a new thread through UploadTask. Names are sorted as
 * text, so names of the form yyyyMMdd.log sort oldest first and today's file comes last.
 */
package logging;

import collector.LogCollector;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import util.PathUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogUploader {
   public File logDir = null;
   public LogCollector collector = null;

   public LogUploader(String path, LogCollector collector) {
      this.logDir = new File(path);
      this.collector = collector;
   }

   /**
    * Builds {"type":"id","error":text}, where the error field carries the file path here; a JSON
    * failure returns an empty string.
    */
   public static String errorJson(String error) {
      JSONObject json = new JSONObject();

      try {
         json.put("type", "id");
         json.put("error", error);
      } catch (Exception e) {
         return "";
      }

      return json.toString();
   }

   /**
    * Static entry point through which UploadTask reaches the private cleanup.
    */
   public static void runCleanup(LogUploader uploader) throws JSONException {
      uploader.cleanOldLogs();
   }

   // Reports the newest finished log file and deletes the older ones; today's log and a
   // file that could not be reported are kept.
   private synchronized void cleanOldLogs() throws JSONException {
      if (this.logDir != null) {
         // A missing or empty directory ends the run with nothing reported or deleted.
         if (this.logDir.exists() && this.logDir.isDirectory() && this.logDir.list().length != 0) {
            List<String> names = new ArrayList<>();
            String[] files = this.logDir.list();
            int length = files.length;

            String last;
            for(int index = 0; index < length; ++index) {
               last = files[index];
               names.add(last);
            }

            Collections.sort(names);
            last = names.get(names.size() - 1);
            int count = names.size();
            Date today = Calendar.getInstance().getTime();
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
            // With a.log, b.log and today's log, count drops to 2 and b.log is reported; on
            // success a.log and b.log are deleted, on failure only a.log. A directory holding only
            // today's log returns here.
            if (last.equals(dayFormat.format(today) + ".log")) {
               if (names.size() < 2) {
                  return;
               }

               last = names.get(names.size() - 2);
               --count;
            }

            last = errorJson(PathUtil.join(this.logDir.getAbsolutePath(), last));
            // The reported file sits at index count, so shrinking count by one after a failed
            // report spares it while older files still go.
            if (!this.collector.logCollect(last)) {
               --count;
            }

            for(int i = 0; i < count; ++i) {
               String name = names.get(i);
               File file = new File(this.logDir, name);
               file.delete();
            }
         }
      }

   }

   public final void startCleanup() {
      new Thread(new UploadTask(this)).start();
   }
}
