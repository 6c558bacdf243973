/*
 * A static-only helper: builds a LinearLayoutManager from the given activity through
 * ActivityModule and null-checks it. The module's stored activity is not used.
 */
package app.di;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Preconditions;

public final class ProvideLayoutManagerFactory {

  public static LinearLayoutManager proxyProvideLayoutManager(
      ActivityModule instance, FragmentActivity ac) {
    return Preconditions.checkNotNull(instance.provideLayoutManager(ac));
  }
}
