/*
 * Extends a list view so a row can be dragged by a handle strip at its left edge and dropped at a
 * new position. On a down event inside the handle, onInterceptTouchEvent copies the row into a
 * bitmap shown by a floating window view. onTouchEvent then moves that view with the finger,
 * resizes rows to open a gap at the target, auto-scrolls near the top or bottom, and on release
 * reports source and target positions to the drop callback. removeDragView tears down the floating
 * view and bitmap, and restoreItemHeights resets each row to its normal height. Dragging runs only
 * while dragView is set and a drag or drop callback exists.
 */
package com.norsatec.mm.plugin.emoji.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.norsatec.mm.ColorIds;
import com.norsatec.mm.DimenRes;
import com.norsatec.mm.DrawableIds;
import com.norsatec.mm.compatible.util.ApiLevel;
import com.norsatec.mm.sdk.platformtools.Log;

public class TouchInterceptorListView extends ListView {
	private static final String TAG = "MicroMsg.emotion.TouchInterceptorListView";

	/**
	 * System touch slop; it widens the first scroll bounds around the starting touch.
	 */
	private final int touchSlop;

	/**
	 * -1 after construction; 0 lets the gesture detector be created, 1 fades the drag view and
	 * pins it to x 0 with a release-to-remove zone, and 0 or 2 let the view follow the finger
	 * horizontally.
	 */
	private int touchMode;

	Rect hitRect;

	private int dragHandleWidth;

	private int dragPos;

	/**
	 * Position where the drag began; dragPos is the current target.
	 */
	int srcDragPos;

	/**
	 * Touch point inside the touched row; the raw offsets hold screen minus list coordinates, so
	 * adding them maps list positions to window positions.
	 */
	private int touchOffsetX;

	private int touchOffsetY;

	private int rawOffsetX;

	private int rawOffsetY;

	private DragListener dragCallback;

	private DragDropListener dropCallback;
	RemoveListener removeCallback;

	ImageView dragView;
	private Bitmap dragBitmap;

	private int listHeight;

	/**
	 * y thresholds: moving above upScrollBound scrolls up, below downScrollBound scrolls down.
	 */
	private int upScrollBound;

	private int downScrollBound;

	private int itemHeight;

	private int halfItemHeight;
	private int expandedItemHeight;

	private WindowManager.LayoutParams windowParams;

	private WindowManager windowManager;

	private Drawable removeIndicator;

	private GestureDetector gestureDetector;

	static void rebindList(TouchInterceptorListView view) {
		view.restoreItemHeights(true);
	}

	public TouchInterceptorListView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		touchMode = -1;
		hitRect = new Rect();
		dragHandleWidth = 0;

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		Resources resources = getResources();

		// Example: a 60 px dimension gives itemHeight 61, halfItemHeight 30 and expandedItemHeight
		// 122 for the gap row.
		itemHeight = resources.getDimensionPixelSize(DimenRes.drag_item_height) + 1;

		halfItemHeight = itemHeight / 2;
		expandedItemHeight = itemHeight * 2;

