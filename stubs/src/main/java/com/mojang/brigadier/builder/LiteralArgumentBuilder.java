// Stand-in for Brigadier's literal node builder; the built tree is the builders themselves.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LiteralArgumentBuilder<S> {
    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        // A repeated literal replaces the earlier child here, while Brigadier merges the two
        // nodes.
        children.put(child.literal, child);
        return this;
    }

    public Command<S> command() {
        return command;
    }

    public LiteralArgumentBuilder<S> child(String word) {
        return children.get(word);
    }
}
