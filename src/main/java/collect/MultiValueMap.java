package collect;

import java.util.HashMap;

/**
 * A map from a key to the value or the list of values recorded for it.
 */
public class MultiValueMap extends HashMap<Object, Object> {
}
