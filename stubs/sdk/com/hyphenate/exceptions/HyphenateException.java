// Stand-in for the Easemob/Hyphenate chat SDK (not served here): a refused chat server request.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
