// Stand-in for the Amazon GameCircle SDK (com.amazon.ags): the game service, kept in memory by the
// stand-in client (AmazonGamesClient), which answers every request at once from what was submitted.
package com.amazon.ags.api;

/**
 * Why the service is not ready; the in-memory stand-in is always ready, so it never sends one.
 */
public enum AmazonGamesStatus {
	CANNOT_BIND, CANNOT_AUTHORIZE, NOT_AUTHORIZED, SERVICE_NOT_OPTED_IN, NOT_AUTHENTICATED
}
