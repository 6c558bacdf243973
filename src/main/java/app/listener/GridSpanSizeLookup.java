/*
 * Lets callers set how many grid columns each item spans.
 */
package app.listener;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 实现该接口，以自定义不同类型Item在网格布局下的宽度
 */
public interface GridSpanSizeLookup {
    int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position);
}
