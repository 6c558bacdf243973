/*
 * Declares no members; SearchPresenter implements it with its V.
 */
package contract;

public interface SearchPresenterContract<V> {
}
