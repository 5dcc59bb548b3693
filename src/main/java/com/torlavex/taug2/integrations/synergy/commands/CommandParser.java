/*
 * Turns one raw command line into a SynergyCommand object. decodeCommand splits the line into
 * tokens, treating a backslash as an escape. parseCommand then offers the token array to the group
 * dispatchers in a fixed order: misc, task, project, file, directory, query and utils. Each
 * dispatcher compares the first token case-insensitively with its command names and hands the
 * whole array to the matching command's static parse, or returns null so the next group is tried.
 * The class keeps no state and every method is static; empty lines and comment lines give null
 * instead of a command.
 */
package com.torlavex.taug2.integrations.synergy.commands;

import com.torlavex.taug2.integrations.synergy.commands.object_related.ObjectRelatedCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related.AddDirCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related.CheckInDirectoryCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related.CheckOutDirectoryCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related.GetDirStatusCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related.ListDirectoryCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related.ListDirectoryRecursivelyCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related.ShowDirectoryHistoryCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related.ShowDirectoryPropertiesCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related.UndoCheckoutDirCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related.UseDirVersionCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.directory_related.UseRecommendedDirVersionCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.AddFileCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.CheckInFileCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.CheckOutFileCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.GetFileStatusCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.ShowFileHistoryCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.ShowFilePropertiesCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.UndoCheckoutCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.UseFileVersionCommand;
import com.torlavex.taug2.integrations.synergy.commands.object_related.file_related.UseRecommendedFileVersionCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.CopyProjectCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.CreateProjectCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.GetCurrentProjectCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.GetCurrentProjectDataCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.GetCurrentProjectTagCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.GetProjectStatusCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.ListProjectContentsCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.ListProjectContentsWithStatusCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.ListProjectVersionsCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.ListProjectsCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.ListTaggedProjectsCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.ProjectRelatedCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.RemoveProjectCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.SetCurrentProjectCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.ShowProjectHistoryCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.ShowProjectPropertiesCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.ShowSetProjectDialogCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.SnapshotProjectWorkareaCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.SyncronizeProjectCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.TagCurrentProjectCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.UntagCurrentProjectCommand;
import com.torlavex.taug2.integrations.synergy.commands.project_related.UpdateProjectCommand;
import com.torlavex.taug2.integrations.synergy.commands.query_related.GetQueryStringCommand;
import com.torlavex.taug2.integrations.synergy.commands.query_related.QueryRelatedCommand;
import com.torlavex.taug2.integrations.synergy.commands.query_related.SetQueryStringCommand;
import com.torlavex.taug2.integrations.synergy.commands.task_related.CompleteCurrentTaskCommand;
import com.torlavex.taug2.integrations.synergy.commands.task_related.CreateTaskCommand;
import com.torlavex.taug2.integrations.synergy.commands.task_related.GetCurrentTaskCommand;
import com.torlavex.taug2.integrations.synergy.commands.task_related.ListTasksCommand;
import com.torlavex.taug2.integrations.synergy.commands.task_related.RemoveTaskCommand;
import com.torlavex.taug2.integrations.synergy.commands.task_related.SetCurrentTaskCommand;
import com.torlavex.taug2.integrations.synergy.commands.task_related.ShowSetTaskDialogCommand;
import com.torlavex.taug2.integrations.synergy.commands.task_related.ShowTaskPropertiesCommand;
import com.torlavex.taug2.integrations.synergy.commands.task_related.TaskRelatedCommand;
import com.torlavex.taug2.integrations.synergy.commands.utils.ListPlatformCommand;
import com.torlavex.taug2.integrations.synergy.commands.utils.ListPriorityCommand;
import com.torlavex.taug2.integrations.synergy.commands.utils.ListPurposeCommand;
import com.torlavex.taug2.integrations.synergy.commands.utils.ListReleaseCommand;
import com.torlavex.taug2.integrations.synergy.commands.utils.ListResolverCommand;
import com.torlavex.taug2.integrations.synergy.commands.utils.ListSubsystemCommand;
import com.torlavex.taug2.integrations.synergy.commands.utils.WorkAreaSettingsCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.BadCommandArgumentException;
import com.torlavex.taug2.integrations.synergy.exceptions.BadCommandEncodingException;
import com.torlavex.taug2.integrations.synergy.exceptions.NoCCMHomePropertyException;
import com.torlavex.taug2.integrations.synergy.exceptions.UnknownCommandException;

import java.util.ArrayList;

/**
 * Recognizes and creates commands
 */
public class CommandParser {
	/**
	 * Makes the following character literal, so an escaped space or backslash stays inside the
	 * current token; for example the text a\ b decodes to the single token "a b".
	 */
	public static final char ESCAPE_CHAR = '\\';
	/**
	 * Ends the current token at every occurrence, even when that token is empty, so two spaces in
	 * a row leave an empty token between them.
	 */
	public static final char ARG_DELIMITER = ' ';
	/**
	 * Tested only against the first character of the first token, and only after every command
	 * group has failed to match.
	 */
	private static final char COMMENT_SYMBOL = '#';

