/*
 * Client menu with three pages that rebuild themselves when switched: a clutch grid, a difficulty
 * row for the chosen clutch, and a list of famous scenes. Button callbacks either change page,
 * which resets the screen and lays it out again, or send a start or action packet through
 * ClutchTrainerClient.send and close the menu if that send succeeds. The chosen clutch and
 * difficulty are static, so they carry over to the next opening and feed the quick-start button.
 * Each init method stores the block's top edge in top, and the render method draws headers, icons
 * and descriptions at offsets from that value.
 */
package com.telrovio.clutchtrainer.client;

import com.telrovio.clutchtrainer.network.StartScenarioPayload;
import com.telrovio.clutchtrainer.network.TrainingActionPayload;
import com.telrovio.clutchtrainer.scene.FamousScene;
import com.telrovio.clutchtrainer.scene.FamousScenes;
import com.telrovio.clutchtrainer.training.ClutchType;
import com.telrovio.clutchtrainer.training.Difficulty;
import com.telrovio.clutchtrainer.training.TrainingManager;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * The selection menu: one clutch, then one difficulty, plus a page of famous clutches.
 */
@Environment(EnvType.CLIENT)
public class ClutchTrainerScreen extends class_437 {

	/** id, label, hint, type (null for random). */
	private record Option(String id, String label, String hint, ClutchType type) {
		/**
		 * An empty stack marks the Random option (null type), and the render code draws a question
		 * mark in its place.
		 */
		class_1799 icon() {
			return type == null ? class_1799.field_8037 : new class_1799(type.item);
		}
	}

	/**
	 * Array order sets the grid order and the value of selectedClutch, so reordering entries
	 * changes which clutch a remembered index points to.
	 */
	private static final Option[] CLUTCHES = {
			new Option("water", "Water Bucket",
					"Place water on the ground just before you land.", ClutchType.WATER),
			new Option("boat", "Boat",
					"Place the boat under you and land in or beside it.", ClutchType.BOAT),
			new Option("powder_snow", "Powder Snow",
					"Place powder snow under you and fall into it.", ClutchType.POWDER_SNOW),
			new Option("slime", "Slime",
					"Place a slime block under you. Don't hold sneak!", ClutchType.SLIME),
			new Option("hay", "Hay Bale",
					"Place a hay bale under you. It absorbs 80% of the damage.", ClutchType.HAY),
			new Option("ladder", "Ladder",
					"Fall beside the wall, place a ladder on it, and grab it.", ClutchType.LADDER),
			new Option(TrainingManager.RANDOM_ID, "Random",
					"A different clutch every spot, at the difficulty you pick.", null)
	};

	private static final Difficulty[] DIFFICULTIES = Difficulty.values();

	private static final int PER_ROW = 3;
	private static final int CLUTCH_WIDTH = 120;
	private static final int BUTTON_HEIGHT = 20;
	private static final int GAP = 4;
	/** Top-to-top distance between rows of buttons. */
	private static final int ROW = BUTTON_HEIGHT + GAP;

	/** Remembered across openings. */
	private static int selectedClutch = 0;
	/**
	 * Both indexes are static, so every new screen opens with the last choice already selected.
	 */
	private static int selectedDifficulty = 0;

	/**
	 * Instance state is rebuilt on every init, but the current page survives because showPage sets
	 * it before the reset.
	 */
	private Page page = Page.CLUTCH;
	private final List<class_4185> clutchButtons = new ArrayList<>();
	private final List<class_4185> difficultyButtons = new ArrayList<>();
	/** Y of the menu's first row, computed once per page. */
	private int top;

	public ClutchTrainerScreen() {
		super(class_2561.method_43470("Clutch Trainer"));
	}

