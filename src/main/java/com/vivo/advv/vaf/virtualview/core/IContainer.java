/*
 * Lets a native host hand out the root of the virtual tree it shows.
 */
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
