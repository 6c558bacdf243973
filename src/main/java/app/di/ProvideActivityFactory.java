package app.di;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Preconditions;

/**
 * Exposes the activity held by the module. The value from getActivity passes through
 * Preconditions.checkNotNull before it is returned.
 */
public final class ProvideActivityFactory {

    public static FragmentActivity provideActivity(ActivityModule instance) {
        return Preconditions.checkNotNull(instance.getActivity());
    }
}
