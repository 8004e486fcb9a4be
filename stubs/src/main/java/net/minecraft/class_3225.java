package net.minecraft;

/** Stand-in for Minecraft 1.21.1's ServerPlayerInteractionManager (class_3225): the game mode. */
public class class_3225 {
    class_1934 gameMode;

    public class_3225(class_1934 gameMode) {
        this.gameMode = gameMode;
    }

    public class_1934 method_14257() {
        return gameMode;
    }
}
