package app.factory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;

/**
 * Gives back the BaseLoadMoreModule to use for the given adapter.
 */
public interface LoadMoreModule {
    /**
     * The adapter passed in is the one the returned module serves.
     */
    BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseAdapter);
}
