package altarel.logic;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import altarel.model.DupeModel;
import altarel.model.DupeSetModel;
import altarel.model.MusicFileModel;
import altarel.model.PrefsModel;

/** handles the search for duplicates
 */
public class DupeSearch {
    /** percentage of matching acoustic fingerprint parts for detecting a duplicate */
    private static final int FINGERPRINT_MATCHING_PERCENTAGE_THRESHOLD = 50;

    private PrefsModel prefs;
    private DupeSetModel dupes;
    private HashMap<String, String> fileErrors;
    private ArrayList<DupeSearchListener> searchEventListeners;
    private boolean isCancelled;

    /** constructor
     * @param prefs user preferences
     */
    public DupeSearch(PrefsModel prefs) {
        this.prefs = prefs;
        dupes = new DupeSetModel();
        fileErrors = new HashMap<String, String>();
        searchEventListeners = new ArrayList<DupeSearchListener>();
    }

    /** invokes the search event listeners
     * @param progressMsg the search progress message
     */
    protected void fireSearchEvent(String progressMsg) {
        for (DupeSearchListener listener : searchEventListeners) {
            listener.searchEventFired(progressMsg);
        }
    }

    /** invokes the search event listeners
     * @param dupe the new dupe that was found
     */
    protected void fireDupeFoundEvent(MusicFileModel dupe) {
        for (DupeSearchListener listener : searchEventListeners) {
            listener.dupeFoundFired(dupe);
        }
    }

    /** adds a search event listener
     * @param listener the dupe search listener
     */
    public void addSearchEventListener(DupeSearchListener listener) {
        searchEventListeners.add(listener);
    }

    /** removes a search event listener
     * @param listener the searchListener to remove
     */
    public void removeSearchEventListener(DupeSearchListener listener) {
        searchEventListeners.remove(listener);
    }

    /** returns the map of files which had errors while scanning
     * @return map of files with error messages
     */
    public Map<String, String> getFileErrors() {
        return this.fileErrors;
    }

    /** returns the duplicates found during search
     * @return found duplicates
     */
    public DupeSetModel getDupes() {
        return this.dupes;
    }

    /** scans a folder for duplicates
     * @param filename the folder where to search for duplicates
     */
    public void search(String filename) {
        // Clear the cancel flag and both result containers before scanning. The same DupeSetModel
        // and error map objects are kept, so callers that already hold them see them emptied.
        isCancelled = false;
        dupes.getDupeModels().clear();
        fileErrors.clear();

        searchDupes(filename);
    }

    /** scans a folder for duplicates - the worker method
     * @param filename the folder where to search for duplicates
     */
    private void searchDupes(String filename) {
        File baseFolder = new File(filename);
        fireSearchEvent("Scanning folder " +
                baseFolder.getAbsolutePath() + " ...");

        try {
            if (!baseFolder.exists()) {
                fileErrors.put(filename, "not found");
            } else if (!baseFolder.isDirectory()) {
                fileErrors.put(filename, "is not a folder");
            } else if (!baseFolder.canRead()) {
                fileErrors.put(filename, "cannot read folder");
            } else {
                // listFiles returns null when the folder cannot be listed. That folder is then
                // skipped without an error entry.
                File[] baseFolderFiles = baseFolder.listFiles();
                if (baseFolderFiles != null ) {
                    for (int i=0; i<baseFolderFiles.length; i++) {

                        // Cancellation is checked once per entry, so a file already being
                        // processed still finishes. After cancel, the loop and any recursion run
                        // to the end without doing work.
                        if (!isCancelled) {
                            File currentFile = baseFolderFiles[i];
                            if (currentFile.isDirectory()) {
                                searchDupes(currentFile.getAbsolutePath());
                            } else {
                                fireSearchEvent("Scanning " + currentFile.getAbsolutePath() + " ...");
                                processDupeCheck(currentFile.getAbsolutePath());
                            }
                        }

                    }
                } // if !null
            } // else
        } catch (Exception ex) {
            // This key is the absolute path, while the checks above use the name as passed in.
            fileErrors.put(baseFolder.getAbsolutePath(), "error scanning folder");
        } // catch
    } // searchDupes

