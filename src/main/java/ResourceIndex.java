import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public final class ResourceIndex {

    private String fileName;
    private Hashtable offsets = new Hashtable();

    /**
     * Reads the whole resource once and indexes each section named between square brackets (bytes
     * 91 and 93). Read errors are swallowed, which leaves the sections found so far; a resource
     * that is not found gives an empty index.
     */
    public ResourceIndex(String fileName) {
        this.fileName = fileName;
        int b;
        int offset = 0;
        InputStream is = null;
        try {
            is = Class.forName("java.lang.Class").getResourceAsStream(fileName);
            while (is != null && (b = is.read()) != -1) {
                offset++;
                while (b == 91) {
                    ByteArrayOutputStream s = new ByteArrayOutputStream();
                    while ((b = is.read()) != 93) {
                        offset++;
                        s.write(b);
                    } // while read name
                    offset++;
                    while ((b = is.read()) == 13 || b == 10) {
                        // skip CR LF
                        offset++;
                    } // while skip CR LF
                    // adding to index: the position of the first byte after the CR/LF run, which
                    // the skip loop has already read. For "[A]\r\nX", entry A gets 5, that of X.
                    offsets.put(new String(s.toByteArray()), new Integer(offset));
                    offset++;
                    // a header right after the CR/LF run is indexed by the next turn of this loop
                } // while begin of index name
            } // while read file
        } catch (IOException e) {
        } // IOException
        catch (ClassNotFoundException e2) {
        } // ClassNotFoundException
        finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e3) {
            }
        }
    } // constructor

    public final Enumeration getEntries(String entryName) {
        try {
            // An unknown name passes a null offset to SectionEntries. If that throws
            // NullPointerException, the caller gets null, which startApp tests for.
            return new SectionEntries(fileName,
                    (Integer) offsets.get(entryName));
        } catch (NullPointerException e) {
            return null;
        }
    }

} // ResourceIndex
