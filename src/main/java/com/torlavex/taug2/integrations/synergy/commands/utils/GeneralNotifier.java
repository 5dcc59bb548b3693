package com.torlavex.taug2.integrations.synergy.commands.utils;

import com.torlavex.cm.ccm_client.remote.CompletionNotifier;
import com.torlavex.taug2.integrations.synergy.ccm_tau.Messenger;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Basic implementation of RMI completion notifier.
 */
public abstract class GeneralNotifier extends UnicastRemoteObject implements CompletionNotifier {

	private static final long serialVersionUID = 1L;
	protected final SynergyAccess access;

	public GeneralNotifier() throws RemoteException {
		super();
		access = null;
	}

	public GeneralNotifier(final SynergyAccess access) throws RemoteException {
		super();
		this.access = access;
	}

	/**
	 * Called only with a non-null result; cancel reporting and closing are done by completed().
	 */
	protected abstract void process(final Object result);

	/**
	 * Handle the "completed" callback; a null result means the user cancelled.
	 * @throws java.rmi.RemoteException as declared by the remote callback interface.
	 */
	public void completed(final Object result) throws java.rmi.RemoteException {
		// The finally block always ends the message and marks the dialog closed, even when process
		// throws or the result is null. The caller then never stays waiting on an open dialog.
		try {
			if (result == null) {
				access.getMessgr().reportError(Messenger.EX_USER_CANCELED);
			} else {
				process(result);
			}
		} finally {
			access.getMessgr().endOfMessage();
			access.setDialogClosed();
		}
	}
}
