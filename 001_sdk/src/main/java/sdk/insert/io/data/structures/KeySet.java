package sdk.insert.io.data.structures;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * See {@link ReferenceMap} for more details.
 *
 * @param <K> The type of key we are dealing with.  
 */
class KeySet<K> extends AbstractSet<K> {

  final ReferenceMap<K, ?> outerMap;

  KeySet(ReferenceMap<K, ?> referenceMap) {
    outerMap = referenceMap;
  }

  @Override
  public boolean contains(Object key) {
    return outerMap.containsKey(key);
  }

  @Override
  public Iterator<K> iterator() {
    // Stale entries are dropped before iterating; keys cleared afterwards are skipped by the
    // iterator.
    outerMap.expungeStaleEntries();
    return new KeyIterator<K>(this, outerMap.entries.keySet().iterator());
  }

  @Override
  public int size() {
    // Counts internal entries without expunging, so collected keys not yet removed are included.
    return outerMap.entries.size();
  }
}
