/*
 * Implements HistoryPresenterContract with no members; V is not used.
 */
package presenter;

import contract.HistoryPresenterContract;

public class HistoryPresenter<V> implements HistoryPresenterContract<V> {
}
