package dev.seltadex.libs.astickyheader.ui;

import android.widget.ListAdapter;

/**
 * An adapter whose rows of some view types are pinned section headers: isItemViewTypePinned(viewType) tells which.
 */
public interface PinnedSectionListAdapter extends ListAdapter {
    boolean isItemViewTypePinned(int viewType);
}
