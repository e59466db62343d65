/*
 * Shared executors, each with a factory that names its threads. There is a cached pool that grows
 * on demand and reuses idle threads. Two separate single-thread executors each run their tasks one
 * at a time in submission order, and a single-thread scheduler handles delayed or periodic work.
 * defaultPool is an alias for the cached pool, not a fifth executor.
 */
package app.cache.storage;

import app.common.text.codec.strings.ByteStringDecoder;
import app.crypto.StringDecryptor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {
   /**
    * Cached-pool threads that sit idle for 60 seconds are ended, so its threads all share one name
    * but come and go.
    */
   public static final ExecutorService cachedThreadPool  = Executors.newCachedThreadPool(new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
         Thread thread = new Thread(runnable, StringDecryptor.decrypt(new byte[0], 165));
         return thread;
      }
   });
   public static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
         return new Thread(runnable, StringDecryptor.decrypt(new byte[0], 140));
      }
   });
   public static final ExecutorService serialPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
         Thread thread = new Thread(runnable, ByteStringDecoder.decode(new byte[0], 25));
         return thread;
      }
   });
   public static final ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
      @Override
      public Thread newThread(Runnable runnable) {
         Thread thread = new Thread(runnable, StringDecryptor.decrypt(new byte[0], 147));
         return thread;
      }
   });
   public static final ExecutorService defaultPool = cachedThreadPool;
}
