/*
 * Upgrade button for one slot of a unit's upgrade list. setUnit picks the target unit type for its
 * slot and caches the price, then check turns the gold on hand into one of four visual states.
 * changeGold repeats check as gold changes. A click upgrades through the world's builder only when
 * the last check found enough gold.
 */
package com.alvalix.royalprotectors.screens.gameui.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.alvalix.royalprotectors.assets.Assets;
import com.alvalix.royalprotectors.assets.Colors;
import com.alvalix.royalprotectors.assets.Profile;
import com.alvalix.royalprotectors.assets.Sounds;
import com.alvalix.royalprotectors.game.hero.Hero;
import com.alvalix.royalprotectors.game.units.Unit;
import com.alvalix.royalprotectors.game.units.UnitData;
import com.alvalix.royalprotectors.game.units.UnitId;
import com.alvalix.royalprotectors.game.world.World;

public class MenuItemUpgrade extends MenuItem {

	private final Image icon;

	/**
	 * Slot in unitData.upgrade that this item represents.
	 */
	private int itemIndex;

	private UnitId upgradeTo;
	private int price;
	private boolean isReadyToUpdate;
	private boolean isEnoughGold;

	/**
	 * Starts null, so the first check always applies a state.
	 */
	private State state;

	public MenuItemUpgrade(int index) {
		super("mi-upgrade-active");

		itemIndex = index;

		labelPrice.setX(Profile.Game.$miTextX);
		labelPrice.setY(Profile.Game.$miTextY);
		labelPrice.setWidth(Profile.Game.$miTextWidth2);

		icon = new Image(Assets.getRegion("archer-icon"));
		icon.setBounds(Profile.Game.$miIconX, Profile.Game.$miIconY, Profile.Game.$miIconSize, Profile.Game.$miIconSize);
		icon.setScaling(Scaling.none);
		icon.setAlign(Align.center);
		icon.setTouchable(Touchable.disabled);
		addActor(icon);

		addClickListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (isEnoughGold) {
					World.i().builder.updateUnitTo(unit, upgradeTo, price);
					Sounds.play(Sounds.BUTTON_PRESSED);
				}
			}
		});
	}

	@Override
	public void setUnit(Unit unit) {
		this.unit = unit;

		upgradeTo = unit.unitData.upgrade[itemIndex];
		// No upgrade in this slot, or the hero has not enabled it: hide the item and drop the
		// unit.
		if (upgradeTo == null || !Hero.i().isUnitEnabled(upgradeTo)) {
			this.unit = null;
			setVisible(false);
		} else {
			icon.setDrawable(Assets.getDrawable(UnitData.getData(upgradeTo).smallIconRegionName));
			// Must be copied before cachePrice, which doubles the price when the unit is not
			// ready.
			isReadyToUpdate = unit.isReadyToUpdate;
			// Made visible before check, since check does nothing on a hidden item.
			setVisible(true);

			cachePrice();
			check(World.i().getGold());
		}
	}

	@Override
	public void changeGold(int gold) {
		check(gold);
	}

	private void check(int gold) {
		if (isVisible()) {
			isEnoughGold = gold >= price;

			State s;

			if (isReadyToUpdate) {
				if (isEnoughGold) {
					s = State.Upgrade_Active;
				} else {
					s = State.Upgrade_Passive;
				}
			} else {
				if (isEnoughGold) {
					s = State.Upgrade2x_Active;
				} else {
					s = State.Upgrade2x_Passive;
				}
			}

			// Assets are only reapplied when the state actually changes.
			if (s != state) {
				setState(s);
			}
		}
	}

	private void setState(State state) {
		this.state = state;

		// The background is tinted with the icon color, so passive states dim the whole button.
		// Active and passive states share a background and differ only by color.
		setBackgroundDrawable(Assets.getDrawable(state.backgroundName), state.iconColor);
		labelPrice.getStyle().fontColor = state.priceColor;
		icon.setColor(state.iconColor);
	}

	private void cachePrice() {
		price = UnitData.getData(upgradeTo).price;
		// Upgrading a unit that is not ready costs double: a base price of 50 gives 100, and with
		// 80 gold check picks Upgrade2x_Passive.
		if (!isReadyToUpdate) {
			price *= 2;
		}

		labelPrice.setText(String.valueOf(price));
	}

	private enum State {
		Upgrade_Active("mi-upgrade-active", Colors.GOLD, Colors.WHITE),
		Upgrade_Passive("mi-upgrade-active", Colors.LIGHT_GRAY, Colors.GRAY),
		Upgrade2x_Active("mi-upgrade2x-active", Colors.GOLD, Colors.WHITE),
		Upgrade2x_Passive("mi-upgrade2x-active", Colors.LIGHT_GRAY, Colors.GRAY);

		public final String backgroundName;
		public final Color priceColor;
		public final Color iconColor;

		State(String backgroundName, Color priceColor, Color iconColor) {
			this.backgroundName = backgroundName;
			this.priceColor = priceColor;
			this.iconColor = iconColor;
		}
	}
}
