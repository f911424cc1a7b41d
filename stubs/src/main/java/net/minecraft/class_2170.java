// Stand-in of Minecraft 1.20.1's CommandManager (intermediary class_2170) for building and running the mod without the game:
// it prints each command it is asked to run; no command is performed (WorldEdit is another mod).
package net.minecraft;

public class class_2170 {
    public int method_44252(class_2168 source, String command) {
        String withoutPrefix = command.startsWith("/") ? command.substring(1) : command;
        class_310.method_1551().standInPrint("server ran: /" + withoutPrefix);
        return 1;
    }
}
