// Working replacement of the library interface com.github.tos.widget.listview.BaseViewHolder for this
// build, written from the app's callers: a list row that creates its view once and binds items to it.
package com.github.tos.widget.listview;

import android.view.View;

public interface BaseViewHolder<T> {
    View createView();

    void onBind(T item, int position);
}
