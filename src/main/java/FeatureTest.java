/**
 * A MIDlet that checks which optional Java ME APIs the device offers and shows what it finds.
 * startApp loads localized labels from the "Locale" section of the resource index, picks one icon
 * per API from a system property or a Class.forName probe, and shows an implicit list of seven
 * rows. commandAction ends the MIDlet on Exit and returns to the list on Back. On a row selection
 * it empties the shared result form, fills it with label/value StringItems for that row, and shows
 * the form. All screens, commands and texts are static fields set up by startApp, so commandAction
 * depends on startApp having run first.
 */
public class FeatureTest extends javax.microedition.midlet.MIDlet
        implements javax.microedition.lcdui.CommandListener {

    /**
     * Labels in the order they appear in the "Locale" section. The code gives some indices fixed
     * roles: 0 is the title of the list and the form, 8 is put after an API name in "name + ' ' +
     * texts[8]" captions, 9 is the value when an API is present, 10 when it is absent, and 11 when
     * a property lookup returns null.
     */
    private static String[] texts;  // locale
    /**
     * Icons are grouped by role: 2 to 7 are used when an API is found, 8 to 13 when it is not, in
     * the same API order, and 14 is used for the first row.
     */
    private static javax.microedition.lcdui.Image[] icons;
    /**
     * Main menu. Its row positions must match the cases of the switch in commandAction.
     */
    private static javax.microedition.lcdui.List mainList;
    /**
     * One form is reused for every result. It is emptied before each new selection.
     */
    private static javax.microedition.lcdui.Form resultForm;
    /**
     * commandAction compares commands by reference, so these instances must be the ones added to
     * the screens.
     */
    private static javax.microedition.lcdui.Command exitCommand;
    private static javax.microedition.lcdui.Command backCommand;

    /**
     * Rebuilds every static screen and table each time it runs, then shows the main list.
     */
    public final void startApp() {
        // load the icons and the locale texts from the indexed resource file
        icons = Resources.loadIcons();
        // The constructor scans the text resource once and records where each bracketed section
        // starts. A missing resource gives an empty index.
        ResourceIndex index = new ResourceIndex(Resources.getTextsFileName());
        java.util.Enumeration entries;
        // When the section is absent, getEntries returns null and texts keeps its previous value.
        if ((entries = index.getEntries("Locale")) != null) {
            // The number of entries is not known in advance, so they are first collected into a
            // Vector.
            java.util.Vector vect = new java.util.Vector();
            while (entries.hasMoreElements()) {
                vect.addElement(entries.nextElement());
            }
            texts = new String[vect.size()];
            for (int i = 0; i < texts.length; i++) {
                // Each enumerated element is cast to String[], and only its first cell is kept as
                // the label.
                texts[i] = ((String[]) vect.elementAt(i))[0];
            }
        }
        // A running row counter. It fills rows 0 to 6 in the same order as the switch cases in
        // commandAction.
        int icon_index = 0;
        // Seven slots, matching mainTexts and the seven switch cases.
        javax.microedition.lcdui.Image[] mainImages = new javax.microedition.lcdui.Image[7];
        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
        // main menu icons
        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
        mainImages[icon_index] = icons[14];
        // Moves to row 1, the JTWI row.
        icon_index++;
        // 1 - check availability of JTWI
        if (System.getProperty("microedition.jtwi.version") == null) {
            // The property is null, so JTWI is treated as absent and its icon is taken from the
            // absent group.
            mainImages[icon_index] = icons[8];
        } // if
        else {
            // Any non-null version string counts as present.
            mainImages[icon_index] = icons[2];
        } // else
        // Moves to row 2, the media row.
        icon_index++;
        // 2 - check availability of JSR-135: Mobile Media API (MMAPI)
        if (System.getProperty("microedition.media.version") == null) {
            // MMAPI detection rests only on whether the version property is defined.
            mainImages[icon_index] = icons[9];
        } // if
        else {
            mainImages[icon_index] = icons[3];
        } // else
        // Moves to row 3, the messaging row.
        icon_index++;
        // 3 - check availability of JSR-120: Wireless Messaging API (WMA)
        try {
            // WMA is detected by loading one of its classes instead of reading a property. A
            // ClassNotFoundException marks it absent.
            Class.forName("javax.wireless.messaging.Message");
            mainImages[icon_index] = icons[4];
        } // try
        catch (ClassNotFoundException e) {
            mainImages[icon_index] = icons[10];
        } // catch
        // Moves to row 4, the Bluetooth row.
        icon_index++;
        // 4 - check availability of JSR-82: Java APIs for Bluetooth
        try {
            // The same class-load probe as WMA, using a Bluetooth API interface.
            Class.forName("javax.bluetooth.DiscoveryListener");
            mainImages[icon_index] = icons[5];
        } // try
        catch (ClassNotFoundException e) {
            mainImages[icon_index] = icons[11];
        } // catch
        // Moves to row 5, the 3D graphics row.
        icon_index++;
        // 5 - check availability of JSR-184: Mobile 3D Graphics API (M3G)
        if (System.getProperty("microedition.m3g.version") == null) {
            mainImages[icon_index] = icons[12];
        } // if
        else {
            mainImages[icon_index] = icons[6];
        } // else
        // Moves to row 6, the PDA packages row.
        icon_index++;
        // 6 - check availability of JSR-75: PDA Optional Packages for the J2ME Platform (PD)
        if (System.getProperty("microedition.io.file.FileConnection.version") == null &&
                System.getProperty("microedition.pim.version") == null) {
            // The row shows the absent icon only when both the FileConnection and PIM version
            // properties are null. If either is defined, it shows the present icon.
            mainImages[icon_index] = icons[13];
        } // if
        else {
            mainImages[icon_index] = icons[7];
        } // else
        icon_index++;
        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
        // main menu list
        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
        String[] mainTexts = new String[7];
        // The counter is reset and reused to fill the row labels in the same seven-row order.
        icon_index = 0;
        mainTexts[icon_index] = texts[1];
        icon_index++;
        // The labels are not taken in index order. Row 1 uses texts[7], which case 1 also uses as
        // the JTWI caption, while rows 2 to 6 use texts[2] to texts[6].
        mainTexts[icon_index] = texts[7];
        icon_index++;
        mainTexts[icon_index] = texts[2];
        icon_index++;
        mainTexts[icon_index] = texts[3];
        icon_index++;
        mainTexts[icon_index] = texts[4];
        icon_index++;
        mainTexts[icon_index] = texts[5];
        icon_index++;
        mainTexts[icon_index] = texts[6];
        icon_index++;
        // The labels and icons are passed as parallel arrays, so row i gets mainTexts[i] and
        // mainImages[i]. IMPLICIT means selecting a row fires List.SELECT_COMMAND.
        mainList = new javax.microedition.lcdui.List(texts[0],
                javax.microedition.lcdui.List.IMPLICIT,
                mainTexts, mainImages);
        // The result form uses the same title as the list.
        resultForm = new javax.microedition.lcdui.Form(texts[0]);
        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
        // main menu commands
        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
        exitCommand = new javax.microedition.lcdui.Command("Exit",
                javax.microedition.lcdui.Command.EXIT, 1);
        // BACK is added only to the result form, and EXIT only to the main list.
        backCommand = new javax.microedition.lcdui.Command("Back",
                javax.microedition.lcdui.Command.BACK, 1);
        // link commands to forms
        resultForm.addCommand(backCommand);
        // This MIDlet listens to both screens, so commandAction must tell them apart by command
        // and displayable.
        resultForm.setCommandListener(this);
        mainList.addCommand(exitCommand);
        mainList.setCommandListener(this);
        // display main menu
        javax.microedition.lcdui.Display.getDisplay(this).setCurrent(mainList);
    } // startApp()

    /**
     * Nothing is released here, so all static state stays in place across a pause.
     */
    public final void pauseApp() {
    } // pauseApp()

    /**
     * Nothing is cleaned up. The static screens stay referenced until the class is unloaded.
     */
    public final void destroyApp(boolean unconditional) {
    } // destroyApp()

    /**
     * Handles exit, back, and row selection. Any other command on any screen is ignored.
     */
    public final void commandAction(javax.microedition.lcdui.Command command,
            javax.microedition.lcdui.Displayable displayable) {
        // Commands are matched by reference against the instances created in startApp.
        if (command == exitCommand) {
            // quit
            notifyDestroyed();
        } // if
        else if (command == backCommand) {
            // go back to main menu
            javax.microedition.lcdui.Display.getDisplay(this).setCurrent(mainList);
        } // else
        else if (command == javax.microedition.lcdui.List.SELECT_COMMAND &&
                displayable == mainList) {
            // selecting an option from mainMenu
            int index = ((javax.microedition.lcdui.List) displayable).getSelectedIndex();
            // clear result form
            while (resultForm.size() > 0) {
                // Removes items one at a time from the front until none are left, so items from
                // the previous selection never pile up.
                resultForm.delete(0);
            } // while
            // The case numbers match the list rows. If getSelectedIndex returns -1 or any other
            // unmatched value, no case runs and the emptied form is shown as it is.
            switch (index) {
                case 0: {
                        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                        // general JAVA info
                        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                        String key = "microedition.platform";
                        // The same pattern repeats for each key below: read the property, and if
                        // it is null show texts[11] beside that key's caption.
                        String val;
                        // For example, if "microedition.platform" is not defined, the first item
                        // reads texts[12] with the value texts[11].
                        if ((val = System.getProperty(key)) == null) {
                            val = texts[11];
                        } // if
                        resultForm.append(new javax.microedition.lcdui.StringItem(
                                texts[12], val));
                        // From here on each key reuses the same val variable, overwriting the
                        // previous value.
                        key = "microedition.configuration";
                        if ((val = System.getProperty(key)) == null) {
                            val = texts[11];
                        } // if
                        resultForm.append(new javax.microedition.lcdui.StringItem(
                                texts[13], val));
                        key = "microedition.profiles";
                        if ((val = System.getProperty(key)) == null) {
                            val = texts[11];
                        } // if
                        resultForm.append(new javax.microedition.lcdui.StringItem(
                                texts[14], val));
                        key = "microedition.hostname";
                        if ((val = System.getProperty(key)) == null) {
                            val = texts[11];
                        } // if
                        resultForm.append(new javax.microedition.lcdui.StringItem(
                                texts[15], val));
                        key = "microedition.locale";
                        if ((val = System.getProperty(key)) == null) {
                            val = texts[11];
                        } // if
                        resultForm.append(new javax.microedition.lcdui.StringItem(
                                texts[16], val));
                        key = "microedition.encoding";
                        if ((val = System.getProperty(key)) == null) {
                            val = texts[11];
                        } // if
                        resultForm.append(new javax.microedition.lcdui.StringItem(
                                texts[17], val));
                    } // General JAVA info
                break;
                case 1: {
                        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                        // check JTWI info
                        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                        String val;
                        // An absent JTWI gives a single item with texts[10] as its value. A
                        // present one shows the version string.
                        if ((val = System.getProperty(
                                "microedition.jtwi.version")) == null) {
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[7], texts[10]));
                        } // if
                        else {
                            // Adding a char to a String concatenates, so the caption becomes
                            // texts[7], a space, then texts[8].
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[7] + ' ' + texts[8], val));
                        } // else
                    } // check JTWI info
                break;
                case 2: {
                        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                        // check JSR-135: Mobile Media API info
                        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                        String val;
                        if ((val = System.getProperty(
                                "microedition.media.version")) == null) {
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[2], texts[10]));
                        } // if
                        else {
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[2] + ' ' + texts[8], val));
                            // The detail properties are read only when the media version is
                            // defined. When MMAPI is absent, the form holds just one item.
                            String key = "supports.mixing";
                            if ((val = System.getProperty(key)) == null) {
                                // Each detail key that is undefined shows texts[11] instead of
                                // leaving a blank row.
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[18], val));
                            key = "supports.audio.capture";
                            if ((val = System.getProperty(key)) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[19], val));
                            key = "supports.video.capture";
                            if ((val = System.getProperty(key)) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[20], val));
                            key = "supports.recording";
                            if ((val = System.getProperty(key)) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[21], val));
                            key = "audio.encodings";
                            if ((val = System.getProperty(key)) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[22], val));
                            key = "video.encodings";
                            if ((val = System.getProperty(key)) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[23], val));
                            key = "video.snapshot.encodings";
                            if ((val = System.getProperty(key)) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[24], val));
                            key = "streamable.contents";
                            if ((val = System.getProperty(key)) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[25], val));
                        } // else
                    } // MMAPI info
                break;
                case 3: {
                        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                        // check WMA info
                        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                        try {
                            // If this load succeeds, texts[9] is shown and then the SMSC property.
                            // If it fails, the catch adds a single texts[10] item.
                            Class.forName("javax.wireless.messaging.Message");
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[3], texts[9]));
                            String val;
                            if ((val = System.getProperty(
                                    "wireless.messaging.sms.smsc")) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[26], val));
                        } // try
                        catch (ClassNotFoundException e) {
                            // class missing
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[3], texts[10]));
                        } // catch
                    } // WMA info
                break;
                case 4: {
                        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                        // check JSR-82: Java APIs for Bluetooth
                        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                        String val;
                        try {
                            // If this class cannot be loaded, none of the Bluetooth rows below are
                            // added. The catch adds only texts[4] with texts[10].
                            Class.forName("javax.bluetooth.DiscoveryListener");
                            // getValue fetches the local device on every call and returns null on
                            // BluetoothStateException. So a failure on any one key blanks only
                            // that row, with texts[11].
                            if ((val = BluetoothProperties.getValue("bluetooth.api.version")) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[4] + ' ' + texts[8], val));
                            // OBEX info
                            try {
                                // OBEX is probed separately in a nested try. Its absence changes
                                // only this row and does not stop the device rows after it.
                                Class.forName("javax.obex.ResponseCodes");
                                resultForm.append(
                                        new javax.microedition.lcdui.StringItem(
                                        texts[27], texts[9]));
                            } // try
                            catch (ClassNotFoundException e) {
                                resultForm.append(
                                        new javax.microedition.lcdui.StringItem(
                                        texts[27], texts[10]));
                            } // catch
                            // LocalDevice info
                            if ((val = BluetoothProperties.getValue("bluetooth.friendly.name")) == null) {
                                // The friendly name comes from LocalDevice.getFriendlyName rather
                                // than from getProperty.
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[28], val));
                            // The address also uses a dedicated accessor, getBluetoothAddress.
                            if ((val = BluetoothProperties.getValue("bluetooth.address")) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[29], val));
                            // This key and every one after it go through LocalDevice.getProperty.
                            // A null result, whether from an unknown key or an exception, shows
                            // texts[11].
                            if ((val = BluetoothProperties.getValue("bluetooth.master.switch")) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[30], val));
                            if ((val = BluetoothProperties.getValue("bluetooth.connected.inquiry.scan")) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[31], val));
                            if ((val = BluetoothProperties.getValue("bluetooth.connected.page.scan")) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[32], val));
                            if ((val = BluetoothProperties.getValue("bluetooth.connected.inquiry")) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[33], val));
                            if ((val = BluetoothProperties.getValue("bluetooth.connected.page")) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[34], val));
                            // The rows keep a fixed order: each key is paired with the next
                            // caption, from texts[35] up to texts[38].
                            if ((val = BluetoothProperties.getValue("bluetooth.connected.devices.max")) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[35], val));
                            if ((val = BluetoothProperties.getValue("bluetooth.sd.trans.max")) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[36], val));
                            if ((val = BluetoothProperties.getValue("bluetooth.sd.attr.retrievable.max")) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[37], val));
                            if ((val = BluetoothProperties.getValue("bluetooth.l2cap.receiveMTU.max")) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[38], val));
                        } // try
                        catch (ClassNotFoundException e) {
                            // class missing
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[4], texts[10]));
                        } // catch
                    } // Bluetooth info
                break;
                case 5: {
                        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                        // check JSR-184: Mobile 3D Graphics API (M3G)
                        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                        String val;
                        // 3D graphics support is decided only by the version property, and only
                        // the version is shown.
                        if ((val = System.getProperty(
                                "microedition.m3g.version")) == null) {
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[5], texts[10]));
                        } // if
                        else {
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[5] + ' ' + texts[8], val));
                        } // else
                    } // M3G info
                break;
                case 6: {
                        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                        // check PDA optional info
                        //@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
                        String FC = System.getProperty("microedition.io.file.FileConnection.version"); // File Connection API
                        // Both properties are read once up front, so the same values decide
                        // presence and fill the rows.
                        String PD = System.getProperty("microedition.pim.version"); // Personal Data API
                        // Only when both are null is the whole group reported absent, as a single
                        // item.
                        if (FC == null && PD == null) {
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[6], texts[10]));
                        } // if
                        else {
                            // at least one API present
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[6], texts[9]));
                            // File Connection API
                            if (FC == null) {
                                // For example, if FileConnection is undefined but PIM is defined,
                                // the form shows texts[6]/texts[9], then the FileConnection row
                                // with texts[11], the separator row, and the PIM row with its
                                // version.
                                FC = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[39] + ' ' + texts[8], FC));
                            String val;
                            // The file separator row is added whenever either API is present, even
                            // if FileConnection itself is undefined.
                            if ((val = System.getProperty("file.separator")) == null) {
                                val = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[40], val));
                            // Personal Data API
                            if (PD == null) {
                                PD = texts[11];
                            } // if
                            resultForm.append(new javax.microedition.lcdui.StringItem(
                                    texts[41] + ' ' + texts[8], PD));
                        } // else
                    } // PD & FC info
                // After any case, or when no case matches, control falls through to show the
                // result form.
                break;
            } // switch
            // show result form
            javax.microedition.lcdui.Display.getDisplay(this).setCurrent(resultForm);
        } // else
    } // commandAction()

} // FeatureTest class
