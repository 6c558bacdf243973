/*
 * Implements SearchPresenterContract with no members; V is not used.
 */
package presenter;

import contract.SearchPresenterContract;

public class SearchPresenter<V> implements SearchPresenterContract<V> {
}
