// Stand-in for Brigadier's RootCommandNode (host of the MAB mod); not the real class.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() {
        super("", s -> true, null);
    }
}
