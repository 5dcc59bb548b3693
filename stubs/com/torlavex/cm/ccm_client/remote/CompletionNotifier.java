/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.ccm_client.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Called back by the client when a dialog closes: with the object chosen or
 * made, or null when the user cancelled.
 */
public interface CompletionNotifier extends Remote {

	void completed(Object result) throws RemoteException;
}
