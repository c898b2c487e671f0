package com.torlenex.smartec.android.domain;

import java.io.Serializable;

/** Marker for domain objects passed over RPC.
 * At the minimum they have to be Serializable.
 */
public interface RpcDomain extends Serializable {

}