	/**
	 * Decodes command's format. Takes care of escapes and splits command parts
	 * char by char
	 */
	private static String[] decodeCommand(String cmd)
			throws BadCommandEncodingException {
		// Characters collect in curToken until a delimiter moves it into tokens; if an exception
		// escapes the scan, the method throws instead of returning retval.
		ArrayList<String> tokens = new ArrayList<String>();
		String curToken = "";
        String[] retval = null;

		// The whole scan sits inside the try, so any runtime failure becomes a
		// BadCommandEncodingException; examples are a null cmd or a backslash as the last
		// character.
		try {
			for (int i = 0; i < cmd.length(); ++i) {
				if (cmd.charAt(i) == ESCAPE_CHAR) {
					// The pre-increment consumes the escaped character, and the loop's own ++i
					// then moves past it. A trailing backslash makes charAt read one past the end
					// and throw, so "ST a\" fails to decode.
					curToken += cmd.charAt(++i);
                    			} else if (cmd.charAt(i) == ARG_DELIMITER) {
					// Adds the token even when it is empty: " ST" gives the tokens "" and "ST",
					// and "ST  a" gives "ST", "" and "a".
					tokens.add(curToken);
					curToken = "";
				} else {
					curToken += cmd.charAt(i);
                    			}
			}
			// The last token is kept only when it is non-empty, so a trailing delimiter adds
			// nothing: "LT " decodes to just "LT".
			if (curToken.length() > 0)
				tokens.add(curToken);
            
            // Copies the list into an array of exact size and keeps the tokens in order.
            retval = new String[ tokens.size() ];            
            for (int i = 0; i < tokens.size(); i++ ) {
                retval[i] = tokens.get(i);
            }
		} catch (Exception e) {
			// The original exception is kept as the cause.
			throw new BadCommandEncodingException(e);
		}
		return retval;
	}

	/**
	 * Like every parse* dispatcher below, compares tokens[0] case-insensitively with its names and
	 * calls parse on the first match, returning null when nothing matches; the caller must supply
	 * at least one token.
	 */
	private static SynergyCommand parseMisc(String[] tokens)
			throws NoCCMHomePropertyException {
		if (ExitCommand.NAME.compareToIgnoreCase(tokens[0]) == 0)
			return ExitCommand.parse(tokens);
		// This is the only group that declares NoCCMHomePropertyException, which
		// LoginCommand.parse can throw.
		if (LoginCommand.NAME.compareToIgnoreCase(tokens[0]) == 0)
			return LoginCommand.parse(tokens);
		if (PingCommand.NAME.compareToIgnoreCase(tokens[0]) == 0)
			return PingCommand.parse(tokens);
		// Matched by a literal rather than a NAME constant; HelpCommand posts the same literal.
		if ("VERSION".compareToIgnoreCase(tokens[0]) == 0)
			return VersionCommand.parse(tokens);
		if (HelpCommand.NAME.compareToIgnoreCase(tokens[0]) == 0)
			return HelpCommand.parse(tokens);

		return null;
	}

	/**
	 * A BadCommandArgumentException thrown by a task command's parse passes through unchanged to
	 * parseCommand's caller.
	 */
	private static TaskRelatedCommand parseTaskRelated(String[] tokens)
			throws BadCommandArgumentException {
		if ("COT".compareToIgnoreCase(tokens[0]) == 0)
			return CompleteCurrentTaskCommand.parse(tokens);
		if ("MKT".compareToIgnoreCase(tokens[0]) == 0)
			return CreateTaskCommand.parse(tokens);
		if ("GT".compareToIgnoreCase(tokens[0]) == 0)
			return GetCurrentTaskCommand.parse(tokens);
		if ("LT".compareToIgnoreCase(tokens[0]) == 0)
			return ListTasksCommand.parse(tokens);
		if ("ST".compareToIgnoreCase(tokens[0]) == 0)
			return SetCurrentTaskCommand.parse(tokens);
		if ("TP".compareToIgnoreCase(tokens[0]) == 0)
			return ShowTaskPropertiesCommand.parse(tokens);
		if ("STD".compareToIgnoreCase(tokens[0]) == 0)
			return ShowSetTaskDialogCommand.parse(tokens);
		if ("RMT".compareToIgnoreCase(tokens[0]) == 0)
			return RemoveTaskCommand.parse(tokens);
		return null;
	}

