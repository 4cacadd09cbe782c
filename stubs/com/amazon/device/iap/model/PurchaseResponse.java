/*
 * Stand-in for Amazon's In-App Purchasing API (PurchaseResponse); the Amazon store behind that API
 * is not rebuilt here, as no billing service is: the answer to a purchase, with the receipt when
 * it succeeded.
 */
package com.amazon.device.iap.model;

public class PurchaseResponse {
	/**
	 * The stub has only two statuses; Amazon's enum also has INVALID_SKU, ALREADY_PURCHASED and
	 * NOT_SUPPORTED.
	 */
	public enum RequestStatus { SUCCESSFUL, FAILED }

	private final RequestStatus mStatus;
	private final Receipt mReceipt;

	public PurchaseResponse(RequestStatus status, Receipt receipt) {
		mStatus = status;
		mReceipt = receipt;
	}

	public RequestStatus getRequestStatus() {
		return mStatus;
	}

	public Receipt getReceipt() {
		return mReceipt;
	}
}
