/*
 * Answers HELP by posting a fixed list of command names, one reply each, through the messenger of
 * the given SynergyAccess; parse ignores its tokens.
 */
package com.torlavex.taug2.integrations.synergy.commands;

import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;

/**
 * Provide help for other commands
 */

public class HelpCommand extends SynergyCommand  {
	public static final String NAME = "HELP";
	
	public static HelpCommand parse(String[] tokens) {
		return new HelpCommand();
	}
	
	@Override
	public int execute(SynergyAccess synAccess) {
		// Lists the five misc commands and six task commands only.
		synAccess.getMessgr().postReply(PingCommand.NAME) ;
		synAccess.getMessgr().postReply(LoginCommand.NAME) ;
		synAccess.getMessgr().postReply(ExitCommand.NAME) ;
		synAccess.getMessgr().postReply(HelpCommand.NAME) ;
		synAccess.getMessgr().postReply("VERSION") ;
		
		synAccess.getMessgr().postReply("COT") ;		
		synAccess.getMessgr().postReply("MKT") ;		
		synAccess.getMessgr().postReply("GT") ;		
		synAccess.getMessgr().postReply("LT") ;		
		synAccess.getMessgr().postReply("ST") ;
		synAccess.getMessgr().postReply("TP") ;				
		
		return 0;
	}
}