	private static ObjectRelatedCommand parseDirectoryRelated(String[] tokens) {
		if ("ADDD".compareToIgnoreCase(tokens[0]) == 0)
			return AddDirCommand.parse(tokens);
		if ("CID".compareToIgnoreCase(tokens[0]) == 0)
			return CheckInDirectoryCommand.parse(tokens);
		if ("COD".compareToIgnoreCase(tokens[0]) == 0)
			return CheckOutDirectoryCommand.parse(tokens);
		if ("HISTD".compareToIgnoreCase(tokens[0]) == 0)
			return ShowDirectoryHistoryCommand.parse(tokens);
		if ("PROPD".compareToIgnoreCase(tokens[0]) == 0)
			return ShowDirectoryPropertiesCommand.parse(tokens);
		// compareToIgnoreCase equal to 0 is an exact, case-insensitive equality test, not a prefix
		// test, so LCD and LCDR cannot match each other's input.
		if ("LCD".compareToIgnoreCase(tokens[0]) == 0)
			return ListDirectoryCommand.parse(tokens);
		if ("LCDR"
				.compareToIgnoreCase(tokens[0]) == 0)
			return ListDirectoryRecursivelyCommand.parse(tokens);
		if ("UNCOD".compareToIgnoreCase(tokens[0]) == 0)
			return UndoCheckoutDirCommand.parse(tokens);
		if ("STATD".compareToIgnoreCase(tokens[0]) == 0)
			return GetDirStatusCommand.parse(tokens);
		if ("USEVD".compareToIgnoreCase(tokens[0]) == 0)
			return UseDirVersionCommand.parse(tokens);
		return null;
	}

	/**
	 * Besides the file commands, this group also maps USERD to UseRecommendedDirVersionCommand.
	 */
	private static ObjectRelatedCommand parseFileRelated(String[] tokens) {
		if (CheckInFileCommand.NAME.compareToIgnoreCase(tokens[0]) == 0)
			return CheckInFileCommand.parse(tokens);
		if ("COF".compareToIgnoreCase(tokens[0]) == 0)
			return CheckOutFileCommand.parse(tokens);
		if ("HISTF".compareToIgnoreCase(tokens[0]) == 0)
			return ShowFileHistoryCommand.parse(tokens);
		if ("PROPF".compareToIgnoreCase(tokens[0]) == 0)
			return ShowFilePropertiesCommand.parse(tokens);
		if ("UNCOF".compareToIgnoreCase(tokens[0]) == 0)
			return UndoCheckoutCommand.parse(tokens);
		if ("USERF"
				.compareToIgnoreCase(tokens[0]) == 0)
			return UseRecommendedFileVersionCommand.parse(tokens);
		if ("STATF".compareToIgnoreCase(tokens[0]) == 0)
			return GetFileStatusCommand.parse(tokens);
		if ("USERD"
				.compareToIgnoreCase(tokens[0]) == 0)
			return UseRecommendedDirVersionCommand.parse(tokens);		
		if ("ADDF".compareToIgnoreCase(tokens[0]) == 0)
			return AddFileCommand.parse(tokens);
		if ("USEVF".compareToIgnoreCase(tokens[0]) == 0)
			return UseFileVersionCommand.parse(tokens);			
		return null;
	}

	/**
	 * LP and LTP, and LCP and LCPS, are separate exact matches; the longer name is never mistaken
	 * for the shorter one.
	 */
	private static ProjectRelatedCommand parseProjectRelated(String[] tokens)
			throws BadCommandArgumentException {
		if (CreateProjectCommand.NAME.compareToIgnoreCase(tokens[0]) == 0)
			return CreateProjectCommand.parse(tokens);
		if ("LP".compareToIgnoreCase(tokens[0]) == 0)
			return ListProjectsCommand.parse(tokens);
		if ("LTP".compareToIgnoreCase(tokens[0]) == 0)
			return ListTaggedProjectsCommand.parse(tokens);
		if ("GP".compareToIgnoreCase(tokens[0]) == 0)
			return GetCurrentProjectCommand.parse(tokens);
		if ("GPD".compareToIgnoreCase(tokens[0]) == 0)
			return GetCurrentProjectDataCommand.parse(tokens);
		if ("SP".compareToIgnoreCase(tokens[0]) == 0)
			return SetCurrentProjectCommand.parse(tokens);
		if ("HISTP".compareToIgnoreCase(tokens[0]) == 0)
			return ShowProjectHistoryCommand.parse(tokens);
		if ("PP".compareToIgnoreCase(tokens[0]) == 0)
			return ShowProjectPropertiesCommand.parse(tokens);
		if ("SYNCP".compareToIgnoreCase(tokens[0]) == 0)
			return SyncronizeProjectCommand.parse(tokens);
		if ("UPP".compareToIgnoreCase(tokens[0]) == 0)
			return UpdateProjectCommand.parse(tokens);
		if ("CPP".compareToIgnoreCase(tokens[0]) == 0)
			return CopyProjectCommand.parse(tokens);
		if ("LCP".compareToIgnoreCase(tokens[0]) == 0)
			return ListProjectContentsCommand.parse(tokens);
		if ("LCPS"
				.compareToIgnoreCase(tokens[0]) == 0)
			return ListProjectContentsWithStatusCommand.parse(tokens);
		if ("LPVER".compareToIgnoreCase(tokens[0]) == 0)
			return ListProjectVersionsCommand.parse(tokens);
		if ("TAGP".compareToIgnoreCase(tokens[0]) == 0)
			return TagCurrentProjectCommand.parse(tokens);
		if ("GETTAG".compareToIgnoreCase(tokens[0]) == 0)
			return GetCurrentProjectTagCommand.parse(tokens);
		if ("UNTAGP".compareToIgnoreCase(tokens[0]) == 0)
			return UntagCurrentProjectCommand.parse(tokens);
		if ("RMP".compareToIgnoreCase(tokens[0]) == 0)
			return RemoveProjectCommand.parse(tokens);
		if ("SPD".compareToIgnoreCase(tokens[0]) == 0)
			return ShowSetProjectDialogCommand.parse(tokens);
		if ("SNAPSHOT".compareToIgnoreCase(tokens[0]) == 0)
			return SnapshotProjectWorkareaCommand.parse(tokens);
		if ("STATP".compareToIgnoreCase(tokens[0]) == 0)
			return GetProjectStatusCommand.parse(tokens);
		return null;
	}

