package altarel.model;

import java.io.File;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/** Model for a single music file and its tags
 */
public class MusicFileModel {
    private String filepath;
    private String title = "";
    private String artist = "";
    private String album = "";
    private int[] acousticFingerprint;

    /** constructor
     * @param filepath the full file name of the music file
     */
    public MusicFileModel(String filepath) {
        this.filepath = filepath;
    }

    /** reads title, artist and album from the file's tag
     * @throws Exception if the file cannot be read as audio
     */
    public void readFile() throws Exception {
        Tag tag = AudioFileIO.read(new File(filepath)).getTag();

        // A file without a tag keeps empty texts; getFirst returns "" for a missing field.
        if (tag != null) {
            title = tag.getFirst(FieldKey.TITLE);
            artist = tag.getFirst(FieldKey.ARTIST);
            album = tag.getFirst(FieldKey.ALBUM);
        }
    }

    /** @return the filepath */
    public String getFilepath() {
        return filepath;
    }

    /** @return the title */
    public String getTitle() {
        return title;
    }

    /** @return the artist */
    public String getArtist() {
        return artist;
    }

    /** @return the album */
    public String getAlbum() {
        return album;
    }

    /** @return the acousticFingerprint */
    public int[] getAcousticFingerprint() {
        return acousticFingerprint;
    }

    /** @param acousticFingerprint the acousticFingerprint to set */
    public void setAcousticFingerprint(int[] acousticFingerprint) {
        this.acousticFingerprint = acousticFingerprint;
    }

    /** the tree shows the file path, and MainFrame takes it back as the file name
     * @return the filepath
     */
    @Override
    public String toString() {
        return filepath;
    }
}
