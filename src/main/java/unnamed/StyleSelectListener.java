package unnamed;

/** Told which polish style the user picked in the style list. */
public interface StyleSelectListener {
    void onStyleSelected(PolishStyle style);
}
