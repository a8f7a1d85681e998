package application.Utility;

/**
 * Told by LineColorPicker of each colour the user picks.
 */
public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
