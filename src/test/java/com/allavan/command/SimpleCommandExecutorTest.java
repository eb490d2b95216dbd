/*
 * Checks SimpleCommandExecutor against a shop command that has a named give subcommand and an
 * unnamed one, each taking one number; messages::add serves as the sender, so every reply lands in
 * messages for the assertions.
 */
package com.allavan.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.allavan.command.parser.ParameterParser;
import com.allavan.command.reader.ParameterMap;

import java.util.*;
import java.util.stream.Stream;

import org.bukkit.command.*;
import org.junit.jupiter.api.Test;

// The test is the parser and the handler.
public class SimpleCommandExecutorTest implements ParameterParser<Integer> {
    private final List<String> messages = new ArrayList<>();
    private final TabExecutor shop = SimpleCommandExecutor.builder().name("shop")
            .subcommand().name("give").parameter("amount", this).handler(this).endSubcommand()
            .subcommand().parameter("page", this).handler(this).endSubcommand()
            .endCommand();

    public Integer parse(String parameter) {
        // Digits only; the ParseException message reaches the sender unchanged.
        if (!parameter.matches("\\d+"))
            throw new ParseException("Not a number: " + parameter);
        return Integer.valueOf(parameter);
    }

    public Integer defaultValue() {
        return 1;
    }

    public Stream<String> completer(String parameter) {
        return Stream.of(parameter + "0");
    }

    @SubcommandHandler("give")
    public void give(CommandSender sender, ParameterMap parameters) {
        sender.sendMessage("give " + parameters.get("amount", Integer.class));
    }

    @SubcommandHandler
    public void list(CommandSender sender, ParameterMap parameters) {
        sender.sendMessage("list " + parameters.get("page", Integer.class));
    }

    @Test
    void commandRunsTheChosenSubcommandsHandler() {
        // "give 5" parses 5. "give" has no token left, so amount takes defaultValue 1. "2" names
        // no subcommand, so the unnamed one reads it as page. "lots" fails parse and its message
        // is sent.
        for (String args : List.of("give 5", "give", "2", "give lots"))
            shop.onCommand(messages::add, null, "shop", args.split(" "));
        assertEquals(List.of("give 5", "give 1", "list 2", "Not a number: lots"), messages);
    }

    @Test
    void completionOffersSubcommandsThenParameterValues() {
        assertEquals(List.of("give"), shop.onTabComplete(null, null, "shop", new String[] {"g"}));
        // Once give is removed, one token remains, so skip(0) selects the amount parser, whose
        // completer turns "1" into "10".
        assertEquals(List.of("10"), shop.onTabComplete(null, null, "shop", "give 1".split(" ")));
        // With two tokens, skip(1) passes the only parameter and nothing is offered.
        assertEquals(List.of(), shop.onTabComplete(null, null, "shop", "give 1 0".split(" ")));
    }
}
