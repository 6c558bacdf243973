/*
 * Assembles the application graph from AppModule and a NetworkModule made in build. The context
 * and config name feed the preference store and then the session store. The context also feeds the
 * MediaStore audio source and then the local data source. The network chain runs from OkHttp
 * client to Retrofit to the API interface, then ApiServiceImpl and its ApiService binding. The
 * repository takes the context, the local source, the session store and that ApiService, and the
 * module binds it as the DataSource returned by getDataSource.
 */
package app.component;

import android.content.Context;

import app.di.AppModule;
import app.di.NetworkModule;
import app.di.ProvideApiServiceFactory;
import app.di.ProvideConfigFactory;
import app.di.ProvideConfigNameFactory;
import app.di.ProvideContextFactory;
import app.di.ProvideDataSourceFactory;
import app.di.ProvideLocalDataSourceFactory;
import app.di.ProvideOkHttpBuilderFactory;
import app.di.ProvideOkHttpClientFactory;
import app.di.ProvideRetrofitBuilderFactory;
import app.di.ProvideRetrofitFactory;
import app.di.ProvideSessionStoreFactory;
import app.media2.AudioSourceFactory;
import app.media2.LocalDataSource;
import app.media2.MediaStoreAudioSource;
import app.network.ApiService;
import app.network.ApiServiceFactory;
import app.network.ApiServiceImpl;
import app.network.RetrofitApi;
import app.prefs.PrefStore;
import app.prefs.PreferenceStoreFactory;
import app.prefs.SharedPreferenceStore;
import app.repository.DataRepository;
import app.repository.DataRepositoryFactory;
import app.repository.DataSource;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the application graph from the modules' factories; every object in it is made once.
 */
public final class DaggerAppComponent implements AppComponent {
  public Provider<Context> provideContextProvider;

  public Provider<String> provideConfigNameProvider;

  public Provider<SharedPreferenceStore> preferenceStoreProvider;

  public Provider<PrefStore> provideSessionStoreProvider;

  public Provider<MediaStoreAudioSource> audioSourceProvider;

  public Provider<LocalDataSource> provideLocalDataSourceProvider;

  public Provider<OkHttpClient> provideOkHttpClientProvider;

  public Provider<Retrofit> provideRetrofitProvider;

  public Provider<RetrofitApi> provideApiServiceProvider;

  public Provider<ApiServiceImpl> apiServiceImplProvider;

  public Provider<ApiService> provideConfigProvider;

  public Provider<DataRepository> dataRepositoryProvider;

  public Provider<DataSource> provideDataSourceProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The context and config name are not wrapped in DoubleCheck, so each get calls the module
    // again.
    this.provideContextProvider = ProvideContextFactory.create(builder.appModule);
    this.provideConfigNameProvider = ProvideConfigNameFactory.create(builder.appModule);
    // DoubleCheck keeps the first instance made and returns it, thread-safely, on every later get;
    // the session store and later providers share it.
    this.preferenceStoreProvider = DoubleCheck.provider(
        PreferenceStoreFactory.create(provideContextProvider, provideConfigNameProvider));
    this.provideSessionStoreProvider = DoubleCheck.provider(
        ProvideSessionStoreFactory.create(builder.appModule, preferenceStoreProvider));
    this.audioSourceProvider = DoubleCheck.provider(AudioSourceFactory.create(provideContextProvider));
    this.provideLocalDataSourceProvider = DoubleCheck.provider(
        ProvideLocalDataSourceFactory.create(builder.appModule, audioSourceProvider));
    // The builder factory is not cached; its builder is used only when the cached client is first
    // made.
    this.provideOkHttpClientProvider = DoubleCheck.provider(ProvideOkHttpClientFactory.create(
        builder.networkModule, ProvideOkHttpBuilderFactory.create(builder.networkModule)));
    // Retrofit is built on the cached client, so every API object made from it shares that one
    // OkHttpClient.
    this.provideRetrofitProvider = DoubleCheck.provider(ProvideRetrofitFactory.create(
        builder.networkModule, ProvideRetrofitBuilderFactory.create(builder.networkModule),
        provideOkHttpClientProvider));
    this.provideApiServiceProvider = DoubleCheck.provider(
        ProvideApiServiceFactory.create(builder.networkModule, provideRetrofitProvider));
    this.apiServiceImplProvider = DoubleCheck.provider(
        ApiServiceFactory.create(provideApiServiceProvider));
    // Holds the ApiService the module binds from ApiServiceImpl; the repository below takes it.
    this.provideConfigProvider = DoubleCheck.provider(
        ProvideConfigFactory.create(builder.appModule, apiServiceImplProvider));
    // Order matters: every provider must be assigned before it is passed to a later factory, or
    // that factory keeps a null provider.
    this.dataRepositoryProvider = DoubleCheck.provider(DataRepositoryFactory.create(
        provideContextProvider, provideLocalDataSourceProvider, provideSessionStoreProvider,
        provideConfigProvider));
    // The DataSource handed to screens and dialogs is the repository as bound by the module, made
    // once.
    this.provideDataSourceProvider = DoubleCheck.provider(
        ProvideDataSourceFactory.create(builder.appModule, dataRepositoryProvider));
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public DataSource getDataSource() {
    return provideDataSourceProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * The network module is always created here and cannot be supplied. A missing app module makes
     * build throw NullPointerException.
     */
    public DaggerAppComponent build() {
      Preconditions.checkNotNull(appModule, AppModule.class.getCanonicalName() + " must be set");
      this.networkModule = new NetworkModule();
      return new DaggerAppComponent(this);
    }

    /**
     * A null module is rejected here rather than at build.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
