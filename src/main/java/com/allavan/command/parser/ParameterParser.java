package com.allavan.command.parser;

import com.allavan.command.ParseException;

import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Converts one raw argument string into a typed value and supplies tab-completion candidates for
 * it.
 */
public interface ParameterParser<T> {
    /**
     * Parser provides null if cannot parse input or produces a parameter at any other case including default value
     *
     * @param parameter parameter to be parsed
     * @return parsed value or null
     */
    @Nullable
    T parse(@NotNull String parameter) throws ParseException;

    /**
     * Provides default value provided by this parser or null
     *
     * @return default value
     */
    @Nullable
    T defaultValue();

    /**
     * Generates completer values
     */
    @NotNull
    Stream<String> completer(@NotNull String parameter);
}
