package contract;

/**
 * An interface with no methods, so it requires nothing.
 */
public interface HistoryView {
}
