/*
 * Runnable that captures nine constructor arguments, seven strings and two ints, in final fields
 * for its native run method.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class NineArgCallRunnerA implements Runnable {

   public final String text;

   public final int count;

   public final String title;

   public final String content;

   public final int index;

   public final String label;

   public final String tag;

   public final String key;

   public final String extra;

   static {
      iMoQqgVy.classes2Init0(829);
   }

    /**
     * Matches EightArgCallRunner's order with one more string, extra, appended last; since seven
     * parameters are strings, misordered string arguments still compile.
     */
    public NineArgCallRunnerA(String text, int count, String title, String content, int index, String label, String tag, String key, String extra) {
      this.text = text;
      this.count = count;
      this.title = title;
      this.content = content;
      this.index = index;
      this.label = label;
      this.tag = tag;
      this.key = key;
      this.extra = extra;
   }

   @Override
   public native void run();
}
