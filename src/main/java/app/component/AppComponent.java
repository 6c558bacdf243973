/*
 * Exposes the application context and the shared data source to the screen graphs built on it.
 */
package app.component;

import android.content.Context;

import app.repository.DataSource;

/**
 * The application-wide object graph.
 */
public interface AppComponent {
    Context getContext();

    DataSource getDataSource();
}
