/*
 * Holds one log event and renders it as one comma-separated line. The line has a millisecond
 * timestamp taken when toString runs, then event, level, module and message, then three details,
 * each capped at 20 characters.
 */
package logging;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.obvavex.base.util.StringUtils;

public final class LogEntry {
   public String event;
   public String message;
   public String level;
   public String module;
   public String detail1;
   public String detail2;
   public String detail3;

   public LogEntry(String event, String level, String module, String message, String detail1, String detail2, String detail3) {
      this.event = event;
      this.level = level;
      this.module = module;
      this.message = message;
      this.detail1 = detail1;
      this.detail2 = detail2;
      this.detail3 = detail3;
   }

   public final String toString() {
      // The stamp is the time of formatting, not of construction; for 3:04:05.678 pm its HHmmssSSS
      // part reads 150405678.
      DateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
      Date now = Calendar.getInstance().getTime();
      StringBuffer buffer = new StringBuffer(format.format(now));
      // A null field is appended as the text null by string concatenation, so a line always has
      // seven separators plus any commas inside the values.
      buffer.append("," + this.event);
      buffer.append("," + this.level);
      buffer.append("," + this.module);
      buffer.append("," + this.message);
      // Details are cut to 20 characters.
      if (!StringUtils.isEmpty(this.detail1) && this.detail1.length() >= 20) {
         buffer.append("," + this.detail1.substring(0, 20));
      } else {
         buffer.append("," + this.detail1);
      }

      if (!StringUtils.isEmpty(this.detail2) && this.detail2.length() >= 20) {
         buffer.append("," + this.detail2.substring(0, 20));
      } else {
         buffer.append("," + this.detail2);
      }

      if (!StringUtils.isEmpty(this.detail3) && this.detail3.length() >= 20) {
         buffer.append("," + this.detail3.substring(0, 20));
      } else {
         buffer.append("," + this.detail3);
      }

      return buffer.toString();
   }
}
