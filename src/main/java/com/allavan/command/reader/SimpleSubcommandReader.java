package com.allavan.command.reader;

import com.allavan.command.ParseException;
import com.allavan.command.parser.ParameterParser;

import java.util.Map;
import java.util.Queue;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

/**
 * The library's reader: one token per parameter, in order.
 */
public class SimpleSubcommandReader implements SubcommandReader {

    @NotNull
    @Override
    public ParameterMap readArguments(@NotNull Queue<String> args, @NotNull Map<String, ParameterParser<?>> parsers) throws ParseException {
        ParameterMap map = new ParameterMap();
        // A parameter with no token left takes its parser's default value.
        parsers.forEach((name, parser) -> map.add(name, args.isEmpty() ? parser.defaultValue() : parser.parse(args.poll())));
        return map;
    }

    @NotNull
    @Override
    public Stream<String> completer(@NotNull Queue<String> args, @NotNull Map<String, ParameterParser<?>> parsers) {
        // The parser of the parameter the last token stands at completes it.
        String[] tokens = args.toArray(new String[0]);
        // Needs at least one token, since skip(-1) throws. After "give", tokens ["1"] ask the
        // first parser; ["1","0"] skip past the only parser and give nothing.
        return parsers.values().stream().skip(tokens.length - 1).limit(1).flatMap(parser -> parser.completer(tokens[tokens.length - 1]));
    }
}
