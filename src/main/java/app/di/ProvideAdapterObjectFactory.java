package app.di;

import p7.a_2;
import contract.ObjectPresenterContract;
import presenter.ObjectPresenter;

/**
 * Provider for the Object-typed presenter contract. Each get call asks objectPresenterProvider for
 * an instance and returns it through the module.
 */
public final class ProvideAdapterObjectFactory implements a_2<ObjectPresenterContract<Object>> {
  public final ActivityModule module;

  public final a_2<ObjectPresenter<Object>> objectPresenterProvider;

  public ProvideAdapterObjectFactory(
      ActivityModule module,
      a_2<ObjectPresenter<Object>> objectPresenterProvider) {
    this.module = module;
    this.objectPresenterProvider = objectPresenterProvider;
  }

  @Override
  public ObjectPresenterContract<Object> get() {
    // Whether this yields a shared or a new presenter depends entirely on objectPresenterProvider.
    return proxyProvideAdapterObject(module, objectPresenterProvider.get());
  }

  public static ProvideAdapterObjectFactory create(
      ActivityModule module,
      a_2<ObjectPresenter<Object>> objectPresenterProvider) {
    return new ProvideAdapterObjectFactory(module, objectPresenterProvider);
  }

  public static ObjectPresenterContract<Object> proxyProvideAdapterObject(
      ActivityModule instance,
      ObjectPresenter<Object> objectPresenter) {
    return t6.b_2.d(instance.provideAdapterObject(objectPresenter));
  }
}
