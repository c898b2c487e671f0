/*
 * A checked throwable with no fields or message of its own; it extends Throwable directly, not
 * Exception.
 */
package com.torlenex.smartec.android.client.util;

public class ParseStringException extends Throwable {
    
}
