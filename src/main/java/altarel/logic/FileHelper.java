package altarel.logic;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** helper class for file handling
 */
public class FileHelper {
    /** file deletion
     * @param filenames the list of full file names to delete
     */
    public static Map<String, String> deleteFiles(List<String> filenames) {
        // Maps each file that could not be deleted to a message. An empty map means every file was
        // deleted.
        HashMap<String, String> errorMap = new HashMap<String, String>();

        for (String filename : filenames) {
            try {
                File f = new File(filename);

                // delete reports failure only by returning false, so this converts it to an
                // IOException and records it like the other errors.
                if (!f.delete()) {
                    throw new IOException("cannot delete file " + filename);
                    // The File.delete function is unclean and does not throw an exception at this point
                }
            } catch (SecurityException ex) {
                errorMap.put(filename, ex.getMessage());
            } catch (IOException ex) {
                errorMap.put(filename, ex.getMessage());
            }
        }

        return errorMap;
    }
}
