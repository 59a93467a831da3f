import java.io.IOException;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Resources {

    /**
     * @return path of the indexed resource file that holds the "Locale" section
     */
    public static final String getTextsFileName() {
        return "/texts.txt";
    } // getTextsFileName()

    /**
     * Cuts the icon strip into 15 square icons as wide as the strip is high. When the strip
     * cannot be read the icons stay null, and List shows its entries without images.
     */
    public static final Image[] loadIcons() {
        Image[] icons = new Image[15];
        try {
            Image strip = Image.createImage("/icons.png");
            int size = strip.getHeight();
            for (int i = 0; i < icons.length; i++) {
                icons[i] = Image.createImage(strip, i * size, 0, size, size, Sprite.TRANS_NONE);
            } // for
        } catch (IOException e) {
        } // IOException
        return icons;
    } // loadIcons()
}
