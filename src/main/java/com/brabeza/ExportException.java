package com.brabeza;

/**
 * A schedule could not be exported.
 */
public class ExportException extends Exception {
    public ExportException(Throwable cause) {
        super(cause);
    }
}
