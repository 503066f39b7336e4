class TSQuickSort {

    /**
     * Sorts in place by ascending zave(). An empty array gives high=-1, so nothing happens.
     */
    public void sort(PP[] rgo) {
        sort(rgo, 0, rgo.length - 1);
    }

    private void sort(PP[] rgo, int nLow0, int nHigh0) {
        int nLow = nLow0;
        int nHigh = nHigh0;
        // Ranges of zero or one element are already sorted.
        if (nHigh0 > nLow0) {
            // Arbitrarily establishing partition element as the midpoint of the array.
            PP ppMid = rgo[(nLow0 + nHigh0) / 2];
            // loop through the array until indices cross
            while (nLow <= nHigh) {
                // find the first element that is greater than or equal to
                // the partition element starting from the left Index.
                while ((nLow < nHigh0)
                        && lessThan(rgo[nLow], ppMid)) {
                    ++nLow;
                }
                // find an element that is smaller than or equal to
                // the partition element starting from the right Index.
                while ((nLow0 < nHigh)
                        && lessThan(ppMid, rgo[nHigh])) {
                    --nHigh;
                }
                // if the indexes have not crossed, swap
                if (nLow <= nHigh) {
                    swap(rgo, nLow, nHigh);
                    ++nLow;
                    --nHigh;
                }
            }
            // If the right index has not reached the left side of array
            // must now sort the left partition.
            if (nLow0 < nHigh) {
                sort(rgo, nLow0, nHigh);
            }
            // If the left index has not reached the right side of array
            // must now sort the right partition.
            if (nLow < nHigh0) {
                sort(rgo, nLow, nHigh0);
            }
        }
    }

    private void swap(PP[] rgo, int i, int j) {
        PP o = rgo[i];
        rgo[i] = rgo[j];
        rgo[j] = o;
    }

    /**
     * Orders by hashCode. The sort itself uses lessThan.
     */
    protected boolean superlessThan(Object oFirst, Object oSecond) {
        if (oFirst.hashCode() < oSecond.hashCode()) {
            return true;
        }
        return false;
    }

    protected boolean lessThan(PP a, PP b) {
        if (a.zave() < b.zave()) {
            return true;
        }
        return false;
    }
}
