package app.di;

import androidx.fragment.app.FragmentActivity;

import p7.a_2;

/**
 * Exposes the activity held by the module. The value from getActivity passes through t6.b_2.d
 * before it is returned.
 */
public final class ProvideActivityFactory implements a_2<FragmentActivity> {

    public static FragmentActivity provideActivity(ActivityModule instance) {
        return t6.b_2.d(instance.getActivity());
    }
}
