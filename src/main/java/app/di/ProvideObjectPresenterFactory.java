/*
 * Provider that binds ObjectPresenter, with Object as its view type, to ObjectPresenterContract.
 * get takes a presenter from objectPresenterProvider, passes it through
 * ActivityModule.provideObjectPresenter unchanged and null-checks it in the static proxy. Nothing
 * is cached, so each get reflects what objectPresenterProvider returns at that moment.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import contract.ObjectPresenterContract;
import presenter.ObjectPresenter;

public final class ProvideObjectPresenterFactory implements Provider<ObjectPresenterContract<Object>> {
  public final ActivityModule module;

  public final Provider<ObjectPresenter<Object>> objectPresenterProvider;

  public ProvideObjectPresenterFactory(
      ActivityModule module,
      Provider<ObjectPresenter<Object>> objectPresenterProvider) {
    this.module = module;
    this.objectPresenterProvider = objectPresenterProvider;
  }

  @Override
  public ObjectPresenterContract<Object> get() {
    return proxyProvideObjectPresenter(module, objectPresenterProvider.get());
  }

  public static ProvideObjectPresenterFactory create(
      ActivityModule module,
      Provider<ObjectPresenter<Object>> objectPresenterProvider) {
    return new ProvideObjectPresenterFactory(module, objectPresenterProvider);
  }

  public static ObjectPresenterContract<Object> proxyProvideObjectPresenter(
      ActivityModule instance,
      ObjectPresenter<Object> objectPresenter) {
    return Preconditions.checkNotNull(instance.provideObjectPresenter(objectPresenter));
  }
}
