package ai.exception;

/**
 * Loading or storing parameters failed.
 */
public class StoreException extends Exception {
}
