package collect;

import java.util.ArrayList;

/**
 * A list of values recorded for one key of a MultiValueMap.
 */
public class ObjectList extends ArrayList<Object> {
}
