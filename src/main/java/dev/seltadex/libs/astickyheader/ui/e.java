package dev.seltadex.libs.astickyheader.ui;

import android.widget.ListAdapter;

/**
 * An adapter whose rows of some view types are pinned section headers: c(viewType) tells which.
 */
public interface e extends ListAdapter {
    boolean c(int viewType);
}
