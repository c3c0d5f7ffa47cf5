/*
 * Raw Comparator that orders File objects by name alone with case-sensitive String.compareTo, so
 * "B.txt" sorts before "a.txt". Arguments that are not Files throw ClassCastException.
 */
package app.download;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    public static final FileNameComparator INSTANCE = new FileNameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        String name = file.getName();
        String otherName = file2.getName();
        return name.compareTo(otherName);
    }
}
