/*
 * Stand-in for the Synergy Java API, written for this adapter: not the maker's code.
 */
package com.torlavex.cm.objectapi;

import com.torlavex.cm.errorapi.CcmException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Evaluates a query of the stand-in Synergy against one object: comparisons
 * attr='value' and attr!='value', has_attr('name'), has_priv('static'),
 * joined by and, or and parentheses. An empty query matches everything.
 */
final class Query {

	private static final Pattern TOKEN = Pattern.compile("\\s*('[^']*'|!=|=|\\(|\\)|[\\w.]+)");

	static final String WORKING = "working";

	private final String text;
	private final ControlledObject object;
	private final List<String> tokens = new ArrayList<String>();
	private int next = 0;

	private Query(String text, ControlledObject object) throws CcmException {
		this.text = text;
		this.object = object;
		Matcher matcher = TOKEN.matcher(text);
		int end = 0;
		while (matcher.find() && matcher.start() == end) {
			tokens.add(matcher.group(1));
			end = matcher.end();
		}
		if (text.substring(end).trim().length() > 0) {
			throw error();
		}
	}

	static boolean matches(String text, ControlledObject object) throws CcmException {
		Query query = new Query(text == null ? "" : text, object);
		if (query.tokens.isEmpty()) {
			return true;
		}
		boolean result = query.or();
		if (query.next < query.tokens.size()) {
			throw query.error();
		}
		return result;
	}

	/** @return the objects that the query finds, in their order, with the attributes asked for cached */
	static <T extends ControlledObject> List<T> select(ClientSessionContext context, String query, List<T> objects,
			Collection<String> attributes) throws CcmException {
		List<T> found = new ArrayList<T>();
		for (T object : objects) {
			if (matches(query, object)) {
				object.getAttributes(context, attributes);
				found.add(object);
			}
		}
		return found;
	}

	private boolean or() throws CcmException {
		boolean result = and();
		while (accept("or")) {
			boolean right = and();
			result = result || right;
		}
		return result;
	}

	private boolean and() throws CcmException {
		boolean result = factor();
		while (accept("and")) {
			boolean right = factor();
			result = result && right;
		}
		return result;
	}

	private boolean factor() throws CcmException {
		if (accept("(")) {
			boolean result = or();
			expect(")");
			return result;
		}
		String word = take();
		if (accept("=")) {
			return string().equals(object.get(word));
		}
		if (accept("!=")) {
			return !string().equals(object.get(word));
		}
		expect("(");
		String argument = string();
		expect(")");
		if (word.equals("has_attr")) {
			return object.get(argument) != null;
		}
		if (word.equals("has_priv")) {
			return argument.equals("static") && object.isStaticStatus();
		}
		throw error();
	}

	private String take() throws CcmException {
		if (next >= tokens.size()) {
			throw error();
		}
		return tokens.get(next++);
	}

	private boolean accept(String token) {
		if (next < tokens.size() && tokens.get(next).equalsIgnoreCase(token)) {
			next++;
			return true;
		}
		return false;
	}

	private void expect(String token) throws CcmException {
		if (!accept(token)) {
			throw error();
		}
	}

	private String string() throws CcmException {
		String token = take();
		if (token.length() < 2 || !token.startsWith("'") || !token.endsWith("'")) {
			throw error();
		}
		return token.substring(1, token.length() - 1);
	}

	private CcmException error() {
		return new CcmException("Bad query: " + text);
	}
}
