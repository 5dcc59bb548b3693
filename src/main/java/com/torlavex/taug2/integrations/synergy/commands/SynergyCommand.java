package com.torlavex.taug2.integrations.synergy.commands;

import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.taug2.integrations.synergy.ccm_tau.SynergyAccess;
import com.torlavex.taug2.integrations.synergy.exceptions.GeneralException;
import com.torlavex.taug2.integrations.synergy.exceptions.ReasonedException;

/**
 * This class is the parent class for all the Synergy commands invoked by TAU.
 * It has helper methods for parsing object names and building query
 * expressions.
 * 
 * 
 */
public abstract class SynergyCommand {

	/** Holds messages in case of exceptions or errors */
	private String errorMess;

	/** The name of the command. */
	private static String NAME = null;

	/** @return the error messages found while executing the command. */
	public String getMessages() {
		return errorMess;
	}

	/**
	 * The subclasses must execute the command using this method.
	 * 
	 * @param dad
	 *            The SynergyAccess object that handles the communication with
	 *            the Torlavex Synergy project database.
	 * @return 0 on success and 1 on failure
	 * @throws GeneralException
	 *             If there's a fatal problem that prevents the completion of
	 *             the command.
	 */
	public abstract int execute(SynergyAccess dad) throws GeneralException;

	/**
	 * Gives the current DCM delimiter, which is used by
	 * {@link #getDcmAndId(String, ClientSessionContext)}.
	 * 
	 * @return the DCM delimiter, or <code>null</code> if DCM is not configured
	 */
	protected String getDcmDelimiter(ClientSessionContext context)
			throws GeneralException {
		// Any failure while asking for the DCM configuration is rethrown as ReasonedException, so
		// callers see only GeneralException subtypes.
		try {
			// Stays null when DCM is not configured, which makes splitBy return the whole name as
			// the object part.
			String dcmDelimiter = null;
			if (CmRootImpl.getInstance().dcmUtils()
					.isDcmConfigured(context)) {
				dcmDelimiter = CmRootImpl.getInstance().dcmUtils()
						.getDelimiter(context);
			}
			return dcmDelimiter;
		} catch (Exception e) {
			throw new ReasonedException(e);
		}
	}

	/**
	 * Splits the input string in a two-element array of strings using the
	 * provided delimiter. If there is no delimiter or it is <code>null</code>,
	 * the first element returned is <code>null</code> and the second is the
	 * given string.
	 * 
	 * @param theString
	 *            The string to be split
	 * @param delimiter
	 *            The delimiter in the middle
	 * @return A two-element array.
	 */
	private String[] splitBy(String theString, String delimiter) {
		if (delimiter == null)
			return new String[] { null, theString };
		else {
			int delimiterPosition;
			// Only the first occurrence splits. With delimiter "#", "db#a#b" gives {"db", "a#b"},
			// and "abc" with no "#" gives {null, "abc"}.
			if ((delimiterPosition = theString.indexOf(delimiter)) < 0)
				return new String[] { null, theString };
			else
				return new String[] {
						theString.substring(0, delimiterPosition),
						theString.substring(delimiterPosition
								+ delimiter.length()) };
		}
	}

	/**
	 * Returns a string array containing two strings containing first DCM
	 * database name and then the object name, using the current DCM delimiter.
	 * If there is no DCM or the delimiter is <code>null</code>, the first
	 * string is <code>null</code>. The second is the given string.
	 * 
	 * @param objectName
	 *            The input string
	 * @return A two-element array containing DCM database name and object name.
	 */
	protected String[] getDcmAndId(String objectName, ClientSessionContext context)
			throws GeneralException {
		// The delimiter is fetched again on every call rather than cached, so each call follows
		// the current context's DCM setting.
		return splitBy(objectName, getDcmDelimiter(context));
	}

	/**
	 * Separates the name and the version by using the version delimiter.<br/>
	 * It returns a two-element array. The first element has the name (string
	 * w/o delimiter). The second has the version (string w/o delimiter). If
	 * there is no delimiter, the input string is returned as the first element
	 * and <code>null</code> as the second one.
	 * 
	 * @param nameAndVers
	 *            The input string containing the name plus the version (if any)
	 * @return A two-element array with name and version
	 */
	protected String[] getNameAndVersion(String nameAndVers, ClientSessionContext context)
			throws GeneralException {
		String delim = null;
		try {
			delim = CmRootImpl.getInstance().databaseUtils()
					.getVersionDelimiter(context);
		} catch (Exception e) {
			// Lookup failures are wrapped the same way as in getDcmDelimiter.
			throw new ReasonedException(e);
		}
		String[] twoStrings = splitBy(nameAndVers, delim);
		// A non-null first element means the delimiter was found, so the pair is already {name,
		// version}. A delimiter at position 0 gives an empty name, not null.
		if (twoStrings[0] != null)
			return twoStrings;
		else
			return new String[] { twoStrings[1], null };
	}

	/**
	 * This method acts in behalf of the subclasses that need to add a field
	 * equality to a previous where expression. If there is no previous where
	 * expression, the new expression will be the only one. If there is such
	 * one, the new expression will be logically anded.
	 * 
	 * @param previousWhere
	 *            The handed query. It can be <code>null</code>.
	 * @param field
	 *            The field to include in the where expression.
	 * @param value
	 *            The value of the field.
	 * @return The updated where expression.
	 */
	protected String addEquality(String previousWhere, String field,
			String value) {
		// A null previous expression is treated like an empty one.
		String nwhere = (previousWhere == null) ? "" : previousWhere;
		// If field or value is null, the previous expression is returned unchanged, or "" when it
		// was null.
		if (field != null && value != null) {
			// With no previous expression, a='1'. With previous x='2', the result is (x='2') and
			// (a='1').
			if (nwhere.equals(""))
				nwhere = field + "='" + value + "'";
			else
				nwhere = "(" + nwhere + ") and (" + field + "='" + value + "')";
		}
		return nwhere;
	}

	/**
	 * This method makes an expression the will be used to query an object with
	 * given field, value and operator.
	 * 
	 * @param field
	 *            The field to query for.
	 * @param value
	 *            The value to test against.
	 * @param operator
	 *            The relational operator.
	 * @return Expression with the field, the operator and the value surrounded
	 *         by single quotes.
	 */
	private static String makeExpression(String field, String value,
			String operator) {
		// The value is wrapped in single quotes as given. For example makeInequality("status",
		// "working") gives status!='working'.
		return field + operator + "'" + value + "'";
	}

	/**
	 * Makes an equality test expression with given field and value.
	 * 
	 * @param field
	 *            The field to query for.
	 * @param value
	 *            The value to test against.
	 * @return Expression the will be used to query an object for the equality
	 *         test.
	 * @see #makeExpression(String,String,String)
	 */
	protected static String makeEquality(String field, String value) {
		return makeExpression(field, value, "=");
	}

	/**
	 * Makes an inequality test expression with given field and value.
	 * 
	 * @param field
	 *            The field to query for.
	 * @param value
	 *            The value to test against.
	 * @return Expression the will be used to query an object for the
	 *         inequality test.
	 * @see #makeExpression(String,String,String)
	 */
	protected static String makeInequality(String field, String value) {
		return makeExpression(field, value, "!=");
	}

}
