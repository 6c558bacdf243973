/*
 * Merges the preference, network and local media interfaces into one type, which DataRepository
 * implements.
 */
package app.repository;

import app.media2.LocalDataSource;
import app.network.ApiService;
import app.prefs.PrefStore;

public interface DataSource extends PrefStore, ApiService, LocalDataSource {

}
