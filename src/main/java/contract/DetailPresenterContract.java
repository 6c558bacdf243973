/*
 * Declares no members; DetailPresenter implements it with its V.
 */
package contract;

public interface DetailPresenterContract<V> {
}
