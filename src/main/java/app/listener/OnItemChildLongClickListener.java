package app.listener;

import android.view.View;

import adapter.BaseAdapter;

public interface OnItemChildLongClickListener {
    /**
     * Like the child click, but the returned boolean reports whether the long click was consumed.
     */
    boolean onItemChildLongClick(BaseAdapter<?, ?> adapter, View view, int position);
}
