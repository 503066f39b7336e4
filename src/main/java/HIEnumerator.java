import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A hashtable enumerator class.  This class should remain opaque
 * to the client. It will use the Enumeration interface.
 */
class HIEnumerator implements Enumeration {
    boolean keys;
    int index;
    HIEntry[] table;
    HIEntry entry;

    HIEnumerator(HIEntry[] table, boolean keys) {
	this.table = table;
	this.keys = keys;
	this.index = table.length;
    }

    public boolean hasMoreElements() {
	if (entry != null) {
	    return true;
	}
	while (index-- > 0) {
	    if ((entry = table[index]) != null) {
		return true;
	    }
        }
	return false;
    }

    public Object nextElement() {
	if (entry == null) {
            // Skips empty buckets; index ends at -1 once the table is exhausted.
            while ( (index-- > 0) && ((entry = table[index]) == null)) {}
	}
	if (entry != null) {
	    HIEntry e = entry;
	    entry = e.next;
	    // Keys are boxed ints; otherwise the stored value is returned.
	    return keys ? new Integer(e.key) : e.value; 
	}
	throw new NoSuchElementException("HIEnumerator");
    }
}
