// Stand-in for Novate's com.tamic.novate.Throwable: the error handed to callbacks, carrying a
// message fit to show the user and the original cause.
package com.tamic.novate;

public class Throwable extends Exception {

    public Throwable(String message, java.lang.Throwable cause) {
        super(message, cause);
    }
}
