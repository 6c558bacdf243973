package app.factory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseUpFetchModule;

/**
 * Gives back the BaseUpFetchModule to use for the given adapter.
 */
public interface UpFetchModule {
    /**
     * The adapter passed in is the one the returned module serves.
     */
    BaseUpFetchModule addUpFetchModule(BaseQuickAdapter<?, ?> baseAdapter);
}
