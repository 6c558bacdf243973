package app.factory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;

/**
 * Gives back the BaseDraggableModule to use for the given adapter.
 */
public interface DraggableModule {
    /**
     * The adapter passed in is the one the returned module serves.
     */
    BaseDraggableModule addDraggableModule(BaseQuickAdapter<?, ?> baseAdapter);
}
