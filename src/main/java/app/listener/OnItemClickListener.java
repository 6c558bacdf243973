package app.listener;

import android.view.View;

import adapter.BaseAdapter;

public interface OnItemClickListener {
    /**
     * Receives the adapter, the clicked item view and that item's adapter position.
     */
    void onItemClick(BaseAdapter<?, ?> adapter, View view, int position);
}
