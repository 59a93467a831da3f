/*
 * Starts the FeatureTest MIDlet headless before each test, waits for its main List, then plays the
 * host's part by calling the MIDlet's commandAction with the same screens and commands a user
 * would trigger. Each check selects a list entry and reads the resulting Form's StringItems back
 * as "label: text" rows. Optional APIs are switched on by setting system properties, which
 * clearProperties removes after every test. The back and exit commands are found through
 * Displayable's hidden command list, and ResourceIndex is reached through the MIDlet's own class
 * loader.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;
import javax.bluetooth.LocalDevice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs FeatureTest in MicroEmulator, as its host does, and drives it through its CommandListener.
 * The MIDlet's classes stay in MicroEmulator's MIDlet class loader, so the test reaches them only
 * through the MIDlet and the lcdui screens it shows.
 */
public class FeatureTestTest {

    /**
     * Each key is set by one test to make an API look present; clearing them all after every test
     * keeps a version set in one test from breaking another test's "absent" expectation.
     */
    private static final String[] PROPERTIES = {"microedition.jtwi.version", "microedition.media.version",
        "microedition.m3g.version", "microedition.io.file.FileConnection.version"};

    private MIDlet midlet;

    private List list;

    @Before
    public void start() throws Exception {
        // target/test-classes lets the MIDlet's class loader find sections.txt
        Headless.main(new String[] {"--rms", "memory", "--appclasspath", "target/test-classes", "FeatureTest"});
        // The MIDlet is the CommandListener the tests call and the key for Display.getDisplay.
        midlet = MIDletBridge.getCurrentMIDlet();
        // The first screen is made current through the event queue, so the test waits for it
        // rather than reading it at once.
        list = (List) current(List.class);
    }

    @After
    public void clearProperties() {
        for (String key : PROPERTIES) {
            System.clearProperty(key);
        }
    }

    @Test
    public void startShowsTitleLabelsAndIcons() throws Exception {
        assertEquals("Feature Test", list.getTitle());
        String[] labels = new String[list.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = list.getString(i);
        }
        assertArrayEquals(new String[] {"General", "JTWI", "MMAPI", "WMA", "Bluetooth", "M3G", "PDA packages"},
                labels);
        // MicroEmulator's IMPLICIT List drops its images, so the loaded icons are checked instead
        Field icons = midlet.getClass().getDeclaredField("icons");
        icons.setAccessible(true);
        // The field is static, so no instance is passed.
        Image[] images = (Image[]) icons.get(null);
        assertEquals(15, images.length);
        // Resources.loadIcons leaves entries null only when the strip cannot be read, so no null
        // means every icon was cut.
        assertFalse(Arrays.asList(images).contains(null));
        assertEquals("Exit", command(list).getLabel());
    }

    @Test
    public void generalShowsPropertiesAndUnknown() throws Exception {
        String[] rows = select(0);
        assertEquals(6, rows.length);
        assertEquals("Platform: MicroEmulator-2.0", rows[0]);
        // The emulator gives no host name, so the MIDlet falls back to "unknown".
        assertEquals("Hostname: unknown", rows[3]);
        assertEquals("Encoding: " + System.getProperty("file.encoding"), rows[5]);
    }

    @Test
    public void jtwiAbsentOrItsVersion() throws Exception {
        assertArrayEquals(new String[] {"JTWI: absent"}, select(1));
        System.setProperty("microedition.jtwi.version", "1.0");
        // The same entry selected again reflects the new property, so the MIDlet reads it on each
        // selection.
        assertArrayEquals(new String[] {"JTWI version: 1.0"}, select(1));
    }

    @Test
    public void mmapiAbsentOrVersionAndCapabilities() throws Exception {
        assertArrayEquals(new String[] {"MMAPI: absent"}, select(2));
        System.setProperty("microedition.media.version", "1.1");
        String[] rows = select(2);
        // The version row plus eight capability rows, which the emulator leaves "unknown".
        assertEquals(9, rows.length);
        assertEquals("MMAPI version: 1.1", rows[0]);
        assertEquals("Mixing: unknown", rows[1]);
        assertEquals("Streamable contents: unknown", rows[8]);
    }

    @Test
    public void wmaAbsent() throws Exception {
        assertArrayEquals(new String[] {"WMA: absent"}, select(3));
    }

    @Test
    public void bluetoothShowsTheLocalDevice() throws Exception {
        String[] rows = select(4);
        // Expected values come from the emulator's own LocalDevice rather than fixed strings.
        LocalDevice device = LocalDevice.getLocalDevice();
        assertEquals(13, rows.length);
        assertEquals("Bluetooth version: " + LocalDevice.getProperty("bluetooth.api.version"), rows[0]);
        assertEquals("OBEX: present", rows[1]);
        assertEquals("Friendly name: " + device.getFriendlyName(), rows[2]);
        assertEquals("Address: " + device.getBluetoothAddress(), rows[3]);
        // The MTU value depends on the emulator, so only the prefix is checked; the row itself is
        // the failure message.
        assertTrue(rows[12], rows[12].startsWith("Max L2CAP receive MTU: "));
    }

