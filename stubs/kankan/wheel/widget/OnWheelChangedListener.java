/*
 * Replacement for the listener of the kankan wheel picker widget, which is not served here.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    /**
     * Called when the wheel's current item changes, with the old and the new index.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
