package com.brabeza.spv;

/**
 * Reports why the licence check failed: each code of ScaleUtil.checkDataFile gets a short
 * message, reported as an error.
 */
public class ErrorReporter {
    /** Reports the problem of the code; the check has failed, so the answer is always false. */
    public static boolean handle(int code) {
        String message;
        switch (code) {
            case 1:
                message = "The licence file cannot be read.";
                break;
            case 2:
                message = "The licence is not valid.";
                break;
            case 3:
                message = "The licence has been rejected.";
                break;
            case 4:
                message = "The licence check is disabled.";
                break;
            case 7:
                message = "The licence has been flagged.";
                break;
            default:
                message = "The licence check failed.";
                break;
        }
        ErrorLog.report(30, message);
        return false;
    }
}
