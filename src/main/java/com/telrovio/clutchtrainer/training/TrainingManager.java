/*
 * Runs a per-player clutch-training loop that the server advances once per tick through onEndTick.
 * A regular run moves a Session through SEARCHING, HOLDING, FALLING and LANDED; a famous scene
 * moves through SEARCHING, SCENE_COUNTDOWN, FALLING and LANDED. startByChoice and startScene
 * create or reuse the Session, and retry, leave and skipCountdown react to player input. The
 * damage and death hooks update Session fields and queue players in PENDING_MISS, and onEndTick
 * drains that queue before it runs the per-phase handlers. All state lives in static UUID-keyed
 * collections. Ending a session restores captured terrain and, once the player has been dropped
 * in, their saved state.
 */
package com.telrovio.clutchtrainer.training;

import com.telrovio.clutchtrainer.ClutchTrainer;
import com.telrovio.clutchtrainer.scene.FamousScene;
import com.telrovio.clutchtrainer.scene.FamousScenes;
import com.telrovio.clutchtrainer.scene.SceneBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2735;
import net.minecraft.class_2874;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_7924;
import net.minecraft.class_8103;
import net.minecraft.server.MinecraftServer;

/**
 * Owns every player's training session: where they are in the loop and the
 * state they came in with.
 */
public final class TrainingManager {

    /**
     * Key of the dimension used for regular spots. trainingWorld looks it up, inTrainingWorlds
     * matches it, and onServerStarting wipes its folder.
     */
    public static final class_5321<class_1937> TRAINING_WORLD = class_5321.method_29179(class_7924.field_41223,
            ClutchTrainer.id("training"));

    /**
     * Key of the dimension that famous scenes are built in. The scene methods look it up directly
     * rather than through trainingWorld.
     */
    public static final class_5321<class_1937> SCENES_WORLD = class_5321.method_29179(class_7924.field_41223,
            ClutchTrainer.id("scenes"));
    /** Choice ids prefixed with this run a scene. */
    public static final String SCENE_PREFIX = "scene:";

    /** How long to hold the player at the drop point before letting them fall. */
    private static final int HOLD_TICKS = 80;

    /** Pause after a missed clutch before the next spot. */
    private static final int MISS_PAUSE_TICKS = 80;
    /** Minimum wait after a miss once the next spot has been found. */
    private static final int NEXT_SPOT_COUNTDOWN_TICKS = 60;

    /**
     * skipCountdown ignores a press until this many ticks of the hold have passed. If the hold
     * began at tick 500, a press at 505 does nothing and a press at 510 releases.
     */
    private static final int MIN_HOLD_TICKS = 10;

    /**
     * Choice id that sets randomClutch. beginSearch then re-rolls the clutch before every search
     * instead of keeping one fixed type.
     */
    public static final String RANDOM_ID = "random";

    /**
     * LANDED has no per-tick handler in onEndTick. A session stays there until retry, a queued
     * miss or leaving moves it on.
     */
    private enum Phase {
        /** Finding the next spot; waiting for the countdown. */
        SEARCHING,
        /** Dropped onto the spot; held in place until the timed release. */
        HOLDING,
        /** Back at the scene's start; a beat before it's played out again. */
        SCENE_COUNTDOWN,
        /** The clutch is live; waiting for them to touch ground. */
        FALLING,
        /** Landed; waiting for them to press again. */
        LANDED
    }

    /**
     * One Session per player, reused across regular runs and scenes. saved is captured only when
     * the Session is first created, so switching clutches or scenes keeps the state the player
     * arrived with.
     */
    private static final class Session {
        final SavedPlayerState saved;
        /** Current clutch. For scene runs this stays at the scene's own clutch. */
        ClutchType clutch;
        /** True when the random choice was picked and we re-roll each attempt. */
        boolean randomClutch;
        /**
         * Forced to HARD for scenes. For scenes challenge() reads the scene's rules instead, so
         * this value does not shape scene behaviour.
         */
        Difficulty difficulty;
        /** True once the player has actually been dropped into the world. */
        boolean entered;

        Phase phase = Phase.SEARCHING;
        /**
         * An in-progress search. It is null once a spot is found and is always null for scenes.
         * nextSpot holds a found spot until readyTick, the server tick before which no drop or
         * scene attempt starts.
         */
        SpotSearch search;
        ClutchSpot nextSpot;
        int readyTick;
        /** Set after a miss, so the next spot waits out a countdown. */
        boolean afterMiss;

        /**
         * The spot currently in play and the terrain captured around its landing. startHolding
         * restores the old snapshot before capturing a new one, and startScene and endSession
         * restore it too. phaseStartTick is the tick the current phase began; each elapsed time is
         * measured from it.
         */
        ClutchSpot spot;
        AreaSnapshot snapshot;
        int phaseStartTick;

