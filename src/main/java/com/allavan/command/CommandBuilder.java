/*
 * Collects a command name and an ordered list of subcommand builders. Each subcommand() call
 * creates a builder linked back to this one and registers it at once. endCommand passes this whole
 * builder to a new SimpleCommandExecutor.
 */
package com.allavan.command;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Fluent builder for a command and its subcommands.
 */
public class CommandBuilder {

    protected String name = "";
    protected List<SubcommandBuilder> subcommands = new ArrayList<>();

    protected CommandBuilder() {
    }

    @NotNull
    public CommandBuilder name(@NotNull String name) {
        this.name = name;
        return this;
    }

    @NotNull
    public SubcommandBuilder subcommand() {
        SubcommandBuilder sub = new SubcommandBuilder(this);
        subcommands.add(sub);
        return sub;
    }

    @NotNull
    public SimpleCommandExecutor endCommand() {
        return new SimpleCommandExecutor(this);
    }
}