    @Test
    public void m3gAbsentOrItsVersion() throws Exception {
        assertArrayEquals(new String[] {"M3G: absent"}, select(5));
        System.setProperty("microedition.m3g.version", "1.1");
        assertArrayEquals(new String[] {"M3G version: 1.1"}, select(5));
    }

    @Test
    public void pdaAbsentOrEachPackage() throws Exception {
        assertArrayEquals(new String[] {"PDA packages: absent"}, select(6));
        // Only FileConnection is set, so the PIM row stays "unknown" while the package counts as
        // present.
        System.setProperty("microedition.io.file.FileConnection.version", "1.0");
        assertArrayEquals(new String[] {"PDA packages: present", "FileConnection API version: 1.0",
            "File separator: " + System.getProperty("file.separator"), "PIM API version: unknown"}, select(6));
    }

    @Test
    public void backShowsTheListAndTheNextScreenOnlyItsRows() throws Exception {
        System.setProperty("microedition.media.version", "1.1");
        assertEquals(9, select(2).length);
        // The result form's only command is taken as "back".
        Form form = (Form) current(Form.class);
        ((CommandListener) midlet).commandAction(command(form), form);
        // Back must bring the main List back before another entry can be selected.
        current(List.class);
        // A single M3G row proves the new form holds only its own rows, not the previous MMAPI
        // ones.
        assertArrayEquals(new String[] {"M3G: absent"}, select(5));
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        ((CommandListener) midlet).commandAction(command(list), list);
        // Polls up to 100 times 50 ms, about 5 s, for the bridge to stop reporting this MIDlet.
        for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            Thread.sleep(50);
        }
        assertTrue(MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void resourceIndexReadsWholeSections() throws Exception {
        // ResourceIndex lives in the MIDlet's class loader, so it is loaded there and used only by
        // reflection.
        Class index = midlet.getClass().getClassLoader().loadClass("ResourceIndex");
        Object sections = index.getConstructor(String.class).newInstance("/sections.txt");
        Method getEntries = index.getMethod("getEntries", String.class);
        Enumeration first = (Enumeration) getEntries.invoke(sections, "First");
        // The line "one<TAB>1" splits into two fields at the tab.
        assertArrayEquals(new String[] {"one", "1"}, (String[]) first.nextElement());
        assertArrayEquals(new String[] {"two"}, (String[]) first.nextElement());
        assertFalse(first.hasMoreElements());
        // an empty section directly followed by a header
        assertFalse(((Enumeration) getEntries.invoke(sections, "Empty")).hasMoreElements());
        Enumeration second = (Enumeration) getEntries.invoke(sections, "Second");
        assertArrayEquals(new String[] {"three"}, (String[]) second.nextElement());
        // A section missing from the file yields null rather than an empty enumeration.
        assertNull(getEntries.invoke(sections, "Third"));
        Object missing = index.getConstructor(String.class).newInstance("/missing.txt");
        // A file that does not exist also yields null.
        assertNull(getEntries.invoke(missing, "First"));
    }

    /** Selects a main list entry and returns the result form's rows as "label: text". */
    private String[] select(int entry) throws Exception {
        // The entry is selected first so the listener sees it as the chosen one when
        // SELECT_COMMAND arrives.
        list.setSelectedIndex(entry, true);
        ((CommandListener) midlet).commandAction(List.SELECT_COMMAND, list);
        Form form = (Form) current(Form.class);
        String[] rows = new String[form.size()];
        for (int i = 0; i < rows.length; i++) {
            StringItem item = (StringItem) form.get(i);
            // The colon is added here, so the MIDlet's labels carry none.
            rows[i] = item.getLabel() + ": " + item.getText();
        }
        return rows;
    }

    /** The screen's only command, as the host would offer it on a soft key. */
    private static Command command(Displayable screen) throws Exception {
        // getCommands is not public API, so it is opened by reflection.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector commands = (Vector) getCommands.invoke(screen);
        // Exactly one command is required, so a screen with extra commands fails here.
        assertEquals(1, commands.size());
        return (Command) commands.elementAt(0);
    }

    /** Waits for MicroEmulator's event queue to make a screen of this type current. */
    private Displayable current(Class type) throws InterruptedException {
        Displayable screen = null;
        // The first pass sleeps 0 ms, so an already-current screen returns at once; otherwise the
        // loop waits up to 99 times 50 ms.
        for (int i = 0; i < 100 && !type.isInstance(screen); i++) {
            Thread.sleep(i == 0 ? 0 : 50);
            screen = Display.getDisplay(midlet).getCurrent();
        }
        // The failure message names the screen type that never appeared.
        assertTrue(type + " is not shown", type.isInstance(screen));
        return screen;
    }
}
