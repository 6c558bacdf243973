package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewExtensionsKt {
    public static final View inflate2(ViewGroup $this$inflate2, int layoutId) {
        View view = LayoutInflater.from($this$inflate2.getContext()).inflate(layoutId, $this$inflate2, false);
        return view;
    }
}
