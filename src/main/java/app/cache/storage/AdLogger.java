/*
 * Logging entry points whose bodies are empty, so every call returns without output; debug
 * forwards to error with a null throwable, which likewise does nothing.
 */
package app.cache.storage;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdLogger {
   static {
      new ReentrantReadWriteLock();
   }

   public static void info(String tag, String message) {
   }

   /**
    * The varargs are dropped here; only tag and message reach error.
    */
   public static void debug(String tag, String message, Object... args) {
      error(tag, message, (Throwable)null);
   }

   public static void warn(String message) {
   }

   public static void error(String tag, String message, Throwable throwable) {
   }

   public static void logException(String message, Throwable throwable) {
   }

   public static void log(String tag, String format, Object... args) {
   }

   public static void verbose(String format, Object... args) {
   }
}