    /** processing of a single music file
     * @param filename
     */
    private void processDupeCheck(String filename) {
        // A helper is built per file from the current fpcalc setting, so a changed setting applies
        // to the next file.
        AcousticFingerprintHelper fpHelper = new AcousticFingerprintHelper(prefs.getFpCalc());
        boolean isDuplicate = false;

        try {
            // read file properties from currentFile
            MusicFileModel checkMusicFile = new MusicFileModel(filename);
            checkMusicFile.readFile();

            // calculate acoustic fingerprint, if necessary
            if (prefs.isCompareSound()) {
                checkMusicFile.setAcousticFingerprint(fpHelper.getAcousticFingerprint(checkMusicFile.getFilepath()));
            }

            // check with existing dupe sets, if it's a duplicate
            for (DupeModel dupe : dupes.getDupeModels()) {

                for (MusicFileModel existingMusicFile : dupe.getDuplicates()) {
                    // Each enabled criterion must also hold. With no criterion enabled, the file
                    // joins the first existing set.
                    isDuplicate = true;

                    if (prefs.isCompareTitle()) {
                        // Comparison ignores case by upper-casing both sides.
                        isDuplicate = isDuplicate && existingMusicFile.getTitle().toUpperCase().equals(checkMusicFile.getTitle().toUpperCase());
                    }

                    if (prefs.isCompareArtist()) {
                        isDuplicate = isDuplicate && existingMusicFile.getArtist().toUpperCase().equals(checkMusicFile.getArtist().toUpperCase());
                    }

                    if (prefs.isCompareAlbum()) {
                        isDuplicate = isDuplicate && existingMusicFile.getAlbum().toUpperCase().equals(checkMusicFile.getAlbum().toUpperCase());
                    }

                    if (prefs.isCompareSound()) {
                        // At least 50 percent of the fingerprint parts must match.
                        isDuplicate = isDuplicate && AcousticFingerprintHelper.getFingerprintMatchingPercentage(
                                checkMusicFile.getAcousticFingerprint(),
                                existingMusicFile.getAcousticFingerprint())
                                >= FINGERPRINT_MATCHING_PERCENTAGE_THRESHOLD;
                    }

                    // The first matching file in the first matching set wins, so a file is added
                    // to only one set.
                    if (isDuplicate) {
                        dupe.addDuplicate(checkMusicFile);
                        fireDupeFoundEvent(checkMusicFile);
                        System.out.println(checkMusicFile.getFilepath() + " is a duplicate of " + dupe.getDescription());
                        break;
                    }
                }

                // The inner break only leaves the file loop; this one carries the match out of the
                // set loop.
                if (isDuplicate) {
                    break;
                }
            }

            // if it'a a new dupe, put it into dupe list
            if (!isDuplicate) {

                // No match starts a new set with this file as its only member, so every
                // successfully read file ends up in exactly one set.
                DupeModel newDupeModel = new DupeModel();

                // set description
                newDupeModel.setDescription(
                    (prefs.isCompareTitle() ? "Title: " + checkMusicFile.getTitle() + " - " : "") +
                    (prefs.isCompareArtist() ? "Artist: " + checkMusicFile.getArtist() + " - " : "") +
                    (prefs.isCompareAlbum() ? "Album: " + checkMusicFile.getAlbum() + " - " : "") +
                    (prefs.isCompareSound() ? "Sonic similarity - " : "")
                );

                newDupeModel.addDuplicate(checkMusicFile);
                dupes.addDupeModel(newDupeModel);
            }

        } catch (Exception ex) {
            // A failure while reading or fingerprinting records the message under this name, and
            // the file is put in no set.
            fileErrors.put(filename, ex.getMessage());
        }
    } // processDupeCheck

    /** cancels a currently running search process */
    public void cancel() {
        this.isCancelled = true;
    }
}
