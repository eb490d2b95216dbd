/*
 * Routes a command to one of its builder's subcommands. Both onCommand and onTabComplete copy the
 * arguments into a queue and call subcommand, which removes a matched name or falls back to the
 * unnamed subcommand. The rest of the queue then goes to that subcommand's reader, either to be
 * parsed for its annotated handlers or to produce completions.
 */
package com.allavan.command;

import com.allavan.command.reader.ParameterMap;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.jetbrains.annotations.NotNull;

/**
 * Runs a built command: picks the subcommand, reads its arguments and calls its handler.
 */
public class SimpleCommandExecutor implements TabExecutor {

    protected final CommandBuilder command;

    protected SimpleCommandExecutor(@NotNull CommandBuilder command) {
        this.command = command;
    }

    // CommandBuilder() is protected.
    @NotNull
    public static CommandBuilder builder() {
        return new CommandBuilder();
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        Queue<String> queue = new ArrayDeque<>(List.of(args));
        SubcommandBuilder sub = subcommand(queue);
        try {
            // Reached only when no name matches and no unnamed subcommand exists; with give and
            // take this sends "/shop give|take".
            if (sub == null)
                throw new ParseException("/" + command.name + " " + String.join("|", command.subcommands.stream().map(s -> s.name).toList()));
            ParameterMap parameters = sub.reader.readArguments(queue, sub.parameters);
            // Each public method whose @SubcommandHandler value equals the subcommand's name runs;
            // if none matches, the command silently does nothing.
            for (Method method : sub.handler.getClass().getMethods()) {
                SubcommandHandler annotation = method.getAnnotation(SubcommandHandler.class);
                if (annotation != null && annotation.value().equals(sub.name))
                    method.invoke(sub.handler, sender, parameters);
            }
        } catch (ParseException ex) {
            sender.sendMessage(ex.getMessage());
        } catch (ReflectiveOperationException ex) {
            // A ParseException thrown inside a handler arrives wrapped in
            // InvocationTargetException, so it ends up here rather than reaching the sender.
            throw new IllegalStateException(ex);
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String alias, @NotNull String[] args) {
        // For the first token only names are offered, so the unnamed subcommand's parameter values
        // never appear here.
        if (args.length == 1)
            return command.subcommands.stream().map(s -> s.name).filter(name -> !name.isEmpty() && name.startsWith(args[0])).toList();
        Queue<String> queue = new ArrayDeque<>(List.of(args));
        SubcommandBuilder sub = subcommand(queue);
        return sub == null ? List.of() : sub.reader.completer(queue, sub.parameters).toList();
    }

    /**
     * An empty queue peeks null, which equals no name, so the unnamed subcommand is used.
     */
    private SubcommandBuilder subcommand(Queue<String> args) {
        // A named subcommand uses up its name; the unnamed one takes all the arguments.
        return byName(args.peek()) == null ? byName("") : byName(args.poll());
    }

    private SubcommandBuilder byName(String name) {
        return command.subcommands.stream().filter(s -> s.name.equals(name)).findFirst().orElse(null);
    }
}