	/**
	 * Reached only when the misc, task, project, file and directory groups have all returned null.
	 */
	private static QueryRelatedCommand parseQueryRelated(String[] tokens)
			throws BadCommandArgumentException {

		if ("SETQS".compareToIgnoreCase(tokens[0]) == 0)
			return SetQueryStringCommand.parse(tokens);
		if ("GETQS".compareToIgnoreCase(tokens[0]) == 0)
			return GetQueryStringCommand.parse(tokens);
		return null;
	}

	/**
	 * The last group tried before the line is treated as either a comment or an unknown command.
	 */
	private static SynergyCommand parseUtils(String[] tokens) {
		if ("LPLATFORM".compareToIgnoreCase(tokens[0]) == 0)
			return ListPlatformCommand.parse(tokens);
		if ("LPRIORITY".compareToIgnoreCase(tokens[0]) == 0)
			return ListPriorityCommand.parse(tokens);
		if ("LPURPOSE".compareToIgnoreCase(tokens[0]) == 0)
			return ListPurposeCommand.parse(tokens);
		if ("LRELEASE".compareToIgnoreCase(tokens[0]) == 0)
			return ListReleaseCommand.parse(tokens);
		if ("LRESOLVER".compareToIgnoreCase(tokens[0]) == 0)
			return ListResolverCommand.parse(tokens);
		if ("LSUBSYSTEM".compareToIgnoreCase(tokens[0]) == 0)
			return ListSubsystemCommand.parse(tokens);
		if ("WAPT".compareToIgnoreCase(tokens[0]) == 0)
			return WorkAreaSettingsCommand.parse(tokens);
		return null;
	}

	// creates the command matching the first token; throws if the token is
	// neither a known command nor a comment
	public static SynergyCommand parseCommand(String cmd)
			throws UnknownCommandException, NoCCMHomePropertyException,
			BadCommandArgumentException {
		SynergyCommand retval = null;
		// Decoding failures are thrown here, before any group is consulted.
		String[] tokens = decodeCommand(cmd);
		// Empty input decodes to an empty array, for example "". Returning null here keeps the
		// dispatchers from indexing tokens[0].
		if (tokens.length == 0)
			return null;

		// Among the literal names, none appears in two groups, so group order affects the result
		// only for names taken from NAME constants.
		retval = parseMisc(tokens);
		if (retval != null)
			return retval;
		retval = parseTaskRelated(tokens);
		if (retval != null)
			return retval;
		retval = parseProjectRelated(tokens);
		if (retval != null)
			return retval;
		retval = parseFileRelated(tokens);
		if (retval != null)
			return retval;
		retval = parseDirectoryRelated(tokens);
		if (retval != null)
			return retval;
		retval = parseQueryRelated(tokens);
		if (retval != null)
			return retval;
		retval = parseUtils(tokens);
		if (retval != null)
			return retval;

		// if a comment, return null, no command
		if (tokens[0] != null && tokens[0].length() != 0
				&& tokens[0].charAt(0) != COMMENT_SYMBOL )
			throw new UnknownCommandException();
		// Reached when tokens[0] is empty or starts with COMMENT_SYMBOL. " " decodes to one empty
		// token and returns null, and "#note" and "# note x" also return null, while "FOO" throws
		// UnknownCommandException.
		return null;
	}
}
