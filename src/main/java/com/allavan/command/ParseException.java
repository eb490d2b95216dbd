/*
 * Unchecked exception carrying a message, declared by the parser and reader methods.
 */
package com.allavan.command;

import org.jetbrains.annotations.NotNull;

public class ParseException extends RuntimeException {
    public ParseException(@NotNull String message) {
        super(message);
    }
}
