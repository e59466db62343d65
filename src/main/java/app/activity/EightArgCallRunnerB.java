/*
 * Runnable holding eight values, three ints and five strings, set once in the constructor for the
 * native run method.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class EightArgCallRunnerB implements Runnable {

   public final int count;

   public final int index;

   public final String text;

   public final String title;

   public final int level;

   public final String label;

   public final String tag;

   public final String key;

   static {
      iMoQqgVy.classes2Init0(29);
   }

    /**
     * Two ints come first and a third sits fifth, so passing EightArgCallRunner's argument list
     * here does not compile.
     */
    public EightArgCallRunnerB(int count, int index, String text, String title, int level, String label, String tag, String key) {
      this.count = count;
      this.index = index;
      this.text = text;
      this.title = title;
      this.level = level;
      this.label = label;
      this.tag = tag;
      this.key = key;
   }

   @Override
   public native void run();
}
