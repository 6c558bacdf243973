package app.listener;

import android.view.View;

import adapter.BaseAdapter;

public interface OnItemLongClickListener {
    /**
     * The returned boolean tells whether the long click was consumed by this listener.
     */
    boolean onItemLongClick(BaseAdapter<?, ?> adapter, View view, int position);
}
