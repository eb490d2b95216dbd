package com.allavan.command;

import com.allavan.command.parser.ParameterParser;
import com.allavan.command.reader.SimpleSubcommandReader;
import com.allavan.command.reader.SubcommandReader;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Fluent builder for one subcommand: its name, parameters and handler.
 */
public class SubcommandBuilder {

    /**
     * Returned by endSubcommand() to continue the chain.
     */
    protected final CommandBuilder parent;
    // Empty marks the unnamed subcommand.
    protected String name = "";
    // In the order the reader reads them.
    protected Map<String, ParameterParser<?>> parameters = new LinkedHashMap<>();
    /**
     * Must be set before the subcommand runs, because onCommand calls getClass() on it.
     */
    protected Object handler;
    protected SubcommandReader reader = new SimpleSubcommandReader();

    protected SubcommandBuilder(CommandBuilder parent) {
        this.parent = parent;
    }

    @NotNull
    public SubcommandBuilder name(@NotNull String name) {
        // Names should differ within one command, since lookup takes the first match.
        this.name = name;
        return this;
    }

    @NotNull
    public SubcommandBuilder parameter(@NotNull String name, @NotNull ParameterParser<?> parser) {
        // Reusing a name replaces its parser but keeps its original position.
        parameters.put(name, parser);
        return this;
    }

    @NotNull
    public SubcommandBuilder handler(@NotNull Object handler) {
        // Its @SubcommandHandler method runs this subcommand.
        this.handler = handler;
        return this;
    }

    @NotNull
    public CommandBuilder endSubcommand() {
        return parent;
    }
}
