package monitor;

/** Two activity flags; either one makes the monitor active. */
public class Monitor {
    /**
     * Plain fields, not volatile: reads from other threads need outside synchronization.
     */
    public boolean primaryActive;
    public boolean secondaryActive;
}
