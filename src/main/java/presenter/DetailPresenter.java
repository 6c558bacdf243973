/*
 * Implements DetailPresenterContract with no members; V is not used.
 */
package presenter;

import contract.DetailPresenterContract;

public class DetailPresenter<V> implements DetailPresenterContract<V> {
}