        /**
         * Incremented by startHolding and beginSceneAttempt, and reset to zero whenever a new
         * clutch or scene is chosen.
         */
        int attempts;
        /** Tick a held fall-damage hit landed on, while we wait to see if a boat catches them. */
        int pendingFallTick = -1;
        /**
         * The held damage amount that tickBoatGrace applies when the grace period runs out with no
         * boat near.
         */
        float pendingFallDamage;
        /**
         * Set when fall damage reaches a player without the hay or boat rules making it a clutch.
         * tickFalling then reports a survival that was not a clutch.
         */
        boolean tookFallDamage;

        /** Non-null for a famous-clutch scene; the regular loop runs when null. */
        FamousScene scene;

        /**
         * A scene's rules replace the clutch-and-difficulty challenge. The boat grace code relies
         * on this, so scenes get their own grace period.
         */
        Challenge challenge() {
            return scene != null ? scene.rules() : clutch.challenge(difficulty);
        }

        Session(SavedPlayerState saved) {
            this.saved = saved;
        }
    }

    /**
     * Keyed by player UUID. onEndTick and onServerStopping loop over copies, so entries can be
     * added or removed while they run.
     */
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();
    /**
     * Used only by pickRandomClutch.
     */
    private static final Random RANDOM = new Random();

    /** Players whose attempt was a miss; handled on the next tick. */
    private static final Set<UUID> PENDING_MISS = new HashSet<>();
    /** Players to return to spawn on the next tick. */
    private static final Set<UUID> PENDING_RETURN = new HashSet<>();

    /** How far a falling player can be from a boat and still count as landed in it. */
    private static final double BOAT_REACH_SIDEWAYS = 2.0;
    /**
     * boatNearby uses these as the sideways and vertical amounts of the box it searches for boats
     * around the player.
     */
    private static final double BOAT_REACH_VERTICAL = 2.5;

    private TrainingManager() {
    }

    /**
     * Ids starting with "scene:" go to startScene with the prefix removed, so "scene:abc" looks up
     * "abc". "random" leaves clutch null and sets randomClutch. Any other id must resolve to a
     * ClutchType.
     */
    public static void startByChoice(class_3222 player, String clutchId, String difficultyId) {
        if (clutchId.startsWith(SCENE_PREFIX)) {
            startScene(player, clutchId.substring(SCENE_PREFIX.length()));
            return;
        }
        boolean randomClutch = RANDOM_ID.equals(clutchId);
        ClutchType clutch = randomClutch ? null : ClutchType.fromId(clutchId);
        Difficulty difficulty = Difficulty.fromId(difficultyId);
        // Validation runs before any Session is created, so a bad id leaves the player's state
        // untouched.
        if ((!randomClutch && clutch == null) || difficulty == null) {
            player.method_7353(class_2561.method_43470("Unknown clutch or difficulty.").method_27692(class_124.field_1061), false);
            return;
        }

        class_3218 world = trainingWorld(player.method_5682());
        if (world == null) {
            player.method_7353(class_2561.method_43470("The Clutch Training world is missing. Create a new world and try again.")
                    .method_27692(class_124.field_1061), false);
            ClutchTrainer.LOGGER.error("Dimension {} not found", TRAINING_WORLD.method_29177());
            return;
        }

        // The player's state is captured only on the first start. A later choice reuses the same
        // Session and its original saved state.
        Session session = SESSIONS.get(player.method_5667());
        if (session == null) {
            player.method_7346();
            session = new Session(SavedPlayerState.capture(player));
            SESSIONS.put(player.method_5667(), session);
        }
        // Clearing scene sends the next ticks through the regular loop. Any scene terrain is not
        // touched here; a leftover regular snapshot is restored when startHolding captures the
        // next one.
        session.scene = null;
        session.clutch = clutch;
        session.randomClutch = randomClutch;
        session.difficulty = difficulty;
        session.attempts = 0;

        player.method_7353(class_2561.method_43470("Clutch Trainer: ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470((randomClutch ? "Random" : clutch.displayName) + " - " + difficulty.displayName)
                        .method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("  (R = new spot, C = menu)").method_27692(class_124.field_1080)), false);
        // A zero pause leaves afterMiss false and shows "Finding terrain..." immediately.
        beginSearch(player, session, world, 0);
    }

    /** Re-drop with the same clutch at a fresh spot. */
    public static void retry(class_3222 player) {
        // Press handler for R.
        Session session = SESSIONS.get(player.method_5667());
        if (session == null) {
            player.method_7353(class_2561.method_43470("You're not training. Press C to pick a clutch."), true);
            return;
        }
        // Presses while a spot is being found or the player is held are ignored. Retry therefore
        // only acts in SCENE_COUNTDOWN, FALLING or LANDED.
        if (session.phase == Phase.SEARCHING || session.phase == Phase.HOLDING) {
            return;
        }
        // A scene restarts on the next tick with no pause. A regular run starts a new search,
        // which re-rolls the clutch in random mode.
        if (session.scene != null) {
            queueScene(player, session, 0);
            return;
        }
        class_3218 world = trainingWorld(player.method_5682());
        if (world != null) {
            beginSearch(player, session, world, 0);
        }
    }

