package app.repository;

import local.LocalDataSource;
import remote.ApiService;
import prefs.PrefStore;

/**
 * One type that combines preference storage, remote API calls and local media lookup.
 */
public interface DataSource extends PrefStore, ApiService, LocalDataSource {

}
