/*
 * Declares one callback that takes an object, two lists and a file, and returns an array of
 * objects.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

public interface FileProcessor {
    Object[] process(Object obj, ArrayList firstList, File file, ArrayList secondList);
}
