package callbacks;

// Receives the result of the Smartlook web-view probe.
public interface ResultCallback {
    /**
     * Called once the probe has an outcome, given as a string.
     */
    void onResult(String result);
}
