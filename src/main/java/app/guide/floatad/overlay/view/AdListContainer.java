/*
 * Implemented by FloatAdView to expose its RecyclerView through ooooO0O and an int through
 * OOO0O0OO.
 */
package app.guide.floatad.overlay.view;

import androidx.recyclerview.widget.RecyclerView;

public interface AdListContainer<T>{
     RecyclerView ooooO0O() ;
     int OOO0O0OO() ;
}
