/**
 * One entry of the chain that HIEnumerator walks.
 */
class HIEntry {
    /**
     * One key/value mapping. next links to the following entry.
     */
    int key;
    Object value;
    HIEntry next;
}
