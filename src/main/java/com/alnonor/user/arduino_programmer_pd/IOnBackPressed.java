package com.alnonor.user.arduino_programmer_pd;

/**
 * Interface to manage <b>Back Button</b> press
 */
@SuppressWarnings("WeakerAccess")
public interface IOnBackPressed {
    /**
     * Called when the Back button is pressed
     */
    boolean onBackPressed();
}
