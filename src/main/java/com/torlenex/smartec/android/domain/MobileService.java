package com.torlenex.smartec.android.domain;

/**
 * <p>
 * The client side stub for the RPC service.
 * </p>
 */
public interface MobileService {
}
