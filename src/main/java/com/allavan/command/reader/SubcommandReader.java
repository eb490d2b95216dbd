/*
 * Contract for turning the queue of remaining argument strings into a ParameterMap, or into
 * completion suggestions, using parsers keyed by parameter name. Reading may throw ParseException.
 */
package com.allavan.command.reader;

import com.allavan.command.ParseException;
import com.allavan.command.parser.ParameterParser;

import java.util.Map;
import java.util.Queue;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public interface SubcommandReader {

    @NotNull
    public ParameterMap readArguments(@NotNull Queue<String> args, @NotNull Map<String, ParameterParser<?>> parsers) throws ParseException;

    @NotNull
    public Stream<String> completer(@NotNull Queue<String> args, @NotNull Map<String, ParameterParser<?>> parsers);
}
