package client;

/**
 * Receives the results a connection client delivers.
 */
public interface ResultListener {
}
