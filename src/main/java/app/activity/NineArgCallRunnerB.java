/*
 * Runnable holding three ints and six strings, all fixed at construction, for its native run
 * method to use.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class NineArgCallRunnerB implements Runnable {

   public final int count;

   public final int index;

   public final String text;

   public final String title;

   public final int level;

   public final String label;

   public final String tag;

   public final String key;

   public final String extra;

   static {
      iMoQqgVy.classes2Init0(969);
   }

    /**
     * Same layout as EightArgCallRunnerB plus a trailing string; ints sit first, second and fifth,
     * so a string there fails to compile.
     */
    public NineArgCallRunnerB(int count, int index, String text, String title, int level, String label, String tag, String key, String extra) {
      this.count = count;
      this.index = index;
      this.text = text;
      this.title = title;
      this.level = level;
      this.label = label;
      this.tag = tag;
      this.key = key;
      this.extra = extra;
   }

   @Override
   public native void run();
}
