package application.Utility;

/**
 * One entry of the font list: the asset path that Typeface.createFromAsset reads.
 */
public class FontItem {
    private final String fontPath;

    public FontItem(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getFontPath() {
        return fontPath;
    }
}