    /**
     * The session and any queued miss are removed before endSession runs, so onEndTick cannot act
     * on this player afterwards.
     */
    public static void leave(class_3222 player) {
        Session session = SESSIONS.remove(player.method_5667());
        PENDING_MISS.remove(player.method_5667());
        if (session == null) {
            player.method_7353(class_2561.method_43470("You're not training."), true);
            return;
        }
        endSession(player, session);
        player.method_7353(class_2561.method_43470(session.entered ? "Left Clutch Trainer. Inventory and position restored."
                : "Clutch Trainer cancelled.").method_27692(class_124.field_1060), false);
    }

    /**
     * False while the first spot is still being searched for, so allowDamage and allowDeath leave
     * such a player alone.
     */
    public static boolean isTraining(class_3222 player) {
        Session session = SESSIONS.get(player.method_5667());
        return session != null && session.entered;
    }

    /**
     * Reach for in-place crafting: a scene may extend it beyond the default
     * eight blocks.
     */
    public static double craftingRange(class_3222 player) {
        // Never below 8.0. A scene range of 5 still gives 8.0, and a range of 12 gives 12.0.
        Session session = SESSIONS.get(player.method_5667());
        if (session != null && session.scene != null && session.entered) {
            return Math.max(8.0, session.scene.craftingRange());
        }
        return 8.0;
    }

