/*
 * Declares no members; HistoryPresenter implements it with its V.
 */
package contract;

public interface HistoryPresenterContract<V> {
}
