/*
 * Wraps an untyped items object; get reads it as an ArrayEntry array by index.
 */
package app.login;

import app.model.ArrayEntry;
import app.model.Entry;
import app.model.IndexedSource;

public final class ItemSource implements IndexedSource {
	public Object items;

	@Override
	public final Entry get(int i) {
		return ((ArrayEntry[])this.items)[i];
	}
}
