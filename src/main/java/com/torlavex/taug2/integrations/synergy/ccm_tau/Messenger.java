/*
 * Formats protocol replies and writes them to standard output, re-encoded as UTF-8. Each reply is
 * built as a list of strings whose first element is a tag. encode escapes spaces and backslashes
 * inside each string and puts a space after each one, and print writes the result as one line.
 * Error replies carry "E" plus a numeric code, followed by the text that the constructor loads
 * into msgMap. endOfMessage writes the "OK" line that the command loop uses to close a reply.
 */
package com.torlavex.taug2.integrations.synergy.ccm_tau;

import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.taug2.integrations.synergy.commands.project_related.ProjectRelatedCommand;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Messenger {

	/**
	 * Starts as plain System.out; if the UTF-8 wrapper cannot be built in the constructor, the
	 * error report goes to this unwrapped stream.
	 */
	private PrintStream outStream = System.out;
	/**
	 * Maps error codes to message text, keyed by the Integer constants below and compared with
	 * equals. Codes with no entry, such as EX_GENERAL_ERROR and EX_BAD_COMMAND, yield null, which
	 * encode then drops.
	 */
	private HashMap<Integer, String> msgMap = new HashMap<Integer, String>();

	private static final String END_OF_MESSAGE = "OK";
	public static final String ENCODING = "UTF-8";

	/**
	 * заполняет мап значениями кодов ошибок и соответствующими им сообщениями об ошибках
	 */
	private void createMap() {
		msgMap.put(END_OF_FILE,					"End of input stream reached");
		msgMap.put(IO_EXCEPTION,				"IOException was thrown");
		msgMap.put(
			EX_NOT_LOGGED_IN,	
			"You are not connected to the server. Try LGIN command"
		);
		msgMap.put(
			EX_NO_ACCESS,       
			"No access"
		);
		msgMap.put(
			EX_NO_TASK,         
			"Specified task does not exist"
		);
		msgMap.put(
			EX_USER_CANCELED,   
			"User has canceled the operation"
		);
		msgMap.put(
			EX_UNKNOWN_COMMAND, 
			"Unknown command, try 'help' to get the list of commands"
		);
		msgMap.put(
			EX_BAD_COMMAND_ENCODING,	
			"The command cannot be decoded"
		);
		msgMap.put(
			EX_NO_CURRENT_TASK,	
			"There is no current task selected, try 'st' to set current task"
		);
		msgMap.put(
			EX_BAD_COMMAND_ARGUMENT,	
			"Bad command argumets were given or reqired arguments were missed"
		);				
		msgMap.put(
			EX_NO_CCM_HOME_PROPERTY,	
			"Could not find CCM_HOME environment variable,wich should refer to Synergy installation directory"
		);
		msgMap.put(
			EX_NO_SUCH_TASK, 
			"There is no such task. Incorrect task-id was given"
		);
		msgMap.put(
			EX_OTHER_EXCEPTION, 
			"An exception caught. "
		);
		msgMap.put(
			EX_NO_SUCH_PROJECT,       
			"There is no such project. Incorrect project-id was given"
		);
		msgMap.put(
			EX_NO_CURRENT_PROJECT,          
			"There is no current project for this session. Set it with SP command"		);
		msgMap.put(
			EX_BAD_DIRECTORY,          
			"Can not find the directory specified"
		);
		msgMap.put(
			EX_UNSUPPORTED_ENCODING,
			"Needed encoding (UTF-8) is not supported by run-time"
		);
		msgMap.put(
			EX_NOTIFIER_ERROR,
			"Bad response Synergy API"
		);
		msgMap.put(
			EX_INCORRECT_CURRENT_TASK,
			"The task cannot be set as current"
		);

	}
	/**
	 * The map is filled only after the stream is set up, so an encoding failure is reported while
	 * msgMap is still empty: the list ["E1030", null] encodes to just "E1030 ", and the process
	 * then exits with EX_UNSUPPORTED_ENCODING as its status.
	 */
	public Messenger() {
		try {
			outStream = new PrintStream(System.out, false, "UTF-8");
		} catch (Exception e) {
			reportError(EX_UNSUPPORTED_ENCODING);
			System.exit(EX_UNSUPPORTED_ENCODING);
		}
		createMap();
	}

	/**
	 * SynergyAccess.run reports these two on end of input and on IOException.
	 */
	public static final Integer END_OF_FILE = new Integer(100);
	public static final Integer IO_EXCEPTION = new Integer(101);

	//exception error codes
	public static final Integer EX_GENERAL_ERROR 			= new Integer(1000);
	public static final Integer EX_BAD_COMMAND_ENCODING = new Integer(1001);
	public static final Integer EX_UNKNOWN_COMMAND 		= new Integer(1002);
	public static final Integer EX_BAD_COMMAND				= new Integer(1003);
	public static final Integer EX_NOT_LOGGED_IN 		= new Integer(1004);
	public static final Integer EX_NO_ACCESS 				= new Integer(1005);
	public static final Integer EX_NO_TASK 					= new Integer(1006);
	public static final Integer EX_USER_CANCELED 		= new Integer(1007);
	public static final Integer EX_NO_CURRENT_TASK 		= new Integer(1008);
	public static final Integer EX_BAD_COMMAND_ARGUMENT 		= new Integer(1010);
	public static final Integer EX_NO_CCM_HOME_PROPERTY 		= new Integer(1011);
	public static final Integer EX_NO_SUCH_TASK					= new Integer(1012);
	public static final Integer EX_OTHER_EXCEPTION				= new Integer(1013);
	public static final Integer EX_NO_SUCH_PROJECT				= new Integer(1014);
	public static final Integer EX_NO_CURRENT_PROJECT				= new Integer(1015);
	public static final Integer EX_BAD_DIRECTORY				= new Integer(1016);
	public static final Integer EX_NOTIFIER_ERROR				= new Integer(1017);
	public static final Integer EX_INCORRECT_CURRENT_TASK				= new Integer(1018);

	public static final Integer EX_UNSUPPORTED_ENCODING		= new Integer(1030);
	
	
	/**
	 * Each tag becomes the first escaped field of a reply line. Several tags are prefixes of
	 * others, e.g. RPROJ of RPROJDATA and RFILE of RFILES, so they differ only as whole
	 * space-delimited fields.
	 */
	private static final String PREFIX_REPLY_DEFAULT = "RE";
	private static final String PREFIX_REPLY_TASK = "RCTASK";
	private static final String PREFIX_REPLY_TASKLIST = "RTASK";
	private static final String PREFIX_REPLY_PROJECT = "RCPROJ";
	private static final String PREFIX_REPLY_PROJECTLIST = "RPROJ";
	private static final String PREFIX_REPLY_PROJECDATA = "RPROJDATA";
	private static final String PREFIX_REPLY_PROJECT_STATUS = "RSTATP";
	private static final String PREFIX_REPLY_DIRECTORY = "RDIR";
	private static final String PREFIX_REPLY_DIRECTORY_WITH_STATUS = "RDIRS";
	private static final String PREFIX_REPLY_DIRECTORY_STATUS = "RSTATD";
	private static final String PREFIX_REPLY_FILE = "RFILE";
	private static final String PREFIX_REPLY_FILE_WITH_STATUS = "RFILES";
	private static final String PREFIX_REPLY_FILE_STATUS = "RSTATF";
	private static final String PREFIX_REPLY_DELIMS = "RSEP";
	private static final String PREFIX_REPLY_ERROR = "E";
	private static final String PREFIX_REPLY_WORKAREATEMPLATE = "RWAPT";
	private static final String PREFIX_REPLY_RELEASE = "RRELEASE";
	private static final String PREFIX_REPLY_PURPOSE = "RPURPOSE";
	private static final String PREFIX_REPLY_PRIORITY = "RPRIORITY";
	private static final String PREFIX_REPLY_SUBSYSTEM = "RSUBSYSTEM";
	private static final String PREFIX_REPLY_PLATFORM = "RPLATFORM";
	private static final String PREFIX_REPLY_RESOLVER = "RRESOLVER";
	private static final String PREFIX_REPLY_ATTRIBUTE = "RATTRIBUTE";
	private static final String PREFIX_QUERY = "RQUERY";
	
	/**
	 * Sent by postAttrReply in place of a null attribute value.
	 */
	private static final String NO_SUCH_ATTR = "(not set)";

	/**
	 * Single output point for replies; each call writes one line.
	 */
	public void print(String message) {
		outStream.println(message);
	}

	private static final char ESCAPE_CHAR = '\\'; 
	private static final char ARG_DELIMITER = ' '; 

	/**
	 * Only the space delimiter and the backslash are escaped; every other character passes through
	 * unchanged.
	 */
	public static boolean needToBeEscaped(char c) {
		return c == ARG_DELIMITER || c == ESCAPE_CHAR;
	}
	/**
	 * Puts a backslash before each space or backslash and appends one space after each non-null
	 * element, so any non-empty result ends with a delimiter. Example: ["RE", "a b\c"] becomes RE
	 * a\ b\\c followed by a space. Null elements are dropped entirely and shift later fields left.
	 * An empty string still yields a lone delimiter, and an empty collection gives an empty line.
	 */
	private String encode(final Collection<String> msgs) {
		String result = "";
		for (String msg:msgs) {
			if (msg == null) {
				continue;
			}
			for(int i = 0; i < msg.length(); i++) {
				if (needToBeEscaped(msg.charAt(i))) {
					result += ESCAPE_CHAR;
				}
				result += msg.charAt(i);
			}
			result += ARG_DELIMITER;
		}
		return result;
	}
	
	/**
	 * SynergyAccess.run calls this before reading each command unless a dialog is open.
	 */
	public void endOfMessage() {
		print(END_OF_MESSAGE);
	}
	
	/**
	 * Sends msg as a single RE field; its spaces are escaped, so it is not split into several
	 * fields.
	 */
	public void postReply(String msg) {

		ArrayList<String> list = new ArrayList<String>();
		
		list.add(PREFIX_REPLY_DEFAULT);
		list.add(msg);
		
		print(encode(list));
	}
	
	/**
	 * Builds a new list with the prefix first, leaving the caller's collection unmodified.
	 */
	private Collection<String> addPrefix(String prefix, Collection<String> list) {
		ArrayList<String> result = new ArrayList<String>();
		
		result.add(prefix);
		for (String item: list) {
			result.add(item);
		}
		
		return result;
	}
	
	private void encodeThenPrint(Collection<String> list) {
		print(encode(list));
	}
	
	private void prefixedPrint(String prefix, Collection<String> list) {
		encodeThenPrint(addPrefix(prefix, list));
	}
	
	/**
	 * Null attributes become empty strings, not nulls. They still produce a field instead of being
	 * dropped by encode, so later values keep their positions.
	 */
	private Collection<String> AttributesToStrings(Collection<Attribute> attrs) {
		ArrayList<String> result = new ArrayList<String>();
		
		for (Attribute attr:attrs) {
			if (attr != null) {
				result.add(attr.toString());
			} else {
				result.add("");
			}
		}

		return result;
	}
	public void postReply(Collection<String> list) {

		prefixedPrint(PREFIX_REPLY_DEFAULT, list);
		
	}
	
	/**
	 * Fetches all named attributes in one getAttributes call, then emits them in queryItems order.
	 * Names missing from the returned map are left out, not padded, so the line can have fewer
	 * fields than queryItems. Any failure during the fetch is rethrown as ReasonedException, and
	 * nothing is printed.
	 */
	public void postReply(List<String> queryItems, ControlledObject obj, ClientSessionContext context, String prefix) throws GeneralException {

		List<Attribute> attrs = new ArrayList<Attribute>();
		try {
			Map<String, Attribute> objAttrs = obj.getAttributes(context, queryItems);
			for (String attrName: queryItems) {
				if (objAttrs.containsKey(attrName)) {
					attrs.add(objAttrs.get(attrName));
				}
			}
		} catch (Exception e) {
			throw new ReasonedException(e);
		}

		prefixedPrint(prefix, AttributesToStrings(attrs));
		
	}

	public void postTaskReply(Collection<String> list) {
		prefixedPrint(PREFIX_REPLY_TASK, list);
	}

	public void postProjectDataReply(Collection<String> list) {
		prefixedPrint(PREFIX_REPLY_PROJECDATA, list);
	}
	
	/**
	 * Uses the attribute names in ProjectRelatedCommand.PROJECT_INFO with the RCPROJ tag, through
	 * the attribute overload of postReply.
	 */
	public void postProjectReply(Project prj, ClientSessionContext context) throws GeneralException {
		
		postReply(ProjectRelatedCommand.PROJECT_INFO, prj, context, PREFIX_REPLY_PROJECT);
		
	}

	public void postProjectListReply(Collection<Attribute> list) {
		prefixedPrint(PREFIX_REPLY_PROJECTLIST, AttributesToStrings(list));
	}

	public void postTaskListReply(Collection<String> list) {
		prefixedPrint(PREFIX_REPLY_TASKLIST, list);
	}

	public void postFileReply(String name) {
		ArrayList<String> list = new ArrayList<String>();
		
		list.add(name);
		
		prefixedPrint(PREFIX_REPLY_FILE, list);
	}

	public void postFileReplyWithStatus(String name, String utime, String size, String status) {
		ArrayList<String> list = new ArrayList<String>();
		
		list.add(name);
		list.add(utime);
		list.add(size);
		list.add(status);
		
		prefixedPrint(PREFIX_REPLY_FILE_WITH_STATUS, list);
	}

	public void postDirReply(String name) {
		ArrayList<String> list = new ArrayList<String>();
		
		list.add(name);
		
		prefixedPrint(PREFIX_REPLY_DIRECTORY, list);
	}

	public void postDirReplyWithStatus(String name, String status) {
		ArrayList<String> list = new ArrayList<String>();
		
		list.add(name);
		list.add(status);
		
		prefixedPrint(PREFIX_REPLY_DIRECTORY_WITH_STATUS, list);
	}

	/**
	 * Reuses the RPROJ tag of postProjectListReply, so this line has the same form as a
	 * project-list entry with one field.
	 */
	public void postPrjInDirReply(String name) {
		ArrayList<String> list = new ArrayList<String>();
		
		list.add(name);
		
		prefixedPrint(PREFIX_REPLY_PROJECTLIST, list);
	}

	/**
	 * isFile picks RSTATF or RSTATD; the four values follow the name in the order given.
	 */
	public void postStatusReply(String fileName, String ok, String unresolved, String coFiles, boolean isFile) {
		ArrayList<String> list = new ArrayList<String>();
		
		list.add(fileName);
		list.add(ok);
		list.add(unresolved);
		list.add(coFiles);
		
		prefixedPrint(isFile?PREFIX_REPLY_FILE_STATUS:PREFIX_REPLY_DIRECTORY_STATUS, list);
	}
	
	/**
	 * Sends only the name, with no counts, under the same tag choice as the four-value overload.
	 */
	public void postStatusReply(String fileName, boolean isFile) {
		ArrayList<String> list = new ArrayList<String>();
		
		list.add(fileName);
		
		prefixedPrint(isFile?PREFIX_REPLY_FILE_STATUS:PREFIX_REPLY_DIRECTORY_STATUS, list);
	}
	
	public void postProjectStatusReply(String prjName) {
		ArrayList<String> list = new ArrayList<String>();
		
		list.add(prjName);
		
		prefixedPrint(PREFIX_REPLY_PROJECT_STATUS, list);
	}

	public void postDelimitersReply(String dirDelimiter, String pathDelimiter) {
		ArrayList<String> list = new ArrayList<String>();
		
		list.add(dirDelimiter);
		list.add(pathDelimiter);
		
		prefixedPrint(PREFIX_REPLY_DELIMS, list);
	}
	public void postQueryReply(String defaultQuery) {

		ArrayList<String> list = new ArrayList<String>();

		list.add(defaultQuery);
		
		prefixedPrint(PREFIX_QUERY, list);
		
	}

	/**
	 * A null value is sent as (not set); its space is escaped, so it stays one field: RATTRIBUTE
	 * (not\ set).
	 */
	public void postAttrReply(String attr) {

		ArrayList<String> list = new ArrayList<String>();

		list.add((attr==null)?NO_SUCH_ATTR:attr);
		
		prefixedPrint(PREFIX_REPLY_ATTRIBUTE, list);
		
	}
	
	/**
	 * Writes one line per element, each tagged with prefix, not one line for the whole list. An
	 * empty list writes nothing, and a null element gives a line holding only the tag.
	 */
	private void postListReply(Collection<String> list, String prefix) {

		for (String name:list) {
			ArrayList<String> l = new ArrayList<String>();

			l.add(name);
			
			prefixedPrint(prefix, l);
		}
	}

	public void postWorkAreaTemplateReply(String name) {
		ArrayList<String> list = new ArrayList<String>();
		
		list.add(name);
		
		prefixedPrint(PREFIX_REPLY_WORKAREATEMPLATE, list);
	}

	public void postReleaseListReply(Collection<String> list) {
		postListReply(list, PREFIX_REPLY_RELEASE);
	}

	public void postPurposeListReply(Collection<String> list) {
		postListReply(list, PREFIX_REPLY_PURPOSE);
	}

	public void postSubsystemListReply(Collection<String> list) {
		postListReply(list, PREFIX_REPLY_SUBSYSTEM);
	}

	public void postPlatformListReply(Collection<String> list) {
		postListReply(list, PREFIX_REPLY_PLATFORM);
	}

	public void postPriorityListReply(Collection<String> list) {
		postListReply(list, PREFIX_REPLY_PRIORITY);
	}

	public void postResolverListReply(Collection<String> list) {
		postListReply(list, PREFIX_REPLY_RESOLVER);
	}

	/**
	 * The tag and code share the first field. For example, EX_NOT_LOGGED_IN gives E1004 followed
	 * by the escaped message. For a code with no map entry the message is null, and the line holds
	 * only the code.
	 */
	public void reportError(Integer errCode) {

		ArrayList<String> list = new ArrayList<String>();
		
		list.add(PREFIX_REPLY_ERROR +errCode);
		list.add(msgMap.get(errCode));
		
		encodeThenPrint(list);

	}
	
	/**
	 * cause becomes a third field; a null cause is dropped by encode, which makes the line
	 * identical to the one-argument form.
	 */
	public void reportError(Integer errCode, String cause) {

		ArrayList<String> list = new ArrayList<String>();
		
		list.add(PREFIX_REPLY_ERROR +errCode);
		list.add(msgMap.get(errCode));
		list.add(cause);
		
		encodeThenPrint(list);

	}

	/**
	 * Reports code 1017 (EX_NOTIFIER_ERROR).
	 */
	public void reportNotifierError() {
		reportError(EX_NOTIFIER_ERROR);
	}
}
