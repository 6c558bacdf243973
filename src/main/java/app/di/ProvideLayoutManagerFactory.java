package app.di;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import p7.a_2;

/**
 * Builds a LinearLayoutManager for whatever activity the caller passes in as ac.
 */
public final class ProvideLayoutManagerFactory implements a_2<LinearLayoutManager> {

  public static LinearLayoutManager proxyProvideLayoutManager(
      ActivityModule instance, FragmentActivity ac) {
    return t6.b_2.d(instance.provideLayoutManager(ac));
  }
}
