package net.alrabex.ppt.ui;

/**
 * This class is used to hold the minimum and maximum progress values for one of
 * the score rule seek bars.
 *
 */
final class ProgressRange {

	/**
	 * Bounds are inclusive at both ends as used by onStopTrackingTouch. min is not checked against
	 * max.
	 */
	private final int minProgress;
	private final int maxProgress;

	/**
	 * Constructor.
	 * @param minProgress The minimum progress value.
	 * @param maxProgress The maximum progress value.
	 */
	public ProgressRange(int minProgress, int maxProgress) {
		super();
		this.minProgress = minProgress;
		this.maxProgress = maxProgress;
	}

	public int getMinProgress() {
		return minProgress;
	}

	public int getMaxProgress() {
		return maxProgress;
	}

}
