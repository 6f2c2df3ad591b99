package azan.prayer.times.sweden.ui.dialogs;

/**
 * Rate dialog; RootApplication stores later_state as the default rate state.
 */
public class RateDialog {
    public static final String later_state = "later";
}
