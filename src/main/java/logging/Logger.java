/*
 * Appends lines to one file set by static fields, each line being a header followed by its entries
 * joined by ", ". Nothing is written until setLogInfo supplies a non-empty file name and header.
 * All methods lock on the class, so lines from different threads do not interleave.
 */
package logging;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.obvavex.base.util.StringUtils;

public final class Logger {
   public static String logDir = "";
   public static String logFileName = "";
   public static String logHeader = "";

   /**
    * Wraps one string as a single-entry line.
    */
   public static synchronized void log(String line) {
      List<String> lines = new ArrayList<>();
      lines.add(line);
      writeLines(lines);
   }

   public static synchronized void setLogInfo(String dir, String fileName, String header) {
      logDir = dir;
      logFileName = fileName;
      logHeader = header;
   }

   public static synchronized void logException(Throwable throwable) {
      List<String> lines = new ArrayList<>();
      String trace;
      if (throwable != null) {
         StringWriter writer = new StringWriter();
         // The whole stack trace, line breaks included, becomes one entry; a null throwable gives
         // an empty entry, so only the header, ", " and a newline are written.
         throwable.printStackTrace(new PrintWriter(writer));
         trace = writer.toString();
      } else {
         trace = "";
      }
      lines.add(trace);
      writeLines(lines);
   }

   public static synchronized void writeLines(List<String> lines) {
      if (!StringUtils.isEmpty(logFileName) && !StringUtils.isEmpty(logHeader)) {
         StringBuffer buffer = new StringBuffer();
         buffer.append(logHeader);
         Iterator<String> iterator = lines.iterator();

         while(iterator.hasNext()) {
            String line = iterator.next();
            buffer.append(", " + line);
         }

         buffer.append("\n");

         // Any failure while creating the directory, creating the file or writing is swallowed, so
         // logging never throws to the caller.
         try {
            File file = new File(logDir);
            if(!file.exists()) {
               file.mkdirs();
            }

            file = new File(logDir, logFileName);
            if(!file.exists()) {
               file.createNewFile();
            }

            long fileLength = file.length();
            // The file's byte length is compared with the new text's character count. A
            // 51,000-byte file plus a 300-character line gives 51,300, which exceeds 51,200, so
            // the file is rewritten holding only that line.
            long addedLength = (long)buffer.length();
            // Appends while the file stays within 50 KB, otherwise starts it over.
            if(fileLength + addedLength <= 51200L) {
               FileWriter appender = new FileWriter(file, true);
               appender.write(buffer.toString());
               appender.flush();
               appender.close();
            } else {
               FileWriter overwriter = new FileWriter(file);
               overwriter.write(buffer.toString());
               overwriter.flush();
               overwriter.close();
            }
         } catch (Exception ignored) {
            ;
         }

      }
   }
}
