/*
 * Implements ObjectPresenterContract with no members; V is not used.
 */
package presenter;

import contract.ObjectPresenterContract;

public class ObjectPresenter<V> implements ObjectPresenterContract<V> {
}
