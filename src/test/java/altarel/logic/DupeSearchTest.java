/*
 * Tests DupeSearch end to end on real files. Each test writes WAV files of seeded noise into a
 * fresh temporary folder with writeWav, sets a PrefsModel, searches the folder and reads the
 * outcome through sets. A search object is reused within a test, so the tests expect each search
 * to replace the earlier results and errors. The sound test runs the fpcalc program, and
 * MainFrameTest builds its folders with writeWav too.
 */
package altarel.logic;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;

import altarel.model.DupeModel;
import altarel.model.MusicFileModel;
import altarel.model.PrefsModel;

/** tests of the dupe search, on WAV files that the tests write and tag themselves */
public class DupeSearchTest {

    /** writes a mono WAV file of noise and tags it
     * @param file the file to write
     * @param seed the noise seed; equal seeds give equal sound
     * @param seconds the length
     * @param tags title, artist and album
     */
    public static File writeWav(File file, long seed, int seconds, String... tags) throws Exception {
        // Two bytes per 16-bit sample at 11025 samples a second, so 6 seconds give 132300 bytes.
        byte[] samples = new byte[11025 * 2 * seconds];
        // The same seed fills the buffer with the same bytes, so such files differ only in their
        // tags.
        new Random(seed).nextBytes(samples);
        AudioFormat format = new AudioFormat(11025, 16, 1, true, false);
        // The stream length is counted in frames, and each mono frame is one 2-byte sample.
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length / 2),
                AudioFileFormat.Type.WAVE, file);
        AudioFile audioFile = AudioFileIO.read(file);
        // A freshly written WAV file has no tag, so one is created and attached here.
        Tag tag = audioFile.getTagOrCreateAndSetDefault();
        FieldKey[] keys = {FieldKey.TITLE, FieldKey.ARTIST, FieldKey.ALBUM};
        // Tags fill title, artist and album in that order. Fewer than three leave the rest unset;
        // more than three run past keys.
        for (int i=0; i<tags.length; i++) {
            tag.setField(keys[i], tags[i]);
        }
        audioFile.commit();
        return file;
    }

    /** @return the sets of more than one file, each as its sorted file names */
    private static List<List<String>> sets(DupeSearch search) {
        List<List<String>> sets = new ArrayList<List<String>>();
        for (DupeModel dupe : search.getDupes().getDupeModels()) {
            // Single-file models are dropped, so a file that matches nothing does not appear as a
            // set.
            if (dupe.hasDuplicates()) {
                List<String> names = new ArrayList<String>();
                for (MusicFileModel file : dupe.getDuplicates()) {
                    // toString is the file path; keeping only the name lets sub/b.wav compare as
                    // b.wav.
                    names.add(new File(file.toString()).getName());
                }
                Collections.sort(names);
                sets.add(names);
            }
        }
        return sets;
    }

    @Test
    public void searchGroupsFilesByTagsIgnoringCase() throws Exception {
        File dir = Files.createTempDirectory("tags").toFile();
        new File(dir, "sub").mkdir();
        // a and b match in title and artist up to case but differ in album; c has another title.
        writeWav(new File(dir, "a.wav"), 1, 1, "Yesterday", "Beatles", "Help");
        writeWav(new File(dir, "sub/b.wav"), 2, 1, "YESTERDAY", "beatles", "Other");
        writeWav(new File(dir, "c.wav"), 3, 1, "Hey Jude", "Beatles", "Help");
        PrefsModel prefs = new PrefsModel();
        DupeSearch search = new DupeSearch(prefs);

        search.search(dir.getPath());
        assertEquals(List.of(List.of("a.wav", "b.wav")), sets(search));
        // Two models result: the a and b set, and c alone, which sets leaves out.
        assertEquals(2, search.getDupes().getDupeModels().size());
        assertTrue(search.getFileErrors().isEmpty());

        prefs.setCompareAlbum(true);
        // With album compared, Help and Other no longer match, so the same search object must come
        // back with no set.
        search.search(dir.getPath());
        assertEquals(List.of(), sets(search));
    }

    @Test
    public void cancelStopsTheSearch() throws Exception {
        File dir = Files.createTempDirectory("cancel").toFile();
        // Identical files that would form a set. The listener cancels at the first progress
        // message, so no model is expected.
        writeWav(new File(dir, "a.wav"), 1, 1, "Same", "Same");
        writeWav(new File(dir, "b.wav"), 1, 1, "Same", "Same");
        final DupeSearch search = new DupeSearch(new PrefsModel());
        search.addSearchEventListener(new DupeSearchListener() {
            public void searchEventFired(String progressMsg) {
                search.cancel();
            }
            public void dupeFoundFired(MusicFileModel dupe) {
            }
        });

        search.search(dir.getPath());
        assertTrue(search.getDupes().getDupeModels().isEmpty());
    }

    @Test
    public void errorsAreRecordedPerFileOrFolder() throws Exception {
        File dir = Files.createTempDirectory("errors").toFile();
        File text = new File(dir, "notes.txt");
        Files.writeString(text.toPath(), "not audio");
        DupeSearch search = new DupeSearch(new PrefsModel());

        search.search(new File(dir, "missing").getPath());
        assertEquals("not found", search.getFileErrors().get(new File(dir, "missing").getPath()));

        search.search(text.getPath());
        assertEquals("is not a folder", search.getFileErrors().get(text.getPath()));

        // Only notes.txt is reported, under its absolute path, so the two errors from the earlier
        // searches must be gone.
        search.search(dir.getPath());
        assertEquals(1, search.getFileErrors().size());
        assertNotNull(search.getFileErrors().get(text.getAbsolutePath()));
        assertTrue(search.getDupes().getDupeModels().isEmpty());
    }

    @Test
    public void compareSoundGroupsFilesOfTheSameSound() throws Exception {
        File dir = Files.createTempDirectory("sound").toFile();
        // one and copy share their noise but not their tags, while two shares the tags of one but
        // not its noise.
        writeWav(new File(dir, "one.wav"), 7, 6, "First", "A");
        writeWav(new File(dir, "copy.wav"), 7, 6, "Other name", "B");
        writeWav(new File(dir, "two.wav"), 8, 6, "First", "A");
        PrefsModel prefs = new PrefsModel();
        prefs.setCompareTitle(false);
        prefs.setCompareArtist(false);
        prefs.setCompareSound(true);
        DupeSearch search = new DupeSearch(prefs);

        search.search(dir.getPath());
        // The error map is the failure message, to show why fingerprints could not be taken.
        assertEquals(search.getFileErrors().toString(), List.of(List.of("copy.wav", "one.wav")), sets(search));

        // A path to no program makes fingerprinting fail for each of the three files, each with
        // its own error, and leaves no set.
        prefs.setFpCalc(new File(dir, "no-fpcalc").getPath());
        search.search(dir.getPath());
        assertEquals(3, search.getFileErrors().size());
        assertTrue(search.getDupes().getDupeModels().isEmpty());
    }

    @Test
    public void undeletableFilesAreReported() {
        String missing = new File("target/no-such-file.mp3").getPath();
        // A file that does not exist cannot be deleted, so its path is the only key of the
        // returned map.
        assertEquals(List.of(missing), new ArrayList<String>(FileHelper.deleteFiles(List.of(missing)).keySet()));
    }
}
