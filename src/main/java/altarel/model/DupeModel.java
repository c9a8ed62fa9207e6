package altarel.model;

import java.util.LinkedList;
import java.util.List;

/** A set of music files which duplicate each other
 */
public class DupeModel {
    private LinkedList<MusicFileModel> duplicates = new LinkedList<MusicFileModel>();
    private String description;

    /** returns the music files of this set
     * @return the live list of duplicate music files
     */
    public List<MusicFileModel> getDuplicates() {
        return this.duplicates;
    }

    /** adds a music file to this set
     * @param duplicate the music file to add
     */
    public void addDuplicate(MusicFileModel duplicate) {
        duplicates.add(duplicate);
    }

    /** @return true if the set holds more than one file */
    public boolean hasDuplicates() {
        return duplicates.size() > 1;
    }

    /** @return the description */
    public String getDescription() {
        return description;
    }

    /** @param description the description to set */
    public void setDescription(String description) {
        this.description = description;
    }

    /** the tree shows the description as the label of the set
     * @return the description
     */
    @Override
    public String toString() {
        return description;
    }
}
