/*
 * Runs the uploader's cleanup as a thread body and writes any exception it throws to the Logger
 * file.
 */
package logging;

public final class UploadTask implements Runnable {
   public final LogUploader owner;

   public UploadTask(LogUploader uploader) {
      this.owner = uploader;
   }

   public final void run() {
      try {
         LogUploader.runCleanup(this.owner);
      } catch (Exception e) {
         Logger.logException(e);
      }

   }
}
