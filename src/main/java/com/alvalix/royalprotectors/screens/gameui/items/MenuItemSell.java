/*
 * Sell button of the unit menu: it shows the refund for the current unit, and on click it sells
 * the unit through the world's builder and asks the UI to close the unit menu.
 */
package com.alvalix.royalprotectors.screens.gameui.items;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.game.world.World;
import com.alvalix.royalprotectors.screens.GameMessages;

public class MenuItemSell extends MenuItem {

	public MenuItemSell() {
		super("mi-sell");

		labelPrice.setX(Profile.Game.$miTextX);
		labelPrice.setY(Profile.Game.$miTextY);
		labelPrice.setWidth(Profile.Game.$miTextWidth1);

		addClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				Sounds.play(Sounds.BUTTON_PRESSED);

				World.i().builder.sellUnit(unit);
				unit = null;

				GameMessages.sendMessage(GameMessages.Type.CLOSE_UNIT_MENU, null, null);
			}
		});
	}

	@Override
	public void setUnit(Unit unit) {
		// Archmage units get no sell button, so the item is simply hidden.
		if (unit.unitData.unitId == UnitId.Archmage) {
			setVisible(false);
		} else {
			this.unit = unit;

			// The refund is 75% of the unit's price, truncated: a price of 150 gives 112, since
			// 112.5 is cut down.
			int price = (int) (unit.price * 0.75f);
			labelPrice.setText(String.valueOf(price));

			setVisible(true);
		}
	}

	@Override
	public void changeGold(int gold) {
	}
}
