package app.ui;

/**
 * Receives what the settings screens save; the screen's parent fragment or activity implements it.
 */
public interface SettingsListener {

    void onOddFormatSelected(int oddFormat);

    void onQuickBetChanged(String amount, boolean on);
}
