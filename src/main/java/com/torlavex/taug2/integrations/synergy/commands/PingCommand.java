/*
 * Answers PING with a single PONG reply through the SynergyAccess messenger and returns 0; parse
 * ignores the tokens and creates a new instance.
 */
package com.torlavex.taug2.integrations.synergy.commands;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;

/**
 * Ping commands
 */

public class PingCommand extends SynergyCommand {
    public static final String NAME = "PING";

    final private static String response = "PONG";

    @Override
    public int execute(SynergyAccess synAccess) {
        synAccess.getMessgr().postReply(response);
        return 0;
    }

    public static PingCommand parse(String[] tokens) {
        return new PingCommand();
    }
}