	@Override
	protected void method_25426() {
		// Clamps the remembered indexes to the arrays before any page uses them to index CLUTCHES
		// or DIFFICULTIES.
		selectedClutch = Math.min(selectedClutch, CLUTCHES.length - 1);
		selectedDifficulty = Math.min(selectedDifficulty, DIFFICULTIES.length - 1);
		// Init runs again on each page switch or resize, so the lists are cleared first. Otherwise
		// stale buttons would sit at the front and break the index match with CLUTCHES and
		// DIFFICULTIES.
		clutchButtons.clear();
		difficultyButtons.clear();

		// Each page lays out independently and centres itself.
		switch (page) {
			case CLUTCH -> initClutchPage();
			case DIFFICULTY -> initDifficultyPage();
			case SCENES -> initScenesPage();
		}
	}

	private void initClutchPage() {
		// The grid and the rows below it are centred vertically as one block.
		int rows = (CLUTCHES.length + PER_ROW - 1) / PER_ROW;
		// The terms are the header, grid rows, scene row, quick start and footer. With 7 clutches,
		// rows = (7 + 2) / 3 = 3, and the total is 34 + 72 + 6 + 24 + 10 + 24 + 6 + 24 = 200.
		int contentHeight = 34 + rows * ROW + 6 + ROW + 10
				+ ROW + 6 + ROW;
		// A 240-high screen gives top = 20. A screen under 216 high would give less than 8, so the
		// block is pinned 8 pixels from the top.
		top = Math.max(8, (field_22790 - contentHeight) / 2);

		int y = top + 34;
		for (int i = 0; i < CLUTCHES.length; i++) {
			int row = i / PER_ROW;
			int column = i % PER_ROW;
			// Each row is centred on its own button count. The last row holds 7 - 6 = 1 button, so
			// Random sits alone in the middle.
			int inRow = Math.min(PER_ROW, CLUTCHES.length - row * PER_ROW);
			int left = centredLeft(inRow, CLUTCH_WIDTH);

			// Captures the loop index so each button records its own clutch when clicked.
			final int index = i;
			clutchButtons.add(method_37063(class_4185.method_46430(
					class_2561.method_43470(CLUTCHES[i].label()),
							button -> {
								selectedClutch = index;
								showPage(Page.DIFFICULTY);
							})
					.method_46434(left + column * (CLUTCH_WIDTH + GAP), y + row * ROW,
							CLUTCH_WIDTH, BUTTON_HEIGHT)
					.method_46431()));
		}

		// The famous clutches go below the grid: one scene starts directly, more open their page.
		y += rows * ROW + 6;
		// Exactly one scene gets a direct start button. Any other count, zero included, gets a
		// button that opens the scenes page.
		if (FamousScenes.ALL.size() == 1) {
			FamousScene only = FamousScenes.ALL.get(0);
			class_2561 label = class_2561.method_43470("\u2605 " + only.name())
					.method_27692(class_124.field_1075)
					.method_10852(class_2561.method_43470(" [" + only.difficultyLabel() + "]")
							.method_27695(class_124.field_1079, class_124.field_1067))
					.method_10852(class_2561.method_43470(" \u2605").method_27692(class_124.field_1075));
			method_37063(class_4185.method_46430(label, button -> {
						// A scene is requested as SCENE_PREFIX plus its id, with an empty
						// difficulty. The menu closes only if send succeeds; otherwise send has
						// already printed its warning in chat.
						if (ClutchTrainerClient.send(new StartScenarioPayload(TrainingManager.SCENE_PREFIX + only.id(), ""))) {
							method_25419();
						}
					})
					.method_46434(field_22789 / 2 - 120, y, 240, BUTTON_HEIGHT)
					.method_46431());
		} else {
			method_37063(class_4185.method_46430(
					class_2561.method_43470("\u2605 Famous Clutches \u2605").method_27692(class_124.field_1075),
							button -> showPage(Page.SCENES))
					.method_46434(field_22789 / 2 - 120, y, 240, BUTTON_HEIGHT)
					.method_46431());
		}

		// Quick start repeats the last clutch and difficulty in one click.
		y += ROW + 10;
		// The label is built from the remembered indexes, so it names the last clutch and
		// difficulty the player picked.
		Option last = CLUTCHES[selectedClutch];
		class_2561 quick = class_2561.method_43470(
				"Quick start: " + last.label() + " - "
						+ DIFFICULTIES[selectedDifficulty].displayName)
				.method_27692(class_124.field_1065);
		method_37063(class_4185.method_46430(quick, button -> startChallenge())
				.method_46434(field_22789 / 2 - 120, y, 240, BUTTON_HEIGHT)
				.method_46431());

		// Footer: three equal buttons on their own row.
		y += ROW + 6;
		final int footerWidth = 110;
		// On a 400-wide screen, (400 - (3 * 110 + 2 * 4)) / 2 = 31 is the first footer button's
		// left edge.
		int left = centredLeft(3, footerWidth);
		method_37063(class_4185.method_46430(class_2561.method_43470("New spot (R)"), button -> {
					// The retry and leave buttons close the menu even when send refuses because
					// the server lacks the mod.
					ClutchTrainerClient.send(new TrainingActionPayload(TrainingActionPayload.RETRY));
					method_25419();
				})
				.method_46434(left, y, footerWidth, BUTTON_HEIGHT).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Leave training"), button -> {
					ClutchTrainerClient.send(new TrainingActionPayload(TrainingActionPayload.LEAVE));
					method_25419();
				})
				.method_46434(left + footerWidth + GAP, y, footerWidth, BUTTON_HEIGHT).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Close"), button -> method_25419())
				.method_46434(left + 2 * (footerWidth + GAP), y, footerWidth, BUTTON_HEIGHT)
				.method_46431());
	}

	private void initDifficultyPage() {
		// Centred as one block: header, difficulty row, start button and footer.
		int contentHeight = 156;
		top = Math.max(8, (field_22790 - contentHeight) / 2);
		// The buttons start 64 below top to leave room for the drawn icon, title, hint and step
		// line. The start button sits at top + 102 and the footer at top + 132, all inside the
		// 156-pixel block.
		int y = top + 64;
		final int buttonWidth = 110;
		int left = centredLeft(DIFFICULTIES.length, buttonWidth);
		for (int i = 0; i < DIFFICULTIES.length; i++) {
			final int index = i;
			// Buttons are created without text and labelled by refreshDifficultyLabels. Clicking
			// one only moves the selection; nothing is sent until START CHALLENGE.
			difficultyButtons.add(method_37063(class_4185.method_46430(class_2561.method_43473(),
							button -> {
								selectedDifficulty = index;
								refreshDifficultyLabels();
							})
					.method_46434(left + i * (buttonWidth + GAP), y, buttonWidth, BUTTON_HEIGHT)
					.method_46431()));
		}
		// Must run after the loop, because it labels only as many buttons as difficultyButtons
		// holds.
		refreshDifficultyLabels();

		y += ROW + 14;
		method_37063(class_4185.method_46430(
						class_2561.method_43470("START CHALLENGE").method_27692(class_124.field_1065),
						button -> startChallenge())
				.method_46434(field_22789 / 2 - 100, y, 200, BUTTON_HEIGHT).method_46431());

		y += ROW + 6;
		method_37063(class_4185.method_46430(class_2561.method_43470("< Back"),
						button -> showPage(Page.CLUTCH))
				.method_46434(field_22789 / 2 - 100, y, 60, BUTTON_HEIGHT).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Close"), button -> method_25419())
				.method_46434(field_22789 / 2 + 40, y, 60, BUTTON_HEIGHT).method_46431());
	}

	private void refreshDifficultyLabels() {
		Option clutch = CLUTCHES[selectedClutch];
		for (int i = 0; i < difficultyButtons.size(); i++) {
			Difficulty d = DIFFICULTIES[i];
			// A real clutch shows the fall height of its challenge at each difficulty, in the form
			// "<name> - <height> blocks". Random has no type and shows only the name.
			String text = clutch.type() == null
					? d.displayName
					: d.displayName + " - " + clutch.type().challenge(d).fallHeight() + " blocks";
			boolean selected = i == selectedDifficulty;
			difficultyButtons.get(i).method_25355(selected
					? class_2561.method_43470("> " + text + " <").method_27692(class_124.field_1060)
					: class_2561.method_43470(text));
		}
	}

	/** Switch pages and rebuild. */
	private void showPage(Page newPage) {
		page = newPage;
		// Resets the screen so the init method lays out the new page from scratch.
		method_41843();
	}

	private enum Page {
		CLUTCH, DIFFICULTY, SCENES
	}

	/** Rows are two lines: the scene's button, then its description underneath. */
	private static final int SCENE_ROW = 40;

	private void initScenesPage() {
		// Centred as one block, like the other two pages.
		int contentHeight = 30 + FamousScenes.ALL.size() * SCENE_ROW + 10 + ROW;
		// The block is the 30-pixel header, one 40-pixel row per scene, a 10-pixel gap and the
		// footer row. It is pinned at 8 like the other pages.
		top = Math.max(8, (field_22790 - contentHeight) / 2);
		// This start offset must match the y that the render method uses for the scene rows, or
		// icons and descriptions would drift off their buttons.
		int y = top + 30;
		for (FamousScene scene : FamousScenes.ALL) {
			class_2561 label = class_2561.method_43470(scene.name())
					.method_27692(class_124.field_1065)
					.method_10852(class_2561.method_43470("  [" + scene.difficultyLabel() + "]")
							.method_27695(class_124.field_1079, class_124.field_1067));
			method_37063(class_4185.method_46430(label, button -> {
						if (ClutchTrainerClient.send(new StartScenarioPayload(TrainingManager.SCENE_PREFIX + scene.id(), ""))) {
							method_25419();
						}
					})
					.method_46434(field_22789 / 2 - 130, y, 260, BUTTON_HEIGHT)
					.method_46431());
			y += SCENE_ROW;
		}
		y += 10;
		method_37063(class_4185.method_46430(class_2561.method_43470("< Back"), button -> showPage(Page.CLUTCH))
				.method_46434(field_22789 / 2 - 100, y, 60, BUTTON_HEIGHT).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Close"), button -> method_25419())
				.method_46434(field_22789 / 2 + 40, y, 60, BUTTON_HEIGHT).method_46431());
	}

	private void startChallenge() {
		String clutchId = CLUTCHES[selectedClutch].id();
		// The server receives the option's id together with the difficulty's id, for example
		// Random's id plus the chosen difficulty.
		String difficultyId = DIFFICULTIES[selectedDifficulty].id;
		if (ClutchTrainerClient.send(new StartScenarioPayload(clutchId, difficultyId))) {
			method_25419();
		}
	}

	/** Left edge that centres a row of buttons on the screen, whatever the GUI scale. */
	private int centredLeft(int buttons, int buttonWidth) {
		// Total width is n buttons plus n - 1 gaps. Three 120-wide buttons span 368, so a 400-wide
		// screen starts them at 16.
		return (field_22789 - (buttons * buttonWidth + (buttons - 1) * GAP)) / 2;
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
		// The superclass draws first, so the text and icons drawn below land on top of the
		// buttons.
		super.method_25394(graphics, mouseX, mouseY, delta);

		int centre = field_22789 / 2;
		if (page == Page.SCENES) {
			graphics.method_27534(field_22793,
					class_2561.method_43470("Famous Clutches").method_27692(class_124.field_1067),
					centre, top, 0xFFFFFF);
			graphics.method_27534(field_22793,
					class_2561.method_43470("Recreations of well-known clutch moments"),
					centre, top + 14, 0xAAAAAA);
			// Retraces initScenesPage's layout: the icon is 3 pixels inside the button's left edge
			// at centre - 130, and the description is drawn 24 down, under the 20-high button.
			int y = top + 30;
			for (FamousScene scene : FamousScenes.ALL) {
				// The item sits at the left end of the scene's button, the description below it.
				graphics.method_51427(new class_1799(scene.clutch().item),
						centre - 127, y + 2);
				graphics.method_27534(field_22793,
						class_2561.method_43470(scene.description()).method_27692(class_124.field_1056),
						centre, y + 24, 0xFFE08A);
				y += SCENE_ROW;
			}
			return;
		}
		if (page == Page.CLUTCH) {
			graphics.method_27534(field_22793, field_22785.method_27661().method_27692(class_124.field_1067),
					centre, top, 0xFFFFFF);
			graphics.method_27534(field_22793,
					class_2561.method_43470("Step 1 of 2 - Choose a clutch"), centre, top + 16, 0xAAAAAA);

			// The item drawn on its button, like a creative-menu tab. "Random" is the one
			// option with no item, and gets a question mark instead of showing nothing.
			for (int i = 0; i < clutchButtons.size(); i++) {
				class_4185 button = clutchButtons.get(i);
				class_1799 icon = CLUTCHES[i].icon();
				// The question mark is drawn as text, offset further into the button than an item
				// would be.
				if (icon.method_7960()) {
					graphics.method_27535(field_22793,
							class_2561.method_43470("?").method_27692(class_124.field_1065),
							button.method_46426() + 9, button.method_46427() + 6, 0xFFFFFF);
				} else {
					graphics.method_51427(icon,
							button.method_46426() + 3, button.method_46427() + 2);
				}
			}
			return;
		}

		Option clutch = CLUTCHES[selectedClutch];
		class_2561 title = class_2561.method_43470(clutch.label()).method_27692(class_124.field_1067);

		// The chosen clutch's item at double size, with its name beside it, centred together.
		int titleWidth = field_22793.method_27525(title);
		// Centres the icon and title as one unit. The 36 is the doubled 16-pixel item plus a
		// 4-pixel gap, so a 64-wide title gives left = centre - 50, with the text starting at
		// centre - 14.
		int left = centre - (titleWidth + 36) / 2;
		class_1799 icon = clutch.icon();
		if (icon.method_7960()) {
			graphics.method_27535(field_22793,
					class_2561.method_43470("?").method_27695(class_124.field_1065, class_124.field_1067),
					left + 12, top + 8, 0xFFFFFF);
		} else {
			// Translate, then scale by 2, so drawing at 0,0 yields a 32-pixel item at left, top.
			// The pop stops the title and hint from being scaled too.
			graphics.method_51448().method_22903();
			graphics.method_51448().method_46416(left, top, 0);
			graphics.method_51448().method_22905(2.0f, 2.0f, 1.0f);
			graphics.method_51427(icon, 0, 0);
			graphics.method_51448().method_22909();
		}
		// The title's y of top + 12 lines its text up with the middle of the doubled item.
		graphics.method_27535(field_22793, title, left + 36, top + 12, 0xFFFFFF);

		graphics.method_27534(field_22793, class_2561.method_43470(clutch.hint()).method_27692(class_124.field_1056),
				centre, top + 38, 0xFFE08A);
		graphics.method_27534(field_22793, class_2561.method_43470("Step 2 of 2 - Choose difficulty"),
				centre, top + 50, 0xAAAAAA);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// The key that opens the menu also closes it.
		if (ClutchTrainerClient.openMenuKey().method_1417(keyCode, scanCode)) {
			// Returning true consumes the key, so the key that opened the menu closes it instead
			// of also reaching the normal key handling.
			method_25419();
			return true;
		}
		return super.method_25404(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean method_25421() {
		// Returning false keeps the game running behind the open menu rather than pausing it.
		return false;
	}
}
