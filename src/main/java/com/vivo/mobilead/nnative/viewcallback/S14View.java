package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as ad click area 14 (NativeManager.getArea). */
public interface S14View {
}
