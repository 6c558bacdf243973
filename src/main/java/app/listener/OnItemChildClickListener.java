package app.listener;

import android.view.View;

import adapter.BaseAdapter;

public interface OnItemChildClickListener {
    /**
     * Receives the clicked child view inside the item, not the item root, plus its position.
     */
    void onItemChildClick(BaseAdapter<?, ?> adapter, View view, int position);
}