		dragHandleWidth = resources.getDimensionPixelOffset(DimenRes.drag_handle_width);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionevent) {

		// Built lazily and only once, when a remove callback exists and touchMode is 0.
		if ((removeCallback != null) && (gestureDetector == null)
				&& (touchMode == 0)) {
			gestureDetector = new GestureDetector(getContext(),
					new DragGestureListener(this));
		}

		if ((dragCallback != null) || (dropCallback != null)) {
			switch (motionevent.getAction()) {

			// ACTION_DOWN; every other action goes straight to the superclass.
			case 0:
				int i = (int) motionevent.getX();
				int j = (int) motionevent.getY();
				int position = pointToPosition(i, j);
				if (position != -1) {
					ViewGroup viewGroup = (ViewGroup) getChildAt(position
							- getFirstVisiblePosition());
					touchOffsetX = i - viewGroup.getLeft();
					touchOffsetY = j - viewGroup.getTop();
					rawOffsetX = (int) motionevent.getRawX() - i;
					rawOffsetY = (int) motionevent.getRawY() - j;
					// only a touch on the drag handle starts dragging
					if (i < dragHandleWidth) {
						viewGroup.setDrawingCacheEnabled(true);
						Bitmap bitmap = Bitmap
								.createBitmap(viewGroup.getDrawingCache());
						// Clears any earlier floating view so only one exists.
						removeDragView();
						windowParams = new WindowManager.LayoutParams();
						windowParams.gravity = 51;
						// i minus touchOffsetX is the row's left edge, so the snapshot appears
						// exactly over the row.
						windowParams.x = i - touchOffsetX + rawOffsetX;
						windowParams.y = j - touchOffsetY + rawOffsetY;
						windowParams.height = -2;
						windowParams.width = -2;
						windowParams.flags = 920;
						windowParams.format = -3;
						windowParams.windowAnimations = 0;
						Context context = getContext();
						ImageView imageView = new ImageView(context);
						imageView
								.setBackgroundColor(context.getResources()
										.getColor(
												ColorIds.white));
						imageView
								.setBackgroundResource(DrawableIds.drag_item_bg);
						imageView.setPadding(0, 0, 0, 0);
						imageView.setImageBitmap(bitmap);
						dragBitmap = bitmap;
						windowManager = (WindowManager) context
								.getSystemService("window");
						windowManager.addView(imageView, windowParams);
						dragView = imageView;
						dragPos = position;
						srcDragPos = dragPos;
						listHeight = getHeight();
						int touchSlop = this.touchSlop;
						// Example: height 900, touch at y 100, slop 16 gives bounds min(84, 300) =
						// 84 and max(116, 600) = 600, so starting near an edge doesn't scroll at
						// once.
						upScrollBound = Math.min(j - touchSlop, listHeight / 3);
						downScrollBound = Math.max(j + touchSlop,
								(listHeight * 2) / 3);
						return false;
					}
					// A touch outside the handle clears any leftover floating view.
					removeDragView();
				}
				break;

			default:
				break;
			}
		}
		return super.onInterceptTouchEvent(motionevent);
	}

	/**
	 * Scans children from last to first for one whose hit rect holds the point. For y above the
	 * list it probes one row lower and subtracts one: y -10 with itemHeight 61 probes 51, and a
	 * hit at position 5 gives 4; a result of 0 or less falls through to the scan, which returns
	 * -1.
	 */
	private int findItemPosition(int x, int y) {
		if (y < 0) {
			int itemPosition = findItemPosition(x, y + itemHeight);
			if (itemPosition > 0) {
				return itemPosition - 1;
			}
		}

		Rect hitRect = this.hitRect;
		int childCount = getChildCount();
		for (int c = childCount - 1; c >= 0; c--) {
			View view = getChildAt(c);
			view.getHitRect(hitRect);
			if (hitRect.contains(x, y)) {
				return getFirstVisiblePosition() + c;
			}
		}
		return -1;
	}

	/**
	 * Resets every child to itemHeight and visible. On running out of children, it optionally
	 * re-sets the adapter while keeping the first position and its top offset, lays out again, and
	 * continues if that produced more children.
	 */
	final void restoreItemHeights(boolean rebind) {
		int i = 0;
		while (true) {
			View child = getChildAt(i);
			if (child == null) {
				if (rebind) {
					int firstPosition = getFirstVisiblePosition();
					int top = getChildAt(0).getTop();
					setAdapter(getAdapter());
					setSelectionFromTop(firstPosition, top);
				}
				try {
					layoutChildren();
					child = getChildAt(i);
				} catch (IllegalStateException e) {
					// layout may fail while the list is changing
				}
				if (child == null) {
					return;
				}
			}
			ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
			layoutParams.height = itemHeight;
			child.setLayoutParams(layoutParams);
			child.setVisibility(0);
			i++;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		boolean handled;
		int action;
		// The gesture detector sees every event, even outside a drag.
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(motionevent);
		}
		// With no callback or no active drag, the list behaves normally.
		if (((dragCallback == null) && (dropCallback == null))
				|| (dragView == null)) {
			return super.onTouchEvent(motionevent);
		}
		handled = true;
		action = motionevent.getAction();
		switch (action) {

		// ACTION_UP or ACTION_CANCEL; the drag view's rect is read before removeDragView detaches
		// it.
		case 1:
		case 3:
			Rect rect = hitRect;
			dragView.getDrawingRect(rect);
			removeDragView();
			// In mode 1, a release beyond three quarters of the view's width takes the remove path
			// and rebinds; otherwise the drop is reported only when the target is inside the list.
			if (touchMode == 1 && motionevent.getX() > (rect.right * 3) / 4) {
				if (removeCallback != null) {
					RemoveListener listener = removeCallback;
					int position = srcDragPos;
				}
				restoreItemHeights(true);
			} else {
				if (dropCallback != null && dragPos >= 0
						&& dragPos < getCount()) {
					dropCallback.onDrop(srcDragPos, dragPos);
				}
				restoreItemHeights(false);
			}
			break;
		// ACTION_DOWN or ACTION_MOVE.
		case 0:
		case 2:
			int i = (int) motionevent.getX();
			int j = (int) motionevent.getY();
			if (touchMode == 1) {
				int width = dragView.getWidth();
				float alpha;
				if (i > width / 2) {
					// Fades across the right half: width 400 with x 300 gives alpha 100 / 200 =
					// 0.5.
					alpha = (float) (width - i) / (width / 2);
				} else {
					alpha = 1.0F;
				}
				windowParams.alpha = alpha;
			}
			if (touchMode == 0 || touchMode == 2) {
				windowParams.x = (i - touchOffsetX) + rawOffsetX;
			} else {
				windowParams.x = 0;
			}
			windowParams.y = (j - touchOffsetY) + rawOffsetY;
			windowManager.updateViewLayout(dragView, windowParams);
			// Level 2 in the bottom quarter of the list, 1 when right of a quarter of the view
			// width, else 0.
			if (removeIndicator != null) {
				int width = dragView.getWidth();
				if (j > (getHeight() * 3) / 4) {
					removeIndicator.setLevel(2);
				} else if (width > 0 && i > width / 4) {
					removeIndicator.setLevel(1);
				} else {
					removeIndicator.setLevel(0);
				}
			}
			// The dragged row's top minus half a row; the target shifts once the row passes half a
			// row into a neighbour, and positions at or above the source are bumped by one.
			int itemTop = j - touchOffsetY - halfItemHeight;
			int targetPos = findItemPosition(0, itemTop);
			if (targetPos >= 0) {
				if (targetPos <= srcDragPos) {
					targetPos++;
				}
			} else if (itemTop < 0) {
				targetPos = 0;
			}
			if (targetPos >= 0) {
				// Rows are resized only on the down event or when the target changes.
				if (action == 0 || targetPos != dragPos) {
					if (dragCallback != null) {
						DragListener listener = dragCallback;
						int position = dragPos;
					}
					dragPos = targetPos;
					Log.e(TAG,
							"doExpansion mDragPos:%d mSrcDragPos:%d",
							Integer.valueOf(dragPos),
							Integer.valueOf(srcDragPos));
					Log.e(TAG, "getFirstVisiblePosition:%d",
							Integer.valueOf(getFirstVisiblePosition()));
					Log.e(TAG, "getHeaderViewsCount:%d",
							Integer.valueOf(getHeaderViewsCount()));
					int expandIndex = dragPos - getFirstVisiblePosition();
					int headerCount = getHeaderViewsCount();
					View srcView = getChildAt(srcDragPos - getFirstVisiblePosition());
					for (int c = 0;; c++) {
						View view = getChildAt(c);
						if (view == null) {
							break;
						}
						int height = itemHeight;
						int visibility = 0;
						if (dragPos < headerCount && c == headerCount) {
							if (view.equals(srcView)) {
								Log.d(TAG,
										"1. visibility = View.INVISIBLE");
								visibility = 4;
							} else {
								height = expandedItemHeight;
								Log.d(TAG,
										"1. height = mItemHeightExpanded");
							}
						} else if (view.equals(srcView)) {
							if (dragPos == srcDragPos
									|| getPositionForView(view) == getCount() - 1) {
								height = itemHeight;
								Log.d(TAG,
										"2. visibility = View.INVISIBLE");
								visibility = 4;
							} else {
								Log.d(TAG, "2. height = 1");
								height = 1;
							}
						} else if (c == expandIndex) {
							if (dragPos >= headerCount && dragPos < getCount()) {
								height = expandedItemHeight;
								Log.d(TAG,
										"3. height = mItemHeightExpanded;");
							} else {
								Log.d(TAG, "3. ");
							}
						} else {
							Log.d(TAG, "4");
						}
						ViewGroup.LayoutParams layoutParams = view
								.getLayoutParams();
						layoutParams.height = height;
						view.setLayoutParams(layoutParams);
						view.setVisibility(visibility);
					}
				}
				// Once the finger passes the middle thirds, the bounds drop the starting-touch
				// widening and become plain thirds.
				if (j >= listHeight / 3) {
					upScrollBound = listHeight / 3;
				}
				if (j <= (listHeight * 2) / 3) {
					downScrollBound = (listHeight * 2) / 3;
				}
				// The scroll step in pixels: 16 in the outer half of the bottom zone,
				// 4 in the inner half, and 1 once the last row is visible. Steps are negative
				// going up, and there is no upward scroll when the top is already shown.
				int scrollStep = 0;
				if (j > downScrollBound) {
					if (getLastVisiblePosition() < getCount() - 1) {
						if (j > (listHeight + downScrollBound) / 2) {
							scrollStep = 16;
						} else {
							scrollStep = 4;
						}
					} else {
						scrollStep = 1;
					}
				} else if (j < upScrollBound) {
					if (j < upScrollBound / 2) {
						scrollStep = -16;
					} else {
						scrollStep = -4;
					}
					if (getFirstVisiblePosition() == 0
							&& getChildAt(0).getTop() >= getPaddingTop()) {
						scrollStep = 0;
					}
				}
				// Scrolls over 30 ms on each move event, on API 8 and above.
				if (scrollStep != 0 && !ApiLevel.isBelow(8)) {
					smoothScrollBy(scrollStep, 30);
				}
			}
			break;
		default:
			break;
		}
		return handled;
	}

	/**
	 * Each step is null-checked, so with no drag active only the indicator level is reset.
	 */
	final void removeDragView() {
		if (dragView != null) {
			dragView.setVisibility(8);
			((WindowManager) getContext().getSystemService("window"))
					.removeView(dragView);
			dragView.setImageDrawable(null);
			dragView = null;
		}
		if (dragBitmap != null) {
			dragBitmap.recycle();
			dragBitmap = null;
		}
		if (removeIndicator != null) {
			removeIndicator.setLevel(0);
		}
	}

	/**
	 * Setting this enables dragging; on drop it receives the source and target positions.
	 */
	public final void setDropCallback(DragDropListener onDropListener) {
		dropCallback = onDropListener;
	}

}
