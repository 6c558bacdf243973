/*
 * Declares no members; ObjectPresenter implements it with its V.
 */
package contract;

public interface ObjectPresenterContract<V> {
}
