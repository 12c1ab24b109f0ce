/*
 * Holds the rate, star-rating and distance ranges plus a total count as floats, and hands each
 * back rounded to the nearest int with Math.round.
 */
package com.selvorix.ranger;

public class HotelListDetail {

	/**
	 * Every value starts at 0, so a getter called before its setter returns 0.
	 */
	float maxRate = 0;
	float minRate = 0;
	float maxStarRating = 0;
	float minStarRating = 0;
	float maxDistance = 0;
	float minDistance = 0;
	float totalCount = 0;

	public int getMaxRate() {
		return Math.round(maxRate);
	}

	public void setMaxRate(float maxRate) {
		this.maxRate = maxRate;
	}

	public int getMinRate() {
		return Math.round(minRate);
	}

	public void setMinRate(float minRate) {
		this.minRate = minRate;
	}

	public int getMaxStarRating() {
		return Math.round(maxStarRating);
	}

	public void setMaxStarRating(float maxStarRating) {
		this.maxStarRating = maxStarRating;
	}

	public int getMinStarRating() {
		return Math.round(minStarRating);
	}

	public void setMinStarRating(float minStarRating) {
		this.minStarRating = minStarRating;
	}

	public int getMaxDistance() {
		return Math.round(maxDistance);
	}

	public void setMaxDistance(float maxDistance) {
		// Distances are rounded on the way in as well as out, so 2.5 is stored as 3.0 before any
		// read.
		this.maxDistance = Math.round(maxDistance);
	}

	public int getMinDistance() {
		return Math.round(minDistance);
	}

	public void setMinDistance(float minDistance) {
		this.minDistance = Math.round(minDistance);
	}

	public int getTotalCount() {
		return Math.round(totalCount);
	}

	public void setTotalCount(float totalCount) {
		this.totalCount = totalCount;
	}

}
