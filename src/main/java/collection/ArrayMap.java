package collection;

import java.util.HashMap;

/** A plain map for small key sets. */
public class ArrayMap<K, V> extends HashMap<K, V> {
}
