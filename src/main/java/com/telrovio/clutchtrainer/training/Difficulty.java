package com.telrovio.clutchtrainer.training;

/**
 * The three tiers every clutch is drilled at. ClutchType holds one challenge per tier.
 */
public enum Difficulty {
    EASY("easy", "Easy"),
    MEDIUM("medium", "Medium"),
    HARD("hard", "Hard");

    /** Sent by the menu and typed in the command. */
    public final String id;
    public final String displayName;

    Difficulty(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /**
     * Case-sensitive match; returns null for an unknown or null id, as ClutchType.fromId does.
     */
    public static Difficulty fromId(String id) {
        for (Difficulty difficulty : values()) {
            if (difficulty.id.equals(id)) {
                return difficulty;
            }
        }
        return null;
    }
}
