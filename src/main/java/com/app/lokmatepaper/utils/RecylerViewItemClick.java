/*
 * Callbacks a list adapter uses to report a tapped site name or row position.
 */
package com.app.lokmatepaper.utils;

import android.view.View;

public interface RecylerViewItemClick {
    void onItemClick(View view, String siteName);
    void onItemClick(int position);
}
