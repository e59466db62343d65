/*
 * Runnable that captures eight constructor arguments, six strings and two ints, in final fields
 * that its native run method reads when the task executes. Because the fields are final, any
 * thread that later runs the object sees these values without extra synchronization.
 */
package app.activity;

import android.support.util.iMoQqgVy;

public class EightArgCallRunner implements Runnable {

   public final String text;

   public final int count;

   public final String title;

   public final String content;

   public final int index;

   public final String label;

   public final String tag;

   public final String key;

   static {
      iMoQqgVy.classes2Init0(475);
   }

    /**
     * Argument order differs from EightArgCallRunnerB: strings lead here, with ints in second and
     * fifth place.
     */
    public EightArgCallRunner(String text, int count, String title, String content, int index, String label, String tag, String key) {
      this.text = text;
      this.count = count;
      this.title = title;
      this.content = content;
      this.index = index;
      this.label = label;
      this.tag = tag;
      this.key = key;
   }

   @Override
   public native void run();
}
