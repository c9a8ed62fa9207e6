package altarel.model;

import java.util.LinkedList;
import java.util.List;

/** A set of duplicate music file sets
 */
public class DupeSetModel {
    private LinkedList<DupeModel> dupeModels = new LinkedList<DupeModel>();

    /** returns the duplicates
     * @return the duplicate model set
     */
    public List<DupeModel> getDupeModels() {
        // Returns the live list, not a copy. DupeSearch clears and iterates it directly.
        return this.dupeModels;
    }

    /** adds a new duplicate set
     * @param dupeModel the new duplicate set
     */
    public void addDupeModel(DupeModel dupeModel) {
        dupeModels.add(dupeModel);
    }

    /** removes a duplicate set
     * @param dupeModel the duplicate set to remove
     */
    public void removeDupeModel(DupeModel dupeModel) {
        dupeModels.remove(dupeModel);
    }
}
