package ai.bp;

import ai.exception.StoreException;

import java.util.Map;

/**
 * A graph of parameters that loads itself into a map and stores a map into a file.
 */
public interface IGraph<T> {
	boolean loadMap(Map<String, T> map, String mapFile) throws StoreException;

	boolean storeMap(Map<String, T> map, String mapFile) throws StoreException;
}
