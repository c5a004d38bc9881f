/*
 * A horizontal scroll pane that centers one child of its Table content in the pane once panning,
 * dragging or flinging ends. act watches these states and calls scrollToPicked when they stop,
 * then moves scrollX toward the target at scrollToPickedSpeed pixels per second. getPickedIndex
 * reports the child last chosen.
 */
package com.alvalix.royalprotectors.screens.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.alvalix.royalprotectors.TDGame;

public class PickScrollPane extends ScrollPane {
	private float beginX;
	private int pickedIndex = 0;
	private float pickAmountX;
	private float pickDifferenceX = -1;
	private boolean needToScroll = false;
	private boolean wasPanDragFling = false;
	private boolean wasFling = false;
	/** Picked index before fling */
	private float lastPickedIndex;

	private float scrollToPickedSpeed = 2000;
	private final int cellSpacing;

	public PickScrollPane(Actor widget, int cellSpacing) {
		super(widget);
		this.setFlingTime(0.1f);

		pickedIndex = 0;
		// Stores half the given spacing, because each cell's hit range is widened by this amount
		// on both sides.
		this.cellSpacing = cellSpacing / 2;
		
		setOverscroll(false, false);
	}

	public void setScrollToPickedSpeed(float scrollToPickedSpeed) {
		this.scrollToPickedSpeed = scrollToPickedSpeed;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Runs once, on the first frame after all motion stops; while anything moves, the shared
		// InfoMessage is closed.
		if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
			wasPanDragFling = false;
			scrollToPicked();
			wasFling = false;
		} else {
			if (isPanning() || isDragging() || isFlinging()) {
				wasPanDragFling = true;
				InfoMessage.close();
			}
			if (isFlinging()) {
				// beginX is overwritten on every flinging frame, so it ends as the scroll position
				// of the last flinging frame. lastPickedIndex keeps the pick from before the
				// fling, because pickedIndex changes only in scrollToPicked.
				wasFling = true;
				beginX = getScrollX();
				lastPickedIndex = pickedIndex;
			}
		}

		// Steps scrollX by speed times delta, e.g. 2000 * 0.016 = 32 pixels a frame. It snaps to
		// pickAmountX once the remaining distance changes sign or the target is reached.
		if (needToScroll) {
			float diff = scrollToPickedSpeed * delta;
			float amountX = getScrollX();
			if (pickDifferenceX > 0) {
				amountX += diff;
				setScrollX(amountX);
				pickDifferenceX -= diff;
				if (pickDifferenceX < 0 || amountX >= pickAmountX) {
					needToScroll = false;
					setScrollX(pickAmountX);
				}
			} else if (pickDifferenceX < 0) {
				amountX -= diff;
				setScrollX(amountX);
				pickDifferenceX += diff;
				if (pickDifferenceX > 0 || amountX <= pickAmountX) {
					needToScroll = false;
					setScrollX(pickAmountX);
				}
			}
		}
	}

	public void scrollToPicked() {
		float width = getWidth();
		float scrollX = getScrollX() + TDGame.SCREEN_RESOLUTION_X / 2;
		float maxX = getMaxX() + TDGame.SCREEN_RESOLUTION_X / 2;
		Actor widget = getWidget();
		if (!(widget instanceof Table) || scrollX > maxX || scrollX <= 0)
			return;
		Table myTable = (Table) widget;

		Array<Actor> tableActors = myTable.getChildren();
		float pickedX = 0;
		float pickedWidth = 0;

		if (tableActors.size > 0) {
			for (int i = 0, size = tableActors.size; i < size; i++) {
				Actor a = tableActors.get(i);

				pickedX = a.getX();
				pickedWidth = a.getWidth();

				// If no child contains the probe point, the loop ends holding the last child's
				// position and width.
				if (pickedX - cellSpacing < scrollX && scrollX < pickedX + pickedWidth + cellSpacing) {
					pickedIndex = i;

					// If a fling ends on the same child as before, the pick moves one child in the
					// fling's direction, staying inside the child range.
					if (wasFling) {
						if (getScrollX() - beginX > 0) {
							if (lastPickedIndex == pickedIndex && pickedIndex < tableActors.size - 1)
								pickedIndex++;
						} else if (getScrollX() - beginX < 0) {
							if (lastPickedIndex == pickedIndex && pickedIndex > 0)
								pickedIndex--;
						}
						Actor a1 = tableActors.get(pickedIndex);
						pickedX = a1.getX();
						pickedWidth = a1.getWidth();
					}
					break;
				}
			}

			// This is the distance that centers the picked child in the pane, with the target
			// clamped to 0..maxX; a zero distance skips the animation.
			pickDifferenceX = pickedX - getScrollX() - (width - pickedWidth) / 2f;
			needToScroll = pickDifferenceX != 0;
			pickAmountX = MathUtils.clamp(pickedX - (width - pickedWidth) / 2f, 0, maxX);
		}
	}

	public int getPickedIndex() {
		return pickedIndex;
	}
}
