import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public final class SectionEntries implements Enumeration {

    private Enumeration entries;

    /**
     * Reads the entries of one section of the resource: every line from the section's first
     * entry up to the next "[Name]" header or the end of the file. Each entry is the String[]
     * of its line's tab-separated fields. A null offset throws NullPointerException.
     */
    public SectionEntries(String fileName, Integer offset) {
        Vector lines = new Vector();
        int skip = offset.intValue(); // the first entry starts at the offset
        InputStream is = null;
        try {
            is = Class.forName("java.lang.Class").getResourceAsStream(fileName);
            while (skip-- > 0) {
                is.read();
            } // while skip to first entry
            ByteArrayOutputStream s = new ByteArrayOutputStream();
            int c;
            while ((c = is.read()) != -1 && c != 91) {
                if (c == 13 || c == 10) {
                    addLine(lines, s);
                } // if end of line
                else {
                    s.write(c);
                } // else
            } // while read section
            addLine(lines, s);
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
        entries = lines.elements();
    } // constructor

    private static void addLine(Vector lines, ByteArrayOutputStream s) {
        if (s.size() > 0) {
            String line = new String(s.toByteArray());
            s.reset();
            Vector fields = new Vector();
            int start = 0;
            int end;
            while ((end = line.indexOf('\t', start)) != -1) {
                fields.addElement(line.substring(start, end));
                start = end + 1;
            } // while fields
            fields.addElement(line.substring(start));
            String[] entry = new String[fields.size()];
            fields.copyInto(entry);
            lines.addElement(entry);
        } // if line not empty
    } // addLine()

    public final boolean hasMoreElements() {
        return entries.hasMoreElements();
    }

    public final Object nextElement() {
        return entries.nextElement();
    }
}
