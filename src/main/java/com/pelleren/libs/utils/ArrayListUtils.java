package com.pelleren.libs.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * List operations for the survey's page stacks.
 */
public class ArrayListUtils {

    /**
     * A new ArrayList with first's items followed by the items of second that first lacks, in
     * order (no item of second is added twice).
     */
    public <T> List<T> union(List<T> first, List<T> second) {
        ArrayList<T> result = new ArrayList<>();
        if (first != null) {
            result.addAll(first);
        }
        if (second != null) {
            for (T item : second) {
                if (!result.contains(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * The index of item in list, or -1 when it is not there.
     */
    public <T> int exist(List<T> list, T item) {
        return list == null ? -1 : list.indexOf(item);
    }
}
