/*
 * Shows a dialog with a title, an icon and one message. The first constructor looks the message up
 * by id through Strings, while the second takes ready text. Both look up the title by id.
 */
package com.alvalix.royalprotectors.screens.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.alvalix.royalprotectors.Strings;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.screens.dialogs.common.SimpleDialog;

public class SimpleMessageDialog extends SimpleDialog {

	public SimpleMessageDialog(String icon, String titleId, String messageId) {
		this(icon, titleId, Strings.get(messageId), true);
	}

	public SimpleMessageDialog(String icon, String titleId, String message, boolean resolved) {
		super(Profile.Dialogs.$simpleDialogHeight, false, true);

		setTitle(Strings.get(titleId));
		setIcon(icon);

		Label label = new Label(message, Assets.getSkin(), "medium", Colors.TEXT);
		label.setWrap(true);
		label.setAlignment(Align.center);
		// The label wraps and fills the cell width, so long messages break into centred lines
		// instead of widening the dialog.
		content.add(label).center().expand().fillX();
	}

}