    /** Starts a famous clutch scene. */
    private static void startScene(class_3222 player, String id) {
        // Checks run in order: the scene id, then the scenes world. Only after both pass is a
        // Session created.
        FamousScene scene = FamousScenes.get(id);
        if (scene == null) {
            player.method_7353(class_2561.method_43470("Unknown scene.").method_27692(class_124.field_1061), false);
            return;
        }

        class_3218 world = player.method_5682().method_3847(SCENES_WORLD);
        if (world == null) {
            player.method_7353(class_2561.method_43470("The Famous Clutches world is missing. Create a new world and try again.")
                    .method_27692(class_124.field_1061), false);
            ClutchTrainer.LOGGER.error("Dimension {} not found", SCENES_WORLD.method_29177());
            return;
        }

        Session session = SESSIONS.get(player.method_5667());
        if (session == null) {
            player.method_7346();
            session = new Session(SavedPlayerState.capture(player));
            SESSIONS.put(player.method_5667(), session);
        }
        // Undo the terrain changes left by a previous regular spot.
        if (session.snapshot != null) {
            session.snapshot.restore();
            session.snapshot = null;
        }

        // difficulty is set to HARD only so it is non-null. Every challenge() lookup uses the
        // scene's rules while scene is set.
        session.scene = scene;
        session.clutch = scene.clutch();
        session.difficulty = Difficulty.HARD;
        session.randomClutch = false;
        session.attempts = 0;

        player.method_7353(class_2561.method_43470("Famous Clutch: ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(scene.name()).method_27692(class_124.field_1068))
                .method_10852(class_2561.method_43470("  (R = restart, C = menu)").method_27692(class_124.field_1080)), false);
        // With no pause, tickSearching starts the first attempt on the next server tick.
        queueScene(player, session, 0);
    }

    /**
     * Reuses SEARCHING as the scene wait. tickSearching's scene branch looks only at readyTick, so
     * search, nextSpot and afterMiss are cleared to keep regular-loop data from leaking in. A
     * pause of 0 makes readyTick the current tick, so the attempt begins on the next pass.
     */
    private static void queueScene(class_3222 player, Session session, int pauseTicks) {
        session.phase = Phase.SEARCHING;
        session.search = null;
        session.nextSpot = null;
        session.afterMiss = false;
        session.readyTick = player.method_5682().method_3780() + pauseTicks;
    }

    /**
     * Rebuilds the scene, puts the player back at its start with its loadout
     * and restarts the countdown.
     */
    private static void beginSceneAttempt(class_3222 player, Session session, int now) {
        // If the scenes world is missing, this returns with the phase still SEARCHING, so the
        // attempt is retried on every following tick.
        class_3218 world = player.method_5682().method_3847(SCENES_WORLD);
        if (world == null) {
            return;
        }
        FamousScene scene = session.scene;

        player.method_5848();
        player.method_5875(false);
        // The scene is built or repaired before the player is moved, so each attempt starts in a
        // rebuilt area.
        SceneBuilder.buildOrRepair(world, scene);

        player.method_7336(class_1934.field_9215);
        player.method_6012();
        player.method_5646();
        player.method_6033(player.method_6063());
        player.method_7344().method_7580(20);
        player.method_7344().method_7581(5.0F);
        player.method_7346();

        // Replace the inventory with the scene's loadout.
        player.method_31548().method_5448();
        for (FamousScene.SlotItem slotItem : scene.loadout().get()) {
            player.method_31548().method_5447(slotItem.slot(), slotItem.stack());
        }
        player.method_31548().field_7545 = 0;
        player.field_13987.method_14364(new class_2735(0));

        // The start is the scene's offset added to SceneBuilder.ORIGIN. An origin of (0, 100, 0)
        // with a start of (2, 5, -3) places the player at (2, 105, -3).
        class_243 start = class_243.method_24954(SceneBuilder.ORIGIN).method_1019(scene.start());
        player.method_14251(world, start.field_1352, start.field_1351, start.field_1350, scene.yaw(), scene.pitch());
        player.method_18799(class_243.field_1353);
        player.field_6037 = true;
        player.field_6017 = 0.0F;

        // Setting entered makes isTraining true, which switches on the damage and death hooks. The
        // fall flags are reset so a hit held from the previous attempt does not carry over.
        session.entered = true;
        session.attempts++;
        session.phase = Phase.SCENE_COUNTDOWN;
        session.phaseStartTick = now;
        session.tookFallDamage = false;
        session.pendingFallTick = -1;

        // The instructions appear only on the first attempt, because startScene resets attempts to
        // zero.
        if (session.attempts == 1) {
            player.method_7353(class_2561.method_43470(scene.instructions()).method_27692(class_124.field_1080), false);
        }
        player.method_7353(class_2561.method_43470(scene.name() + "  |  attempt " + session.attempts)
                .method_27692(class_124.field_1054), true);
    }

    /**
     * Ends the countdown in one of two ways: the player has already dropped, or countdownTicks
     * have passed.
     */
    private static void tickSceneCountdown(class_3222 player, Session session, int now) {
        FamousScene scene = session.scene;
        int elapsed = now - session.phaseStartTick;

        // Already dropped well below the start: the fall has begun on its own.
        double platformY = SceneBuilder.ORIGIN.method_10264() + scene.start().field_1351;
        // With an origin y of 100 and a start y of 5, the platform is at 105. A player below 103
        // is treated as already falling, and the fall starts without the push.
        if (player.method_23318() < platformY - 2.0) {
            startSceneFall(player, session, now, false);
            return;
        }
        if (elapsed >= scene.countdownTicks()) {
            startSceneFall(player, session, now, true);
        }
    }

    /**
     * The scene's push is applied only when the countdown runs out (launch true), not when the
     * player has already stepped off.
     */
    private static void startSceneFall(class_3222 player, Session session, int now, boolean launch) {
        if (launch) {
            player.method_18799(session.scene.push());
            player.field_6037 = true;
        }
        player.field_6017 = 0.0F;
        session.phase = Phase.FALLING;
        session.phaseStartTick = now;
        session.tookFallDamage = false;
        session.pendingFallTick = -1;
    }

    /**
     * The random clutch is re-rolled before the search is built, so the search looks for terrain
     * that suits the new clutch.
     */
    private static void beginSearch(class_3222 player, Session session, class_3218 world, int pauseTicks) {
        if (session.randomClutch) {
            session.clutch = pickRandomClutch(session.clutch);
        }
        session.phase = Phase.SEARCHING;
        session.search = new SpotSearch(world, session.clutch.challenge(session.difficulty));
        session.nextSpot = null;
        // With a miss at tick 1000 and a pause of 80, readyTick is 1080. afterMiss is true only
        // when there is a pause, which tells tickSearching to enforce the next-spot countdown.
        session.readyTick = world.method_8503().method_3780() + pauseTicks;
        session.afterMiss = pauseTicks > 0;
        if (pauseTicks == 0) {
            // After a miss the countdown message is shown instead.
            player.method_7353(class_2561.method_43470("Finding terrain...").method_27692(class_124.field_1054), true);
        }
    }

    private static void startHolding(class_3222 player, Session session, class_3218 world, ClutchSpot spot) {
        player.method_5848();
        // The old spot's terrain is restored before the new area is captured. Where the two areas
        // overlap, the snapshot then records the original blocks rather than the previous
        // attempt's changes.
        if (session.snapshot != null) {
            session.snapshot.restore();
        }
        session.snapshot = AreaSnapshot.capture(world, spot.landing());
        session.spot = spot;
        session.entered = true;
        session.attempts++;
        session.phase = Phase.HOLDING;
        session.phaseStartTick = world.method_8503().method_3780();

        // The player is prepared only after the snapshot is taken, so the capture sees the landing
        // area before the attempt begins.
        preparePlayer(player, session.clutch, world, spot);
        player.method_5875(true);
        player.field_13987.method_14364(new class_5905(0, 25, 5));
        String modeLabel = session.randomClutch ? "Random: " : "";
        player.field_13987.method_14364(new class_5903(
                class_2561.method_43470(modeLabel + session.clutch.displayName + " - " + session.difficulty.displayName
                        + "  |  attempt " + session.attempts + "  |  Space = drop now").method_27692(class_124.field_1080)));
        class_2561 title = session.randomClutch
                ? class_2561.method_43470(session.clutch.displayName + "!").method_27692(class_124.field_1075)
                : class_2561.method_43470("Get ready").method_27692(class_124.field_1054);
        player.field_13987.method_14364(new class_5904(title));
    }

    /** A different clutch from {@code previous}, when there is more than one. */
    private static ClutchType pickRandomClutch(ClutchType previous) {
        // Loops until the pick differs from previous. With a single ClutchType the loop stops
        // after one pick, and a null previous accepts the first pick.
        ClutchType[] values = ClutchType.values();
        ClutchType next;
        do {
            next = values[RANDOM.nextInt(values.length)];
        } while (next == previous && values.length > 1);
        return next;
    }

    /** Space during the hold: drop immediately, once the minimum hold has passed. */
    public static void skipCountdown(class_3222 player) {
        Session session = SESSIONS.get(player.method_5667());
        // Acts only during HOLDING and only for a player for whom canMove holds.
        if (session == null || session.phase != Phase.HOLDING || !canMove(player)) {
            return;
        }
        int now = player.method_5682().method_3780();
        if (now - session.phaseStartTick >= MIN_HOLD_TICKS) {
            releaseHold(player, session, now);
        }
    }

    /**
     * phaseStartTick is reset here, so tickFalling's ten-tick delay and any later elapsed times
     * count from the release.
     */
    private static void releaseHold(class_3222 player, Session session, int now) {
        player.method_5875(false);
        player.field_6037 = true;
        player.field_6017 = 0.0F;
        session.phase = Phase.FALLING;
        session.phaseStartTick = now;
        session.pendingFallTick = -1;
        session.tookFallDamage = false;
        player.field_13987.method_14364(new class_5905(0, 15, 5));
        player.field_13987.method_14364(new class_5904(class_2561.method_43470("GO!").method_27692(class_124.field_1060)));
    }

    /**
     * Runs every tick of the hold. It clears velocity, then snaps the player back to the spawn
     * point once they have drifted past the 0.0625 threshold, the square of 0.25.
     */
    private static void tickHolding(class_3222 player, Session session, int now) {
        int elapsed = now - session.phaseStartTick;

        class_243 start = session.spot.spawn();
        player.method_18799(class_243.field_1353);
        player.field_6017 = 0.0F;
        // Only snap the player back once they have drifted, instead of
        // teleporting them every tick.
        if (player.method_19538().method_1025(start) > 0.0625) {
            player.field_13987.method_14363(start.field_1352, start.field_1351, start.field_1350,
                    player.method_36454(), player.method_36455());
        }

        // With HOLD_TICKS of 80, elapsed 20, 40 and 60 show 3, 2 and 1. Elapsed 0 gives 4, which
        // the filter below hides, and elapsed 80 releases the player.
        if (elapsed >= HOLD_TICKS) {
            releaseHold(player, session, now);
        } else if (elapsed % 20 == 0) {
            int secondsLeft = (HOLD_TICKS - elapsed) / 20;
            if (secondsLeft <= 3) {
                player.field_13987.method_14364(new class_5904(
                        class_2561.method_43470(String.valueOf(secondsLeft)).method_27692(class_124.field_1065)));
            }
        }
    }

    /**
     * While a held boat hit is pending, landing detection is skipped and only the grace logic
     * runs.
     */
    private static void tickFalling(class_3222 player, Session session, class_3218 world, int now) {
        if (session.pendingFallTick >= 0) {
            tickBoatGrace(player, session, world, now);
            return;
        }

        // Ignore the first instants: a freshly released player can read as
        // "on ground" before gravity has acted on them.
        if (now - session.phaseStartTick < 10) {
            return;
        }

        // Any of these conditions ends the fall. The result then depends only on whether unexcused
        // fall damage was taken.
        boolean settled = player.method_6101() || player.method_24828() || player.method_5765()
                || player.method_5799() || player.field_27857;
        if (!settled) {
            return;
        }

        if (session.tookFallDamage) {
            session.phase = Phase.LANDED;
            player.method_7353(class_2561.method_43470("You survived, but that wasn't a clutch. Press R for a new spot.")
                    .method_27692(class_124.field_1054), true);
        } else {
            markClutched(player, session);
        }
    }

    /**
     * Clearing pendingFallTick stops tickBoatGrace from applying held damage after a boat clutch.
     * This can be called from inside allowDamage as well as from the tick handlers.
     */
    private static void markClutched(class_3222 player, Session session) {
        session.phase = Phase.LANDED;
        session.pendingFallTick = -1;
        String next = session.scene != null ? "Press R to go again." : "Press R for a new spot.";
        player.method_7353(class_2561.method_43470("Clutched! " + next).method_27692(class_124.field_1060), true);
    }

    /**
     * Boat clutches: held fall damage waits out the grace period. A boat near
     * the player turns it into the clutch; otherwise the damage is applied, and
     * a lethal hit counts as a miss.
     */
    private static void tickBoatGrace(class_3222 player, Session session, class_3218 world, int now) {
        // The boat check runs every tick of the grace period, so a boat that arrives late still
        // counts. With pendingFallTick 2000 and a grace of 10 ticks, ticks 2000 to 2009 wait and
        // tick 2010 applies the damage.
        if (boatNearby(player, (class_3218) player.method_37908())) {
            markClutched(player, session);
            return;
        }
        if (now - session.pendingFallTick < session.challenge().boatGraceTicks()) {
            return;
        }

        float damage = session.pendingFallDamage;
        session.pendingFallTick = -1;
        // A hit at least as large as current health is not applied. Health is refilled and the
        // player is queued as a miss, which onEndTick handles on the next pass.
        if (damage >= player.method_6032()) {
            player.method_6033(player.method_6063());
            PENDING_MISS.add(player.method_5667());
        } else {
            player.method_6033(player.method_6032() - damage);
            session.phase = Phase.LANDED;
            player.method_7353(class_2561.method_43470("Survived, but you took damage. Press R for a new spot.")
                    .method_27692(class_124.field_1054), true);
        }
    }

    /** Whether the player is in or standing on a hay bale. */
    private static boolean landedOnHay(class_3222 player) {
        // Checks the block at the player's feet and the block below it, so sinking into a bale and
        // standing on top of one both count.
        class_2338 feet = player.method_24515();
        return player.method_37908().method_8320(feet).method_27852(class_2246.field_10359)
                || player.method_37908().method_8320(feet.method_10074()).method_27852(class_2246.field_10359);
    }

    /**
     * Any boat entity inside the box counts; no other condition is checked.
     */
    private static boolean boatNearby(class_3222 player, class_3218 world) {
        return !world.method_8390(class_1690.class,
                player.method_5829().method_1009(BOAT_REACH_SIDEWAYS, BOAT_REACH_VERTICAL, BOAT_REACH_SIDEWAYS),
                boat -> true).isEmpty();
    }

    /**
     * Scenes skip searching. A found regular spot still waits for readyTick, and a failed search
     * is restarted.
     */
    private static void tickSearching(class_3222 player, Session session, class_3218 world, int now) {
        if (session.scene != null) {
            // Scenes need no search: wait out the countdown, then start the attempt.
            if (now < session.readyTick) {
                // Prints once per second. When readyTick - now is 60, 40 and 20, it shows 3, 2 and
                // 1.
                if (((session.readyTick - now) % 20) == 0) {
                    int seconds = (session.readyTick - now) / 20;
                    player.method_7353(class_2561.method_43470("Back to the start in " + seconds + "...")
                            .method_27692(class_124.field_1054), true);
                }
            } else {
                beginSceneAttempt(player, session, now);
            }
            return;
        }

        if (session.search != null) {
            SpotSearch.Status status = session.search.tick();
            if (status == SpotSearch.Status.FOUND) {
                session.nextSpot = session.search.result();
                session.search = null;
                // After a miss, wait at least the countdown before the drop;
                // extend the pause rather than override it.
                if (session.afterMiss) {
                    // This extends the pause and never shortens it. After a miss at 1000,
                    // readyTick is 1080. If the spot is found at 1050, readyTick becomes max(1080,
                    // 1110) = 1110 and the message shows (60 + 19) / 20 = 3, rounded up. If it is
                    // found at 1010, readyTick stays 1080 and the message shows 4.
                    session.readyTick = Math.max(session.readyTick,
                            now + NEXT_SPOT_COUNTDOWN_TICKS);
                    int seconds = (session.readyTick - now + 19) / 20;
                    player.method_7353(class_2561.method_43470("Next spot in " + seconds + "...")
                            .method_27692(class_124.field_1054), true);
                }
            } else if (status == SpotSearch.Status.FAILED) {
                // A failed search is replaced with a fresh one for the same clutch and difficulty,
                // so the loop keeps searching until a spot is found.
                session.search = new SpotSearch(world, session.clutch.challenge(session.difficulty));
            }
        }

        // Without afterMiss, readyTick is the search's start tick. This wait is then already over,
        // and a spot is used on the tick it is found.
        if (now < session.readyTick) {
            if ((session.readyTick - now) % 20 == 0) {
                int seconds = (session.readyTick - now) / 20;
                player.method_7353(class_2561.method_43470("Next spot in " + seconds + "...")
                        .method_27692(class_124.field_1054), true);
            }
            return;
        }

        // While no spot is ready, "Finding terrain..." repeats every 40 server ticks.
        if (session.nextSpot != null) {
            ClutchSpot spot = session.nextSpot;
            session.nextSpot = null;
            startHolding(player, session, world, spot);
        } else if (now % 40 == 0) {
            player.method_7353(class_2561.method_43470("Finding terrain...").method_27692(class_124.field_1054), true);
        }
    }

    private static void preparePlayer(class_3222 player, ClutchType clutch, class_3218 world, ClutchSpot spot) {
        player.method_7336(class_1934.field_9215);
        player.method_6012();
        player.method_5646();
        player.method_6033(player.method_6063());
        player.method_7344().method_7580(20);
        player.method_7344().method_7581(5.0F);
        player.method_7346();

        player.method_31548().method_5448();
        // The clutch goes in the selected (first) slot so it's already equipped.
        player.method_31548().method_5447(0, new class_1799(clutch.item, 1));
        player.method_31548().field_7545 = 0;
        player.field_13987.method_14364(new class_2735(0));

        class_243 start = spot.spawn();
        player.method_14251(world, start.field_1352, start.field_1351, start.field_1350, spot.yaw(), spot.pitch());
        player.method_18799(class_243.field_1353);
        player.field_6037 = true;
        player.field_6017 = 0.0F;
    }

    /** Deaths while training become misses instead. */
    public static boolean allowDeath(class_1309 entity) {
        // Only entered sessions turn death into a miss. Health is refilled, the death is refused,
        // and onEndTick handles the queued miss.
        if (entity instanceof class_3222 player) {
            Session session = SESSIONS.get(player.method_5667());
            if (session != null && session.entered) {
                player.method_6033(player.method_6063());
                player.field_6017 = 0.0F;
                PENDING_MISS.add(player.method_5667());
                return false;
            }
            // Removing the Session without endSession skips the saved-state restore, which
            // endSession would skip anyway because entered is false.
            if (session != null) {
                // Died before being dropped in: treat it as a cancel.
                SESSIONS.remove(player.method_5667());
                PENDING_MISS.remove(player.method_5667());
            }
        }
        return true;
    }

    /**
     * Mobs can't hurt a training player; fall damage is checked for boat grace
     * and hay landings.
     */
    public static boolean allowDamage(class_1309 entity, class_1282 source, float amount) {
        // Players who are not entered are not affected.
        if (!(entity instanceof class_3222 player)) {
            return true;
        }
        if (!isTraining(player)) {
            return true;
        }
        // Refuses damage whose attacker is a living entity but not a player.
        if (source.method_5529() instanceof class_1309 && !(source.method_5529() instanceof class_1657)) {
            return false;
        }

        Session session = SESSIONS.get(player.method_5667());
        // Boat: hold the fall damage for a grace period instead of applying it;
        // a boat nearby makes it the clutch.
        if (session.phase == Phase.FALLING && session.challenge().boatGraceTicks() > 0
                && source.method_48789(class_8103.field_42250)) {
            class_3218 world = (class_3218) player.method_37908();
            if (boatNearby(player, world)) {
                markClutched(player, session);
            } else if (session.pendingFallTick < 0) {
                session.pendingFallTick = player.method_5682().method_3780();
                session.pendingFallDamage = amount;
            }
            return false;
        }
        if (session.phase == Phase.FALLING
                && source.method_48789(class_8103.field_42250)) {
            // Hay damage is allowed through. A hit smaller than current health counts as the
            // clutch. A lethal hit still reaches allowDeath, which turns it into a miss.
            if (session.clutch == ClutchType.HAY && landedOnHay(player)) {
                // Hay still takes some fall damage; surviving it is the clutch.
                if (amount < player.method_6032()) {
                    markClutched(player, session);
                }
                return true;
            }
            // Any other damage of this tag while falling marks the landing as a plain survival in
            // tickFalling.
            session.tookFallDamage = true;
        }
        return true;
    }

    public static void onEndTick(MinecraftServer server) {
        // Returns are handled before the world and session checks below, so they run even when no
        // one is training. A returning player is sent home only if they are still in a training
        // world and have not started a session since joining.
        if (!PENDING_RETURN.isEmpty()) {
            for (UUID uuid : List.copyOf(PENDING_RETURN)) {
                class_3222 player = server.method_3760().method_14602(uuid);
                if (canMove(player) && !SESSIONS.containsKey(uuid) && inTrainingWorlds(player)) {
                    sendHome(player);
                }
            }
            PENDING_RETURN.clear();
        }

        class_3218 world = trainingWorld(server);
        // If the training world is missing, scene sessions are not ticked either, because this
        // check covers every phase.
        if (world == null || SESSIONS.isEmpty()) {
            return;
        }
        int now = server.method_3780();

        for (UUID uuid : List.copyOf(PENDING_MISS)) {
            class_3222 player = server.method_3760().method_14602(uuid);
            Session session = SESSIONS.get(uuid);
            if (!canMove(player) || session == null) {
                continue;
            }
            // A miss queued in SEARCHING or HOLDING is dropped by the clear below rather than kept
            // for later.
            if (session.phase != Phase.FALLING && session.phase != Phase.LANDED
                    && session.phase != Phase.SCENE_COUNTDOWN) {
                continue;
            }
            // A scene miss restarts the scene at once with no pause. A regular miss shows
            // "Missed!" and starts a search with the 80-tick pause.
            if (session.scene != null) {
                beginSceneAttempt(player, session, now);
                continue;
            }
            player.method_7353(class_2561.method_43470("Missed!").method_27692(class_124.field_1061), false);
            beginSearch(player, session, world, MISS_PAUSE_TICKS);
        }
        PENDING_MISS.clear();

        // Misses are handled first, so a session restarted above is ticked in its new phase on
        // this same pass.
        for (Map.Entry<UUID, Session> entry : List.copyOf(SESSIONS.entrySet())) {
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            Session session = entry.getValue();
            if (!canMove(player)) {
                continue;
            }

            switch (session.phase) {
                case SEARCHING -> tickSearching(player, session, world, now);
                case HOLDING -> tickHolding(player, session, now);
                case SCENE_COUNTDOWN -> tickSceneCountdown(player, session, now);
                case FALLING -> tickFalling(player, session, world, now);
                default -> { }
            }
        }
    }

    /** Ends the session when the player disconnects. */
    public static void onDisconnect(class_3222 player) {
        // Terrain is restored even though the player is leaving. endSession skips only the
        // player-side steps when canMove fails.
        Session session = SESSIONS.remove(player.method_5667());
        PENDING_MISS.remove(player.method_5667());
        if (session != null) {
            endSession(player, session);
        }
    }

    public static void onServerStopping(MinecraftServer server) {
        // Only online players' sessions are ended through endSession. The clears that follow drop
        // any others without restoring them.
        for (class_3222 player : List.copyOf(server.method_3760().method_14571())) {
            Session session = SESSIONS.remove(player.method_5667());
            if (session != null) {
                endSession(player, session);
            }
        }
        SESSIONS.clear();
        PENDING_MISS.clear();
        PENDING_RETURN.clear();
    }

    /**
     * A player joining inside a training world without a session is sent home
     * on the next tick.
     */
    public static void onJoin(class_3222 player) {
        // The check runs at join, but the teleport waits for onEndTick, where canMove and the
        // session check are repeated.
        if (inTrainingWorlds(player) && !SESSIONS.containsKey(player.method_5667())) {
            PENDING_RETURN.add(player.method_5667());
        }
    }

    private static boolean inTrainingWorlds(class_3222 player) {
        class_5321<class_1937> dimension = player.method_37908().method_27983();
        return dimension.equals(TRAINING_WORLD) || dimension.equals(SCENES_WORLD);
    }

    private static void sendHome(class_3222 player) {
        class_3218 overworld = player.method_5682().method_30002();
        class_2338 spawn = overworld.method_43126();
        player.method_5875(false);
        player.method_7336(player.method_5682().method_3790());
        // The 0.5 offsets place the player at the centre of the spawn block.
        player.method_14251(overworld, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5,
                0.0F, 0.0F);
        player.method_7353(class_2561.method_43470("Clutch Trainer: you were returned to spawn.")
                .method_27692(class_124.field_1054), false);
    }

    /** Clears the old terrain of both training worlds before they load. */
    public static void onServerStarting(MinecraftServer server) {
        // Both folders are wiped, so no terrain from an earlier run is kept.
        wipe(class_2874.method_12488(TRAINING_WORLD,
                server.method_27050(class_5218.field_24188)));
        wipe(class_2874.method_12488(SCENES_WORLD,
                server.method_27050(class_5218.field_24188)));
    }

    /**
     * Returns quietly when the folder does not exist.
     */
    private static void wipe(Path folder) {
        if (!Files.isDirectory(folder)) {
            return;
        }
        try (Stream<Path> files = Files.walk(folder)) {
            // Reverse order puts a folder's contents before the folder itself, so "a/b/c" is
            // deleted before "a/b" and "a" and each directory is empty when its turn comes. The
            // first IOException stops the loop, leaving the remaining files in place.
            for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                Files.deleteIfExists(file);
            }
            ClutchTrainer.LOGGER.info("Cleared old Clutch Training terrain at {}", folder);
        } catch (IOException exception) {
            ClutchTrainer.LOGGER.warn("Couldn't clear old Clutch Training terrain at {}: {}", folder, exception.toString());
        }
    }

    private static void endSession(class_3222 player, Session session) {
        // Terrain is restored before the canMove check, so it is undone even for a player who has
        // gone offline.
        if (session.snapshot != null) {
            session.snapshot.restore();
        }
        if (!canMove(player)) {
            return;
        }
        player.method_5848();
        player.method_5875(false);
        // Saved state is restored only after a drop. A session cancelled while still searching
        // leaves the player as they are.
        if (session.entered) {
            session.saved.restore(player);
        }
    }

    private static boolean canMove(class_3222 player) {
        // A null player from the UUID lookup counts as unable to move, which is how onEndTick
        // skips players who are offline.
        return player != null && player.method_5805() && !player.method_31481();
    }

    private static class_3218 trainingWorld(MinecraftServer server) {
        // May return null when the dimension is absent. Every caller checks for that.
        return server.method_3847(TRAINING_WORLD);
    }
}
