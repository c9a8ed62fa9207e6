package altarel.logic;

import altarel.model.MusicFileModel;

/** interface for listeners of dupe searches
 */
public interface DupeSearchListener {
    /** event on any change of search status
     * @param progressMsg the search progress message
     */
    void searchEventFired(String progressMsg);

    /** event on any new dupe found
     * @param dupe the new dupe that was found
     */
    void dupeFoundFired(MusicFileModel dupe);
}
