package altarel.model;

import java.util.prefs.Preferences;

/** Model for the user preferences
 */
public class PrefsModel {
    private String folder;
    private String fpCalc;
    private boolean compareTitle;
    private boolean compareArtist;
    private boolean compareAlbum;
    private boolean compareSound;

    /** constructor, sets default values for all parameters */
    public PrefsModel() {
        // These defaults stay in effect for any key not found by LoadUserPrefs.
        folder = System.getProperty("user.home");
        fpCalc = "fpcalc";
        compareTitle = true;
        compareArtist = true;
        compareAlbum = false;
        compareSound = false;
    }

    /** load stored user preferences */
    public void LoadUserPrefs() {
        // Load and save must use the same node name and keys, or stored values are not found
        // again.
        Preferences prefs = Preferences.userRoot().node("altarel");

        // Each missing key falls back to the current field value, so values set before loading
        // survive for absent keys.
        folder = prefs.get("Folder", folder);
        compareTitle = prefs.getBoolean("CompareTitle", compareTitle);
        compareArtist = prefs.getBoolean("CompareArtist", compareArtist);
        compareAlbum = prefs.getBoolean("CompareAlbum", compareAlbum);
        compareSound = prefs.getBoolean("CompareSound", compareSound);
        fpCalc = prefs.get("FpCalc", fpCalc);
    }

    /** save user preferences */
    public void SaveUserPrefs() {
        Preferences prefs = Preferences.userRoot().node("altarel");

        // Preferences.put rejects null values, so folder and fpCalc must not be null when saving.
        prefs.put("Folder", folder);
        prefs.putBoolean("CompareTitle", compareTitle);
        prefs.putBoolean("CompareArtist", compareArtist);
        prefs.putBoolean("CompareAlbum", compareAlbum);
        prefs.putBoolean("CompareSound", compareSound);
        prefs.put("FpCalc", fpCalc);
    }

    /** @return the folder */
    public String getFolder() {
        return folder;
    }

    /** @param folder the folder to set */
    public void setFolder(String folder) {
        this.folder = folder;
    }

    /** @return the fpCalc */
    public String getFpCalc() {
        return fpCalc;
    }

    /** @param fpCalc the fpCalc to set */
    public void setFpCalc(String fpCalc) {
        this.fpCalc = fpCalc;
    }

    /** @return the compareTitle */
    public boolean isCompareTitle() {
        return compareTitle;
    }

    /** @param compareTitle the compareTitle to set */
    public void setCompareTitle(boolean compareTitle) {
        this.compareTitle = compareTitle;
    }

    /** @return the compareArtist */
    public boolean isCompareArtist() {
        return compareArtist;
    }

    /** @param compareArtist the compareArtist to set */
    public void setCompareArtist(boolean compareArtist) {
        this.compareArtist = compareArtist;
    }

    /** @return the compareAlbum */
    public boolean isCompareAlbum() {
        return compareAlbum;
    }

    /** @param compareAlbum the compareAlbum to set */
    public void setCompareAlbum(boolean compareAlbum) {
        this.compareAlbum = compareAlbum;
    }

    /** @return the compareSound */
    public boolean isCompareSound() {
        return compareSound;
    }

    /** @param compareSound the compareSound to set */
    public void setCompareSound(boolean compareSound) {
        this.compareSound = compareSound;
    }
}
