// Stand-in of Minecraft 1.20.1's ClientPlayNetworkHandler (intermediary class_634) for building and running the mod without the game:
// what the client sends to the server is printed.
package net.minecraft;

public class class_634 {
    private final class_310 client;

    public class_634(class_310 client) {
        this.client = client;
    }

    public void method_45730(String command) {
        client.standInPrint("command sent: /" + command);
    }

    public void method_45729(String message) {
        client.standInPrint("chat sent: " + message);
    }
}
