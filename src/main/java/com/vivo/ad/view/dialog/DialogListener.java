package com.vivo.ad.view.dialog;

/** Listens to an ad's dialog. */
public interface DialogListener {
}
