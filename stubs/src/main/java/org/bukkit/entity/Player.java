// Stand-in for the Bukkit API: a player, whose chat and action bar are printed.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final boolean op;

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String permission) {
        // Any permission is granted to ops only here, whereas Bukkit checks the named permission
        // and its default.
        return op;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + " chat] " + message);
    }

    public void sendActionBar(String message) {
        System.out.println("[" + name + " action bar] " + message);
    }
}
