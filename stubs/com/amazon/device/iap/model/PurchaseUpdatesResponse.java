/*
 * Stand-in for Amazon's In-App Purchasing API (PurchaseUpdatesResponse); the Amazon store behind
 * that API is not rebuilt here, as no billing service is: a page of the user's receipts.
 */
package com.amazon.device.iap.model;

import java.util.List;

public class PurchaseUpdatesResponse {
	/**
	 * The stub has only two statuses; Amazon's enum also has NOT_SUPPORTED.
	 */
	public enum RequestStatus { SUCCESSFUL, FAILED }

	private final RequestStatus mStatus;
	private final List<Receipt> mReceipts;
	private final boolean mHasMore;

	public PurchaseUpdatesResponse(RequestStatus status, List<Receipt> receipts, boolean hasMore) {
		mStatus = status;
		mReceipts = receipts;
		mHasMore = hasMore;
	}

	public RequestStatus getRequestStatus() {
		return mStatus;
	}

	public List<Receipt> getReceipts() {
		return mReceipts;
	}

	public boolean hasMore() {
		return mHasMore;
	}
}
