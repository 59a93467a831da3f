import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.LocalDevice;

public final class BluetoothProperties {

    /**
     * getValue method of static access to Bluetooth local device
     * properties and features
     *
     * @param property -   identifier of the needed property/feature
     * @return String value of the property or null on error
     */
    public static final String getValue(String property) {
        try {
            // Throws BluetoothStateException when the local device cannot be obtained, which turns
            // every lookup into null.
            LocalDevice localDevice = LocalDevice.getLocalDevice();
            // Address and friendly name come from their own LocalDevice getters; every other key
            // goes to getProperty. The property argument must not be null.
            if (property.compareTo("bluetooth.address") == 0) {
                return localDevice.getBluetoothAddress();
            } else if (property.compareTo("bluetooth.friendly.name") == 0) {
                return localDevice.getFriendlyName();
            } else {
                return localDevice.getProperty(property);
            }
        } // try
        catch (BluetoothStateException bse) {
            return null;
        }
    } // getValue()
}
