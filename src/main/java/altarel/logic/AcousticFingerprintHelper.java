package altarel.logic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/** helper class for acoustic fingerprints, calculated by the fpcalc program of Chromaprint
 */
public class AcousticFingerprintHelper {
    private String fpCalc;

    /** constructor
     * @param fpCalc the fpcalc program to run
     */
    public AcousticFingerprintHelper(String fpCalc) {
        this.fpCalc = fpCalc;
    }

    /** calculates the acoustic fingerprint of a music file
     * @param filepath the full file name of the music file
     * @return the fingerprint parts
     * @throws IOException if fpcalc cannot be run or fails on the file
     */
    public int[] getAcousticFingerprint(String filepath) throws IOException, InterruptedException {
        // fpcalc -raw prints "FINGERPRINT=" followed by comma-separated unsigned integers.
        Process process = new ProcessBuilder(fpCalc, "-raw", filepath).redirectErrorStream(true).start();
        String output = "";
        String fingerprint = null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            output += line + " ";
            if (line.startsWith("FINGERPRINT=")) {
                fingerprint = line.substring("FINGERPRINT=".length());
            }
        }

        // fpcalc may end with an error code after a decoding error at the end of the file, yet
        // print the fingerprint of all that it read; only a missing fingerprint is a failure.
        process.waitFor();
        if (fingerprint == null) {
            throw new IOException("fpcalc failed: " + output.trim());
        }

        String[] parts = fingerprint.split(",");
        int[] result = new int[parts.length];
        for (int i=0; i<parts.length; i++) {
            result[i] = Integer.parseUnsignedInt(parts[i]);
        }
        return result;
    }

    /** compares two fingerprints part by part
     * @param fingerprint1 the first fingerprint
     * @param fingerprint2 the second fingerprint
     * @return the percentage (0 to 100) of equal parts, counted over the longer fingerprint
     */
    public static int getFingerprintMatchingPercentage(int[] fingerprint1, int[] fingerprint2) {
        int length = Math.max(fingerprint1.length, fingerprint2.length);
        int matches = 0;

        for (int i=0; i<Math.min(fingerprint1.length, fingerprint2.length); i++) {
            if (fingerprint1[i] == fingerprint2[i]) {
                matches++;
            }
        }

        return length == 0 ? 0 : matches * 100 / length;
    }
}
