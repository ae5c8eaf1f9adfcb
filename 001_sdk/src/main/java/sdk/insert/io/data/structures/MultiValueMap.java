package sdk.insert.io.data.structures;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * A map that allows multiple values for a single key. 
 *
 * @param <K>  The type of key we want to use.
 * @param <V>  The type of value we want to store.
 */
public final class MultiValueMap<K, V> extends HashMap<K, List<V>> {

  private List<V> listFor(K key) {
    List<V> list = get(key);
    if (list == null) {
      list = new LinkedList<V>();
      put(key, list);
    }
    return list;
  }

  /**
   * A null value is not stored but still creates an empty list, so containsKey becomes true.
   */
  public void addValue(K key, V value) {
    List<V> list = listFor(key);
    if (value != null) {
        list.add(value);
    }
  }

  @Override
  public boolean containsValue(Object value) {
    // A List argument is matched against whole stored lists; any other value is searched for
    // inside them.
    if (value instanceof List) {
      return super.containsValue(value);
    }
    for (List<V> list : values()) {
      for (V listValue : list) {
        if (listValue.equals(value)) {
          return true;
        }
      }
    }
    return false;
  }

}
