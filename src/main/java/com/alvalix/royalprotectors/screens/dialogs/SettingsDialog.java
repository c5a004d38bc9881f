/*
 * Builds the settings dialog with two kinds of check boxes. The sound and music boxes apply their
 * option as soon as they are clicked. The English and Russian boxes act as a pair: a click can
 * only check a box, and doing so unchecks the other. Picking a language other than the stored one
 * only shows a notice. The choice is committed in onClose, which stores the new language and exits
 * the application. The two language boxes and the notice label are fields because the click
 * listeners and onClose read them after construction.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.Options;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.TDGame;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.screens.dialogs.common.SimpleDialog;
import com.alvalix.royalprotectors.screens.ui.StatsPanel;

public class SettingsDialog extends SimpleDialog {

	private CheckBox checkBoxEnglish;
	private CheckBox checkBoxRussian;
	/**
	 * Notice texts, each written in the language being switched to, so the user can read the
	 * notice in the language they picked.
	 */
	private final String ru = "Чтобы изменить язык, нужно перезапустить игру!\nЗакройте окно, чтобы сохранить изменения.";
	private final String en = "To change the language, you need to restart the game!\n Close the window to save your changes.";
	private final Label label;

	public SettingsDialog(final TDGame game) {
		super(Profile.Dialogs.$settingsHeight, false, true);

		// One style is shared by all four check boxes, with the unchecked and checked drawables,
		// the medium font and gold text.
		CheckBox.CheckBoxStyle style = new CheckBox.CheckBoxStyle(Assets.getDrawable("checkbox"), Assets.getDrawable("checkbox-checked"), Assets.getSkin().getFont("medium"), Colors.GOLD);

		// Both helpers append rows to content, so sound and music come first and the language rows
		// sit below them.
		addSoundMusicTable(game, style);

		addLanguageTable(game, style);

		// The notice is not placed in the content table. It is a direct child stretched across the
		// dialog width at the bottom, with height $settingValue, and it starts hidden.
		label = new Label("", Assets.getSkin(), "small", Colors.TEXT);
		label.setAlignment(Align.center);
		addActor(label);
		label.setBounds(0, 0, getWidth(), Profile.Dialogs.$settingValue);
		label.setVisible(false);

		setTitle(Strings.get("TITLE_SETTINGS"));
		setIcon("icon-settings");
	}

	private void addLanguageTable(TDGame game, CheckBox.CheckBoxStyle style) {
		content.row();
		content.add(new StatsPanel("en", "English", StatsPanel.Type.MEDIUM, Color.WHITE, false)).padRight(Profile.Common.$bigInterval).padTop(Profile.Common.$mediumInterval * 1.5f);
		checkBoxEnglish = new CheckBox("", style);
		content.add(checkBoxEnglish).padTop(Profile.Common.$mediumInterval * 1.5f);
		// Each box is checked only if the stored language equals its code, so any other stored
		// value leaves both unchecked.
		checkBoxEnglish.setChecked(Options.getLanguage().equals("en"));

		content.row();
		content.add(new StatsPanel("ru", "Русский", StatsPanel.Type.MEDIUM, Color.WHITE, false)).padRight(Profile.Common.$bigInterval).padTop(Profile.Common.$smallInterval);
		checkBoxRussian = new CheckBox("", style);
		content.add(checkBoxRussian).padTop(Profile.Common.$smallInterval);
		checkBoxRussian.setChecked(Options.getLanguage().equals("ru"));

		// Clearing the listeners a Button installs by default removes its built-in toggle. A click
		// on an already checked box then does nothing, and only the listener below changes the
		// state.
		checkBoxEnglish.getListeners().clear();
		checkBoxEnglish.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!checkBoxEnglish.isChecked()) {
					Sounds.play(Sounds.BUTTON_PRESSED);
					checkBoxEnglish.setChecked(true);
					checkBoxRussian.setChecked(false);
					// The notice appears only when the click moves away from the stored language.
					// For example, with "ru" stored, clicking English shows the English text, and
					// clicking Russian again hides it.
					if (Options.getLanguage().equals("ru")) {
						label.setText(en);
						label.setVisible(true);
					} else {
						label.setVisible(false);
					}
				}
			}
		});

		// The same radio behaviour is mirrored for Russian.
		checkBoxRussian.getListeners().clear();
		checkBoxRussian.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (!checkBoxRussian.isChecked()) {
					Sounds.play(Sounds.BUTTON_PRESSED);
					checkBoxRussian.setChecked(true);
					checkBoxEnglish.setChecked(false);
					if (Options.getLanguage().equals("en")) {
						label.setText(ru);
						label.setVisible(true);
					} else {
						label.setVisible(false);
					}
				}
			}
		});
	}

	private void addSoundMusicTable(TDGame game, CheckBox.CheckBoxStyle style) {
		content.add(new StatsPanel("hi-sound", Strings.get("STR_SOUND"), StatsPanel.Type.MEDIUM, Color.WHITE, false)).padRight(Profile.Common.$bigInterval);
		final CheckBox checkBoxSound = new CheckBox("", style);
		content.add(checkBoxSound);

		content.row();
		checkBoxSound.setChecked(Options.i().isSoundOn());
		content.add(new StatsPanel("hi-music", Strings.get("STR_MUSIC"), StatsPanel.Type.MEDIUM, Color.WHITE, false)).padRight(Profile.Common.$bigInterval).padTop(Profile.Common.$smallInterval);
		final CheckBox checkBoxMusic = new CheckBox("", style);
		content.add(checkBoxMusic).padTop(Profile.Common.$smallInterval);
		checkBoxMusic.setChecked(Options.i().isMusicOn());

		// These boxes keep their default toggle listener. It was added first and so runs first,
		// which means isChecked already holds the new state here.
		checkBoxSound.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (checkBoxSound.isChecked()) {
					Options.i().soundOn();
				} else {
					Options.i().soundOff();
				}
				Sounds.play(Sounds.BUTTON_PRESSED);
			}
		});

		checkBoxMusic.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Sounds.play(Sounds.BUTTON_PRESSED);
				if (checkBoxMusic.isChecked()) {
					Options.i().musicOn();
					// Music is also started or stopped immediately, not just recorded in the
					// options.
					Assets.playMenuMusic();
				} else {
					Options.i().musicOff();
					Assets.stopMenuMusic();
				}
			}
		});
	}

	@Override
	public void onClose() {
		// The language is committed only when the checked box differs from the stored language; it
		// is then saved and Gdx.app.exit ends the application, as the notice asks for a restart.
		if (Options.getLanguage().equals("ru") && checkBoxEnglish.isChecked()) {
			Options.setLanguage("en");
			Gdx.app.exit();
		}
		// This runs after the block above may have set "en". It cannot fire as well, because the
		// listeners never leave both boxes checked.
		if (Options.getLanguage().equals("en") && checkBoxRussian.isChecked()) {
			Options.setLanguage("ru");
			Gdx.app.exit();
		}
	}
}
