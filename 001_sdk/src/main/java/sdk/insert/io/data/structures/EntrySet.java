package sdk.insert.io.data.structures;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * See {@link ReferenceMap} for more details.
 *
 * @param <K>  The type of key we are dealing with.
 * @param <V>  The type of value we are dealing with.
 */
class EntrySet<K, V> extends AbstractSet<Entry<K, V>> {

  final ReferenceMap<K, V> outerMap;

  EntrySet(ReferenceMap<K, V> referenceMap) {
    outerMap = referenceMap;
  }

  @Override
  public Iterator<Entry<K, V>> iterator() {
    // Expunges first; entries whose key is cleared during iteration are skipped by the iterator.
    outerMap.expungeStaleEntries();
    return new EntryIterator<K, V>(this, outerMap.entries.entrySet().iterator());
  }

  @Override
  public int size() {
    // Counts internal entries without expunging, so this may exceed the number of entries
    // iterated.
    return outerMap.entries.size();
  }

}
